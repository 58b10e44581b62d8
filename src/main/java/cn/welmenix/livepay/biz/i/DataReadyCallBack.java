package cn.welmenix.livepay.biz.i;

import java.util.List;

/**
 * Callback through which the data services hand their results back. A single result arrives in
 * refreshViewByObj and a list in refreshViewByList; code is the HTTP status of the reply, or the
 * status the service chose (for example 500 for a cancelled login). A null result means failure.
 */
public interface DataReadyCallBack {

    void refreshViewByObj(Object data, int code);

    void refreshViewByList(List<? extends Object> list, int code);
}

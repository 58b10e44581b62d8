/*
 * Declares six order requests that share one shape: a DataReadyCallBack for the result and, for
 * every method except getOrderId, a RequestParams for the request.
 */
package cn.welmenix.livepay.biz.i;

import com.loopj.android.http.RequestParams;

/**
 * Order requests. Each method starts one asynchronous request and reports through the callback.
 */
public interface DataServiceofOrderI {

    void getOrderId(DataReadyCallBack dataReadyCallBack);

    void getOrderIdAndTnId(DataReadyCallBack dataReadyCallBack, RequestParams params);

    void getMyOrderList(DataReadyCallBack dataReadyCallBack, RequestParams params);

    void getOrderDetailsByOrderId(DataReadyCallBack dataReadyCallBack, RequestParams params);

    void setOrderPaymentState(DataReadyCallBack dataReadyCallBack, RequestParams params);

    void getTnByOrderId(DataReadyCallBack dataReadyCallBack, RequestParams params);
}

package cn.welmenix.livepay.biz.i;

import com.loopj.android.http.RequestParams;

import org.apache.http.HttpEntity;

/**
 * Goods search requests: by category and by keywords.
 */
public interface DataServiceofSearchI {

    void getSearchGoodsList(DataReadyCallBack dataReadyCallBack, RequestParams params);

    void searchGoodsByKeyWords(DataReadyCallBack dataReadyCallBack, HttpEntity entity);
}

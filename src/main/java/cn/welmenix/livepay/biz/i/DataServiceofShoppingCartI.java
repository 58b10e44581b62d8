package cn.welmenix.livepay.biz.i;

import com.loopj.android.http.RequestParams;

/**
 * Shopping cart requests, plus the member's arrears query used on the goods details page.
 */
public interface DataServiceofShoppingCartI {

    void addShoppingCartGood(DataReadyCallBack dataReadyCallBack, RequestParams params);

    void queryShoppingCartGoodByUserId(DataReadyCallBack dataReadyCallBack, RequestParams params);

    void deleteShoppingCartGoodBySCID(DataReadyCallBack dataReadyCallBack, RequestParams params);

    void queryOweByUserSerializeNum(DataReadyCallBack dataReadyCallBack, RequestParams params);
}

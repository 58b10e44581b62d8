/*
 * Loads the home page's shortcut trades, recommended goods and special offers, and reports each
 * list through a DataReadyCallBack. getShortcutTrade has its own handler, while the two goods
 * lists go through getGoodList and differ only in the path they pass. Every handler decodes the
 * body, binds it with JacksonJsonUtil and passes the data list on with the status code. Nothing is
 * stored between requests.
 */
package cn.welmenix.livepay.biz;

import cn.welmenix.livepay.biz.i.DataReadyCallBack;
import cn.welmenix.livepay.network.LivepayRestClient;
import cn.welmenix.livepay.transmission.model.RecommendedGoodListTransmissionEntity;
import cn.welmenix.livepay.transmission.model.SubClassificationTransmissionEntity;
import cn.welmenix.livepay.util.DecodeTool;
import cn.welmenix.livepay.util.LogUtil;
import cn.welmenix.livepay.util.base.JacksonJsonUtil;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * Eagerly created singleton for the home page lists. None of the requests takes parameters; every
 * reply is decoded before binding and its data list goes through refreshViewByList, null on any
 * exception or on onFailure.
 */
public class DataServiceofHomePage {
    /**
     * Created once during class initialization; the class holds no instance state, so every caller
     * shares it.
     */
    private static DataServiceofHomePage dataServiceofHomePage = new DataServiceofHomePage();

    /**
     * Private so that getInstance is the only way to reach the service.
     */
    private DataServiceofHomePage() {
    }

    /**
     * Loads the shortcut trades, a list of sub-categories.
     */
    public void getShortcutTrade(final DataReadyCallBack dataReadyCallBack) {
        // Null params leaves the URL as BASE_URL followed by this path; the method returns before
        // the reply arrives.
        LivepayRestClient.get("/HomePageConnector!queryShortcutTrade.htm", null,
                new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        SubClassificationTransmissionEntity entity = null;
                        try {
                            // Decoding sits inside the try, so a decode or bind exception is
                            // printed and reported as refreshViewByList(null, statusCode).
                            String responseStr = DecodeTool.decode(responseString);
                            entity = JacksonJsonUtil.jsonToBean(responseStr,
                                    SubClassificationTransmissionEntity.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (dataReadyCallBack != null) {
                            if (entity != null) {
                                // The shortcut trades reuse the sub-category reply model, and its
                                // data list is passed on as bound.
                                dataReadyCallBack.refreshViewByList(entity.data, statusCode);
                            } else
                                dataReadyCallBack.refreshViewByList(null, statusCode);
                        } else
                            LogUtil.test_d("LiveplayApp", "datareadycallback is null!");
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        if (dataReadyCallBack != null) {
                            dataReadyCallBack.refreshViewByList(null, statusCode);
                        } else
                            LogUtil.test_d("LiveplayApp", "datareadycallback is null!");
                    }
                });
    }

    /**
     * Loads the recommended goods.
     */
    public void getRecommendedGoods(final DataReadyCallBack dataReadyCallBack) {
        // Only the path differs from getSpecialOffersGoods; both replies bind to
        // RecommendedGoodListTransmissionEntity.
        getGoodList("/HomePageConnector!queryRecommendedGoods.htm", dataReadyCallBack);
    }

    /**
     * Loads the special offers, goods whose member price is below the market price.
     */
    public void getSpecialOffersGoods(final DataReadyCallBack dataReadyCallBack) {
        getGoodList("/HomePageConnector!querySpecialOffersGoods.htm", dataReadyCallBack);
    }

    /**
     * Recommended goods and special offers share the reply model, so they share this request.
     */
    private void getGoodList(String url, final DataReadyCallBack dataReadyCallBack) {
        // url is relative and LivepayRestClient.get prefixes BASE_URL, so another list with this
        // reply model needs only a different path passed here.
        LivepayRestClient.get(url, null,
                new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        RecommendedGoodListTransmissionEntity entity = null;
                        try {
                            String responseStr = DecodeTool.decode(responseString);
                            entity = JacksonJsonUtil.jsonToBean(responseStr,
                                    RecommendedGoodListTransmissionEntity.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (dataReadyCallBack != null) {
                            if (entity != null) {
                                // The data list is handed over as bound, with no check for an
                                // empty list.
                                dataReadyCallBack.refreshViewByList(entity.data, statusCode);
                            } else
                                dataReadyCallBack.refreshViewByList(null, statusCode);
                        } else
                            LogUtil.test_d("LiveplayApp", "datareadycallback is null!");
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        // On failure the status is still passed on, so the receiver can tell an
                        // error reply from a parse failure, which arrives with a success status.
                        if (dataReadyCallBack != null) {
                            dataReadyCallBack.refreshViewByList(null, statusCode);
                        } else
                            LogUtil.test_d("LiveplayApp", "datareadycallback is null!");
                    }
                });
    }

    /**
     * Always returns the instance created at class load.
     */
    public static DataServiceofHomePage getInstance() {
        return dataServiceofHomePage;
    }
}

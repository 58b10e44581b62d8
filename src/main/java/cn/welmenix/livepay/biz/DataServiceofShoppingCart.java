/*
 * Sends five shopping-cart and account requests through LivepayRestClient, each with a new
 * TextHttpResponseHandler, and reports the outcome to a DataReadyCallBack from that handler. Most
 * replies go through DecodeTool.decode and are then bound with JacksonJsonUtil.jsonToBean.
 * deleteShoppingCartGoodBySCID binds the raw body instead, and gotoPayMethod reads three keys with
 * org.json. Exceptions during decoding or binding are printed and swallowed, so the callback gets
 * null, or in gotoPayMethod possibly a partly filled entity, with the success status code.
 * onFailure always delivers null with the failure code. Each handler keeps its result in its own
 * field or local, so concurrent requests do not mix results.
 */
package cn.welmenix.livepay.biz;

import android.util.Log;

import cn.welmenix.livepay.biz.i.DataReadyCallBack;
import cn.welmenix.livepay.biz.i.DataServiceofShoppingCartI;
import cn.welmenix.livepay.network.LivepayRestClient;
import cn.welmenix.livepay.transmission.model.ResultTransmissionEntity;
import cn.welmenix.livepay.transmission.model.ShoppingCartListTransmissionEntity;
import cn.welmenix.livepay.transmission.model.UserOweTransimissionEntity;
import cn.welmenix.livepay.util.DecodeTool;
import cn.welmenix.livepay.util.LogUtil;
import cn.welmenix.livepay.util.base.JacksonJsonUtil;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Singleton for cart requests. A null callback is only logged. Single results go through
 * refreshViewByObj and the cart list through refreshViewByList.
 */
public class DataServiceofShoppingCart implements DataServiceofShoppingCartI {
    /**
     * Built once at class load. getInstance returns this object to every caller.
     */
    private static DataServiceofShoppingCart dataServiceofShoppingCart = new DataServiceofShoppingCart();

    private DataServiceofShoppingCart() {
    }

    @Override
    public void addShoppingCartGood(final DataReadyCallBack dataReadyCallBack,
                                    RequestParams params) {
        // Sent as a POST with form params. The reply is decoded before binding, and null is passed
        // on any exception or on onFailure.
        LivepayRestClient.post("/ShoppingCarConnector!addGoods.htm", params,
                new TextHttpResponseHandler() {
                    // A field of the anonymous handler, not of the service. Each
                    // addShoppingCartGood call therefore keeps a separate result.
                    ResultTransmissionEntity entity = null;

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        try {
                            String responseStr = DecodeTool.decode(responseString);
                            entity = JacksonJsonUtil.jsonToBean(responseStr,
                                    ResultTransmissionEntity.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (dataReadyCallBack != null) {
                            dataReadyCallBack.refreshViewByObj(entity,
                                    statusCode);
                        } else
                            LogUtil.test_d("LiveplayApp", "datareadycallback is null!");
                    }

                    // responseString is ignored on failure. The callback gets null with the
                    // failure status code, which is how callers tell a failed request from a parse
                    // failure.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        if (dataReadyCallBack != null) {
                            dataReadyCallBack.refreshViewByObj(null, statusCode);
                        } else
                            LogUtil.test_d("LiveplayApp", "datareadycallback is null!");
                    }
                });
    }

    /**
     * Builds the result by hand from the keys errorCode, errorMsg and data instead of using
     * jsonToBean.
     */
    public void gotoPayMethod(final DataReadyCallBack dataReadyCallBack,
                               RequestParams params) {
        // Also a POST with form params. The reply is decoded first, like addShoppingCartGood, but
        // is then read key by key rather than bound to a class.
        LivepayRestClient.post("/ShoppingCarConnector!gotoPay.htm", params,
                new TextHttpResponseHandler() {
                    ResultTransmissionEntity entity = null;

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        try {
                            // A decode exception skips the JSONObject step and the entity
                            // creation, so entity stays null.
                            String responseStr = DecodeTool.decode(responseString);
                            // Logs the whole decoded response at error level.
                            Log.e("dataService_gotoPay", responseStr);
                            JSONObject data = new JSONObject(responseStr);
                            // The entity exists before any key is read. If a later getString
                            // throws, the callback gets a partly filled entity. For example, with
                            // no "data" key, errorCode and errorMsg are set and data stays null.
                            // If decoding or JSONObject construction fails, entity is still null.
                            entity=new ResultTransmissionEntity();
                            // The keys are read in this order. A missing errorCode leaves all
                            // three fields null, and a missing errorMsg leaves errorMsg and data
                            // null while errorCode is set.
                            entity.errorCode=data.getString("errorCode");
                            entity.errorMsg=data.getString("errorMsg");
                            entity.data=data.getString("data");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after a caught exception too. Callers must check the entity and
                        // each of its fields, not only the status code.
                        if (dataReadyCallBack != null) {
                            dataReadyCallBack.refreshViewByObj(entity,
                                    statusCode);
                        } else
                            LogUtil.test_d("LiveplayApp", "datareadycallback is null!");
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        if (dataReadyCallBack != null) {
                            dataReadyCallBack.refreshViewByObj(null, statusCode);
                        } else
                            LogUtil.test_d("LiveplayApp", "datareadycallback is null!");

                    }
                });
    }

    /**
     * On success this makes two calls in order: refreshViewByList with carts, then
     * refreshViewByObj with entryCartId. If parsing failed, data is absent, or the request failed,
     * only refreshViewByList(null) is called and refreshViewByObj not at all.
     */
    @Override
    public void queryShoppingCartGoodByUserId(
            final DataReadyCallBack dataReadyCallBack, RequestParams params) {
        // A GET whose bound reply holds both the cart items and an entryCartId under data.
        LivepayRestClient.get("/ShoppingCarConnector!queryPersonalIdCart.htm", params,
                new TextHttpResponseHandler() {
                    ShoppingCartListTransmissionEntity entity = null;

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        // An exception from decode or jsonToBean leaves entity null. That takes
                        // the refreshViewByList(null) branch below with the success status code.
                        try {
                            String responseStr = DecodeTool.decode(responseString);
                            entity = JacksonJsonUtil.jsonToBean(responseStr,
                                    ShoppingCartListTransmissionEntity.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (dataReadyCallBack != null) {
                            // entity.data is checked as well as entity, so a bound reply with no
                            // data object takes the same null path as a parse failure.
                            if (entity != null && entity.data != null) {
                                // carts itself is not checked and can still be null here. Only
                                // data is required to be present.
                                dataReadyCallBack.refreshViewByList(
                                        entity.data.carts, statusCode);
                                dataReadyCallBack.refreshViewByObj(
                                        entity.data.entryCartId, statusCode);
                            } else {
                                dataReadyCallBack.refreshViewByList(null,
                                        statusCode);
                            }
                        } else
                            LogUtil.test_d("LiveplayApp", "datareadycallback is null!");
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        // Failure goes through refreshViewByList, the same method as the success
                        // path's first call, so callers should treat a null list there as the
                        // error signal.
                        if (dataReadyCallBack != null) {
                            dataReadyCallBack.refreshViewByList(null, statusCode);
                        } else
                            LogUtil.test_d("LiveplayApp", "datareadycallback is null!");
                    }
                });
    }

    @Override
    public void deleteShoppingCartGoodBySCID(
            final DataReadyCallBack dataReadyCallBack, RequestParams params) {
        // A GET with the caller's params. The reply is bound to ResultTransmissionEntity, the same
        // type addShoppingCartGood delivers, so both results can be handled alike.
        LivepayRestClient.get("/ShoppingCarConnector!delCart.htm", params,
                new TextHttpResponseHandler() {
                    ResultTransmissionEntity entity = null;

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        try {
                            // Bound without DecodeTool.decode, unlike the other cart requests.
                            entity = JacksonJsonUtil.jsonToBean(responseString,
                                    ResultTransmissionEntity.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // If binding threw, entity is still null here and is passed with the
                        // success status code.
                        if (dataReadyCallBack != null) {
                            dataReadyCallBack.refreshViewByObj(entity,
                                    statusCode);
                        } else
                            LogUtil.test_d("LiveplayApp", "datareadycallback is null!");
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        if (dataReadyCallBack != null) {
                            dataReadyCallBack.refreshViewByObj(null, statusCode);
                        } else
                            LogUtil.test_d("LiveplayApp", "datareadycallback is null!");
                    }
                });
    }

    /**
     * The raw response is printed before decoding. The entity is null on any exception or on
     * onFailure.
     */
    @Override
    public void queryOweByUserSerializeNum(
            final DataReadyCallBack dataReadyCallBack, RequestParams params) {
        // A GET whose reply is decoded and bound to UserOweTransimissionEntity.
        LivepayRestClient.get("/GoodsConnector!queryOweNumAnduserIdCardMob.htm", params,
                new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        // Declared inside onSuccess, unlike the handler fields in the other cart
                        // methods, so it starts null on every onSuccess call.
                        UserOweTransimissionEntity entity = null;
                        try {
                            // Standard output receives the undecoded body.
                            System.out.println(responseString);
                            // The print above runs first, so the raw body reaches standard output
                            // even when decoding then throws.
                            String responseStr = DecodeTool.decode(responseString);
                            entity = JacksonJsonUtil.jsonToBean(responseStr,
                                    UserOweTransimissionEntity.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // entity is null here if decode or jsonToBean threw. The callback cannot
                        // tell that from a reply that bound to an empty entity except by
                        // inspecting its fields.
                        if (dataReadyCallBack != null) {
                            dataReadyCallBack.refreshViewByObj(entity,
                                    statusCode);
                        } else
                            LogUtil.test_d("LiveplayApp", "datareadycallback is null!");
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        if (dataReadyCallBack != null) {
                            dataReadyCallBack.refreshViewByObj(null, statusCode);
                        } else
                            LogUtil.test_d("LiveplayApp", "datareadycallback is null!");
                    }
                });
    }

    /**
     * Returns the instance created at class load. This class keeps no other state between
     * requests.
     */
    public static DataServiceofShoppingCart getInstance() {
        return dataServiceofShoppingCart;
    }
}

/*
 * Fetches the first-level categories, the sub-categories of one category and one goods' details
 * from the server, and reports each result through a DataReadyCallBack. Each public method starts
 * one GET through LivepayRestClient and returns at once, and the result comes later in its
 * handler's onSuccess or onFailure. onSuccess binds the body with JacksonJsonUtil; for the goods
 * details it first runs the body through DecodeTool.decode. Any exception on the way leaves the
 * result null. Whenever a callback is given, it receives the status code along with the result,
 * and a null callback only causes a log line.
 */
package cn.welmenix.livepay.biz;

import cn.welmenix.livepay.biz.i.DataReadyCallBack;
import cn.welmenix.livepay.network.LivepayRestClient;
import cn.welmenix.livepay.transmission.model.BroadClassificationTransmissionEntity;
import cn.welmenix.livepay.transmission.model.GoodsDetailsTransimissionEntity;
import cn.welmenix.livepay.transmission.model.SubClassificationTransmissionEntity;
import cn.welmenix.livepay.util.DecodeTool;
import cn.welmenix.livepay.util.LogUtil;
import cn.welmenix.livepay.util.base.JacksonJsonUtil;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * Eagerly created singleton for the categories and the goods details. The category lists go
 * through refreshViewByList, the goods details through refreshViewByObj; null on any exception or
 * on onFailure.
 */
public class DataServiceofClassification {
    /**
     * Created during class initialization, which the JVM performs once, so getInstance needs no
     * locking. The class has no instance fields, so callers share it without sharing any request
     * state.
     */
    private static DataServiceofClassification dataServiceofClassification = new DataServiceofClassification();

    /**
     * Private so that getInstance is the only way to reach the service.
     */
    private DataServiceofClassification() {
    }

    /**
     * Loads the first-level categories. The reply is bound without DecodeTool.decode.
     */
    public void getBroadCatagories(final DataReadyCallBack dataReadyCallBack) {
        // With null params the request URL is just BASE_URL followed by this path; the call
        // returns before any reply arrives.
        LivepayRestClient.get("/ClassificationConnector!queryBroadCategories.htm", null,
                new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        // Starts as null so that an exception during binding leaves it null, and
                        // the branch below then reports failure rather than a partial object.
                        BroadClassificationTransmissionEntity entity = null;
                        try {
                            entity = JacksonJsonUtil.jsonToBean(responseString,
                                    BroadClassificationTransmissionEntity.class);
                        } catch (Exception e) {
                            // The exception is only printed, and the callback sees it as a null
                            // list with the HTTP status. For example, a 200 reply with malformed
                            // JSON yields refreshViewByList(null, 200).
                            e.printStackTrace();
                        }
                        if (dataReadyCallBack != null) {
                            if (entity != null) {
                                // The data list is passed on as bound, without a copy or an
                                // emptiness check.
                                dataReadyCallBack.refreshViewByList(entity.data, statusCode);
                            } else
                                dataReadyCallBack.refreshViewByList(null, statusCode);
                        } else
                            LogUtil.test_d("LiveplayApp", "datareadycallback is null!");
                    }

                    // Runs for an error status or a failed connection; no body is parsed, and the
                    // callback gets null.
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
     * Loads the second-level categories of the category named by pId in params. The reply is
     * bound without DecodeTool.decode.
     */
    public void getSubClassification(final DataReadyCallBack dataReadyCallBack,
                                     RequestParams params) {
        // params becomes the query string of this GET; this method neither checks for pId nor adds
        // it.
        LivepayRestClient.get("/ClassificationConnector!querySubCategories.htm", params,
                new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        SubClassificationTransmissionEntity entity = null;
                        try {
                            entity = JacksonJsonUtil.jsonToBean(responseString,
                                    SubClassificationTransmissionEntity.class);
                        } catch (Exception e) {
                            // A bind failure here, as with the broad categories, reaches the
                            // callback only as a null list.
                            e.printStackTrace();
                        }
                        if (dataReadyCallBack != null) {
                            if (entity != null) {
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
     * Loads the details of the goods named by goodsId in params. The reply is decoded before
     * binding. Its data is a list holding the one goods, and only that element is handed over;
     * null when the list is missing or empty.
     */
    public void getGoodsDetailsById(final DataReadyCallBack dataReadyCallBack,
                                    RequestParams params) {
        // Same flow as the category requests, except that the reply is decoded and a single object
        // is reported.
        LivepayRestClient.get("/GoodsConnector!queryGoodsDetails.htm", params,
                new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        GoodsDetailsTransimissionEntity entity = null;
                        try {
                            // Decoding sits inside the try, so a reply that fails to decode is
                            // handled like malformed JSON and ends in refreshViewByObj(null,
                            // statusCode).
                            String responseStr = DecodeTool.decode(responseString);
                            entity = JacksonJsonUtil.jsonToBean(responseStr,
                                    GoodsDetailsTransimissionEntity.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (dataReadyCallBack != null) {
                            // The checks run left to right, so get(0) is never reached with a
                            // missing or empty list: a null entity, a null list or an empty list
                            // each give null. For example, data with three entries hands over the
                            // first entry, and data of [] hands over null.
                            if (entity != null && entity.data != null && !entity.data.isEmpty()) {
                                dataReadyCallBack.refreshViewByObj(entity.data.get(0), statusCode);
                            } else
                                dataReadyCallBack.refreshViewByObj(null, statusCode);
                        } else
                            LogUtil.test_d("LiveplayApp", "datareadycallback is null!");
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        if (dataReadyCallBack != null) {
                            // Failure also goes through refreshViewByObj, so the receiver gets
                            // both outcomes of this request through the same method.
                            dataReadyCallBack.refreshViewByObj(null, statusCode);
                        } else
                            LogUtil.test_d("LiveplayApp", "datareadycallback is null!");
                    }
                });
    }

    /**
     * Always returns the instance created at class load.
     */
    public static DataServiceofClassification getInstance() {
        return dataServiceofClassification;
    }
}

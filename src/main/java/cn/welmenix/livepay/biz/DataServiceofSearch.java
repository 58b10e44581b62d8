/*
 * Runs two goods-search requests and hands each result to a DataReadyCallBack from inside the
 * response handler, not by return value. getSearchGoodsList sends the caller's params by GET and
 * binds the raw body to SearchTransmissionEntity. searchGoodsByKeyWords posts an HttpEntity body
 * with the static context, decodes the reply with DecodeTool.decode and binds
 * SearchGoodsTransimissionEntity. The context is read when searchGoodsByKeyWords runs. It is null
 * until the first getInstance(Context) call and then holds whatever the latest such call stored,
 * so the order of getInstance(Context) calls decides which context a request uses.
 */
package cn.welmenix.livepay.biz;

import android.content.Context;

import cn.welmenix.livepay.biz.i.DataReadyCallBack;
import cn.welmenix.livepay.biz.i.DataServiceofSearchI;
import cn.welmenix.livepay.network.LivepayRestClient;
import cn.welmenix.livepay.transmission.model.SearchGoodsTransimissionEntity;
import cn.welmenix.livepay.transmission.model.SearchTransmissionEntity;
import cn.welmenix.livepay.util.DecodeTool;
import cn.welmenix.livepay.util.base.JacksonJsonUtil;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * Singleton for goods search. Unlike the other data services, a null callback makes the response
 * handler throw RuntimeException instead of logging.
 */
public class DataServiceofSearch implements DataServiceofSearchI {
    /**
     * Created at class load. Each getInstance(Context) call returns this same object; only the
     * static context changes between calls.
     */
    private static DataServiceofSearch dataServiceofSearch = new DataServiceofSearch();
    /**
     * This field is static and shared. Every getInstance(Context) call overwrites it, so
     * searchGoodsByKeyWords posts with the context from the most recent call.
     */
    private static Context context = null;

    private DataServiceofSearch() {
    }

    @Override
    public void getSearchGoodsList(final DataReadyCallBack dataReadyCallBack,
                                   RequestParams params) {
        // A parse failure and onFailure both deliver null through refreshViewByObj. Only the
        // status code tells them apart: the success code in the first case, the failure code in
        // the second.
        LivepayRestClient.get("/GoodsConnector!queryProductClass.htm", params,
                new TextHttpResponseHandler() {
                    // Held per handler. Each request builds a new handler, so concurrent requests
                    // don't share results.
                    SearchTransmissionEntity entity = null;

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        try {
                            // Bound without DecodeTool.decode, unlike searchGoodsByKeyWords.
                            entity = JacksonJsonUtil.jsonToBean(responseString,
                                    SearchTransmissionEntity.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The null check runs only after the response arrives. The
                        // RuntimeException is therefore thrown inside the response handler, not
                        // from getSearchGoodsList, and the caller's call has already returned.
                        if (dataReadyCallBack != null) {
                            if (entity != null) {
                                // Only the date member is passed on, not the whole entity. A parse
                                // failure passes null.
                                dataReadyCallBack.refreshViewByObj(entity.date,
                                        statusCode);
                            } else
                                dataReadyCallBack
                                        .refreshViewByObj(null, statusCode);
                        } else
                            throw new RuntimeException("datareadycallback is null!");

                    }

                    // responseString is not read here. The callback gets null with the failure
                    // status code.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        if (dataReadyCallBack != null) {
                            dataReadyCallBack.refreshViewByObj(null, statusCode);
                        } else
                            throw new RuntimeException("datareadycallback is null!");
                    }
                });
    }

    @Override
    public void searchGoodsByKeyWords(final DataReadyCallBack dataReadyCallBack,
                                      HttpEntity requestBody) {


        // All search input travels in requestBody as the caller built it. This method adds nothing
        // to it and sends no RequestParams.
        LivepayRestClient.post(context, "/listJsonCommodAction!queryModolForMob.htm", requestBody, null,
                new TextHttpResponseHandler() {
                    SearchGoodsTransimissionEntity entity = null;

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {

                        try {
                            // An exception from decode or from jsonToBean is caught below and
                            // leaves entity null. The callback then gets refreshViewByList(null)
                            // with the success status code.
                            String responseStr = DecodeTool.decode(responseString);
                            entity = JacksonJsonUtil.jsonToBean(responseStr,
                                    SearchGoodsTransimissionEntity.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (dataReadyCallBack != null) {
                            // entity.data is passed as it was bound, so it can be null even when
                            // entity is not. Only entity itself is checked.
                            if (entity != null) {
                                // Results go through refreshViewByList, not refreshViewByObj, in
                                // success and failure alike.
                                dataReadyCallBack.refreshViewByList(
                                        entity.data, statusCode);
                            } else
                                dataReadyCallBack.refreshViewByList(null,
                                        statusCode);
                        } else
                            throw new RuntimeException("datareadycallback is null!");
                    }

                    // A failed request reaches the callback through refreshViewByList as well, so
                    // callers of this method need no refreshViewByObj handling.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        if (dataReadyCallBack != null) {
                            dataReadyCallBack.refreshViewByList(null, statusCode);
                        } else
                            throw new RuntimeException("datareadycallback is null!");
                    }
                });
    }

    /**
     * Stores the given context before returning, even when it is null.
     */
    public static DataServiceofSearch getInstance(Context con) {
        context = con;
        return dataServiceofSearch;
    }

}

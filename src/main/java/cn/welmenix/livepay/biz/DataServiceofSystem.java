/*
 * Holds system-level operations behind a singleton created at class load. Feedback submission
 * sends the caller's params by GET and hands the bound ResultTransmissionEntity, or null, to a
 * DataReadyCallBack from inside the response handler rather than returning it.
 */
package cn.welmenix.livepay.biz;

import android.net.Uri;

import cn.welmenix.livepay.biz.i.DataReadyCallBack;
import cn.welmenix.livepay.biz.i.DataServiceofSystemI;
import cn.welmenix.livepay.network.LivepayRestClient;
import cn.welmenix.livepay.transmission.model.ResultTransmissionEntity;
import cn.welmenix.livepay.util.LogUtil;
import cn.welmenix.livepay.util.base.JacksonJsonUtil;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * Eagerly created singleton for system-level requests.
 */
public class DataServiceofSystem implements DataServiceofSystemI {
    /**
     * Created once when the class loads. getInstance hands out this same object.
     */
    private static DataServiceofSystem dataServiceofSystem = new DataServiceofSystem();

    private DataServiceofSystem() {
    }

    @Override
    public Uri isNewReleaseExist() {
        return null;
    }

    /**
     * Sends feedback as GET query params. The response is bound without DecodeTool.decode. The
     * callback gets null if binding throws, still with the success code, and always gets null on
     * onFailure.
     */
    @Override
    public void submitSuggestion(final DataReadyCallBack dataReadyCallBack,
                                 RequestParams params) {
        LivepayRestClient.get("/jsp/PersonalConnector!insertFeedBack.htm", params,
                new TextHttpResponseHandler() {
                    // A field of this anonymous handler, so each submitSuggestion call keeps its
                    // own result.
                    ResultTransmissionEntity entity = null;

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        try {
                            entity = JacksonJsonUtil.jsonToBean(responseString,
                                    ResultTransmissionEntity.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A missing callback is only logged with LogUtil.test_d and the result is
                        // dropped. DataServiceofSearch throws in the same case.
                        if (dataReadyCallBack != null) {
                            dataReadyCallBack.refreshViewByObj(entity,
                                    statusCode);
                        } else
                            LogUtil.test_d("LiveplayApp", "datareadycallback is null!");
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        // responseString is not read on failure. Only the failure status code
                        // reaches the callback, along with null.
                        if (dataReadyCallBack != null) {
                            dataReadyCallBack.refreshViewByObj(null, statusCode);
                        } else
                            LogUtil.test_d("LiveplayApp", "datareadycallback is null!");
                    }
                });
    }

    /**
     * Always returns the instance created at class load.
     */
    public static DataServiceofSystem getInstance() {
        return dataServiceofSystem;
    }
}

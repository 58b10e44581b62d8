package cn.welmenix.livepay.biz;

import android.app.Activity;
import android.content.Context;

import cn.welmenix.livepay.biz.i.DataReadyCallBack;
import cn.welmenix.livepay.network.LivepayRestClient;
import cn.welmenix.livepay.transmission.model.LoginResultTransmissionEntity;
import cn.welmenix.livepay.transmission.model.MyPointTransmissionEntity;
import cn.welmenix.livepay.util.DecodeTool;
import cn.welmenix.livepay.util.LogUtil;
import cn.welmenix.livepay.util.base.JacksonJsonUtil;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.welmenix.draneza.sdk.api.bean.oauth.BOCOPOAuthInfo;
import com.welmenix.draneza.sdk.api.oauth.BOCOPLogin;

import org.apache.http.Header;

/**
 * Eagerly created singleton for the member's own requests: sign-in and sign-out through the bank's
 * sign-in SDK, the member record and the points.
 */
public class DataServiceofMine {
    private static DataServiceofMine dataServiceofMine = new DataServiceofMine();

    private DataServiceofMine() {
    }

    /**
     * Shows the SDK's login dialog on the activity given as context. A sign-in hands the callback
     * the BOCOPOAuthInfo with code 200; a cancel hands it null with code 500.
     */
    public void showLoginDialog(final DataReadyCallBack dataReadyCallBack, Context context) {
        BOCOPLogin.showLoginDialog((Activity) context, new BOCOPLogin.LoginListener() {

            @Override
            public void onLogin(BOCOPOAuthInfo info) {
                if (dataReadyCallBack != null) {
                    dataReadyCallBack.refreshViewByObj(info, 200);
                } else
                    LogUtil.test_d("LiveplayApp", "datareadycallback is null!");
            }

            @Override
            public void onCancel() {
                if (dataReadyCallBack != null) {
                    dataReadyCallBack.refreshViewByObj(null, 500);
                } else
                    LogUtil.test_d("LiveplayApp", "datareadycallback is null!");
            }
        });
    }

    /**
     * Signs out of the SDK. No request is sent to the server.
     */
    public void toLogOut(Activity activity) {
        BOCOPLogin.logout(activity);
    }

    /**
     * Logs the member in on the server. The reply is decoded before binding. The callback gets the
     * reply's data when errorCode is "200", and null otherwise, on any exception or on onFailure.
     */
    public void getUserInfo(final DataReadyCallBack dataReadyCallBack,
                            RequestParams params) {
        LivepayRestClient.get("/jsp/PersonalConnector!login.htm", params,
                new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        LoginResultTransmissionEntity entity = null;
                        try {
                            String responseStr = DecodeTool.decode(responseString);
                            entity = JacksonJsonUtil.jsonToBean(responseStr,
                                    LoginResultTransmissionEntity.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (dataReadyCallBack != null) {
                            if (entity != null && "200".equals(entity.errorCode)) {
                                dataReadyCallBack.refreshViewByObj(entity.data, statusCode);
                            } else
                                dataReadyCallBack.refreshViewByObj(null, statusCode);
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
     * Loads the member's points. The reply is decoded before binding and the whole entity is
     * handed over; null on any exception or on onFailure.
     */
    public void getMyPoint(final DataReadyCallBack dataReadyCallBack,
                           RequestParams params) {
        LivepayRestClient.get("/jsp/PersonalConnector!queryIntegral.htm", params,
                new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        MyPointTransmissionEntity entity = null;
                        try {
                            String responseStr = DecodeTool.decode(responseString);
                            entity = JacksonJsonUtil.jsonToBean(responseStr,
                                    MyPointTransmissionEntity.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (dataReadyCallBack != null) {
                            dataReadyCallBack.refreshViewByObj(entity, statusCode);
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
     * Always returns the instance created at class load.
     */
    public static DataServiceofMine getInstance() {
        return dataServiceofMine;
    }
}

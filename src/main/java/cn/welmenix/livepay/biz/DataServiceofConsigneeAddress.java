/*
 * Lists, deletes and adds a member's consignee addresses on the server and reports each outcome
 * through a DataReadyCallBack. Listing and deleting are GETs built from caller params. Adding is a
 * POST of a caller-built body that also carries the context last stored by getInstance(Context).
 * Only the list reply passes through DecodeTool.decode before JacksonJsonUtil binds it, and an
 * exception in either step is printed and becomes a null result. Each method returns at once and
 * its handler reports later, so several requests can be outstanding through the one shared
 * instance.
 */
package cn.welmenix.livepay.biz;

import android.content.Context;

import cn.welmenix.livepay.biz.i.DataReadyCallBack;
import cn.welmenix.livepay.network.LivepayRestClient;
import cn.welmenix.livepay.transmission.model.ConsigneeAddressListTransmissionEntity;
import cn.welmenix.livepay.transmission.model.ResultTransmissionEntity;
import cn.welmenix.livepay.util.DecodeTool;
import cn.welmenix.livepay.util.LogUtil;
import cn.welmenix.livepay.util.base.JacksonJsonUtil;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * Eagerly created singleton for the member's consignee addresses. The address list goes through
 * refreshViewByList, the add and delete results through refreshViewByObj; null on any exception or
 * on onFailure.
 */
public class DataServiceofConsigneeAddress {
    /**
     * Created once at class initialization; getInstance(Context) returns this object whatever
     * context it is given.
     */
    private static DataServiceofConsigneeAddress dataServiceofConsigneeAddress = new DataServiceofConsigneeAddress();
    /**
     * This field is static and shared. Every getInstance(Context) call overwrites it, so
     * addConsigneeAddress posts with the context from the most recent call.
     */
    private static Context context = null;

    /**
     * Private so that every caller goes through getInstance(Context), which is also where the
     * shared context is set.
     */
    private DataServiceofConsigneeAddress() {
    }

    /**
     * Loads the addresses of the member named by memberId in params. The reply is decoded before
     * binding.
     */
    public void getMyConsigneeAddress(final DataReadyCallBack dataReadyCallBack,
                                      RequestParams params) {
        // Returns at once; the list arrives later in onSuccess or onFailure below.
        LivepayRestClient.get("/ConsigneeAddressConnector!queryAddressList.htm", params,
                new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        ConsigneeAddressListTransmissionEntity entity = null;
                        try {
                            // Decoding sits inside the try, so a decode failure, like a bind
                            // failure, is printed and reported as a null list.
                            String responseStr = DecodeTool.decode(responseString);
                            entity = JacksonJsonUtil.jsonToBean(responseStr,
                                    ConsigneeAddressListTransmissionEntity.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (dataReadyCallBack != null) {
                            if (entity != null) {
                                // entity.data is handed over as bound, without a copy or a check
                                // for an empty list.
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
                            // An error status or a failed connection reports a null list with that
                            // status; the body is not read.
                            dataReadyCallBack.refreshViewByList(null, statusCode);
                        } else
                            LogUtil.test_d("LiveplayApp", "datareadycallback is null!");
                    }
                });
    }

    /**
     * Deletes the address named by addressId in params. The reply is bound without
     * DecodeTool.decode.
     */
    public void deleteConsigneeAddressById(final DataReadyCallBack dataReadyCallBack,
                                           RequestParams params) {
        // The deletion is sent as a GET, with addressId carried in the query string built from
        // params.
        LivepayRestClient.get("/ConsigneeAddressConnector!deleteAddress.htm", params,
                new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        ResultTransmissionEntity entity = null;
                        try {
                            entity = JacksonJsonUtil.jsonToBean(responseString,
                                    ResultTransmissionEntity.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (dataReadyCallBack != null) {
                            // The whole result entity is handed over with no null check. The
                            // callback therefore receives null after a bind exception and from
                            // onFailure, and the server's result object otherwise.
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
     * Posts a new address. requestBody is the form body built by the caller; contentType is passed on
     * to the client as is. The reply is bound without DecodeTool.decode.
     */
    public void addConsigneeAddress(final DataReadyCallBack dataReadyCallBack,
                                    HttpEntity requestBody, String contentType) {
        // This is the only request here that sends a body and the only one that reads the stored
        // context. The context is read when this call runs, not when getInstance was called.
        LivepayRestClient.post(context, "/ConsigneeAddressConnector!addAddress.htm", requestBody,
                contentType, new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        ResultTransmissionEntity entity = null;
                        try {
                            entity = JacksonJsonUtil.jsonToBean(responseString,
                                    ResultTransmissionEntity.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (dataReadyCallBack != null) {
                            // As in deleteConsigneeAddressById, the whole result entity, or null
                            // after a bind exception, is passed on.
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
     * Stores the given context before returning, even when it is null.
     */
    public static DataServiceofConsigneeAddress getInstance(Context con) {
        // Assigned on every call, not only the first, so each caller replaces the context left by
        // the previous one.
        context = con;
        return dataServiceofConsigneeAddress;
    }
}

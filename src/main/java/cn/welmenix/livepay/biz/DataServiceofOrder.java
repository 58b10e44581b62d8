/*
 * Fetches and updates order data on the server over asynchronous HTTP GET requests and hands each
 * result to a caller-supplied DataReadyCallBack. Most methods pair a fixed path and request
 * parameters with a TextHttpResponseHandler. On success the handler decodes the body with
 * DecodeTool, maps the JSON with Jackson and calls refreshViewByObj(entity, statusCode); on
 * failure it calls refreshViewByObj(null, statusCode). Parse errors are printed and leave the
 * entity null, so the callback can receive null next to a success status. A single instance is
 * created eagerly and reached through getInstance, and the class holds no per-request state
 * because each callback is captured by its own handler.
 */
package cn.welmenix.livepay.biz;

import cn.welmenix.livepay.biz.i.DataReadyCallBack;
import cn.welmenix.livepay.biz.i.DataServiceofOrderI;
import cn.welmenix.livepay.network.LivepayRestClient;
import cn.welmenix.livepay.transmission.model.OrderDetailTransimissionEntity;
import cn.welmenix.livepay.transmission.model.OrderIdAndTnTransmissionEntity;
import cn.welmenix.livepay.transmission.model.OrderListTransimissionEntity;
import cn.welmenix.livepay.transmission.model.OrderTnTransmissionEntity;
import cn.welmenix.livepay.transmission.model.ResultTransmissionEntity;
import cn.welmenix.livepay.util.DecodeTool;
import cn.welmenix.livepay.util.LogUtil;
import cn.welmenix.livepay.util.base.JacksonJsonUtil;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.core.TreeNode;
import com.fasterxml.jackson.core.type.TypeReference;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.IOException;
import java.util.List;

import org.apache.http.Header;

/**
 * Results are never returned from these methods; they reach the caller only through the callback,
 * later, on whatever thread the HTTP library uses to deliver responses.
 */
public class DataServiceofOrder implements DataServiceofOrderI {
    /**
     * Created when the class loads, so getInstance needs no locking and hands every caller this
     * same object.
     */
    private static DataServiceofOrder dataServiceofOrder = new DataServiceofOrder();

    /**
     * The private constructor makes getInstance the only way to obtain the object.
     */
    private DataServiceofOrder() {
    }

    @Override
    public void getOrderId(final DataReadyCallBack dataReadyCallBack) {
        LivepayRestClient.get("/OrderConnector!OrderNumber.htm", null,
                new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                    }
                });
    }

    /**
     * Sends the given params to the save-order path and delivers an
     * OrderIdAndTnTransmissionEntity, or null if the request fails or the body cannot be decoded
     * or mapped.
     */
    @Override
    public void getOrderIdAndTnId(final DataReadyCallBack dataReadyCallBack,
                                  RequestParams params) {
        LivepayRestClient.get("/listJsonorderManagerAction!saveOrder4TransAndro.htm",
                params, new TextHttpResponseHandler() {
                    // A transport or HTTP error yields a null entity, and the status code is the
                    // only detail passed on.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {

                        // The callback may be null; the result is then dropped and only a log line
                        // is written.
                        if (dataReadyCallBack != null) {
                            dataReadyCallBack.refreshViewByObj(null, statusCode);
                        } else
                            LogUtil.test_d("LiveplayApp", "datareadycallback is null!");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        // Starting from null means that an exception in decoding or mapping still
                        // reaches the callback, as a null entity with the success status.
                        OrderIdAndTnTransmissionEntity entity = null;

                        try {
                            // The body arrives encoded, so it must pass through DecodeTool before
                            // Jackson sees it; mapping the raw string would fail and leave the
                            // entity null.
                            String responseStr = DecodeTool.decode(responseString);

                            entity = JacksonJsonUtil
                                    .jsonToBean(responseStr,
                                            OrderIdAndTnTransmissionEntity.class);

                        } catch (Exception e1) {
                            // All exceptions from decoding and mapping are caught here, so control
                            // always continues to the callback below.
                            e1.printStackTrace();
                        }
                        if (dataReadyCallBack != null) {
                            dataReadyCallBack.refreshViewByObj(entity, statusCode);
                        } else
                            LogUtil.test_d("LiveplayApp", "datareadycallback is null!");
                    }
                });
    }

    /**
     * Unlike the other methods, this one does not map the whole body onto a wrapper entity. It
     * reads the body as a JSON tree and extracts only data.orders, so the callback receives a List
     * of OrderListItemEntity.
     */
    @Override
    public void getMyOrderList(final DataReadyCallBack dataReadyCallBack,
                               RequestParams params) {

        LivepayRestClient.get("/OrderConnector!IOrderList.htm", params,
                new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        System.out.println(responseString);
                        List<OrderListTransimissionEntity.OrderListEntity.OrderListItemEntity> entity = null;

                        // Only status 200 is parsed. The HTTP library also sends other 2xx codes
                        // to onSuccess; for example, 204 falls to the else branch and the callback
                        // gets null.
                        if (statusCode == 200) {
                            /**
                             * 服务器返回内容的json解析器
                             */
                            JsonParser jsonParser = null;

                            // A fresh JsonFactory is built for each response, and the parser reads
                            // the decoded string rather than the raw body.
                            JsonFactory factory = new JsonFactory();
                            try {// 解密服务器返回内容
                                String responseStr = DecodeTool.decode(responseString);
                                // If decoding or parser creation throws, jsonParser stays null and
                                // the tree read below is skipped.
                                jsonParser = factory.createParser(responseStr);
                            } catch (JsonParseException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // The same mapper serves as the codec for reading the tree and for
                            // traversing the orders subtree, so both steps use one configuration.
                            ObjectCodec mapper = JacksonJsonUtil
                                    .getMapperInstance(false);

                            TreeNode orderTreeNode = null;
                            if (jsonParser != null) {
                                // 将返回内容读取为json树
                                try {
                                    // readTree consumes the whole parser; a failure leaves
                                    // orderTreeNode null.
                                    orderTreeNode = mapper.readTree(jsonParser);
                                } catch (JsonProcessingException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (orderTreeNode != null) {
                                // path returns a missing node instead of null for an absent key,
                                // so this chain does not throw when data or orders is absent. For
                                // example, {"data":{"orders":[{…},{…}]}} yields a parser over a
                                // two-element array.
                                JsonParser orders_jsonParser = orderTreeNode.path("data")
                                        .path("orders").traverse(mapper);
                                try {
                                    // The anonymous TypeReference subclass keeps the generic
                                    // element type at runtime, so Jackson builds
                                    // OrderListItemEntity objects rather than plain maps; a
                                    // mapping error leaves entity null.
                                    entity = mapper.readValue(
                                            orders_jsonParser,
                                            new TypeReference<List<OrderListTransimissionEntity.OrderListEntity.OrderListItemEntity>>() {
                                            });
                                } catch (JsonProcessingException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // The entity passed here may still be null if readValue failed,
                                // even though the status is 200.
                                if (dataReadyCallBack != null) {
                                    dataReadyCallBack.refreshViewByObj(
                                            entity, statusCode);
                                } else
                                    LogUtil.test_d("LiveplayApp",
                                            "datareadycallback is null!");
                            }
                            else
                                dataReadyCallBack.refreshViewByObj(null, statusCode);
                        } else {
                            // This branch handles success responses whose status is not 200; they
                            // are reported without parsing the body.
                            if (dataReadyCallBack != null) {
                                dataReadyCallBack.refreshViewByObj(null, statusCode);
                            } else
                                LogUtil.test_d("LiveplayApp", "datareadycallback is null!");
                        }

                    }

                    // Failure responses never have their body parsed; the callback gets null and
                    // the status code.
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
     * Sends params to the order-detail path and delivers an OrderDetailTransimissionEntity using
     * the same decode-then-map steps as getOrderIdAndTnId.
     */
    @Override
    public void getOrderDetailsByOrderId(final DataReadyCallBack dataReadyCallBack,
                                         RequestParams params) {
        LivepayRestClient.get("/IOrder!querOrderByOrderId.htm", params,
                new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        // The entity stays null when decoding or mapping throws, so the callback
                        // is still called.
                        OrderDetailTransimissionEntity entity = null;
                        try {
                            String responseStr = DecodeTool.decode(responseString);
                            entity = JacksonJsonUtil
                                    .jsonToBean(responseStr,
                                            OrderDetailTransimissionEntity.class);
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
     * Updates an order's state with the given params and delivers a ResultTransmissionEntity
     * describing the outcome.
     */
    @Override
    public void setOrderPaymentState(final DataReadyCallBack dataReadyCallBack,
                                     RequestParams params) {
        LivepayRestClient.get("/OrderConnector!updateOrderStatebyorderId.htm", params,
                new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        ResultTransmissionEntity entity = null;
                        try {
                            // Here the raw responseString is mapped directly, without DecodeTool,
                            // so this path expects plain JSON from the server.
                            entity = JacksonJsonUtil
                                    .jsonToBean(responseString,
                                            ResultTransmissionEntity.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A null entity here means the body did not map onto
                        // ResultTransmissionEntity; statusCode still carries the HTTP result.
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
     * Sends params to the resubmit path and delivers an OrderTnTransmissionEntity, or null on
     * failure.
     */
    @Override
    public void getTnByOrderId(final DataReadyCallBack dataReadyCallBack,
                               RequestParams params) {
        LivepayRestClient.get("/listJsonorderManagerAction!reSubmitOrder4Trans.htm",
                params, new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        System.out.println(responseString);

                        OrderTnTransmissionEntity entity = null;

                        try {
                            // The body is decoded first, as in the other order queries; a decode
                            // error skips mapping and leaves entity null.
                            String responseStr=DecodeTool.decode(responseString);
                            System.out.println(responseStr);

                            entity = JacksonJsonUtil
                                    .jsonToBean(responseStr,
                                            OrderTnTransmissionEntity.class);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Mapping errors have been swallowed above, so the callback runs whether
                        // or not parsing succeeded.
                        if (dataReadyCallBack != null) {
                            dataReadyCallBack.refreshViewByObj(entity, statusCode);
                        } else
                            LogUtil.test_d("LiveplayApp", "datareadycallback is null!");
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        // A failed request again gives the callback null together with the status
                        // code.
                        if (dataReadyCallBack != null) {
                            dataReadyCallBack.refreshViewByObj(null, statusCode);
                        } else
                            LogUtil.test_d("LiveplayApp", "datareadycallback is null!");
                    }
                });
    }

    /**
     * Returns the one eagerly created instance; callers share it across all requests.
     */
    public static DataServiceofOrder getInstance() {
        return dataServiceofOrder;
    }

}

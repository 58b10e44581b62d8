/*
 * Stand-in for the WeiPOS device's SDK, which belongs to the device and is not rebuilt. Its
 * cashier takes no payment: it answers unpaid (errCode -1) unless a test has called
 * setCashierPaid(true).
 */
package cn.weipass.pos.sdk;

import android.os.Handler;
import android.os.Looper;

import cn.weipass.service.bizInvoke.RequestInvoke;
import cn.weipass.service.bizInvoke.RequestResult;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls a service of the device (the cashier, sdCode "CASH002").
 */
public class BizServiceInvoker {

    /**
     * The service's answer: onResponse carries the cashier's reply as UTF-8 JSON text
     * {errCode, errMsg, out_trade_no}.
     */
    public interface OnResponseListener {
        void onResponse(String sdCode, String token, byte[] data);

        void onFinishSubscribeService(boolean success, String err);
    }

    private static boolean cashierPaid = false;
    private OnResponseListener listener;

    /**
     * For tests only: whether the cashier's next answers say paid.
     */
    public static void setCashierPaid(boolean paid) {
        cashierPaid = paid;
    }

    public void setOnResponseListener(OnResponseListener listener) {
        this.listener = listener;
    }

    /**
     * Takes the request (result 0, accepted); the cashier's answer comes later on the main thread
     * through the listener, for the out_trade_no of the request's params.
     */
    public RequestResult request(final RequestInvoke invoke) {
        final RequestResult result = new RequestResult();
        result.token = "token-" + System.nanoTime();
        result.seqNo = invoke.seqNo;
        result.result = 0;
        final OnResponseListener to = listener;
        final boolean paid = cashierPaid;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject answer = new JSONObject();
                    answer.put("errCode", paid ? "0" : "-1");
                    answer.put("errMsg", paid ? "支付成功" : "未支付");
                    answer.put("out_trade_no",
                            new JSONObject(new String(invoke.params, StandardCharsets.UTF_8)).optString("out_trade_no"));
                    to.onResponse(invoke.sdCode, result.token, answer.toString().getBytes(StandardCharsets.UTF_8));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        return result;
    }
}

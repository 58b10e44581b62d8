/*
 * Sends one order to the Weipos cashier app. pay() first initialises the Weipos SDK. Only in the
 * init-ok callback does it open a business-service invoker, register a listener that decodes the
 * cashier's reply bytes as UTF-8 and passes them to the caller's CompleteCallBack, and send a
 * RequestInvoke. The request's params are the order fields signed by CashierSign with the app key.
 * They include this app's package and the activity named by the caller, so the cashier can return
 * to it.
 */
package cn.welmenix.livepay.util;

import android.content.Context;
import android.util.Log;

import cn.weipass.pos.sdk.BizServiceInvoker;
import cn.weipass.pos.sdk.Weipos;
import cn.weipass.pos.sdk.impl.WeiposImpl;
import cn.weipass.service.bizInvoke.RequestInvoke;
import cn.weipass.service.bizInvoke.RequestResult;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * 微POS收银：初始化设备后请求收银应用（贝付通）收银
 */
public class POSPayManager {

	/**
	 * Plain carrier of one order's values. price is an int count of fen and is sent as its decimal
	 * string, e.g. 1234 as "1234".
	 */
	public static class OrderInfo {
		public String orderNo;
		public String attach;
		public int price;// 金额，单位分
		public String body;
	}

	public interface CompleteCallBack {
		/**
		 * 收银结果，JSON：errCode（0 成功）、errMsg、out_trade_no（订单号）
		 */
		void callBackFromCashier(String data);
	}

	/**
	 * 请求收银；收银应用结束后回到 returnActivity（类全名）
	 */
	public static void pay(final Context context, final String returnActivity,
			final String appId, final String appKey, final OrderInfo order,
			final CompleteCallBack callBack) {
		// Every call to pay() initialises the SDK again. The request is built only inside
		// onInitOk, because the invoker can be opened only after init succeeds.
		WeiposImpl.as().init(context, new Weipos.OnInitListener() {
			@Override
			public void onInitOk() {
				BizServiceInvoker invoker = WeiposImpl.as().openBizServiceInvoker();
				// The listener is set before request() is called, so a reply cannot arrive before
				// a listener is in place. Only onResponse reaches the callback.
				invoker.setOnResponseListener(new BizServiceInvoker.OnResponseListener() {
					@Override
					public void onResponse(String sdCode, String token, byte[] data) {
						callBack.callBackFromCashier(new String(data, Charset.forName("UTF-8")));
					}

					@Override
					public void onFinishSubscribeService(boolean success, String err) {
					}
				});
				// The names must match those CashierSign signs under. app_type and client_type are
				// fixed here, whatever the caller passes.
				Map<String, String> fields = new HashMap<String, String>();
				fields.put("app_id", appId);
				fields.put("app_type", "POS");
				fields.put("client_type", "1");
				fields.put("out_trade_no", order.orderNo);
				fields.put("body", order.body);
				fields.put("attach", order.attach);
				fields.put("total_fee", String.valueOf(order.price));
				// back_pkg_name and back_cls_name together name the activity that the cashier app
				// opens when it finishes.
				fields.put("back_pkg_name", context.getPackageName());
				fields.put("back_cls_name", returnActivity);
				try {
					RequestInvoke req = new RequestInvoke();
					req.pkgName = context.getPackageName();
					req.sdCode = "CASH002";//贝付通
					req.bpId = appId;
					req.launchType = 0;
					// The signed JSON bytes become the request body. If MD5 or UTF-8 were
					// unavailable, the exceptions below are only printed and no request is sent.
					req.params = CashierSign.sign(fields, appKey);
					req.seqNo = "1";
					RequestResult requestResult = invoker.request(req);
					Log.i("requestCashier", "request result:" + requestResult.result);
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(String message) {
				Log.e("requestCashier", message);
			}

			@Override
			public void onDestroy() {
			}
		});
	}
}

/*
 * Lets the user pick how to pay an order and carries out the chosen payment. A click on the
 * china_unionpay or POS entry shows a loading dialog and, when the host intent has "repay" set,
 * asks OrderManager to resume the order whose id is in that intent. OrderManager's broadcasts then
 * open UppPayActivity with the returned tn, re-enable the button on failure, or start POS checkout
 * through POSPayManager. builderResult reports the cashier's result to OrderManager and
 * rebroadcasts it as posPaySuccess or posPayFailed, which the same receiver turns into a toast.
 */
package cn.welmenix.livepay.view.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.welmenix.livepay.R;
import cn.welmenix.livepay.core.LivePayApplication;
import cn.welmenix.livepay.core.OrderManager;
import cn.welmenix.livepay.util.AmountUtils;
import cn.welmenix.livepay.util.POSPayManager;
import cn.welmenix.livepay.view.UppPayActivity;
import cn.welmenix.livepay.view.obj.LoadingDialogView;

import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectOnlinePaymentTypeFragment extends Fragment {

	/**
	 * Set in onCreateView. builderResult uses it to post the result toast to the UI thread, so it
	 * must be set before any cashier callback runs.
	 */
	private Activity mActivity;
	private TextView textView_china_unionpay_pos = null;
	private TextView textView_china_unionpay = null;
	private TextView textView_china_b2c = null;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		IntentFilter inFil = new IntentFilter();
		inFil.addAction(OrderManager.BROAD_GET_TN_SUCCESS);
		inFil.addAction(OrderManager.BROAD_GET_TN_FAILED);
		inFil.addAction(OrderManager.BROAD_INIT_POS_SUCCESS);
		inFil.addAction("posPaySuccess");
		inFil.addAction("posPayFailed");
		activity.registerReceiver(orderIdAndTnReceiver, inFil);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mActivity = getActivity();
		View view = View.inflate(getActivity(), R.layout.select_online_payment_type,
				null);

		iniView(view);
		setListener();
		return view;
	}

	private void iniView(View view) {
		textView_china_b2c = (TextView) view.findViewById(R.id.china_b2c);
		textView_china_unionpay = (TextView) view.findViewById(R.id.china_unionpay);
		textView_china_unionpay_pos = (TextView) view.findViewById(R.id.china_unionpay_pos);
	}
	
	private void setListener() {
		textView_china_unionpay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadingDialogView.createLoadingDialog(getActivity()).show();
				// The button stays disabled until a result arrives, so repeated taps do not send a
				// second request. Only BROAD_GET_TN_FAILED makes it clickable again.
				textView_china_unionpay.setClickable(false);
				// 如果是再次付款，执行再次付款的方法
				if(getActivity().getIntent().getBooleanExtra("repay", false)) {
					LivePayApplication livePayApplication = (LivePayApplication) getActivity().getApplicationContext();
					livePayApplication.getOrderManager().handleUnfinishedOrder(getActivity().getIntent().getStringExtra("orderId"));
				}
			}
		});

		textView_china_unionpay_pos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadingDialogView.createLoadingDialog(getActivity()).show();
				textView_china_unionpay_pos.setClickable(false);
				// The amount read here from the host intent is not the one wangPos gets; wangPos
				// reads orderId and tradAmt from the BROAD_INIT_POS_SUCCESS broadcast extras.
				if(getActivity().getIntent().getBooleanExtra("repay", false)) {
					LivePayApplication livePayApplication = (LivePayApplication) getActivity().getApplicationContext();
					livePayApplication.getOrderManager().handleUnfinishedOrder_pos(getActivity().getIntent().getStringExtra("orderId"),
							getActivity().getIntent().getStringExtra("tradAmt"));
				}
			}
		});

		textView_china_b2c.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This entry only shows the loading toast and sends no request.
				Toast.makeText(getActivity(),
						getString(R.string.loading),
						Toast.LENGTH_SHORT).show();
			}
		});
		// The china_unionpay entry is shown and the POS entry is hidden in the layout as built
		// here.
		textView_china_unionpay.setVisibility(View.VISIBLE);
		textView_china_unionpay_pos.setVisibility(View.GONE);
	}

	// 用来接收支付流水号及微POS收银结果的广播
	private BroadcastReceiver orderIdAndTnReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			LoadingDialogView.LoadingComplete();
			String broadcastRes = intent.getAction();
			if(OrderManager.BROAD_GET_TN_SUCCESS.equals(broadcastRes)) {
				// Passes the order id from the host intent and the tn from the broadcast to
				// UppPayActivity, then finishes this activity.
				Intent i = new Intent(getActivity(), UppPayActivity.class);
				// 把订单id传到银联支付页面
				i.putExtra("orderId", getActivity().getIntent().getStringExtra("orderId"));
				// 把支付流水号传到银联支付页面
				i.putExtra("tn", intent.getStringExtra("tn"));
				startActivity(i);
				getActivity().finish();
			} else if(OrderManager.BROAD_GET_TN_FAILED.equals(broadcastRes)) {
				Toast.makeText(getActivity(),
						getString(R.string.application_network_fault),
						Toast.LENGTH_SHORT).show();
				textView_china_unionpay.setClickable(true);
			} else if(OrderManager.BROAD_INIT_POS_SUCCESS.equals(broadcastRes)) {
				wangPos(intent.getStringExtra("orderId"), intent.getStringExtra("tradAmt"));
			} else if("posPaySuccess".equals(broadcastRes)) {
				Toast.makeText(getActivity(), "订单支付成功", Toast.LENGTH_SHORT).show();
			} else if("posPayFailed".equals(broadcastRes)) {
				Toast.makeText(getActivity(), "订单支付失败,已取消订单\n请重新下单支付",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	// 微POS收银
	private void wangPos(String orderId, String tradAmt) {
		POSPayManager.OrderInfo order = new POSPayManager.OrderInfo();
		order.orderNo = orderId;
		order.attach = "attach";
		// The result of changeY2F must be a decimal integer in int range, or Integer.parseInt
		// throws NumberFormatException before pay is called.
		order.price = Integer.parseInt(AmountUtils.changeY2F(tradAmt));
		order.body = "生活缴费宝";
		// The target class name is built from the app's package, e.g. a package name "a.b" gives
		// "a.b.view.WanPOSActivity".
		POSPayManager.pay(getActivity().getApplicationContext(),
				getActivity().getPackageName() + ".view.WanPOSActivity",
				"YOUR_APP_ID", "YOUR_APP_KEY",
				order, new POSPayManager.CompleteCallBack() {
					@Override
					public void callBackFromCashier(final String data) {
						Log.i("callBack", data);
						try {
							// A parse or JSON error is only printed; the activity is finished
							// either way.
							builderResult(data);
						} catch (Exception e) {
							e.printStackTrace();
						}
						getActivity().finish();
					}
				});
	}

	// 处理收银结果，通知后台更改订单状态
	protected void builderResult(final String data) throws Exception {
		final JSONObject obj = new JSONObject(data);
		if (obj != null) {
			// getInt throws JSONException when errCode is missing, which skips the status update
			// and the broadcast below.
			final int state = obj.getInt("errCode");
			// Posted through mActivity so the toast is shown on the UI thread, whatever thread the
			// cashier callback runs on.
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					try {
						Toast.makeText(getActivity(), obj.getString("errMsg"),
								Toast.LENGTH_SHORT).show();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
			Intent intent = new Intent();
			// errCode 0 sends statusCode "1" and then posPaySuccess; any other code sends
			// statusCode "2" and then posPayFailed. Both use out_trade_no as orderId with
			// platformflg "1".
			if (state == 0) {
				RequestParams params = new RequestParams();
				params.add("orderId", obj.getString("out_trade_no"));
				params.add("platformflg", "1");
				params.add("statusCode", "1");
				((LivePayApplication) getActivity().getApplicationContext())
						.getOrderManager().setOrderPaymentType(params);
				Log.e("testBack", "支付成功");
				intent.setAction("posPaySuccess");
			} else {
				RequestParams params = new RequestParams();
				params.add("orderId", obj.getString("out_trade_no"));
				params.add("platformflg", "1");
				params.add("statusCode", "2");
				((LivePayApplication) getActivity().getApplicationContext())
						.getOrderManager().setOrderPaymentType(params);
				Log.e("testBack", "支付失败");
				intent.setAction("posPayFailed");
			}
			// Sent through the application context so any receiver registered for posPaySuccess or
			// posPayFailed gets it, including orderIdAndTnReceiver while this fragment is
			// attached.
			getActivity().getApplication().sendBroadcast(intent);
		}
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Clearing the field after unregistering keeps a repeated detach from unregistering twice,
		// which would throw IllegalArgumentException.
		if(orderIdAndTnReceiver != null) {
			getActivity().unregisterReceiver(orderIdAndTnReceiver);
			orderIdAndTnReceiver = null;
		}
	}

}

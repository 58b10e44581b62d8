package com.draneza.livepay.view.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welmenix.livepay.R;
import cn.weipass.pos.sdk.AuthorizationManager;
import cn.weipass.pos.sdk.BizServiceInvoker;
import cn.weipass.pos.sdk.Scanner;
import cn.weipass.pos.sdk.ServiceManager;
import cn.weipass.pos.sdk.Sonar;

import com.draneza.livepay.core.LivePayApplication;
import com.draneza.livepay.util.AmountUtils;
import com.draneza.livepay.util.POSPayManager;
import com.draneza.livepay.view.UppPayActivity;
import com.draneza.livepay.view.obj.LoadingDialogView;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectOnlinePaymentTypeFragment extends Fragment {
	private Activity mAcitiviy;
	private AuthorizationManager mAuthorizationManager;
	private BizServiceInvoker mBizServiceInvoker;
	private ImageView payment_state_icon = null;
	private TextView payment_state_show = null;
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			return false;
		}
	});
	private ServiceManager mServiceManager = null;
	private Scanner sacner = null;
	private Sonar sonar = null;
	private boolean is2s = false;
	private ProgressDialog pd = null;
	private TextView textView_china_unionpay_pos = null;
	private TextView textView_china_unionpay = null;
	private TextView textView_china_b2c = null;
	private BroadcastReceiver orderIdAndTnReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			LoadingDialogView.LoadingComplete();
			if ("getTnSuccess".equals(intent.getAction())) {
				Intent intent_s = new Intent(getActivity(),
						UppPayActivity.class);
				intent_s.putExtra("orderId", getActivity().getIntent()
						.getStringExtra("orderId"));
				intent_s.putExtra("tn", intent.getStringExtra("tn"));
				startActivity(intent_s);
				getActivity().finish();
			} else if ("getTnFailed".equals(intent.getAction())) {
				Toast.makeText(getActivity(),
						getString(R.string.application_network_fault),
						Toast.LENGTH_SHORT).show();
				textView_china_unionpay.setClickable(true);
			} else if ("initPosSuccess".equals(intent.getAction())) {
				String orderId = intent.getStringExtra("orderId");
				String tradAmt = intent.getStringExtra("tradAmt");
				wangPos(orderId, tradAmt);
			} else if ("posPaySuccess".equals(intent.getAction())) {
				Toast.makeText(getActivity(), "订单支付成功", Toast.LENGTH_SHORT)
						.show();
			} else if ("posPayFailed".equals(intent.getAction())) {
				Toast.makeText(getActivity(), "订单支付失败,已取消订单\n请重新下单支付",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("getTnSuccess");
		intentFilter.addAction("getTnFailed");
		intentFilter.addAction("initPosSuccess");
		intentFilter.addAction("posPaySuccess");
		intentFilter.addAction("posPayFailed");
		activity.registerReceiver(orderIdAndTnReceiver, intentFilter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mAcitiviy = getActivity();
		View view = View
				.inflate(getActivity(), R.layout.select_online_payment_type,
						null);
		iniView(view);
		setListener();
		return view;
	}

	private void iniView(View view) {
		textView_china_b2c = (TextView) view.findViewById(R.id.china_b2c);
		textView_china_unionpay = (TextView) view
				.findViewById(R.id.china_unionpay);
		textView_china_unionpay_pos = (TextView) view
				.findViewById(R.id.china_unionpay_pos);
	}

	private void setListener() {
		textView_china_unionpay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LoadingDialogView.createLoadingDialog(getActivity()).show();
				textView_china_unionpay.setClickable(false);
				if (getActivity().getIntent()
						.getBooleanExtra("repay", false)) {
					((LivePayApplication) getActivity()
							.getApplicationContext()).getOrderManager()
							.handleUnfinishedOrder(
									getActivity().getIntent().getStringExtra(
											"orderId"));
				}
			}
		});
		textView_china_unionpay_pos
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						LoadingDialogView.createLoadingDialog(getActivity())
								.show();
						textView_china_unionpay_pos.setClickable(false);
						if (getActivity().getIntent().getBooleanExtra("repay",
								false)) {
							((LivePayApplication) getActivity()
									.getApplicationContext())
									.getOrderManager()
									.handleUnfinishedOrder_pos(
											getActivity()
													.getIntent()
													.getStringExtra("orderId"),
											getActivity().getIntent()
													.getStringExtra("tradAmt"));
						}
					}
				});
		textView_china_b2c.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(getActivity(), getString(R.string.loading),
						Toast.LENGTH_SHORT).show();
			}
		});
		textView_china_unionpay.setVisibility(View.VISIBLE);
		textView_china_unionpay_pos.setVisibility(View.GONE);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (orderIdAndTnReceiver != null) {
			getActivity().unregisterReceiver(orderIdAndTnReceiver);
			orderIdAndTnReceiver = null;
		}
	}

	private void wangPos(String orderId, String tradAmt) {
		POSPayManager.OrderInfo order = new POSPayManager.OrderInfo();
		order.orderNo = orderId;
		order.attach = "attach";
		order.price = Integer.parseInt(AmountUtils.changeY2F(tradAmt));
		order.body = "生活缴费宝";
		POSPayManager.pay(getActivity().getApplicationContext(),
				getActivity().getPackageName() + ".view.WanPOSActivity",
				"YOUR_APP_ID", "YOUR_APP_KEY",
				order, new POSPayManager.CompleteCallBack() {
					@Override
					public void callBackFromCashier(final String data) {
						Log.i("callBack", data);
						try {
							builderResult(data);
						} catch (Exception e) {
							e.printStackTrace();
						}
						getActivity().finish();
					}
				});
	}

	protected void builderResult(final String data) throws Exception {
		final JSONObject obj = new JSONObject(data);
		if (obj != null) {
			final int state = obj.getInt("errCode");
			mAcitiviy.runOnUiThread(new Runnable() {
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
			getActivity().getApplication().sendBroadcast(intent);
		}
	}
}

package cn.welmenix.livepay.view.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.welmenix.livepay.R;
import cn.welmenix.livepay.core.LivePayApplication;
import cn.welmenix.livepay.view.UppPayActivity;
import cn.welmenix.livepay.view.obj.LoadingDialogView;

public class SelectOnlinePaymentTypeFragment extends Fragment {

	private TextView textView_china_unionpay = null;
	private TextView textView_china_b2c = null;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		IntentFilter inFil = new IntentFilter();
		inFil.addAction("getTnSuccess");
		inFil.addAction("getTnFailed");
		activity.registerReceiver(orderIdAndTnReceiver, inFil);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view;

		view = View.inflate(getActivity(), R.layout.select_online_payment_type,
				null);

		iniView(view);
		setListener();
		return view;
	}

	private void iniView(View view) {
		textView_china_b2c = (TextView) view.findViewById(R.id.china_b2c);
		textView_china_unionpay = (TextView) view.findViewById(R.id.china_unionpay);
	}
	
	private void setListener() {
		textView_china_unionpay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadingDialogView.createLoadingDialog(getActivity()).show();
				textView_china_unionpay.setClickable(false);
				// 如果是再次付款，执行再次付款的方法
				if(getActivity().getIntent().getBooleanExtra("repay", false)) {
					LivePayApplication livePayApplication = (LivePayApplication) getActivity().getApplicationContext();
					livePayApplication.getOrderManager().handleUnfinishedOrder(getActivity().getIntent().getStringExtra("orderId"));
				}
			}
		});

		textView_china_b2c.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(getActivity(),
						getString(R.string.loading),
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	// 用来接收支付流水号的广播
	private BroadcastReceiver orderIdAndTnReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			LoadingDialogView.LoadingComplete();
			String broadcastRes = intent.getAction();
			if("getTnSuccess".equals(broadcastRes)) {
				Intent i = new Intent(getActivity(), UppPayActivity.class);
				// 把订单id传到银联支付页面
				i.putExtra("orderId", getActivity().getIntent().getStringExtra("orderId"));
				// 把支付流水号传到银联支付页面
				i.putExtra("tn", intent.getStringExtra("tn"));
				startActivity(i);
				getActivity().finish();
			} else if("getTnFailed".equals(broadcastRes)) {
				Toast.makeText(getActivity(),
						getString(R.string.application_network_fault),
						Toast.LENGTH_SHORT).show();
				textView_china_unionpay.setClickable(true);
			}
		}
	};
	
	@Override
	public void onDetach() {
		super.onDetach();
		if(orderIdAndTnReceiver != null) {
			getActivity().unregisterReceiver(orderIdAndTnReceiver);
			orderIdAndTnReceiver = null;
		}
	}

}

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

import cn.welmenix.livepay.R;
import cn.welmenix.livepay.core.LivePayApplication;
import cn.welmenix.livepay.view.SubLabelActivity;
import cn.welmenix.livepay.view.obj.CommonDialogView;
import cn.welmenix.livepay.view.obj.MineView;

public class MineFragment extends Fragment {
	
	private MineView mineView = null;
	private LivePayApplication application = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mineView = MineView.getInstance();
		application=(LivePayApplication) activity.getApplicationContext();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("userLoginSuccess");
		intentFilter.addAction("userLoginFailed");
		intentFilter.addAction("userLogoutSuccess");
		activity.registerReceiver(receiver, intentFilter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = mineView.getMineView(getActivity());
		if(application.getUserManager().isUserLogin().getUserId()!=null){
			mineView.setLoginBarState(true);//change to login
			mineView.setUserName(application.getUserManager().isUserLogin().getName());
		}
		setListener();
		return view;
	}

	private void setListener() {
		mineView.setLoginBtnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
					application.getUserManager().login(getActivity());
			}});
		mineView.setMineItemClickListener(MineView.ITEM_ID_ORDER, new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if(application.getUserManager().isUserLogin().getUserId()!=null){
					Intent intent = new Intent(getActivity(), SubLabelActivity.class);
					intent.putExtra("key_label", getString(R.string.orders_label_text));
					intent.putExtra("key_label_fragment", "cn.welmenix.livepay.view.fragment.OrderFragment");
					intent.putExtra("key_label_to_back_stack", false);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
				}else{
					application.getUserManager().login(getActivity());
				}
			}});
		mineView.setMineItemClickListener(MineView.ITEM_ID_POINT, new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if(application.getUserManager().isUserLogin().getUserId()!=null){
					Intent intent = new Intent(getActivity(), SubLabelActivity.class);
					intent.putExtra("key_label", getString(R.string.points_label_text));
					intent.putExtra("key_label_fragment", "cn.welmenix.livepay.view.fragment.PointsFragment");
					intent.putExtra("key_label_to_back_stack", false);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
				}else{
					application.getUserManager().login(getActivity());
				}
			}});
		mineView.setMineItemClickListener(MineView.ITEM_ID_CONSIGNEE_ADRESS, new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if(application.getUserManager().isUserLogin().getUserId()!=null){
					Intent intent = new Intent(getActivity(), SubLabelActivity.class);
					intent.putExtra("key_label", getString(R.string.address_label_text));
					intent.putExtra("key_label_fragment", "cn.welmenix.livepay.view.fragment.AddressFragment");
					intent.putExtra("key_label_to_back_stack", false);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
				}else{
					application.getUserManager().login(getActivity());
				}
			}});
		mineView.setMineItemClickListener(MineView.ITEM_ID_LOGISTICS, new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if(application.getUserManager().isUserLogin().getUserId()!=null){
					Intent intent = new Intent(getActivity(), SubLabelActivity.class);
					intent.putExtra("key_label", getString(R.string.logistic_label_text));
					intent.putExtra("key_label_fragment", "cn.welmenix.livepay.view.fragment.LogisticFragment");
					intent.putExtra("key_label_to_back_stack", false);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
				}else{
					application.getUserManager().login(getActivity());
				}
			}});
		mineView.setMineItemClickListener(MineView.ITEM_ID_SUBMIT_SUGGESSTIONS, new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if(application.getUserManager().isUserLogin().getUserId()!=null){
					Intent intent = new Intent(getActivity(), SubLabelActivity.class);
					intent.putExtra("key_label", getString(R.string.submit_suggesstion_label_text));
					intent.putExtra("key_label_fragment", "cn.welmenix.livepay.view.fragment.SuggestionFragment");
					intent.putExtra("key_label_to_back_stack", false);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
				}else{
					application.getUserManager().login(getActivity());
				}
			}});
		mineView.setMineItemClickListener(MineView.ITEM_ID_NEW_RELEASE, new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				showNoNewVersion();
			}
			private void showNoNewVersion(){
				CommonDialogView.Builder b= new CommonDialogView.Builder(getActivity());
				final CommonDialogView commonDialogView = b.create();
				b.setTitle(getString(R.string.no_new_version));
				b.setLeftBtnText(getString(R.string.no_new_version_cancel));
				b.setRightBtnText(getString(R.string.no_new_version_sure));
				b.setLeftBtnOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						commonDialogView.dismiss();
					}});
				b.setRightBtnOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						commonDialogView.dismiss();
					}});
				commonDialogView.show();
			}
			}
		);
		mineView.setMineItemClickListener(MineView.ITEM_ID_KNOW_ABOUT_US, new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), SubLabelActivity.class);
				intent.putExtra("key_label", getString(R.string.know_about_us_label_text));
				intent.putExtra("key_label_fragment", "cn.welmenix.livepay.view.fragment.AboutUsFragment");
				intent.putExtra("key_label_to_back_stack", false);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
			}});
	}
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("userLoginSuccess".equals(action)) {
				mineView.setLoginBarState(true);
				mineView.setUserName(application.getUserManager().isUserLogin().getName());
			} else if ("userLoginFailed".equals(action)) {
				mineView.setLoginBarState(false);
				mineView.setUserName(null);
			} else if ("userLogoutSuccess"
					.equals(action)) {
				mineView.setLoginBarState(false);
				mineView.setUserName(null);
			}
		}
	};
	
	@Override
	public void onDetach() {
		super.onDetach();
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
			receiver = null;
		}
	}
}

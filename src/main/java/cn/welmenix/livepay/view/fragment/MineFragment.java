/*
 * Drives the account page built by MineView: it shows the login bar and user name and routes each
 * menu item to a SubLabelActivity screen. onAttach caches the application and the MineView and
 * registers a receiver for login success, login failure and logout; onCreateView restores the
 * logged-in state, and setListener attaches the click handlers. The order, point, address,
 * logistics and suggestion items first check the user manager for a user id and start the login
 * flow instead when there is none; the receiver keeps the login bar in step with later login or
 * logout broadcasts.
 */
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
import cn.welmenix.livepay.core.UserInfoManager;
import cn.welmenix.livepay.view.SubLabelActivity;
import cn.welmenix.livepay.view.obj.CommonDialogView;
import cn.welmenix.livepay.view.obj.LabelView;
import cn.welmenix.livepay.view.obj.MineView;

public class MineFragment extends Fragment {
	
	private MineView mineView = null;
	/**
	 * Application context cast to LivePayApplication; it gives the user manager used by the click
	 * handlers and the receiver.
	 */
	private LivePayApplication application = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mineView = MineView.getInstance();
		application=(LivePayApplication) activity.getApplicationContext();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(UserInfoManager.BROAD_USER_LOGIN_SUCCESS);
		intentFilter.addAction(UserInfoManager.BROAD_USER_LOGIN_FAILED);
		intentFilter.addAction(UserInfoManager.BROAD_USER_LOGOUT_SUCCESS);
		// receiver is a field initializer, so it already exists here even though it is declared
		// further down the class.
		activity.registerReceiver(receiver, intentFilter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = mineView.getMineView(getActivity());
		// A non-null user id from isUserLogin counts as logged in; only then are the login bar and
		// user name set, otherwise the view is left as getMineView returned it.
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
		// The order, point, address, logistics and suggestion items share one pattern: with a user
		// id they open SubLabelActivity with a title string, the LabelView fragment constant to
		// show and no back stack; without one they call login instead.
		mineView.setMineItemClickListener(MineView.ITEM_ID_ORDER, new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if(application.getUserManager().isUserLogin().getUserId()!=null){
					Intent intent = new Intent(getActivity(), SubLabelActivity.class);
					intent.putExtra(SubLabelActivity.KEY_LABEL, getString(R.string.orders_label_text));
					intent.putExtra(SubLabelActivity.KEY_LABEL_FRAGMENT, LabelView.ORDERLIST_FRAGMENT);
					intent.putExtra(SubLabelActivity.KEY_LABEL_TO_BACK_STACK, false);
					startActivity(intent);
					// overridePendingTransition right after startActivity applies the right-in and
					// left-out slide to this transition.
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
					intent.putExtra(SubLabelActivity.KEY_LABEL, getString(R.string.points_label_text));
					intent.putExtra(SubLabelActivity.KEY_LABEL_FRAGMENT, LabelView.POINT_FRAGMENT);
					intent.putExtra(SubLabelActivity.KEY_LABEL_TO_BACK_STACK, false);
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
					intent.putExtra(SubLabelActivity.KEY_LABEL, getString(R.string.address_label_text));
					intent.putExtra(SubLabelActivity.KEY_LABEL_FRAGMENT, LabelView.ADDRESS_FRAGMENT);
					intent.putExtra(SubLabelActivity.KEY_LABEL_TO_BACK_STACK, false);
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
					intent.putExtra(SubLabelActivity.KEY_LABEL, getString(R.string.logistic_label_text));
					intent.putExtra(SubLabelActivity.KEY_LABEL_FRAGMENT, LabelView.LOGISTIC_FRAGMENT);
					intent.putExtra(SubLabelActivity.KEY_LABEL_TO_BACK_STACK, false);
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
					intent.putExtra(SubLabelActivity.KEY_LABEL, getString(R.string.submit_suggesstion_label_text));
					intent.putExtra(SubLabelActivity.KEY_LABEL_FRAGMENT, LabelView.SUBMIT_SUGGESTION_FRAGMENT);
					intent.putExtra(SubLabelActivity.KEY_LABEL_TO_BACK_STACK, false);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
				}else{
					application.getUserManager().login(getActivity());
				}
			}});
		// Shows a two-button dialog saying there is no new version; no version check is made here.
		mineView.setMineItemClickListener(MineView.ITEM_ID_NEW_RELEASE, new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				showNoNewVersion();
			}
			private void showNoNewVersion(){
				CommonDialogView.Builder builder= new CommonDialogView.Builder(getActivity());
				// The dialog is created before the title, texts and listeners are set so that both
				// listeners can capture it as a final local; each button only dismisses it.
				final CommonDialogView commonDialogView = builder.create();
				builder.setTitle(getString(R.string.no_new_version));
				builder.setLeftBtnText(getString(R.string.no_new_version_cancel));
				builder.setRightBtnText(getString(R.string.no_new_version_sure));
				builder.setLeftBtnOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						commonDialogView.dismiss();
					}});
				builder.setRightBtnOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						commonDialogView.dismiss();
					}});
				commonDialogView.show();
			}
			}
		);
		// Opens the about screen with no login check, unlike the items above.
		mineView.setMineItemClickListener(MineView.ITEM_ID_KNOW_ABOUT_US, new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), SubLabelActivity.class);
				intent.putExtra(SubLabelActivity.KEY_LABEL, getString(R.string.know_about_us_label_text));
				intent.putExtra(SubLabelActivity.KEY_LABEL_FRAGMENT, LabelView.KNOW_ABOUT_US_FRAGMENT);
				intent.putExtra(SubLabelActivity.KEY_LABEL_TO_BACK_STACK, false);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
			}});
	}
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Login success shows the name read back from the user manager; login failure and
			// logout both set the bar to its logged-out state with a null name.
			if (UserInfoManager.BROAD_USER_LOGIN_SUCCESS.equals(action)) {
				mineView.setLoginBarState(true);
				mineView.setUserName(application.getUserManager().isUserLogin().getName());
			} else if (UserInfoManager.BROAD_USER_LOGIN_FAILED.equals(action)) {
				mineView.setLoginBarState(false);
				mineView.setUserName(null);
			} else if (UserInfoManager.BROAD_USER_LOGOUT_SUCCESS
					.equals(action)) {
				mineView.setLoginBarState(false);
				mineView.setUserName(null);
			}
		}
	};
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Unregisters from the activity it was registered on in onAttach; nulling the field stops
		// a repeat call from unregistering twice.
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
			receiver = null;
		}
	}
}

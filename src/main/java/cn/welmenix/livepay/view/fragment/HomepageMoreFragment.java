/*
 * Builds the "more" page of home shortcuts and sets a click action on each entry. The centre entry
 * restarts MainActivity with the "mine" tab checked, using FLAG_ACTIVITY_CLEAR_TOP. The orders and
 * logistics entries need a non-null user id and otherwise start login. The fund, position and
 * trade entries open a web-view label page with a fixed page address. Each entry except the centre
 * one passes its intent to the host through resetSubLabelActivity instead of starting an activity,
 * so this fragment must be hosted by SubLabelActivity.
 */
package cn.welmenix.livepay.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welmenix.livepay.R;
import cn.welmenix.livepay.core.LivePayApplication;
import cn.welmenix.livepay.view.MainActivity;
import cn.welmenix.livepay.view.SubLabelActivity;
import cn.welmenix.livepay.view.obj.LabelView;

public class HomepageMoreFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so no container is used to resolve the root's layout
		// parameters.
		View view=inflater.inflate(R.layout.homepage_more, null);
		setListener(view);
		return view;
	}
	private void setListener(View view) {
		view.findViewById(R.id.ss_to_center).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),MainActivity.class);
				// The tab to check travels as an extra, and with CLEAR_TOP any MainActivity
				// already in the task is brought forward and the activities above it are finished.
				intent.putExtra(MainActivity.INTENT_KEY_CHECKED_PAGE, R.id.main_radiogroup_radiobutton_mine);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
		view.findViewById(R.id.ss_to_search_order).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The application context is cast to LivePayApplication to reach the user manager,
				// and a null user id sends the user to login.
				if (((LivePayApplication)getActivity().getApplicationContext()).getUserManager().isUserLogin().getUserId()!=null) {
					Intent intent=new Intent(getActivity(),SubLabelActivity.class);
					intent.putExtra(SubLabelActivity.KEY_LABEL, getString(R.string.orders_label_text));
					intent.putExtra(SubLabelActivity.KEY_LABEL_FRAGMENT, LabelView.ORDERLIST_FRAGMENT);
					// This intent is never started; it is handed to the current SubLabelActivity
					// so that activity shows the order list in place of this page.
					intent.putExtra(SubLabelActivity.KEY_LABEL_TO_BACK_STACK, false);
					((SubLabelActivity)getActivity()).resetSubLabelActivity(intent);
					getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
					}else {
						((LivePayApplication)getActivity().getApplicationContext()).getUserManager().login(getActivity());
				}
			}
		});
		view.findViewById(R.id.ss_to_logistics).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((LivePayApplication)getActivity().getApplicationContext()).getUserManager().isUserLogin().getUserId()!=null) {
					Intent intent=new Intent(getActivity(),SubLabelActivity.class);
					intent.putExtra(SubLabelActivity.KEY_LABEL, getString(R.string.logistic_label_text));
					intent.putExtra(SubLabelActivity.KEY_LABEL_FRAGMENT, LabelView.LOGISTIC_FRAGMENT);
					intent.putExtra(SubLabelActivity.KEY_LABEL_TO_BACK_STACK, false);
					((SubLabelActivity)getActivity()).resetSubLabelActivity(intent);
					getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
				}else{
					((LivePayApplication)getActivity().getApplicationContext()).getUserManager().login(getActivity());
				}
			}
		});
		view.findViewById(R.id.ss_to_fund).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					Intent intent=new Intent(getActivity(),SubLabelActivity.class);
					intent.putExtra(SubLabelActivity.KEY_LABEL, getString(R.string.to_fund_label_text));
					// The page address goes under the plain "url" key rather than a
					// SubLabelActivity constant.
					intent.putExtra(SubLabelActivity.KEY_LABEL_FRAGMENT, LabelView.LABEL_WEBVIEW_FRAGMENT);
					intent.putExtra("url", "https://openapi.bank.example/ezdb/mobileHtml/html/product/productList.html");
					intent.putExtra(SubLabelActivity.KEY_LABEL_TO_BACK_STACK, false);
					((SubLabelActivity)getActivity()).resetSubLabelActivity(intent);
					getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
			}
		});
		view.findViewById(R.id.ss_to_position).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same web-view route as the fund entry, differing only in label text and page
				// address.
				Intent intent=new Intent(getActivity(),SubLabelActivity.class);
				intent.putExtra(SubLabelActivity.KEY_LABEL, getString(R.string.to_position_label_text));
				intent.putExtra(SubLabelActivity.KEY_LABEL_FRAGMENT, LabelView.LABEL_WEBVIEW_FRAGMENT);
				intent.putExtra("url", "https://openapi.bank.example/ezdb/mobileHtml/html/product/fund/myFundsList.html");
				intent.putExtra(SubLabelActivity.KEY_LABEL_TO_BACK_STACK, false);
				((SubLabelActivity)getActivity()).resetSubLabelActivity(intent);
				getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
			}
		});
		view.findViewById(R.id.ss_to_trade).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The trade page follows the same route, and its address also carries a channel
				// query parameter.
				Intent intent=new Intent(getActivity(),SubLabelActivity.class);
				intent.putExtra(SubLabelActivity.KEY_LABEL, getString(R.string.to_trade_label_text));
				intent.putExtra(SubLabelActivity.KEY_LABEL_FRAGMENT, LabelView.LABEL_WEBVIEW_FRAGMENT);
				intent.putExtra("url", "https://openapi.bank.example/ezdb/mobileHtml/html/product/acctDetail/tradingList.html?channel=weiXin");
				intent.putExtra(SubLabelActivity.KEY_LABEL_TO_BACK_STACK, false);
				((SubLabelActivity)getActivity()).resetSubLabelActivity(intent);
				getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
				}
		});
		
	}
}

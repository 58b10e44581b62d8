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

import cn.welmenix.livepay.core.LivePayApplication;
import cn.welmenix.livepay.show.model.OrderShowEntity;
import cn.welmenix.livepay.view.adapter.OrderListViewAdapter;
import cn.welmenix.livepay.view.obj.DividerListView;
import cn.welmenix.livepay.view.obj.LoadingDialogView;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends Fragment {
	
	DividerListView dividerListView = null;
	private OrderListViewAdapter orderAdapter;
	private List<OrderShowEntity> orderList = new ArrayList<OrderShowEntity>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		dividerListView=DividerListView.getInstance();
		LoadingDialogView.createLoadingDialog(activity).show();
		
		((LivePayApplication) activity.getApplicationContext()).getOrderManager().refreshOrderList();
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("orderListRefreshSuccess");
		intentFilter.addAction("orderListRefreshFailed");
		activity.registerReceiver(OLRReciver, intentFilter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = dividerListView.getDividerListView(this.getActivity() , "orderMode");
        ini();
		setAdapter();
		setListener();
		return view;
	}

    private void ini(){
        orderAdapter = new OrderListViewAdapter(getActivity(),
                orderList);
    }
    private void setAdapter() {
        dividerListView.setListShowAdapter(orderAdapter);
    }
	private void setListener(){
	}
	
	private BroadcastReceiver OLRReciver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			LoadingDialogView.LoadingComplete();
			String action = intent.getAction();
			if ("orderListRefreshSuccess".equals(action)) {
				orderList.clear();
				orderList.addAll(((LivePayApplication)getActivity().getApplicationContext()).getOrderManager().getOrderList_show());
				orderAdapter.notifyDataSetChanged();
				if(orderList.size() == 0){
					dividerListView.setNothingToShowViewVisible("orderMode",false);
				}else{
					dividerListView.setNothingToShowViewVisible("orderMode",true);
				}
			} else if ("orderListRefreshFailed".equals(action)) {
				orderList.clear();
				orderAdapter.notifyDataSetChanged();
				dividerListView.setNothingToShowViewVisible("orderMode",false);
			}
		}
	};
	@Override
	public void onDetach() {
		super.onDetach();
		if (OLRReciver != null) {
			getActivity().unregisterReceiver(OLRReciver);
			OLRReciver = null;
		}
	}
}

/*
 * Lists orders for the logistics screen. onAttach starts an order-list refresh through the
 * application's OrderManager, shows a loading dialog and registers OLRReciver; onCreateView builds
 * the divider list view in logistic mode and binds an adapter over logisticList. When the refresh
 * broadcast arrives, the receiver rebuilds logisticList from the manager's logistics orders and
 * notifies the adapter, and onDetach unregisters the receiver.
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

import cn.welmenix.livepay.core.LivePayApplication;
import cn.welmenix.livepay.core.OrderManager;
import cn.welmenix.livepay.show.model.LogisticShowEntity;
import cn.welmenix.livepay.show.model.OrderShowEntity;
import cn.welmenix.livepay.view.adapter.LogisticListViewAdapter;
import cn.welmenix.livepay.view.obj.DividerListView;
import cn.welmenix.livepay.view.obj.LoadingDialogView;

import java.util.ArrayList;
import java.util.List;

public class LogisticFragment extends Fragment {
	
	private DividerListView dividerListView = null;
	private LogisticListViewAdapter logisticAdapter;
	private List<LogisticShowEntity> logisticList = new ArrayList<LogisticShowEntity>();
	
	/**
	 * Handles both refresh outcomes; LoadingComplete runs first on each broadcast, pairing with
	 * the loading dialog shown in onAttach on success and failure alike.
	 */
	private BroadcastReceiver OLRReciver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			LoadingDialogView.LoadingComplete();
			String action = intent.getAction();
			if (OrderManager.BROAD_ORDER_LIST_REFRESH_SUCCESS.equals(action)) {
				// Passes true to the nothing-to-show setter when the logistics list has entries
				// and false when it is empty; in the empty case the method returns early, leaving
				// logisticList and the adapter as they were.
				if(((LivePayApplication)getActivity().getApplicationContext()).getOrderManager().getOrderList_logistics().size()!=0){
					dividerListView.setNothingToShowViewVisible(DividerListView.LOGISTIC_MODE,true);
				}else{
					dividerListView.setNothingToShowViewVisible(DividerListView.LOGISTIC_MODE,false);
					return ;
				}
				logisticList.clear();
				List<LogisticShowEntity> logisticShowEntities = new ArrayList<LogisticShowEntity>();
				// Each OrderShowEntity becomes a LogisticShowEntity carrying only the order id
				// and, as its create date, the order's payment date; for example three logistics
				// orders give three rows.
				for(OrderShowEntity orderShowEntity : ((LivePayApplication)getActivity().getApplicationContext()).getOrderManager().getOrderList_logistics()){
					LogisticShowEntity e = new LogisticShowEntity();
					e.setORDER_ID(orderShowEntity.getORDER_ID());
					e.setCREATE_DT(orderShowEntity.getBUY_PAYDT());
					logisticShowEntities.add(e);
				}
				logisticList.addAll(logisticShowEntities);
				logisticAdapter.notifyDataSetChanged();
			} else if (OrderManager.BROAD_ORDER_LIST_REFRESH_FAILED.equals(action)) {
				logisticList.clear();
				logisticAdapter.notifyDataSetChanged();
				dividerListView.setNothingToShowViewVisible(DividerListView.LOGISTIC_MODE,false);
			}
		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Set in onAttach because onAttach runs before onCreateView, which calls into
		// dividerListView.
		dividerListView=DividerListView.getInstance();
		LoadingDialogView.createLoadingDialog(activity).show();
		((LivePayApplication) activity.getApplicationContext())
				.getOrderManager().refreshOrderList();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(OrderManager.BROAD_ORDER_LIST_REFRESH_SUCCESS);
		intentFilter.addAction(OrderManager.BROAD_ORDER_LIST_REFRESH_FAILED);
		activity.registerReceiver(OLRReciver, intentFilter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = dividerListView.getDividerListView(this.getActivity(),DividerListView.LOGISTIC_MODE);
		init(view);
		setAdapter();
		setListener();
		return view;
	}

	private void init(View view) {
		logisticAdapter = new LogisticListViewAdapter(getActivity(), logisticList);
	}
	
	private void setAdapter() {
		
		dividerListView.setListShowAdapter(logisticAdapter);
	}

	private void setListener() {
	}
	@Override
	public void onDetach() {
		super.onDetach();
		// The null check and reset keep a second onDetach from unregistering the receiver again.
		if (OLRReciver != null) {
			getActivity().unregisterReceiver(OLRReciver);
			OLRReciver = null;
		}
	}
}

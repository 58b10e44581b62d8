/*
 * Lists the unfinished orders in the view held by the DividerListView instance in
 * UNFINISHED_ORDER_MODE. onAttach shows a loading dialog, asks OrderManager to refresh the order
 * list and registers a receiver for the refresh result. onCreateView then wires an
 * OrderListViewAdapter over a local list. On the success broadcast the local list is refilled from
 * getUnfinishedOrder(); on failure it is emptied.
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
import cn.welmenix.livepay.show.model.OrderShowEntity;
import cn.welmenix.livepay.view.adapter.OrderListViewAdapter;
import cn.welmenix.livepay.view.obj.DividerListView;
import cn.welmenix.livepay.view.obj.LoadingDialogView;

import java.util.ArrayList;
import java.util.List;

public class UnfinishedOrderFragment extends Fragment {

	private DividerListView dividerListView = null;
	private OrderListViewAdapter orderAdapter;
	/**
	 * Created with the fragment and handed to the adapter; the receiver only clears and refills
	 * this instance and never reassigns it.
	 */
	private List<OrderShowEntity> orderList = new ArrayList<OrderShowEntity>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Taken in onAttach so it is ready when onCreateView asks it for the view.
		dividerListView = DividerListView.getInstance();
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
		View view = dividerListView.getDividerListView(getActivity(),
				DividerListView.UNFINISHED_ORDER_MODE);
		init();
		setAdapter();
		setListener();
		return view;
	}

	private void init() {
		orderAdapter = new OrderListViewAdapter(getActivity(), orderList);
	}

	private void setAdapter() {
		dividerListView.setListShowAdapter(orderAdapter);
	}

	private void setListener() {

	}

	private BroadcastReceiver OLRReciver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			LoadingDialogView.LoadingComplete();
			if (OrderManager.BROAD_ORDER_LIST_REFRESH_SUCCESS.equals(intent
					.getAction())) {
				// Clearing before addAll replaces rather than appends, so repeated refreshes do
				// not duplicate orders.
				orderList.clear();
				orderList
						.addAll(((LivePayApplication) getActivity()
								.getApplicationContext()).getOrderManager()
								.getUnfinishedOrder());
				orderAdapter.notifyDataSetChanged();
				// The boolean passed is false when the manager's unfinished list is empty and true
				// otherwise; the failure branch also passes false, matching the empty case.
				if (((LivePayApplication) getActivity()
						.getApplicationContext()).getOrderManager()
						.getUnfinishedOrder().size() == 0) {
					dividerListView.setNothingToShowViewVisible(
							DividerListView.UNFINISHED_ORDER_MODE, false);
				} else {
					dividerListView.setNothingToShowViewVisible(
							DividerListView.UNFINISHED_ORDER_MODE, true);
				}
			} else if (OrderManager.BROAD_ORDER_LIST_REFRESH_FAILED
					.equals(intent.getAction())) {
				orderList.clear();
				orderAdapter.notifyDataSetChanged();
				dividerListView.setNothingToShowViewVisible(
						DividerListView.UNFINISHED_ORDER_MODE, false);
			}
		}
	};

	@Override
	public void onDetach() {
		super.onDetach();
		// Nulled after unregistering so a repeated onDetach makes no second unregister call.
		if (OLRReciver != null) {
			getActivity().unregisterReceiver(OLRReciver);
			OLRReciver = null;
		}
	}
}

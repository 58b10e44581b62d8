/*
 * Shows an order-confirmation screen for the shopping cart's selected goods and sends the
 * confirmation through the application's OrderManager. The screen comes from the object returned
 * by MakeSureOrderDetailsView.getInStance(). onCreateView takes its view, fills it from the
 * consignee and shopping-cart managers, and attaches two click handlers. Choosing an address
 * switches the host SubLabelActivity to the address fragment in selection mode. Confirming shows a
 * loading dialog and waits for a success or failure broadcast; on success the selected cart goods
 * are deleted and the activity switches to the unfinished-orders fragment.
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
import android.widget.Toast;

import cn.welmenix.livepay.R;
import cn.welmenix.livepay.core.LivePayApplication;
import cn.welmenix.livepay.core.OrderManager;
import cn.welmenix.livepay.transmission.model.ConsigneeAddressListTransmissionEntity;
import cn.welmenix.livepay.view.SubLabelActivity;
import cn.welmenix.livepay.view.obj.LabelView;
import cn.welmenix.livepay.view.obj.LoadingDialogView;
import cn.welmenix.livepay.view.obj.MakeSureOrderDetailsView;

public class ToPayFragment extends Fragment {
	MakeSureOrderDetailsView detailsView = null;
	private LivePayApplication application = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// onAttach runs before onCreateView, so application and detailsView are already set when
		// iniView and setListener use them.
		application = (LivePayApplication) activity.getApplicationContext();
		detailsView = MakeSureOrderDetailsView.getInStance();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(OrderManager.BROAD_MAKESURE_ORDER_SUCCESS);
		intentFilter.addAction(OrderManager.BROAD_MAKESURE_ORDER_FAILED);
		activity.registerReceiver(orderIdAndTnReceiver, intentFilter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = detailsView.getMakeSureOderDetailsView(getActivity());
		iniView();
		setListener();
		return view;
	}
	

	private void iniView() {
		// With no selected address, the alert text goes in the name slot and tel and address are
		// passed as null.
		ConsigneeAddressListTransmissionEntity.ConsigneeAddressItemEntity consigneeItemEntity = application
				.getConsigneeInformationManager().getSelectedConsigneeAddress();
		if (consigneeItemEntity == null) {
			detailsView.setAddressShow(getString(R.string.makesure_order_no_select_address_alert),
					null, null);
		} else {
			detailsView.setAddressShow(consigneeItemEntity.receiveName,
					consigneeItemEntity.tel, consigneeItemEntity.detailAddress);
		}
		// 订单是否有实体商品
		if (application.getShoppingCartManager().isEntityGoods()) {
			detailsView.setSelectAddressBarVisible(true);
		} else {
			detailsView.setSelectAddressBarVisible(false);

		}
		// 订单总金额
		detailsView.setGoodsPrice(Double.parseDouble(application.getShoppingCartManager().getShoppingCartSelectedGoodTotalPrice()));
		detailsView.setTotalPrice(Double.parseDouble(application.getShoppingCartManager().getShoppingCartSelectedGoodTotalPrice()));
		// 订单内容概述
		detailsView.setOrderContentShow(application
				.getShoppingCartManager().getSelectedGoodContentDsc());
		// 订单图片
		detailsView.setOrderPic(application
				.getShoppingCartManager().getSelectedGoodPic());
	}

	// 添加监听器
	private void setListener() {
		detailsView.setSelectAddressClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 选择收货地址
				Intent selectedAddressIntent = new Intent(getActivity(),
						SubLabelActivity.class);
				// These extras tell resetSubLabelActivity which label and fragment to show and to
				// push it on the back stack. They also open AddressFragment in its
				// selected-address mode.
				selectedAddressIntent.putExtra(SubLabelActivity.KEY_LABEL, getString(R.string.address_label_text));
				selectedAddressIntent.putExtra(SubLabelActivity.KEY_LABEL_FRAGMENT,
						LabelView.ADDRESS_FRAGMENT);
				selectedAddressIntent.putExtra(SubLabelActivity.KEY_LABEL_TO_BACK_STACK, true);
				selectedAddressIntent.putExtra(AddressFragment.IS_SELECTED_CON_ADD_MODE, true);
				((SubLabelActivity) getActivity())
						.resetSubLabelActivity(selectedAddressIntent);
			}
		});

		detailsView.setMakeSureOrderClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 确认订单
				if (application.getShoppingCartManager().isEntityGoods()
						&& application.getConsigneeInformationManager()
								.getSelectedConsigneeAddress() == null) {
					Toast.makeText(getActivity(),
							R.string.makesure_order_to_select_address_alert,
							Toast.LENGTH_SHORT).show();
				} else {
					// The request starts before the loading dialog shows; the receiver dismisses
					// the dialog via LoadingComplete when a result arrives.
					application.getOrderManager().makeSureOder();
					LoadingDialogView.createLoadingDialog(getActivity()).show();
				}

			}
		});

	}

	private BroadcastReceiver orderIdAndTnReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			LoadingDialogView.LoadingComplete();
			if (OrderManager.BROAD_MAKESURE_ORDER_SUCCESS.equals(intent
					.getAction())) {
				((LivePayApplication) getActivity()
						.getApplicationContext()).getShoppingCartManager().deleteAllSelectedShoppingCartGood();
				// No target class is set: the intent only carries the label and fragment extras
				// read by resetSubLabelActivity, and it has no back-stack extra.
				Intent unfinishedOrderIntent = new Intent();
				unfinishedOrderIntent.putExtra(SubLabelActivity.KEY_LABEL, getString(R.string.unfinishedorders_label_text));
				unfinishedOrderIntent.putExtra(SubLabelActivity.KEY_LABEL_FRAGMENT, LabelView.UNFINISHED_ORDERLIST_FRAGMENT);
				((SubLabelActivity)getActivity()).resetSubLabelActivity(unfinishedOrderIntent);
			} else if (OrderManager.BROAD_MAKESURE_ORDER_FAILED.equals(intent
					.getAction())) {
				Toast.makeText(getActivity(),
						getString(R.string.application_network_fault),
						Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Nulling after unregistering keeps a repeated onDetach from unregistering twice.
		if (orderIdAndTnReceiver != null) {
			getActivity().unregisterReceiver(orderIdAndTnReceiver);
			orderIdAndTnReceiver = null;
		}
	}
}

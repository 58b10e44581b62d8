/*
 * Builds the consignee address screen: an over-scrolling address list, a button for adding an
 * address, and an empty-state view laid over the list area. getInstance returns a single shared
 * instance. Its fields point into the layout from the latest getConsigneeAddressView call, which
 * must come before any setter. Callers attach the list adapter, the click and long-click listeners
 * and the add-button handler, and they toggle the empty-state view through NothingToShowView by
 * its tag.
 */
package cn.welmenix.livepay.view.obj;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import cn.welmenix.livepay.R;
import cn.welmenix.livepay.view.OverScrollListView;

public class ConsigneeAddressView {
	private static ConsigneeAddressView consigneeAddressView = null;
	private OverScrollListView consigneeAddressList = null;
	private Button addConsigneeAddress = null;
	/**
	 * Names the empty-state view when it is created and again when its visibility is set, so both
	 * calls must use this same string.
	 */
	private final String NO_CONSIGNEE_ADDRESS_TAG = "noConsigneeAddress";

	private ConsigneeAddressView() {

	}

	public View getConsigneeAddressView(Context context) {
		View contentView = View.inflate(context,
				R.layout.consignee_address_fragment, null);
		this.consigneeAddressList = (OverScrollListView) contentView
				.findViewById(R.id.consignee_address_show_listview);
		this.addConsigneeAddress = (Button) contentView
				.findViewById(R.id.add_new_consignee_address);
		RelativeLayout consigneeShow = (RelativeLayout) contentView
				.findViewById(R.id.consignee_address_show);
		android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
		// The empty-state view is added to consigneeShow with fill-parent params, so it covers
		// that whole area; it carries the no-address text and the sorry_icon image.
		consigneeShow.addView(NothingToShowView.getNoGoodsView(context,
				NO_CONSIGNEE_ADDRESS_TAG, R.string.noConssigneeAddress_to_show_view,
				R.drawable.sorry_icon), params);

		return contentView;
	}

	public void setConAddListAdapter(ListAdapter listAdapter) {
		consigneeAddressList.setAdapter(listAdapter);
	}

	public void setConAddListItemClickListener(
			OnItemClickListener itemClickListener) {
		consigneeAddressList.setOnItemClickListener(itemClickListener);
	}

	public void setConAddListLongClickListener(
			OnItemLongClickListener itemLongClickListener) {
		consigneeAddressList.setOnItemLongClickListener(itemLongClickListener);
	}

	public void setAddConAddClickListener(OnClickListener clickListener) {
		addConsigneeAddress.setOnClickListener(clickListener);
	}

	public void setNoConAddShowViewVisible(boolean isConAddShow) {
		NothingToShowView.setNoGoodsViewVisibility(NO_CONSIGNEE_ADDRESS_TAG,
				isConAddShow);
	}

	public static ConsigneeAddressView getInstance() {
		if (null == consigneeAddressView) {
			consigneeAddressView = new ConsigneeAddressView();
		}

		return consigneeAddressView;
	}
}

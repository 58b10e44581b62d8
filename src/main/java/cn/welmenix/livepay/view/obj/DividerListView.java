/*
 * Builds a list screen shared by unfinished orders, orders and logistics, with an empty-state view
 * chosen by a mode string. getDividerListView inflates the layout, stores its list, and adds the
 * empty-state view for the given mode; the list setters then act on that latest layout. The mode
 * string doubles as the NothingToShowView tag, so setNothingToShowViewVisible must get the same
 * mode value that was used at creation.
 */
package cn.welmenix.livepay.view.obj;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import cn.welmenix.livepay.R;
import cn.welmenix.livepay.view.OverScrollListView;

public class DividerListView {
	/**
	 * Each mode constant is both the selector in getDividerListView and the tag of the empty-state
	 * view it creates.
	 */
	public static final String UNFINISHED_ORDER_MODE = "unfinishedOrderMode";
	public static final String ORDER_MODE = "orderMode";
	public static final String LOGISTIC_MODE = "logisticMode";

	private static DividerListView dividerListView = null;
	private OverScrollListView listViewShow = null;

	private DividerListView() {

	}

	public View getDividerListView(Context context, String mode) {
		View dividerListView = View.inflate(context, R.layout.divider_listview,
				null);
		this.listViewShow = (OverScrollListView) dividerListView
				.findViewById(R.id.listshow);
		android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);

		View nothingToShow = null;
		// Both order modes use the no-order text and logistics uses the no-logistics text; all
		// three use sorry_icon.
		if (UNFINISHED_ORDER_MODE.equals(mode)) {
			nothingToShow = NothingToShowView.getNoGoodsView(context,
					UNFINISHED_ORDER_MODE, R.string.noOrder_to_show_view,
					R.drawable.sorry_icon);
		} else if (ORDER_MODE.equals(mode)) {
			nothingToShow = NothingToShowView.getNoGoodsView(context,
					ORDER_MODE, R.string.noOrder_to_show_view,
					R.drawable.sorry_icon);
		} else if (LOGISTIC_MODE.equals(mode)) {
			nothingToShow = NothingToShowView.getNoGoodsView(context,
					LOGISTIC_MODE, R.string.noLogistics_to_show_view,
					R.drawable.sorry_icon);
		}
		((RelativeLayout) dividerListView).addView(nothingToShow, params);

		return dividerListView;
	}

	public void setNothingToShowViewVisible(String mode, boolean isSomethingShow) {
		NothingToShowView.setNoGoodsViewVisibility(mode, isSomethingShow);
	}

	public void setListShowAdapter(ListAdapter listAdapter) {
		listViewShow.setAdapter(listAdapter);
	}

	public void setListShowItemClickListener(
			OnItemClickListener itemClickListener) {
		listViewShow.setOnItemClickListener(itemClickListener);
	}

	public static DividerListView getInstance() {
		if (null == dividerListView) {
			dividerListView = new DividerListView();
		}
		return dividerListView;
	}
}

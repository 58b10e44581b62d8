/*
 * Builds the special-offer goods screen: a pull-to-refresh grid with a network-off tip and a
 * no-goods placeholder layered over it in the same FrameLayout. Callers get the one lazily created
 * instance from getInstance, call getSpecialOfferGoodsView to inflate it, and then attach the
 * adapter and listeners. The grid setters fail until that inflate has run. Neither overlay is kept
 * in a field; both are driven through NetWorkOffTipsView and NothingToShowView1 using one shared
 * key.
 */
package cn.welmenix.livepay.view.obj;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import cn.welmenix.livepay.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

/**
 * 依时促销的商品显示视图
 *
 */
public class SpecialOfferGoodsView {

	private PullToRefreshGridView toRefreshGridView = null;
	
	/**
	 * Single key passed to both NetWorkOffTipsView and NothingToShowView1, so both overlays for
	 * this screen are looked up under the same name.
	 */
	private static final String SPECIAL_OFFER_LIST = "special_offer_list";
	
	private static SpecialOfferGoodsView specialOfferGoodsView = null;
	
	private SpecialOfferGoodsView() {
	
	}
	
	public View getSpecialOfferGoodsView(Context context) {
		View contentView = View.inflate(context, R.layout.special_offer_goods_list, null);
		
		toRefreshGridView = (PullToRefreshGridView) contentView.findViewById(R.id.pull_refresh_grid);
		
		// The root of special_offer_goods_list must be a FrameLayout, since the casts below rely
		// on it. Later children draw above earlier ones, so the no-goods view sits over the
		// network tip, and both sit over the grid.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		
		((FrameLayout) contentView).addView(NetWorkOffTipsView.getNetWorkOffTips(context, SPECIAL_OFFER_LIST), layoutParams);
		
		((FrameLayout) contentView).addView(NothingToShowView1.getNoGoodsView(
				context, 
				SPECIAL_OFFER_LIST, 
				R.string.noMore_special_offer_goods_show_view, 
				R.drawable.no_goods_icon, 
				PullToRefreshBase.Mode.PULL_FROM_START));
		
		// Custom pull and release labels are set only for pulling from the start; other modes are
		// left untouched here.
		toRefreshGridView.setReleaseLabel(context.getString(R.string.homepage_pull_down_release_label), PullToRefreshBase.Mode.PULL_FROM_START);
		toRefreshGridView.setPullLabel(context.getString(R.string.homepage_pull_down_label), PullToRefreshBase.Mode.PULL_FROM_START);
		
		return contentView;
	}
	
	/**
	 * The flag is forwarded unchanged: true hides the no-goods view and false shows it.
	 */
	public void isSomethingToShow(boolean somethingToShow) {
		NothingToShowView1.setNoGoodsViewVisibility(SPECIAL_OFFER_LIST, somethingToShow);
	}
	
	/**
	 * The flag is passed straight through; NetWorkOffTipsView decides how it maps to visibility.
	 */
	public void setNetWorkOffTipsViewVisible(boolean dataRequestSuccess) {
		NetWorkOffTipsView.setNetWorkOffTipsVisibility(SPECIAL_OFFER_LIST, dataRequestSuccess);
	}
	
	public void setNetWorkOffTipsViewClickListener(View.OnClickListener onClickListener) {
		NetWorkOffTipsView.setNetWorkOffTipsClickListener(SPECIAL_OFFER_LIST, onClickListener);
	}
	
	public void setNothingToShowViewPullListener(PullToRefreshBase.OnRefreshListener<ScrollView> onRefreshListener) {
		NothingToShowView1.setOnPullToRefreshListener(SPECIAL_OFFER_LIST, onRefreshListener);
	}
	
	public void onNothingToShowViewPullComplete() {
		NothingToShowView1.onRefreshComplete(SPECIAL_OFFER_LIST);
	}

	public void setShowAdapter(ListAdapter adapter) {
		toRefreshGridView.setAdapter(adapter);
	}
	
	public void setShowPullDownListener(PullToRefreshBase.OnRefreshListener<GridView> onRefreshListener) {
		toRefreshGridView.setOnRefreshListener(onRefreshListener);
	}
	
	public void setShowOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		toRefreshGridView.setOnItemClickListener(onItemClickListener);
	}

	public void onShowRefreshComplete() {
		toRefreshGridView.onRefreshComplete();
	}
	
	public static SpecialOfferGoodsView getInstance() {
		if (specialOfferGoodsView == null) {
			specialOfferGoodsView = new SpecialOfferGoodsView();
		}
		return specialOfferGoodsView;
	}
}

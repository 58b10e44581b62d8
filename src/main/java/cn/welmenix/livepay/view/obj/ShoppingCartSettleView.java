/*
 * Builds the cart's checkout screen from the shopping_cart_settle_fragment layout and exposes
 * setters for its pull-to-refresh list, pay button, select-all box and total-price text.
 * getInstance hands out one lazily created instance. getShoppingCartSettleView must be called
 * before any setter, because it is the only place those widget fields are filled. The empty-cart
 * overlay is reached through ShoppingCartEmptyView by the settle tag rather than through a field.
 */
package cn.welmenix.livepay.view.obj;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welmenix.livepay.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ShoppingCartSettleView {

	private static final String SETTLE_SHOPPINGCART_EMPTY_VIEW_TAG = "settle";
	
	private PullToRefreshListView listViewShow = null;
	
	private static ShoppingCartSettleView shoppingCartView = null;
	
	private Button settleBtn = null;
	private CheckBox selectAll = null;
	private TextView totalPrice = null;
	
	private ShoppingCartSettleView() {
		
	}
	
	/**
	 * Re-inflates on every call and rebinds the cached widgets to the new layout, so setters stop
	 * affecting any view returned earlier.
	 */
	public View getShoppingCartSettleView(Context context) {
		View contentView = View.inflate(context, R.layout.shopping_cart_settle_fragment, null);
		listViewShow = (PullToRefreshListView) contentView.findViewById(R.id.shoppingcart_listview_settle);
		
		settleBtn = (Button) contentView.findViewById(R.id.shoppingcart_settle_accounts_bar_pay);
		selectAll = (CheckBox) contentView.findViewById(R.id.shoppingcart_settle_accounts_bar_select_all);
		totalPrice = (TextView) contentView.findViewById(R.id.shoppingcart_settle_accounts_bar_total_price_show);
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		
		RelativeLayout parent = (RelativeLayout) contentView.findViewById(R.id.shoppingcart_settle);
		
		// Added last and filling the parent, so the overlay sits on top of the list and bar when
		// shown.
		parent.addView(ShoppingCartEmptyView.getShoppingcartEmptyView(context, SETTLE_SHOPPINGCART_EMPTY_VIEW_TAG, null), layoutParams);
		
		return contentView;
	}
	
	public void setListShowOnRefreshListener(
			PullToRefreshBase.OnRefreshListener<ListView> refreshListener) {
		listViewShow.setOnRefreshListener(refreshListener);
	}

	public void OnListShowRefreshComplete() {
		listViewShow.onRefreshComplete();
	}

	public void setListShowAdapter(ListAdapter adapter) {
		listViewShow.setAdapter(adapter);
	}
	
	public void setListShowOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listViewShow.setOnItemClickListener(listener);
	}

	public void setSettleButton(View.OnClickListener onClickListener) {
		settleBtn.setOnClickListener(onClickListener);
	}
	
	/**
	 * The string is displayed as given; no currency formatting happens here.
	 */
	public void setTotalPrice(String price) {
		totalPrice.setText(price);
	}
	
	public void setSelectAllClickListener(View.OnClickListener onClickListener) {
		selectAll.setOnClickListener(onClickListener);
	}
	
	public void setSelectAllState(boolean selectState){
		selectAll.setChecked(selectState);
	}
	
	public void setShoppingCartEmptyViewVisible(boolean visible) {
		ShoppingCartEmptyView.setShoppingCartEmptyViewVisibility(SETTLE_SHOPPINGCART_EMPTY_VIEW_TAG, visible);
	}
	
	public void setShoppingCartEmptyViewClickListener(View.OnClickListener listener) {
		ShoppingCartEmptyView.setShoppingCartEmptyViewClickListener(SETTLE_SHOPPINGCART_EMPTY_VIEW_TAG, listener);
	}
	
	/**
	 * The count is appended in parentheses to the settle label only when it is non-zero. 0 gives
	 * the plain label, 3 gives the label followed by (3), and a negative count such as -1 still
	 * gets (-1).
	 */
	public void setSettleBtnText(int amount) {
		
		if (amount == 0) {
			settleBtn.setText(R.string.shoppingcart_settle);
		} else {
			// The label is resolved through the button's own context, since this method receives
			// no Context.
			StringBuilder stringBuilder = new StringBuilder(settleBtn.getContext().getString(R.string.shoppingcart_settle));
			stringBuilder.append('(');
			stringBuilder.append(amount);
			stringBuilder.append(')');
			settleBtn.setText(stringBuilder.toString());
		}
	}
	
	public static ShoppingCartSettleView getInstance() {
		if (shoppingCartView == null) {
			shoppingCartView = new ShoppingCartSettleView();
		}
		return shoppingCartView;
	}
	
}

/*
 * Builds the cart's edit-mode screen from the shopping_cart_modify_fragment layout and lets a
 * caller wire it up through setters. getInstance hands out one lazily created instance.
 * getShoppingCartModifyView must run before any setter, because it is the only place the list, bar
 * button and select-all box are looked up, and every setter dereferences them. The empty-cart
 * overlay is not kept in a field; it is reached through ShoppingCartEmptyView under the modify
 * tag.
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

import cn.welmenix.livepay.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ShoppingCartModifyView {

	/**
	 * Key under which this screen's empty view is registered and later addressed. It differs from
	 * the settle screen's key, so the two overlays are reached separately.
	 */
	private static final String MODIFY_SHOPPINGCART_EMPTY_VIEW_TAG = "modify";
	
	private PullToRefreshListView listViewShow = null;
	
	private static ShoppingCartModifyView shoppingCartView = null;
	
	private Button modifyBtn = null;
	private CheckBox selectAll = null;
	
	private ShoppingCartModifyView() {
		
	}
	
	/**
	 * Each call inflates a fresh layout and overwrites the cached widgets, so later setters act
	 * only on the most recently returned view.
	 */
	public View getShoppingCartModifyView(Context context) {
		View contentView = View.inflate(context, R.layout.shopping_cart_modify_fragment, null);
		listViewShow = (PullToRefreshListView) contentView.findViewById(R.id.shoppingcart_listview_modify);
		
		modifyBtn = (Button) contentView.findViewById(R.id.shoppingcart_selected_modify_bar_delete);
		selectAll = (CheckBox) contentView.findViewById(R.id.shoppingcart_selected_modify_bar_select_all);
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		
		RelativeLayout parent = (RelativeLayout) contentView.findViewById(R.id.shoppingcart_modify);
		
		// The empty view is added after the layout's own children and stretched to fill the
		// RelativeLayout, so it is drawn over them when visible.
		parent.addView(ShoppingCartEmptyView.getShoppingcartEmptyView(context, MODIFY_SHOPPINGCART_EMPTY_VIEW_TAG, null), layoutParams);
		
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
	
	public void setModifyButton(View.OnClickListener onClickListener) {
		modifyBtn.setOnClickListener(onClickListener);
	}
	
	public void setSelectAllClickListener(View.OnClickListener onClickListener) {
		selectAll.setOnClickListener(onClickListener);
	}
	
	public void setSelectAllState(boolean selectState){
		selectAll.setChecked(selectState);
	}
	
	public void setShoppingCartEmptyViewVisible(boolean visible) {
		ShoppingCartEmptyView.setShoppingCartEmptyViewVisibility(MODIFY_SHOPPINGCART_EMPTY_VIEW_TAG, visible);
	}
	
	public void setShoppingCartEmptyViewClickListener(View.OnClickListener listener) {
		ShoppingCartEmptyView.setShoppingCartEmptyViewClickListener(MODIFY_SHOPPINGCART_EMPTY_VIEW_TAG, listener);
	}
	
	public static ShoppingCartModifyView getInstance() {
		if (shoppingCartView == null) {
			shoppingCartView = new ShoppingCartModifyView();
		}
		return shoppingCartView;
	}
	
}

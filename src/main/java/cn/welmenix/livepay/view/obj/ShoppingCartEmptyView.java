/*
 * Caches one empty-cart view per tag and hands it out hidden and detached from any earlier parent,
 * ready to be added to a new layout. Callers then show it while the cart is empty and can swap the
 * handler on its shopping button.
 */
package cn.welmenix.livepay.view.obj;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

import cn.welmenix.livepay.R;

import java.util.HashMap;
import java.util.Map;

public class ShoppingCartEmptyView {
	private static Map<String,View> shoppingCartEmptyView = new HashMap<String,View>();
	/**
	 * The listener is attached only when the view is first built for the tag. Later calls ignore
	 * the argument, so setShoppingCartEmptyViewClickListener is the way to change it.
	 */
	public static View getShoppingcartEmptyView(Context context,String tag,OnClickListener onClickListener){
		if(!ShoppingCartEmptyView.shoppingCartEmptyView.containsKey(tag)){
			ShoppingCartEmptyView.shoppingCartEmptyView.put(tag, View.inflate(context, R.layout.shopping_cart_empty_view, null));
			Button button = (Button)ShoppingCartEmptyView.shoppingCartEmptyView.get(tag).findViewById(R.id.shopping_cart_fragment_shopping);
			button.setOnClickListener(onClickListener);
			
		}else if(ShoppingCartEmptyView.shoppingCartEmptyView.get(tag).getParent() != null){
			((ViewGroup)ShoppingCartEmptyView.shoppingCartEmptyView.get(tag).getParent()).removeView(ShoppingCartEmptyView.shoppingCartEmptyView.get(tag));
		}
		ShoppingCartEmptyView.shoppingCartEmptyView.get(tag).setVisibility(View.GONE);
		return ShoppingCartEmptyView.shoppingCartEmptyView.get(tag);
		
	}
	public static void setShoppingCartEmptyViewClickListener(String tag,OnClickListener onClickListener){
		if(ShoppingCartEmptyView.shoppingCartEmptyView.get(tag) != null){
			Button button = (Button)ShoppingCartEmptyView.shoppingCartEmptyView.get(tag).findViewById(R.id.shopping_cart_fragment_shopping);
			button.setOnClickListener(onClickListener);
		}
	}
	/**
	 * The flag works the other way from the NothingToShowView helpers: true means the cart is
	 * empty and shows the view, and false hides it. An unknown tag is ignored.
	 */
	public static void setShoppingCartEmptyViewVisibility(String tag,boolean isShoppingCartEmpty){
		if(ShoppingCartEmptyView.shoppingCartEmptyView.get(tag) != null){
			if(isShoppingCartEmpty){
				ShoppingCartEmptyView.shoppingCartEmptyView.get(tag).setVisibility(View.VISIBLE);
			}else{
				ShoppingCartEmptyView.shoppingCartEmptyView.get(tag).setVisibility(View.GONE);
			}
			
		}
	}
}

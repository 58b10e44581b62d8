/*
 * Builds the search result screen: area and merchant selector buttons above a result list, with
 * the shared empty-state view for the noGoods key laid over the list area. One instance from
 * getInstance holds the views of the last inflated screen, so getSearchListView must run before
 * the setters. Callers wire the selectors through OnClickCallBack, supply results through an
 * adapter, and toggle the empty-state view and the selectors' arrow icons.
 */
package cn.welmenix.livepay.view.obj;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.welmenix.livepay.R;

public class SearchListView {
	private Button selectArea = null;
	private boolean saClickState = false;
	private Button selectMerchant = null;
	private boolean smClickState = false;
	private ListView showList = null;
	
	private static SearchListView searchListView = null;
	/**
	 * Key under which NothingToShowView caches the empty-state view. The fetch and the visibility
	 * toggle must use the same key to reach the same view.
	 */
	private static final String NOGOODS_TO_SHOW_TAG = "noGoods";
	private SearchListView(){
		
	}
	public View getSearchListView(Context context){ 
		View view = View.inflate(context, R.layout.search_list_fragment, null);
		selectArea = (Button)view.findViewById(R.id.search_list_area);
		selectMerchant = (Button)view.findViewById(R.id.search_list_merchant);
		showList = (ListView)view.findViewById(R.id.search_list_listview);
		FrameLayout frameLayout = (FrameLayout)view.findViewById(R.id.search_list_datashow);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,Gravity.CENTER);
		// The empty view comes back hidden and detached from any earlier screen, then is added to
		// fill the frame, centered. Inflating this screen again moves the one cached view into the
		// new frame.
		frameLayout.addView(NothingToShowView.getNoGoodsView(context,SearchListView.NOGOODS_TO_SHOW_TAG,R.string.noGoods_to_show_view,R.drawable.no_goods_icon),layoutParams);
		return view;
	}
	
	public void setSelectAreaClickListener(final OnClickCallBack onClickCallBack){
		this.selectArea.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickCallBack.onClick(v);
			}
		});
	}
	public void setSelectMerchantClickListener(final OnClickCallBack onClickCallBack){
		this.selectMerchant.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickCallBack.onClick(v);
			}
		});
	}
	public void setSelectAreaText(String text){
		this.selectArea.setText(text);
	}
	public void setSelectMerchant(String text){
		this.selectMerchant.setText(text);
	}
	
	public void setShowListAdapter(ListAdapter adapter){
		this.showList.setAdapter(adapter);
	}
	public void setShowListItemClickListener(AdapterView.OnItemClickListener onItemClickListener){
		this.showList.setOnItemClickListener(onItemClickListener);
	}
	
	/**
	 * Inverts the flag because NothingToShowView takes a "there are goods" flag:
	 * setNoGoodsVisible(true) passes false, which makes the view VISIBLE.
	 */
	public void setNoGoodsVisible(boolean visible){
		NothingToShowView.setNoGoodsViewVisibility(SearchListView.NOGOODS_TO_SHOW_TAG,!visible);
	}
	/**
	 * true puts the down arrow on the right of the area button and false the up arrow; the other
	 * three sides stay empty.
	 */
	public void setSaClickState(boolean clicked){
		this.saClickState = clicked;
		if(saClickState){
			selectArea.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.select_button_down, 0);
		}else{
			selectArea.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.select_button_up, 0);
		}
		
	}
	public void setSmClickState(boolean clicked){
		this.smClickState = clicked;
		if(smClickState){
			selectMerchant.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.select_button_down, 0);
		}else{
			selectMerchant.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.select_button_up, 0);
		}
	}
	
	public static SearchListView getInstance(){
		if(SearchListView.searchListView == null){
			SearchListView.searchListView = new SearchListView();
		}
		return SearchListView.searchListView;
	}
	
	/**
	 * Callback for the selector setters, which wrap it in a plain OnClickListener and forward the
	 * clicked view.
	 */
	public interface OnClickCallBack {
	     void onClick(View v);
	}
}

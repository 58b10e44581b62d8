/*
 * Lists goods entries with picture, name, description, price and a check box, and serves two
 * screens chosen by a constructor flag. getView reuses or builds a ViewHolder, loads the picture
 * from the goods id on every bind, fills text with a loading string for nulls, and sets the check
 * box from one of two selection flags on the entity. resetList swaps the data, while clear drops
 * the list and context references.
 */
package cn.welmenix.livepay.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welmenix.livepay.R;
import cn.welmenix.livepay.network.LivepayRestClient;
import cn.welmenix.livepay.show.model.ShoppingCartGoodsEntity;
import cn.welmenix.livepay.util.ImageLoadingUtil;

import java.util.List;

/**
 * 商品列表适配器
 */
public class ShoppingCartGoodListViewAdapter extends BaseAdapter {
	private List<ShoppingCartGoodsEntity> list = null;
	private Context context = null;
	/**
	 * True makes the check box mirror isGoods_selected; false makes it mirror
	 * isGoods_modidfy_seleted.
	 */
	private boolean isShoppingCartAdapter = true;

	/**
	 * Takes the list before the context, the reverse order of the other adapters' constructors.
	 */
	public ShoppingCartGoodListViewAdapter( 
			List<ShoppingCartGoodsEntity> list,	Context context,
			boolean isShoppingCartAdapter) {
		this.list = list;
		this.context = context;
		this.isShoppingCartAdapter = isShoppingCartAdapter;
		
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.shopping_cart_goods_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.labelactivity_shortcut_trade_goods_list_item_imageView);
			viewHolder.textView_name = (TextView) convertView
					.findViewById(R.id.labelactivity_shortcut_trade_goods_list_item_name);
			viewHolder.textView_merchant_name = (TextView) convertView
					.findViewById(R.id.labelactivity_shortcut_trade_goods_list_item_merchant_name);
			viewHolder.tetxView_selling_price = (TextView) convertView
					.findViewById(R.id.labelactivity_shortcut_trade_goods_list_item_selling_price);
			viewHolder.checkBox_to_settle_accounts = (CheckBox) convertView
					.findViewById(R.id.labelactivity_shortcut_trade_goods_list_item_checkBox);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		String baseUrl = LivepayRestClient.BASE_URL + "/picture?goodsId=";
		// The picture URL is built from the goods id, e.g. id 42 gives BASE_URL +
		// "/picture?goodsId=42", and the load is requested on each bind, recycled row or not.
		String imgPath =  baseUrl + list.get(position).getGoods_id();
		// 设置 商品图片
		ImageLoadingUtil.loadBitMap(imgPath, viewHolder.imageView);

		// 设置 商品名称
		if (list.get(position).getGoods_name() != null) {
			viewHolder.textView_name.setText(list.get(position).getGoods_name());
		} else {
			viewHolder.textView_name.setText(R.string.application_network_content_annotation_loading);
		}

		// 设置 商品描述
		if (list.get(position).getGood_description() != null) {
			viewHolder.textView_merchant_name.setText(list.get(position).getGood_description());
		} else {
			viewHolder.textView_merchant_name.setText(R.string.application_network_content_annotation_loading);
		}

		// 设置 商品销售价格
		if (list.get(position).getGood_selling_price() != null) {
			viewHolder.tetxView_selling_price
					.setText(list.get(position).getGood_selling_price());
		} else {
			viewHolder.tetxView_selling_price.setText("");
		}
		// Both branches set the check box true or false explicitly, so a recycled row never keeps
		// the previous item's check state.
		if(isShoppingCartAdapter){
		if (list.get(position).isGoods_selected()) {
			viewHolder.checkBox_to_settle_accounts.setChecked(true);
		} else{
			viewHolder.checkBox_to_settle_accounts.setChecked(false);}
		} else{
			if (list.get(position).isGoods_modidfy_seleted()) {
				viewHolder.checkBox_to_settle_accounts.setChecked(true);
			} else{
				viewHolder.checkBox_to_settle_accounts.setChecked(false);
		}}
		return convertView;
	}

	
	public void clear(){
		// After clear, getCount throws NullPointerException until resetList supplies a list;
		// context is not restored, so inflating a new row would then fail.
		list=null;
		context=null;
	}
	
	/** 重置列表数据 */
	public void resetList(List<ShoppingCartGoodsEntity> list) {

		this.list = list;
		// Redraws the view from the new list; passing a null list makes getCount throw.
		notifyDataSetChanged();
	}

	class ViewHolder {
		public ImageView imageView = null;
		public TextView textView_name = null;
		public TextView textView_merchant_name = null;
		public TextView tetxView_selling_price = null;
		public CheckBox checkBox_to_settle_accounts = null;
	}
}

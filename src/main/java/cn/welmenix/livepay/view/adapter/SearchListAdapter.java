/*
 * Shows goods search results as rows with a picture, name, description and selling price. getView
 * reuses the ViewHolder cached as the row tag, then fills text from the item at that position,
 * with loading text for a null name or description and an empty price for a null price. The
 * picture starts as the default drawable and is replaced when ImageLoadingUtil reports a loaded
 * bitmap, after a tag check that the row still shows the same item. resetList swaps the backing
 * list and asks the view to redraw.
 */
package cn.welmenix.livepay.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welmenix.livepay.R;
import cn.welmenix.livepay.network.LivepayRestClient;
import cn.welmenix.livepay.show.model.GoodSketchShowEntity;
import cn.welmenix.livepay.util.ImageLoadingUtil;
import cn.welmenix.livepay.view.MainActivity;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * 搜索列表适配器
 */
public class SearchListAdapter extends BaseAdapter {
	private List<GoodSketchShowEntity> list = null;
	private Context context = null;

	/** 构造函数 */
	public SearchListAdapter(Context context,
			List<GoodSketchShowEntity> list) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// Needs a non-null list: a null one makes size() throw NullPointerException.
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
			convertView = View.inflate(context, R.layout.search_list_item,
					null);
			viewHolder = new ViewHolder();
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.search_list_item_imageView);
			viewHolder.textView_name = (TextView) convertView
					.findViewById(R.id.search_list_item_name);
			viewHolder.textView_merchant_name = (TextView) convertView
					.findViewById(R.id.search_list_item_merchant_name);
			viewHolder.tetxView_selling_price = (TextView) convertView
					.findViewById(R.id.search_list_item_selling_price);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// A final copy of the holder lets the anonymous listener below reach this row's views
		// after getView returns.
		final ViewHolder holder = viewHolder;
		// 设置 图片
		// The row is tagged with the picture it shows now, so a load begun for an earlier item
		// of a recycled row is not applied to it.
		viewHolder.imageView.setTag(list.get(position).getPicPath());
		if (list.get(position).getPicPath() != null) {
			// The default picture is set first so a recycled row does not show its earlier item's
			// image while the new one loads.
			viewHolder.imageView.setImageResource(R.drawable.pic_default);
			final String picUrl = list.get(position).getPicPath();
			// The picture path is used as the goodsId query value, giving BASE_URL +
			// "/picture?goodsId=" + path.
			String imageUrlStr =
					LivepayRestClient.BASE_URL + "/picture?goodsId="+ picUrl;
			ImageLoadingUtil.loadBitMap(imageUrlStr, 
					new SimpleImageLoadingListener() {
				@Override
	   			public void onLoadingComplete(String imageUri, View view,
	   					Bitmap loadedImage) {
	   				if (!picUrl.equals(holder.imageView.getTag())) {
	   					return;
	   				}
	   				Drawable drawable = new BitmapDrawable(
	   						context.getResources(), loadedImage);
	   				// Bounds are a square a quarter of MainActivity.windowWidth on each side,
	   				// truncated to int, e.g. a width of 1080 gives 270 by 270.
	   				drawable.setBounds(0, 0,
	   						(int) (MainActivity.windowWidth * .25),
	   						(int) (MainActivity.windowWidth * .25));
	   				holder.imageView.setImageDrawable(drawable);
	   			}
	   		});
		} else {// 默认
			viewHolder.imageView.setImageResource(R.drawable.pic_default);
		}

		// 设置 商品名称
		if (list.get(position).getText() != null) {
			viewHolder.textView_name.setText(list.get(position).getText());
		} else {
			viewHolder.textView_name.setText(R.string.loading);
		}

		// 设置 商品描述
		if (list.get(position).getDesGoods() != null) {
			viewHolder.textView_merchant_name.setText(list.get(position).getDesGoods());
		} else {
			viewHolder.textView_merchant_name.setText(R.string.loading);
		}

		// 设置 商品销售价格
		if (list.get(position).getSellingPrice() != null) {
			viewHolder.tetxView_selling_price
					.setText(list.get(position).getSellingPrice());
		} else {
			// A null price writes "" rather than loading text, so the price view is cleared
			// instead of keeping a recycled row's value.
			viewHolder.tetxView_selling_price.setText("");
		}
		return convertView;
	}

	
	/** 重置列表数据 */
	public void resetList(List<GoodSketchShowEntity> list) {
		
		this.list = list;
		// notifyDataSetChanged makes the attached view call getCount and getView again against the
		// new list.
		notifyDataSetChanged();
	}
	
	
	class ViewHolder {
		public ImageView imageView = null;
		public TextView textView_name = null;
		public TextView textView_merchant_name = null;
		public TextView tetxView_selling_price = null;
	}
}

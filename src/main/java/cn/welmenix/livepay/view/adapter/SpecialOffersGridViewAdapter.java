/*
 * Fills a grid of special-offer goods, each cell showing name, selling price, struck-through
 * original price and a picture. Cells are sized from MainActivity.windowWidth when first inflated,
 * and their ViewHolder is cached as the cell tag for reuse. Each bind clears both prices, writes
 * name and prices from the item, then shows the default picture and, for a non-null picture path,
 * starts an image load whose result is applied only if the cell still carries that path as its
 * tag. resetList swaps the backing list and triggers a redraw.
 */
package cn.welmenix.livepay.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welmenix.livepay.R;
import cn.welmenix.livepay.network.LivepayRestClient;
import cn.welmenix.livepay.show.model.GoodSketchShowEntity;
import cn.welmenix.livepay.util.ImageLoadingUtil;
import cn.welmenix.livepay.util.TextViewStrikeThroughModifyUtil;
import cn.welmenix.livepay.view.MainActivity;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * 特价商品网格适配器
 */
public class SpecialOffersGridViewAdapter extends BaseAdapter {
	private List<GoodSketchShowEntity> list = null;

	private Context context = null;

	public SpecialOffersGridViewAdapter(Context context,
			List<GoodSketchShowEntity> list) {
		this.context = context;
		this.list = list;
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
			convertView = View.inflate(context, R.layout.special_offers_item,
					null);
			// Each cell fills the column width and is 45% of windowWidth tall, truncated to int,
			// e.g. a width of 1080 gives 486.
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					(int) (MainActivity.windowWidth * .45)));
			viewHolder = new ViewHolder();
			viewHolder.tv_name = (TextView) convertView
					.findViewById(R.id.special_offers_description_name);
			viewHolder.tv_selling_price = (TextView) convertView
					.findViewById(R.id.special_offers_description_selling_price);
			viewHolder.tv_original_price = (TextView) convertView
					.findViewById(R.id.special_offers_description_original_price);
			// The strike-through is applied once when the view is created; recycled cells keep it,
			// so binding need not repeat it.
			TextViewStrikeThroughModifyUtil
					.setStrikeThrough(viewHolder.tv_original_price);// 加删除线
			viewHolder.iv_obj_pic = (ImageView) convertView
					.findViewById(R.id.special_offers_object_picture);
			// The picture is a square a quarter of windowWidth on each side, placed right and
			// vertically centered through FrameLayout params, e.g. 1080 gives 270 by 270.
			viewHolder.iv_obj_pic.setLayoutParams(new FrameLayout.LayoutParams(
					(int) (MainActivity.windowWidth * .25),
					(int) (MainActivity.windowWidth * .25),
					Gravity.RIGHT | Gravity.CENTER_VERTICAL));
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Prices are written only when the name is non-null. A null name shows the loading text
		// and leaves both price views empty, as does a null price its own view.
		viewHolder.tv_selling_price.setText("");
		viewHolder.tv_original_price.setText("");
		if (list.get(position).getText() != null) {
			viewHolder.tv_name.setText(list.get(position).getText());

			if (list.get(position).getSellingPrice() != null) {
				// Prices show the currency string followed by the raw price text, with no
				// reformatting of the number.
				viewHolder.tv_selling_price
						.setText(R.string.price_currency);
				viewHolder.tv_selling_price.append(list.get(position)
						.getSellingPrice());
			}
			if (list.get(position).getOriginalPrice() != null) {
				viewHolder.tv_original_price
						.setText(R.string.price_currency);
				viewHolder.tv_original_price.append(list.get(position)
						.getOriginalPrice());
			}
		} else {
			viewHolder.tv_name
					.setText(R.string.loading);
		}

		// A final copy of the holder lets the load listener reach this cell's picture after
		// getView returns.
		final ViewHolder h = viewHolder;
		// 设置 图片
		// The cell is tagged with the picture it shows now, so a load begun for an earlier item
		// of a recycled cell is not applied to it.
		viewHolder.iv_obj_pic.setTag(list.get(position).getPicPath());
		if (list.get(position).getPicPath() != null) {
			// The default image goes in first, so the cell does not show a previous item's picture
			// while the load runs.
			viewHolder.iv_obj_pic.setImageResource(R.drawable.pic_default);
			final String picUrl = list.get(position).getPicPath();

			// The picture path is sent as the goodsId query value.
			String imageUrlStr = LivepayRestClient.BASE_URL + "/picture?goodsId="
					+ picUrl;
			ImageLoadingUtil.loadBitMap(imageUrlStr,
					new SimpleImageLoadingListener() {

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							if (!picUrl.equals(h.iv_obj_pic.getTag())) {
								return;
							}
							Drawable drawable = new BitmapDrawable(
									context.getResources(), loadedImage);
							drawable.setBounds(
									0,
									0,
									(int) (MainActivity.windowWidth * .25),
									(int) (MainActivity.windowWidth * .25));
							h.iv_obj_pic.setImageDrawable(drawable);
						}
					});
		} else if (list.get(position).getDefaultPic() != null) {
			viewHolder.iv_obj_pic.setImageResource(R.drawable.pic_default);
		} else {// 默认
			viewHolder.iv_obj_pic.setImageResource(R.drawable.pic_default);

		}
		return convertView;
	}

	/** 重置列表数据 */
	public void resetList(List<GoodSketchShowEntity> list) {
		this.list = list;
		// The attached grid then calls getCount and getView again against the new list.
		notifyDataSetChanged();
	}

	class ViewHolder {
		public TextView tv_name = null;
		public TextView tv_original_price = null;

		public TextView tv_selling_price = null;
		public ImageView iv_obj_pic = null;
	}
}

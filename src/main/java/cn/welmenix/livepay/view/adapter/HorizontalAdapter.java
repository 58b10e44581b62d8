/*
 * Builds a horizontal strip of items, each one TextView with a square picture drawn above its
 * text. An item with a picture path loads it asynchronously from BASE_URL + "/picture?goodsId=" +
 * path, showing pic_default meanwhile. One without a path but with defaultPic uses that value
 * parsed as a drawable resource id, and any other item shows pic_default. Pictures are squares of
 * 15 percent of the screen width and the text view is 25 percent wide. The constructor rejects a
 * null or empty list.
 */
package cn.welmenix.livepay.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welmenix.livepay.R;
import cn.welmenix.livepay.network.LivepayRestClient;
import cn.welmenix.livepay.show.model.HorizontalShowEntity;
import cn.welmenix.livepay.util.ImageLoadingUtil;
import cn.welmenix.livepay.view.MainActivity;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * 横向列表适配器,图片异步加载
 */
public class HorizontalAdapter extends BaseAdapter{
	private List<HorizontalShowEntity> list=null;
	private Context context=null;
	
	public HorizontalAdapter(Context context,List<HorizontalShowEntity> list){
		// Both checks throw a RuntimeException, so a new adapter always has at least one item.
		if(list==null){
			throw new RuntimeException("List should not be null!");
		}else if(list.size()==0){
			throw new RuntimeException("List is empty!");
		}
		this.list=list;
		this.context=context;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// Final so the load listener below can reach the row's holder.
		final Holder h;
		if(convertView==null){
			convertView=View.inflate(context, R.layout.horizontal_data_view, null);
			h=new Holder();
			h.textView=(TextView)convertView.findViewById(R.id.textView);
			convertView.setTag(h);
		}else{
			h=(Holder)convertView.getTag();
		}
		
		// The row is tagged, under its id since its plain tag holds the holder, with the picture
		// it shows now, so a load begun for an earlier item of a recycled row is not applied.
		h.textView.setTag(R.id.textView, list.get(position).getPicPath());
		if(list.get(position).getPicPath()!=null){
			/**
			 * 异步加载图片
			 */
			Drawable drawable=context.getResources().getDrawable(R.drawable.pic_default);
			h.textView.setCompoundDrawablePadding(8);
			// For a screen 1080 pixels wide the picture is a 162 by 162 pixel square.
			drawable.setBounds(0, 0, (int)(MainActivity.windowWidth*0.15), (int)(MainActivity.windowWidth*0.15));
			h.textView.setCompoundDrawables(null, drawable, null, null);
			
			final String picUrl=list.get(position).getPicPath();
			// The item's picture path is sent as the goodsId query value.
			String url=LivepayRestClient.BASE_URL + "/picture?goodsId="+picUrl;
			ImageLoadingUtil.loadBitMap(url, new SimpleImageLoadingListener(){
				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					// If the row was rebound before the load finished, its tag now holds the new
					// item's path, or null, and the result is dropped.
					if(!picUrl.equals(h.textView.getTag(R.id.textView))){
						return;
					}
					Drawable d=new BitmapDrawable(context.getResources(),loadedImage);
					d.setBounds(0, 0, (int)(MainActivity.windowWidth*0.15), (int)(MainActivity.windowWidth*0.15));
					h.textView.setCompoundDrawablePadding(8);
					h.textView.setCompoundDrawables(null, d, null, null);
				}
			});
		}else{
			/**
			 * 从资源文件中加载图片
			 */
			if(list.get(position).getDefaultPic()!=null){
				// defaultPic must hold a numeric resource id; other text makes parseInt throw
				// NumberFormatException.
				Drawable drawable=context.getResources().getDrawable(Integer.parseInt(list.get(position).getDefaultPic()));
				drawable.setBounds(0, 0, (int)(MainActivity.windowWidth*0.15), (int)(MainActivity.windowWidth*0.15));
				h.textView.setCompoundDrawablePadding(8);
				h.textView.setCompoundDrawables(null, drawable, null, null);
			}else{
				//设置默认图片
				Drawable drawable=context.getResources().getDrawable(R.drawable.pic_default);
				h.textView.setCompoundDrawablePadding(8);
				drawable.setBounds(0, 0, (int)(MainActivity.windowWidth*0.15), (int)(MainActivity.windowWidth*0.15));
				h.textView.setCompoundDrawables(null, drawable, null, null);
			}
		}
		
		/**
		 * 设置文字
		 */
		if(list.get(position).getText()!=null){
			h.textView.setText(list.get(position).getText());
		}else{
			h.textView.setText(R.string.loading);
		}
		
		// On a 1080 pixel wide screen each item is 270 pixels wide.
		h.textView.setWidth((int)(MainActivity.windowWidth*0.25));
		h.textView.setTextColor(context.getResources().getColor(R.color.app_silvery));
		return convertView;
	}

	
	public void resetList(List<HorizontalShowEntity> list){
		this.list=list;
		// Unlike the constructor, this does not check the new list; the notify makes the strip
		// rebind its items.
		notifyDataSetChanged();
	}

	private static class Holder{
		public TextView textView;
	}
}

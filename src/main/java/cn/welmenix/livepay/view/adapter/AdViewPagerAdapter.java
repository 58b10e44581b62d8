/*
 * Supplies ad pages to a ViewPager from a list of maps, one page per entry. Each page is a new
 * centre-cropped ImageView whose picture is set asynchronously from the entry's "adPath" value,
 * sized to the screen width and 35 height units taken from MainActivity. The constructor rejects a
 * null or empty list. destroyItem recycles the bitmap of the view's background drawable, when
 * there is one, before removing the view.
 */
package cn.welmenix.livepay.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.welmenix.livepay.util.AsyncSetViewSrcUtil;
import cn.welmenix.livepay.view.MainActivity;

import java.util.List;
import java.util.Map;

/**
 * 广告Viewpager适配器
 */
public class AdViewPagerAdapter extends PagerAdapter{
	
	public AdViewPagerAdapter(List<Map<String, Object>> list,Context context){
		// Both checks throw a RuntimeException, so a new adapter always starts with at least one
		// page.
		if(list==null){
			throw new RuntimeException("List should not be null!");
		}else if(list.size()==0){
			throw new RuntimeException("List is empty!");
		}
		this.list=list;
		this.context=context;
	}
	
	private List<Map<String, Object>> list=null;
	private Context context=null;
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view==obj;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView=new ImageView(context);		
		/**
		 * 将显示的图片居中剪切并等比缩放以填满视图
		 */
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		container.addView(imageView);
		
		/**
		 * 设置广告图片
		 */
		if(list.get(position).get("adPath")!=null){
			// An entry without "adPath" leaves its page as an empty image view.
			AsyncSetViewSrcUtil.setSrc(imageView, (String)list.get(position).get("adPath"),context,MainActivity.windowWidth,MainActivity.unitHeight*35);
		}
		return imageView;
	}
	@Override
	public void destroyItem(ViewGroup container, int position,Object object) {
		BitmapDrawable bitmapDrawable=(BitmapDrawable)((ImageView)object).getBackground();
		((ImageView)object).setImageBitmap(null);
		// A bitmap already recycled is skipped so it is not recycled twice.
		if(bitmapDrawable!=null){
			Bitmap bitmap=bitmapDrawable.getBitmap();
			if(!bitmap.isRecycled()){
				bitmap.recycle();
			}			
		}
		container.removeView((View)object);
	}
	
	/**
	 * 清除该适配器持有的数据列表,不会在UI层面立即体现出来
	 */
	public void clear(){
		// getCount dereferences the list, so resetList must be called before the pager next asks
		// for pages.
		list=null;
	}
	
	public void resetList(List<Map<String, Object>> list){
		this.list=list;
		// Notifying makes the pager query getCount again with the new list.
		notifyDataSetChanged();
	}
}

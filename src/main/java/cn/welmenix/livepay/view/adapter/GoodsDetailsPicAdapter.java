/*
 * Feeds the goods pictures to a ViewPager using ImageViews supplied by the caller, one per page.
 * When a path list is present, each page's picture is loaded through ImageLoadingUtil with memory
 * and disk caching and a default large picture shown while loading, empty or failed, and the view
 * is tagged with its position and listens for clicks. A click opens GoodsPicDetailActivity with
 * that position as "currentItem" and a fade transition. The two lists are parallel: index i of
 * each belongs to the same page, so the path list needs an entry for every view.
 */
package cn.welmenix.livepay.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.welmenix.livepay.R;
import cn.welmenix.livepay.util.ImageLoadingUtil;
import cn.welmenix.livepay.view.GoodsPicDetailActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 商品详情界面
 * 商品图片ViewPager适配器
 * 
 */
public class GoodsDetailsPicAdapter extends PagerAdapter implements View.OnClickListener{
	
	private Context context=null;
	
	private List<ImageView> goodsPic=null;
	private List<String> picPath=null;
	
	public GoodsDetailsPicAdapter(Context context,List<ImageView> goodsPic,List<String> picPath){
		this.context=context;
		this.goodsPic=goodsPic;
		this.picPath=picPath;
	}
	
	/**
	 * 新创建的对象是否与页面中的页面是关联的
	 */
	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view==obj;
	}
	
	/**
	 * 获得页面个数
	 */
	@Override
	public int getCount() {
		// The page count comes from the view list alone.
		return goodsPic.size();
	}
	
	/**
	 * 返回一个新创建的对象，这个对象就是一个View对象
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The same view object is added and returned, which is what the identity check in
		// isViewFromObject relies on.
		container.addView(goodsPic.get(position));
		if(picPath!=null){
			DisplayImageOptions options = new DisplayImageOptions.Builder()  
				.cacheInMemory(true)  
				.cacheOnDisk(true)  
				.showImageForEmptyUri(R.drawable.large_pic_default)  
				.showImageOnFail(R.drawable.large_pic_default)  
				.showImageOnLoading(R.drawable.large_pic_default)
				.build();
  
			ImageLoadingUtil.loadBitMap(picPath.get(position), goodsPic.get(position),options);			
		}
		if(picPath!=null){
				// Without paths no tag is set, and onClick ignores a view with no tag.
				goodsPic.get(position).setTag(position);
				goodsPic.get(position).setOnClickListener(this);
		}
		return goodsPic.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position,Object object) {
		container.removeView((View)object);
	}
	
	/**
	 * Both lists are replaced together to keep them parallel; the notify makes the pager re-read
	 * the count.
	 */
	public void resetList(List<ImageView> goodsPic,List<String> picPath){
		this.goodsPic=goodsPic;
		this.picPath=picPath;
		notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		/**
		 * 打开高清大图界面
		 */
		if(v.getTag()!=null){
			Intent intent=new Intent(context,GoodsPicDetailActivity.class);
			intent.putExtra("currentItem", (Integer)v.getTag());
			context.startActivity(intent);		
			((Activity)context).overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
		}		
	}
}

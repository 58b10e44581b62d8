/*
 * Feeds full-size goods pictures to a ViewPager using TouchImageViews supplied by the caller, one
 * per page. When a path list is present, each page first shows the default large picture and then
 * loads its path through ImageLoadingUtil. The two lists are parallel, so the path list needs an
 * entry for each view.
 */
package cn.welmenix.livepay.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.welmenix.livepay.R;
import cn.welmenix.livepay.util.ImageLoadingUtil;
import cn.welmenix.livepay.view.TouchImageView;

import java.util.List;

/**
 * 商品详情界面
 * ViewPager适配器
 * 高清商品图
 * 
 */
public class GoodsPicDetailsAdapter extends PagerAdapter{
	
	private Context context=null;
	
	private List<TouchImageView> goodsPic=null;
	private List<String> picPath=null;
	
	public GoodsPicDetailsAdapter(Context context,List<TouchImageView> goodsPic,List<String> picPath){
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
		container.addView(goodsPic.get(position));
		if(picPath!=null){
			// The placeholder is set on every instantiation, so it shows until the load puts in
			// the picture.
			goodsPic.get(position).setImageResource(R.drawable.large_pic_default);
			ImageLoadingUtil.loadBitMap(picPath.get(position), goodsPic.get(position));
		}
		return goodsPic.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position,Object object) {
		container.removeView((View)object);
	}
}

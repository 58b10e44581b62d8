/*
 * Shows three full-screen guide images in a ViewPager with a row of indicator dots, and advances
 * one page each time a delayed message 1 fires, stopping at the last page. onStart arms the first
 * advance, and each page change removes any pending message and arms a new one while the page is
 * not the last. The enter button is shown only on the last page. It marks a normal exit, sets the
 * launch counter to 1 and opens MainActivity. onStop cancels the auto-advance and, unless the
 * button was used, writes 0 to the launch counter so the splash screen routes back here next time.
 */
package cn.welmenix.livepay.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.welmenix.livepay.R;
import cn.welmenix.livepay.core.LivePayApplication;

import java.util.ArrayList;

public class WelcomeGuidPageActivity extends Activity implements Handler.Callback{
	
	/**
	 * Drawable ids of the pages; their order is the page order.
	 */
	private int[] imgId=null;
	/**
	 * Views built once in init and handed to the pager as they are; their size gives the page
	 * count, the dot count and the last-page index used below.
	 */
	private ArrayList<View> imgViews=null;
	
	private ViewPager viewPager=null;

	private Button button=null;
	
	private Handler handler=new Handler(this);

	private LinearLayout pager_indicator=null;
	
	/**
	 * Set only by the button; onStop reads it to decide whether to reset the launch counter.
	 */
	private boolean isNormalExit=false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide);
		init();
	}

	private void init() {
		imgId=new int[]{R.drawable.bg_guide1,R.drawable.bg_guide2,R.drawable.bg_guide3};
		imgViews=new ArrayList<View>();
		
		for(int i=0;i<imgId.length;i++){
			ImageView imgview=new ImageView(this);
			imgview.setImageResource(imgId[i]);
			/**
			 * 将显示的图片居中剪切并等比缩放以填满视图
			 */
			imgview.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imgViews.add(imgview);
		}
		
		viewPager=(ViewPager) findViewById(R.id.guide_view);
		
		button=(Button) this.findViewById(R.id.shopping_now);
		
		pager_indicator=(LinearLayout) this.findViewById(R.id.pager_indicator);
		
		// The adapter adds and removes the pre-built views themselves, so the object returned for
		// a page is its view and isViewFromObject can compare by identity.
		viewPager.setAdapter(new PagerAdapter() {
			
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
				return imgViews.size();
			}
			
			/**
			 * 返回一个新创建的对象，这个对象就是一个View对象
			 */
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(imgViews.get(position));
				return imgViews.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position,Object object) {
				container.removeView((View)object);
			}
		});
		
		// One dot per page, added at the page's index so onPageSelected can find it with
		// getChildAt; the first dot starts on because the pager starts at page 0.
		for(int i=0;i<imgViews.size();i++){
			ImageView indicator_point=new ImageView(this);
			indicator_point.setPadding(10, 0, 10, 0);
			if(i==0){
				indicator_point.setImageResource(R.drawable.point_on);
			}else{
				indicator_point.setImageResource(R.drawable.point_off);
			}
			pager_indicator.addView(indicator_point,i);
		}
		
		/**
		 * 滑动到最后一个引导界面时，立即将按钮显示出来
		 * 否则要隐藏起来
		 */
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				/**
				 * 在更换页面后，修改进入主界面按钮的显隐
				 */
				if(position==imgViews.size()-1){
					button.setVisibility(View.VISIBLE);
				}else{
					button.setVisibility(View.GONE);
				}
				
				/*
				 * 在更换页面后的指定时间内，若页面不是最后一个，则自动变换页面
				 */
				if(position<imgViews.size()-1){
					handler.removeMessages(1);
					handler.sendEmptyMessageDelayed(1,getResources().getInteger(R.integer.guide_page_switch_delay));
				}
				/**
				 * 在更换页面后，修改指示点上的显隐
				 */
				for(int i=0;i<imgViews.size();i++){
					ImageView indicator_point=(ImageView)pager_indicator.getChildAt(i);
					if(position==i){
						indicator_point.setImageResource(R.drawable.point_on);
					}else{
						indicator_point.setImageResource(R.drawable.point_off);
					}
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				/**
				 * 标识是正常离开引导页的
				 */
				isNormalExit=true;
				// A reset written by an earlier stop on this guide is undone: the guide is finished.
				getSharedPreferences(LivePayApplication.LIVEPAY_PREFERENCE_FILE_NAME,Activity.MODE_PRIVATE).edit().putInt(WelcomActivity.APP_LAUNCH_COUNT, 1).commit();
				Intent intent=new Intent(WelcomeGuidPageActivity.this,MainActivity.class);
				startActivity(intent);	
				finish();
			}
		});
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The page listener only arms the timer on a page change, so this starts the wait on the
		// page shown when the screen becomes visible.
		handler.sendEmptyMessageDelayed(1, getResources().getInteger(R.integer.guide_page_switch_delay));
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Message 0 removes the pending advance when it is dispatched.
		handler.sendEmptyMessage(0);
		// Any other way of leaving, such as the Home key, writes 0 so the next launch shows the
		// guide again.
		if(!isNormalExit){
			SharedPreferences preferences=getSharedPreferences(LivePayApplication.LIVEPAY_PREFERENCE_FILE_NAME,Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor=preferences.edit();
			editor.putInt(WelcomActivity.APP_LAUNCH_COUNT, 0);
			editor.commit();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		if(msg.what==1){
			int currentItem=this.viewPager.getCurrentItem();
			if(currentItem<imgViews.size()-1){
				// The smooth scroll triggers onPageSelected, which arms the next advance.
				viewPager.setCurrentItem(++currentItem, true);
			}
		}else if(msg.what==0){
			handler.removeMessages(1);
		}
		return false;
	}
}

package com.draneza.livepay.view;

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

import java.util.ArrayList;

/**
 * 功能简述：引导界面
 */
public class WelcomeGuidPageActivity extends Activity implements Handler.Callback {
	
	private int[] imgId = null;
	private ArrayList<View> imgViews = null;
	private ViewPager viewPager = null;
	
	private Button button = null;
	
	private Handler handler = new Handler(this);
	
	private LinearLayout pager_indicator = null;
	
	private boolean isNormalExit = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide);		
		init();
	}

	// 初始化各个控件
	private void init() {
		// 导入图片
		imgId = new int[] { R.drawable.bg_guide1, R.drawable.bg_guide2, R.drawable.bg_guide3};

		// 创建图片视图
		imgViews = new ArrayList<View>();
		for (int i = 0; i < imgId.length; i++) {
			ImageView imgview = new ImageView(this);
			imgview.setImageResource(imgId[i]);
			imgview.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imgViews.add(imgview);
		}

		viewPager = (ViewPager)findViewById(R.id.guide_view);
		button = (Button) findViewById(R.id.shopping_now);
		pager_indicator = (LinearLayout) findViewById(R.id.pager_indicator);

		viewPager.setAdapter(new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View view, Object obj) {
				return view == obj;
			}

			@Override
			public int getCount() {
				return imgViews.size();
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(imgViews.get(position));
				return imgViews.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});

		// 给imageview添加相应的点群集信息
		for (int i = 0; i < imgViews.size(); i++) {
			ImageView indicator_point = new ImageView(this);
			indicator_point.setPadding(10, 0, 10, 0);
			if (i == 0) {
				indicator_point.setImageResource(R.drawable.point_on);
			} else {
				indicator_point.setImageResource(R.drawable.point_off);
			}
			pager_indicator.addView(indicator_point, i);
		}

		// 给viewpager添加监听事件
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				
				if(arg0 == imgViews.size() - 1){
					button.setVisibility(View.VISIBLE);
				}else{
					button.setVisibility(View.GONE);
				}
				
				//判断是否到了最后一页如果没有则继续轮播
				if(arg0 < imgViews.size() - 1){
					handler.removeMessages(1);
					handler.sendEmptyMessageDelayed(1, getResources().getInteger(R.integer.guide_page_switch_delay));
				}
				
				for (int i = 0; i < imgViews.size(); i++) {
					ImageView indicator_point = (ImageView) pager_indicator
							.getChildAt(i);
					if (arg0 == i) {
						indicator_point.setImageResource(R.drawable.point_on);
					} else {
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
				isNormalExit = true;
				Intent intent = new Intent(WelcomeGuidPageActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		});

	}
	
	@Override
	protected void onStart() {
		super.onStart();
		handler.sendEmptyMessageDelayed(1, getResources().getInteger(R.integer.guide_page_switch_delay));
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		handler.sendEmptyMessage(0);
		if(!isNormalExit){
			SharedPreferences sp = getSharedPreferences("LivePayPreference", MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt(WelcomActivity.APP_LAUNCH_COUNT, 0);
			editor.commit();
		}
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		if(msg.what == 1){
			int item = viewPager.getCurrentItem();
			if(item < imgViews.size() - 1){
				viewPager.setCurrentItem(++item, true);
			}
		}else if(msg.what == 0){
			handler.removeMessages(1);
		}
		return false;
	}
}

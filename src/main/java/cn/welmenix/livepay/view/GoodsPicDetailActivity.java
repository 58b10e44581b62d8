/*
 * Shows the current goods' pictures full screen in a ViewPager, one zoomable TouchImageView per
 * picture path, starting at the page given by the "currentItem" extra. It closes with a fade.
 */
package cn.welmenix.livepay.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;

import cn.welmenix.livepay.core.LivePayApplication;
import cn.welmenix.livepay.view.adapter.GoodsPicDetailsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品高清大图界面，从点击的那一张开始，可翻页、缩放。
 * The pictures are those of the goods that GoodsDetailsDataManager holds.
 */
public class GoodsPicDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, which is why the pager is set last.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		List<String> picList = ((LivePayApplication) getApplication()).getGoodsDetailsDataManager().getGoodPicList();
		// One view is created up front for every path, so the views and paths lists have the same
		// length and the same order.
		List<TouchImageView> picViews = new ArrayList<TouchImageView>();
		for (int i = 0; i < picList.size(); i++) {
			picViews.add(new TouchImageView(this));
		}
		ViewPager picPager = new ViewPager(this);
		picPager.setAdapter(new GoodsPicDetailsAdapter(this, picViews, picList));
		// Without the extra, the pager starts on the first picture (0).
		picPager.setCurrentItem(getIntent().getIntExtra("currentItem", 0));
		setContentView(picPager);
	}

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish(), so the fade replaces the default exit animation.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}

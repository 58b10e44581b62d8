/*
 * Shows a row of dot images that mark pages. setPagerAmount rebuilds one ImageView per page, with
 * every dot showing point_off. resetCurrentIndicator turns the dot at the given index on and turns
 * the previous one, remembered in the view tag, back off.
 */
package cn.welmenix.livepay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.welmenix.livepay.R;

/**
 * 页面分页指示器
 * 
 *
 */
public class PagerIndicator extends LinearLayout {

	public PagerIndicator(Context context) {
		super(context);
	}
	
	public PagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setPagerAmount(int pageamount) {
		
		iniIndicator(pageamount);
		refreshIndicatorImg();
		
	}

	/**
	 * 设置指示器集合
	 */
	private void iniIndicator(int pageamount) {
		
		removeAllViews();
		for (int i = 0; i < pageamount; i++) {
			ImageView iv = new ImageView(getContext());
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			iv.setPadding(5, 0, 5, 0);

			//指示器使用固定尺寸
			LayoutParams lp = new LayoutParams(20, 20, 1f);
			addView(iv, i, lp);
		}
		
	}
	
	/**
	 * 刷新指示器图片
	 */
	private void refreshIndicatorImg() {
		
		for (int i = 0; i < this.getChildCount(); i++) {
			((ImageView)(this.getChildAt(i))).setImageResource(R.drawable.point_off);
		}
		
	}
	
	/**
	 * 重设置当前选择的指示器
	 * @param position 当前选择的指示器位置
	 */
	public void resetCurrentIndicator(int position) {
		
		if (this.getTag() != null) {
			// The tag holds the last selected index; it stays null until the first call.
			int lastPosition = (Integer) this.getTag();
			((ImageView)(this.getChildAt(lastPosition))).setImageResource(R.drawable.point_off);
		}
		((ImageView)(this.getChildAt(position))).setImageResource(R.drawable.point_on);
		this.setTag(position);
		
	}

}

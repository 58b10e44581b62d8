/*
 * A ListView that always allows over-scroll past either end and sets its own vertical over-scroll
 * limit. overScrollBy replaces the limit the framework passes with 60dp converted to pixels, and
 * passes every other argument through unchanged.
 */
package cn.welmenix.livepay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可以弹性越界滚动的ListView，不加任何头尾视图，position即数据下标。
 */
public class OverScrollListView extends ListView {

	//越界滚动的最大距离，单位dp
	private static final int MAX_OVER_SCROLL_DP = 60;

	/**
	 * In pixels. For example, at density 2.0 the limit is 60 × 2 = 120px; the (int) cast drops any
	 * fraction.
	 */
	private int maxOverScrollY = 0;

	public OverScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maxOverScrollY = (int) (MAX_OVER_SCROLL_DP * context.getResources().getDisplayMetrics().density);
		setOverScrollMode(OVER_SCROLL_ALWAYS);
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
			int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// this.maxOverScrollY is needed because the parameter has the same name. The value the
		// framework passed is ignored, while the horizontal limit is kept as passed.
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
				maxOverScrollX, this.maxOverScrollY, isTouchEvent);
	}
}

/*
 * A minimal horizontal AdapterView. It creates a view for every adapter item at once, with no
 * recycling, and lays the views left to right at their measured widths, shifted left by
 * scrollOffset. A drag changes scrollOffset inside [0, total width - view width] and asks for a
 * new layout. A tap finds the child under the touch point. Because child i is always adapter item
 * i, the child index is passed as the position. Any data change rebuilds all children and scrolls
 * back to the start.
 */
package cn.welmenix.livepay.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向滚动的列表，首页快捷购物与推荐商品使用。
 * Lays the adapter's views side by side and scrolls them with a drag. An item click reports the
 * adapter position as is.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	/**
	 * Kept so the observer can be moved off the old adapter when a new one is set.
	 */
	private ListAdapter adapter = null;
	//向左滚过的像素
	private int scrollOffset = 0;
	/**
	 * Receives every touch event from onTouchEvent. onDown returning true is what makes it report
	 * the later scroll and tap events.
	 */
	private GestureDetector gestureDetector = null;

	/**
	 * Both change and invalidation rebuild everything. No partial update exists, because the
	 * children are not recycled.
	 */
	private DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			resetItems();
		}

		@Override
		public void onInvalidated() {
			resetItems();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// The strip sits in a vertical scroll view, which must not take a sideways drag.
				getParent().requestDisallowInterceptTouchEvent(true);
				// distanceX is the previous x minus the current x, so a finger moving left gives a
				// positive value and reveals items further right. For example, with 7 items of
				// 120px in a 720px view, the offset stays between 0 and 120.
				scrollOffset = Math.max(0, Math.min(scrollOffset + (int) distanceX, getMaxScrollOffset()));
				requestLayout();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Children are ordered by adapter position and do not overlap, so the first child
				// whose span holds x is the tapped one. The right edge is excluded so that a
				// shared edge counts for only one child.
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
						performItemClick(child, i, adapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregistering first stops an old adapter's changes from rebuilding this view. A null
		// adapter clears all children.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		resetItems();
	}

	private void resetItems() {
		// The view is rebuilt from scratch, and the offset returns to 0 so the strip starts at its
		// first item.
		removeAllViewsInLayout();
		scrollOffset = 0;
		if (adapter != null) {
			for (int i = 0; i < adapter.getCount(); i++) {
				View child = adapter.getView(i, null, this);
				LayoutParams params = child.getLayoutParams();
				if (params == null) {
					// Items without their own params take their natural width and fill the strip's
					// height.
					params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				}
				// addViewInLayout adds each child without a layout request, and the single
				// requestLayout below covers them all.
				addViewInLayout(child, -1, params, true);
			}
		}
		requestLayout();
		invalidate();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Each child may be as wide as it likes but gets exactly the strip's own measured height.
		int childHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// The offset is clamped again because the data or the view's width may have changed since
		// it was last set.
		scrollOffset = Math.min(scrollOffset, getMaxScrollOffset());
		int childLeft = -scrollOffset;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(childLeft, 0, childLeft + child.getMeasuredWidth(), child.getMeasuredHeight());
			childLeft += child.getMeasuredWidth();
		}
	}

	private int getMaxScrollOffset() {
		int total = 0;
		for (int i = 0; i < getChildCount(); i++) {
			total += getChildAt(i).getMeasuredWidth();
		}
		// Never below 0, so a strip narrower than the view cannot scroll at all.
		return Math.max(0, total - getWidth());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
}

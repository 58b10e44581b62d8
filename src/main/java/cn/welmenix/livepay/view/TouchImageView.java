/*
 * An ImageView drawn through an image matrix. A fitted matrix centres the picture in the view, and
 * zoomMatrix holds the user's zoom and pan on top of it. Pinching, double-tapping and dragging all
 * change zoomMatrix and then call applyMatrix. applyMatrix rebuilds the full matrix, moves the
 * picture so that it is centred when smaller than the view and leaves no gap at an edge when
 * larger, and records the shown bounds. canScrollHorizontally reads those bounds, so a pager
 * around the view gets a swipe only when the zoomed picture has nothing more to show in that
 * direction.
 */
package cn.welmenix.livepay.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片视图：双指缩放、双击放大或还原、放大后拖动。
 * Unzoomed, it leaves horizontal swipes to the ViewPager around it.
 */
public class TouchImageView extends ImageView {

	/**
	 * Upper zoom limit, relative to the fitted size.
	 */
	private static final float MAX_SCALE = 4f;
	private static final float DOUBLE_TAP_SCALE = 2f;

	//相对于适应视图大小时的缩放倍数
	private float currentScale = 1f;
	/**
	 * Zoom and pan only. The fitted part is recomputed in applyMatrix from the view size each
	 * time.
	 */
	private Matrix zoomMatrix = new Matrix();
	//图片当前在视图中的范围
	private RectF shownBounds = new RectF();
	/**
	 * Both detectors are fed every event. The scale detector reports pinches, and the gesture
	 * detector reports double taps and drags.
	 */
	private ScaleGestureDetector scaleDetector = null;
	private GestureDetector gestureDetector = null;

	public TouchImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Zoomed in, the factor brings the scale back to 1. Otherwise it takes the scale
				// to 2. For example, at 3.0 the factor is 1/3, and at 1.0 it is 2, both centred on
				// the tap.
				zoomBy((currentScale > 1f ? 1f : DOUBLE_TAP_SCALE) / currentScale, e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Unzoomed, a drag does not move the picture.
				if (currentScale > 1f) {
					// The distances are the previous position minus the current one, so they are
					// negated to make the picture follow the finger.
					zoomMatrix.postTranslate(-distanceX, -distanceY);
					applyMatrix();
				}
				return true;
			}
		});
	}

	public float getCurrentScale() {
		return currentScale;
	}

	/**
	 * Scales by the factor around the point, kept between the fitted size and MAX_SCALE.
	 */
	public void zoomBy(float factor, float focusX, float focusY) {
		// The new scale is clamped to [1, MAX_SCALE], and only the ratio is applied. For example,
		// at 3.0 with factor 2 the product 6 is clamped to 4, so the matrix scales by 4/3.
		float scale = Math.max(1f, Math.min(currentScale * factor, MAX_SCALE));
		zoomMatrix.postScale(scale / currentScale, scale / currentScale, focusX, focusY);
		currentScale = scale;
		applyMatrix();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// A new picture starts fitted and unzoomed, with no pan left over from the last one.
		zoomMatrix.reset();
		currentScale = 1f;
		applyMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The fitted part depends on the view size, so it is recomputed when the size changes.
		applyMatrix();
	}

	/**
	 * The fitted matrix centres the picture inside the view; the zoom matrix goes on top of it,
	 * moved back so that a zoomed picture never leaves a gap at an edge.
	 */
	private void applyMatrix() {
		Drawable drawable = getDrawable();
		// Without a picture, a size or an intrinsic width (some drawables report -1), nothing can
		// be fitted. onSizeChanged and setImageDrawable call this again later.
		if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
			return;
		}
		Matrix matrix = new Matrix();
		matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		matrix.postConcat(zoomMatrix);
		RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		matrix.mapRect(bounds);
		float dx = edgeShift(bounds.left, bounds.right, getWidth());
		float dy = edgeShift(bounds.top, bounds.bottom, getHeight());
		// The correction is also applied to zoomMatrix, so the next gesture starts from the
		// corrected position rather than from the gap.
		zoomMatrix.postTranslate(dx, dy);
		matrix.postTranslate(dx, dy);
		bounds.offset(dx, dy);
		// Read by canScrollHorizontally. Before the first successful pass it is empty, and the
		// view reports that it cannot scroll either way.
		shownBounds = bounds;
		setImageMatrix(matrix);
	}

	private float edgeShift(float start, float end, int size) {
		if (end - start <= size) {
			// A picture no larger than the view is centred. For example, with size 1000, start 100
			// and end 700, the shift is (1000 - 600) / 2 - 100 = 100, giving 200 to 800.
			return (size - (end - start)) / 2 - start;
		}
		// A larger picture with a gap on the left is moved back to 0.
		if (start > 0) {
			return -start;
		}
		// A gap on the right is closed by moving the picture right to the edge. With no gap on
		// either side, the picture stays where it is.
		return end < size ? size - end : 0;
	}

	/**
	 * True while a zoomed picture still reaches past the edge in that direction.
	 */
	@Override
	public boolean canScrollHorizontally(int direction) {
		// direction > 0 asks about content to the right. The 1px margin absorbs float rounding, so
		// a picture exactly at the edge does not count as scrollable.
		return direction > 0 ? shownBounds.right > getWidth() + 1 : shownBounds.left < -1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		//第二根手指按下即为缩放，本次手势不再让ViewPager拦截翻页
		if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// Returning true keeps the rest of the gesture coming to this view, so the detectors see
		// its moves and its up event.
		return true;
	}
}

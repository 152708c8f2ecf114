/*
 * A RelativeLayout that lets the child with id iv_drag be dragged through ViewDragHelper and, on
 * release, slides it to the left or right edge at its current height. onLayout caches the child's
 * size and the container width that the release logic reads. computeScroll keeps invalidating
 * while the helper settles the view. Touches pass through the helper for interception and
 * processing, and onTouchEvent returns true only for events inside the dragged view.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belnevex.hudongba.R;

public class DragLayout extends RelativeLayout {

	private ViewDragHelper dragHelper;

	private ViewDragHelper.Callback callback;

	private ImageView dragView;

	/**
	 * Width and height of the dragged view, refreshed on every layout pass.
	 */
	private Point dragSize = new Point();

	private int parentWidth;
	private int dragLeft;
	private int dragTop;
	ClickListener  clickListener;

	public DragLayout(Context context) {
		super(context);
	}

	/**
	 * Inflation from XML uses this constructor, which builds the drag helper with the default
	 * touch sensitivity of 1.0.
	 */
	public DragLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		callback = new DragCallback();
		dragHelper = ViewDragHelper.create(this, 1.0f, callback);
	}

	@Override
	protected void onFinishInflate() {
		try {
			dragView = (ImageView) findViewById(R.id.iv_drag);
			if (dragView != null) {
				dragView.setOnClickListener(new DragLayoutClickListener(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onFinishInflate();
	}

	
	
	
	@Override
	public void computeScroll() {
		// continueSettling(true) advances the settle animation by one frame; invalidating
		// schedules another computeScroll until it reports that settling is done.
		if (dragHelper.continueSettling(true)) {
			invalidate();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// These reads dereference dragView, so the inflated layout must contain iv_drag; running
		// on every layout keeps the cached sizes current.
		dragSize.x = dragView.getWidth();
		dragSize.y = dragView.getHeight();
		dragLeft = dragView.getLeft();
		dragTop = dragView.getTop();
		parentWidth = getMeasuredWidth();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return dragHelper.shouldInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		dragHelper.processTouchEvent(event);
		// Returning true only inside the view keeps the gesture's later events coming when a drag
		// starts on it; touches elsewhere are left unhandled by this layout.
		return event.getY() > dragView.getTop()
				&& event.getY() < dragView.getTop() + dragSize.y
				&& event.getX() > dragView.getLeft()
				&& event.getX() < dragView.getLeft() + dragSize.x;
	}

	class DragCallback extends ViewDragHelper.Callback {

		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			// Only the drag view can be captured; every other child stays where the layout put it.
			return child == dragView;
		}

		
		
		@Override
		public int getViewHorizontalDragRange(View child) {
			// A nonzero range lets the helper intercept drags that start on a clickable child,
			// such as the drag view with its click listener.
			return getMeasuredWidth() - child.getMeasuredWidth();
		}

		

		@Override
		public int getViewVerticalDragRange(View child) {
			return getMeasuredHeight() - child.getMeasuredHeight();
		}

		@Override
		public int clampViewPositionHorizontal(View child, int left, int dx) {
			
			// The right bound also subtracts the left padding, so padding counts on both sides.
			// Example: width 1080, child 150, padding 20 gives a left clamped to 20..910.
			final int leftBound = getPaddingLeft();
            final int rightBound = getWidth() - child.getWidth() -leftBound;

            return Math.min(Math.max(left, leftBound), rightBound);
		}

		@Override
		public int clampViewPositionVertical(View child, int top, int dy) {
			
			// The same clamp applied vertically, using the top padding on both ends.
			final int topBound = getPaddingTop();
            final int bottomBound = getHeight() - child.getHeight() - topBound;

            return Math.min(Math.max(top, topBound), bottomBound);
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			if (releasedChild == dragView) {
				// Compares the view's center with the container's center. Example: parentWidth
				// 1080, view 150 wide at left 500 gives center 575 ≥ 540, so it snaps to 930; at
				// left 300 the center is 375, so it snaps to 0.
				if (dragView.getLeft() + dragSize.x / 2 >= parentWidth / 2) {
					dragLeft = parentWidth - dragSize.x;
					dragTop = dragView.getTop();
				} else {
					dragLeft = 0;
					dragTop = dragView.getTop();
				}

				// settleCapturedViewAt only starts the animation; invalidate triggers
				// computeScroll, which drives it frame by frame.
				dragHelper.settleCapturedViewAt(dragLeft, dragTop);
				invalidate();
			}
		}
	}

	public  interface ClickListener{
		public  void click();
	}
	
	public void setClickListener(ClickListener clickListener){
		this.clickListener=clickListener;
	}
}

/*
 * ScrollView whose height can be capped by an attribute, and which keeps touch events from being
 * intercepted by its parents.
 */
package com.belnevex.hudongba.view.uiview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.belnevex.hudongba.R;

public class CustomHeightScrollView extends ScrollView {
	private int fixedHeight;

	public CustomHeightScrollView(Context context) {
		super(context);
	}

	public CustomHeightScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readStyledHeight(context, attrs);
	}

	public CustomHeightScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		readStyledHeight(context, attrs);
	}

	private void readStyledHeight(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CustomHeightScrollView);
		// Index 0 of the styleable is read as a layout dimension; when it is missing, the current
		// value of 0 is kept, and the constructor without attributes never reads it.
		fixedHeight = a.getLayoutDimension(0, fixedHeight);
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int finalHeightMeasureSpec = heightMeasureSpec;
		// Only positive heights cap the view, so match_parent and wrap_content, which are
		// negative, leave the parent's spec untouched.
		if (fixedHeight > 0) {
			// 高度最多为设定值
			finalHeightMeasureSpec = MeasureSpec.makeMeasureSpec(fixedHeight,
					MeasureSpec.AT_MOST);
		}

		super.onMeasure(widthMeasureSpec, finalHeightMeasureSpec);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.onInterceptTouchEvent(ev);
	}
}

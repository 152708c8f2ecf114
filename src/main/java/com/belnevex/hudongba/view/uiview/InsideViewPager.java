/*
 * A ViewPager that keeps drags to itself and lets its parent take over only when the user drags
 * past its first or last page.
 */
package com.belnevex.hudongba.view.uiview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class InsideViewPager extends ViewPager {

	float lastX = 0;
	float downX = 0;

	public InsideViewPager(Context context) {
		super(context);
	}

	public InsideViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent arg0) {
		// downX is fixed at ACTION_DOWN and compared with each later x. For example, on page 0 a
		// drag from 300 to 350 moves rightward past the first page, so the parent may intercept.
		lastX = arg0.getX();
		if (arg0.getAction() == MotionEvent.ACTION_DOWN)
		{
			downX = lastX;
		}

		int index = this.getCurrentItem();
		if (index == 0)
		{
			if (downX <= lastX)
			{
				//允许父类拦截事件
				this.getParent().requestDisallowInterceptTouchEvent(false);
			}
			else
			{
				//禁止父类拦截事件
				this.getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
		else if (index == this.getAdapter().getCount() - 1)
		{
			if (downX >= lastX)
			{
				//允许父类拦截事件
				this.getParent().requestDisallowInterceptTouchEvent(false);
			}
			else
			{
				//禁止父类拦截事件
				this.getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
		else
		{
			//禁止父类拦截事件
			this.getParent().requestDisallowInterceptTouchEvent(true);
		}

		return super.onTouchEvent(arg0);
	}
}

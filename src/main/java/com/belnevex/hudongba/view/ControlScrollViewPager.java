/*
 * A ViewPager whose swipe paging can be switched off. While scrollEnabled is false, onTouchEvent
 * and onInterceptTouchEvent return false without calling ViewPager, so drags never move pages.
 * Changing pages in code through ViewPager's own methods is unaffected.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ControlScrollViewPager extends ViewPager{
	private boolean scrollEnabled = true;

	public ControlScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ControlScrollViewPager(Context context) {
		super(context);
	}
	public void setScrollEnabled(boolean enabled) {
		this.scrollEnabled = enabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (this.scrollEnabled) {
			return super.onTouchEvent(event);
		}
		// Returning false here also tells the view system not to deliver the rest of this gesture
		// to the pager.
		return false;
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if(this.scrollEnabled){
			return super.onInterceptTouchEvent(event);
		}
		return false;
	}
	@Override
	public void setOffscreenPageLimit(int limit) {
		super.setOffscreenPageLimit(limit);
	}
}

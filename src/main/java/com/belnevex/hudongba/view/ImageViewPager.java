/*
 * A ViewPager whose touch interception and touch handling turn an IllegalArgumentException from
 * the base class into a plain false instead of letting it propagate.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 看大图用的 ViewPager：页面里的 PhotoView 双指缩放时，ViewPager 拦截事件可能因触点编号失效而抛出
 * IllegalArgumentException；这里吞掉该异常，当作不拦截。
 */
public class ImageViewPager extends ViewPager {

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event to the child page, such as the zoomed image.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Here false reports the event as not consumed by the pager.
            return false;
        }
    }
}

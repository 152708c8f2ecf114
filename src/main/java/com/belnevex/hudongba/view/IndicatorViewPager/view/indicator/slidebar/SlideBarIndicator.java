/*
 * Draws a Drawable as the tab bar, stretched into a box of fixed pixel height that sits on the
 * supplied bottom edge between the supplied edges.
 */
package com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * 用图片画的指示条：高 height 像素；设了宽度时居中于标签，否则与标签同宽。
 */
public class SlideBarIndicator implements ScrollBar {

    private final Drawable drawable;
    private final int height;
    private int slideBarWidth;

    public SlideBarIndicator(Context context, Drawable drawable, int height) {
        this.drawable = drawable;
        this.height = height;
    }

    public void setSlideBarWidth(int width) {
        slideBarWidth = width;
    }

    @Override
    public void draw(Canvas canvas, int left, int right, int bottom) {
        // A null drawable draws nothing.
        if (drawable == null) {
            return;
        }
        int barWidth = slideBarWidth > 0 ? Math.min(slideBarWidth, right - left) : right - left;
        // Integer division can leave the odd pixel on the right: left 0, right 101 and width 40
        // start at 30 and end at 70.
        int start = left + (right - left - barWidth) / 2;
        drawable.setBounds(start, bottom - height, start + barWidth, bottom);
        drawable.draw(canvas);
    }
}

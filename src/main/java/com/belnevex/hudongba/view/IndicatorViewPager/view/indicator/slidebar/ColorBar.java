/*
 * Paints a solid rectangle of fixed pixel height on the bottom edge given by the tab row, between
 * the supplied left and right edges.
 */
package com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 纯色指示条：高 height 像素；设了宽度时居中于标签，否则与标签同宽。
 */
public class ColorBar implements ScrollBar {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int height;
    private int width;

    public ColorBar(Context context, int color, int height) {
        this.height = height;
        paint.setColor(color);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void draw(Canvas canvas, int left, int right, int bottom) {
        // A set width is capped at the tab span and centered, so left 0, right 100 and width 40
        // draw from 30 to 70; a width of 0 or less fills the span.
        int barWidth = width > 0 ? Math.min(width, right - left) : right - left;
        float start = left + (right - left - barWidth) / 2f;
        canvas.drawRect(start, bottom - height, start + barWidth, bottom, paint);
    }
}

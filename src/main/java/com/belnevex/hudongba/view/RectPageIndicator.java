/*
 * Draws one short bar per pager page, centered in the view, and repaints when the pager selects a
 * new page. setViewPager attaches a page change listener that stores the current page and forwards
 * all three pager callbacks to an optional listener, which is read at event time. The page count
 * is read from the pager's adapter at draw time, so nothing is drawn until a pager with an adapter
 * is attached.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager 的方块页码：每页一个短横条，当前页的横条深色，其余浅色；翻页事件也转给 setOnPageChangeListener 的监听。
 */
public class RectPageIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    /**
     * Index of the highlighted bar; setViewPager seeds it, and afterward only onPageSelected
     * updates it.
     */
    private int current;

    public RectPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        current = pager.getCurrentItem();
        // Each call adds another listener to the given pager; a pager attached earlier keeps its
        // own listener.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (listener != null) {
                    listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                current = position;
                invalidate();
                if (listener != null) {
                    listener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (listener != null) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        });
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Width follows the parent's spec; the height asks for 12dp, e.g. 24 px at density 2,
        // resolved against the spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (12 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = viewPager != null && viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
        if (count <= 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float width = 14 * density;
        float height = 3 * density;
        float gap = 6 * density;
        // Bars and gaps are centered as one strip: 3 bars at density 2 are 28 px wide with 12 px
        // gaps, 108 px in all, so in a 300 px view the first bar starts at x 96.
        float total = count * width + (count - 1) * gap;
        float x = (getWidth() - total) / 2f;
        float top = (getHeight() - height) / 2f;
        for (int i = 0; i < count; i++) {
            // Both colors are ARGB literals with full alpha; only the bar at current gets the
            // darker one.
            paint.setColor(i == current ? 0xFF0099E9 : 0xFFDDDDDD);
            canvas.drawRect(x, top, x + width, top + height, paint);
            x += width + gap;
        }
    }
}

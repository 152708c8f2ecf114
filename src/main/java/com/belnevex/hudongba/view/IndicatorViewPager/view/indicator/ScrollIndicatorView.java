/*
 * Wraps a FixedIndicatorView built without equal widths inside a horizontal scroll view and
 * forwards every Indicator call to it. After a selection or a scroll step, it scrolls so the bar's
 * center lines up with the center of the visible area. The scroll is smooth only when an animated
 * selection asks for it.
 */
package com.belnevex.hudongba.view.IndicatorViewPager.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.slidebar.ScrollBar;

/**
 * 可横向滚动的一排标签，每个标签按自己的宽度排列；翻页时滚动，让选中的标签尽量居中。
 */
public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {

    /**
     * The actual tab row; every Indicator method delegates here.
     */
    private final FixedIndicatorView tabs;

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new FixedIndicatorView(context, null, false);
        addView(tabs, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        tabs.setAdapter(adapter);
    }

    @Override
    public IndicatorAdapter getAdapter() {
        return tabs.getAdapter();
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        tabs.setCurrentItem(item, anim);
        scrollToCenter(anim);
    }

    @Override
    public int getCurrentItem() {
        return tabs.getCurrentItem();
    }

    @Override
    public int getPreSelectItem() {
        return tabs.getPreSelectItem();
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectListener listener) {
        tabs.setOnItemSelectListener(listener);
    }

    /**
     * Package-private entry that IndicatorViewPager uses to install its click hook on the inner
     * row.
     */
    void setPagerListener(OnItemSelectListener listener) {
        tabs.pagerListener = listener;
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        tabs.setScrollBar(scrollBar);
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        tabs.setOnTransitionListener(listener);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        tabs.onPageScrolled(position, positionOffset, positionOffsetPixels);
        // Each scroll frame jumps without animation, since the frames themselves already move in
        // small steps.
        scrollToCenter(false);
    }

    /** 滚到指示条居中的位置（受两端限制）。 */
    private void scrollToCenter(boolean smooth) {
        // barBounds is null when the inner row has no tab at the scroll position, and then no
        // scrolling happens.
        int[] bounds = tabs.barBounds();
        if (bounds == null) {
            return;
        }
        // Center of the bar minus half the visible width: a bar at 300..400 in a 360 px view gives
        // 350 - 180 = 170. Targets below 0 or past the content end are clamped by the scroll view.
        int target = (bounds[0] + bounds[1]) / 2 - getWidth() / 2;
        if (smooth) {
            smoothScrollTo(target, 0);
        } else {
            scrollTo(target, 0);
        }
    }
}

/*
 * Defines the contract shared by the tab rows. An adapter supplies the tab Views; the row tracks
 * the current and previous selection, draws a ScrollBar, and reports clicks and per-tab selection
 * progress through two nested callbacks.
 */
package com.belnevex.hudongba.view.IndicatorViewPager.view.indicator;

import android.view.View;
import android.view.ViewGroup;

import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.slidebar.ScrollBar;

/**
 * 一排标签：由 IndicatorAdapter 提供每个标签的 View，选中的标签下画 ScrollBar，
 * 标签文字随选中程度由 OnTransitionListener 渐变。
 */
public interface Indicator {

    void setAdapter(IndicatorAdapter adapter);

    IndicatorAdapter getAdapter();

    /**
     * ScrollIndicatorView uses anim to choose smooth scrolling; FixedIndicatorView's selection
     * does not depend on it.
     */
    void setCurrentItem(int item, boolean anim);

    int getCurrentItem();

    int getPreSelectItem();

    void setOnItemSelectListener(OnItemSelectListener listener);

    void setScrollBar(ScrollBar scrollBar);

    void setOnTransitionListener(OnTransitionListener listener);

    /** ViewPager 滑动时调用，标签条和渐变跟着移动。 */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /** 点击标签：select 是新选中的位置，preSelect 是原来的。 */
    interface OnItemSelectListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    /** selectPercent 为 1 时标签完全选中，为 0 时完全未选中。 */
    interface OnTransitionListener {
        void onTransition(View view, int position, float selectPercent);
    }

    /**
     * Tab source: getCount fixes how many tabs exist, and getView builds the View for one
     * position.
     */
    abstract class IndicatorAdapter {

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);
    }
}

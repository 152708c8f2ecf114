/*
 * Keeps an Indicator and a ViewPager in step. A page change listener on the pager forwards scroll
 * progress to the indicator and, when a page is selected, selects the matching tab and reports the
 * old and new page. A click hook installed on the tab row calls back into the pager to switch
 * pages. IndicatorFragmentPagerAdapter feeds both sides from one count, so pages and tabs match in
 * number, and setAdapter binds it to the pair. A touch listener can block swiping while tab clicks
 * still switch pages.
 */
package com.belnevex.hudongba.view.IndicatorViewPager.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 把一排标签（Indicator）和 ViewPager 连起来：翻页时标签跟着选中、指示条跟着滑动，点标签时翻到对应页。
 * 页和标签都由 IndicatorFragmentPagerAdapter 提供。
 */
public class IndicatorViewPager {

    public interface OnIndicatorPageChangeListener {
        void onIndicatorPageChange(int preItem, int currentItem);
    }

    /** 每页一个 Fragment，每个标签一个 View。 */
    public abstract static class IndicatorFragmentPagerAdapter {

        /**
         * Inner FragmentPagerAdapter whose items and count come from the abstract methods below.
         */
        private final FragmentPagerAdapter pagerAdapter;
        /**
         * Set by IndicatorViewPager.setAdapter; while it is null, notifyDataSetChanged only
         * refreshes the pages.
         */
        private Indicator indicator;
        /**
         * Adapts this class to Indicator.IndicatorAdapter by delegating the count and tab Views to
         * the same abstract methods, so tabs and pages cannot differ in number.
         */
        private final Indicator.IndicatorAdapter indicatorAdapter = new Indicator.IndicatorAdapter() {
            @Override
            public int getCount() {
                return IndicatorFragmentPagerAdapter.this.getCount();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return getViewForTab(position, convertView, parent);
            }
        };

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
                @Override
                public Fragment getItem(int position) {
                    return getFragmentForPage(position);
                }

                @Override
                public int getCount() {
                    return IndicatorFragmentPagerAdapter.this.getCount();
                }
            };
        }

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract Fragment getFragmentForPage(int position);

        public PagerAdapter getPagerAdapter() {
            return pagerAdapter;
        }

        public Indicator.IndicatorAdapter getIndicatorAdapter() {
            return indicatorAdapter;
        }

        /** 页数或标签内容变了：刷新页，并让绑定的标签条重建标签 View（选中项不变）。 */
        public void notifyDataSetChanged() {
            pagerAdapter.notifyDataSetChanged();
            if (indicator != null) {
                // The selection is read before setAdapter rebuilds the tabs and restored afterward
                // without animation; setAdapter clamps it if the count shrank.
                int current = indicator.getCurrentItem();
                indicator.setAdapter(indicatorAdapter);
                indicator.setCurrentItem(current, false);
            }
        }
    }

    private final Indicator indicatorView;
    private final ViewPager viewPager;
    private OnIndicatorPageChangeListener pageChangeListener;
    /**
     * Whether a tab click scrolls the pager with animation.
     */
    private boolean clickIndicatorAnim = true;
    private boolean pageScrollable = true;

    public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
        this.indicatorView = indicator;
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Seeded from the pager at construction, so the first onPageSelected reports the page
            // shown at that time as the previous one.
            private int lastPage = viewPager.getCurrentItem();

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Progress is forwarded on every scroll frame, so the bar follows the finger
                // between tabs.
                indicatorView.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                int pre = lastPage;
                lastPage = position;
                // Selecting the tab here also covers page changes made by swiping or by code, not
                // only by tab clicks.
                indicatorView.setCurrentItem(position, true);
                if (pageChangeListener != null) {
                    pageChangeListener.onIndicatorPageChange(pre, position);
                }
            }
        });
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While swiping is blocked the listener consumes every event, so the pager's
                // onTouchEvent is skipped; at the end of a gesture it hands the pager a copy
                // turned into ACTION_CANCEL, then recycles the copy.
                if (!pageScrollable && (event.getActionMasked() == MotionEvent.ACTION_UP
                        || event.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    v.onTouchEvent(cancel);
                    cancel.recycle();
                }
                return !pageScrollable;
            }
        });
        Indicator.OnItemSelectListener tabClick = new Indicator.OnItemSelectListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                // The pager's resulting onPageSelected selects the same tab again on the
                // indicator.
                IndicatorViewPager.this.viewPager.setCurrentItem(select, clickIndicatorAnim);
            }
        };
        // Only these two row types get the click hook; any other Indicator implementation does not
        // switch pages when a tab is clicked.
        if (indicator instanceof FixedIndicatorView) {
            ((FixedIndicatorView) indicator).pagerListener = tabClick;
        } else if (indicator instanceof ScrollIndicatorView) {
            ((ScrollIndicatorView) indicator).setPagerListener(tabClick);
        }
    }

    public void setAdapter(IndicatorFragmentPagerAdapter adapter) {
        // Order matters: the adapter learns its indicator for later refreshes, the pager gets its
        // pages before the indicator builds its tabs, and the tab row is then synced to the
        // pager's current page.
        adapter.indicator = indicatorView;
        viewPager.setAdapter(adapter.getPagerAdapter());
        indicatorView.setAdapter(adapter.getIndicatorAdapter());
        indicatorView.setCurrentItem(viewPager.getCurrentItem(), false);
    }

    public void setCurrentItem(int item, boolean anim) {
        // The indicator is also set directly, so the tab follows even if the pager fires no page
        // change.
        viewPager.setCurrentItem(item, anim);
        indicatorView.setCurrentItem(item, anim);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public Indicator getIndicatorView() {
        return indicatorView;
    }

    public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /** 两侧各预先创建几页。 */
    public void setPageOffscreenLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

    /** false 时不能左右滑动翻页，只能点标签切换。 */
    public void setPageScrollable(boolean scrollable) {
        pageScrollable = scrollable;
    }

    /** 点标签翻页时是否带滑动动画。 */
    public void setClickIndicatorAnim(boolean anim) {
        clickIndicatorAnim = anim;
    }
}

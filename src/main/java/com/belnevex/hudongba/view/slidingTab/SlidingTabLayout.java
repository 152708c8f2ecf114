/*
 * Builds a horizontally scrolling row of TextView tabs for a ViewPager and draws the indicator bar
 * inside the row itself. setViewPager rebuilds the tabs from the adapter and installs its own page
 * listener, removing the one it put on any earlier pager. The listener drives the indicator
 * position, the centering scroll and the tab colors, and it passes every event on to the optional
 * OnPageChangeListener and notifies TabScrollListener of selections. The adapter's titles are read
 * only once, so the tabs go stale if the adapter changes until setViewPager is called again.
 */
package com.belnevex.hudongba.view.slidingTab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 上方可横向滚动的标签栏：标签文字取自适配器的 getPageTitle，点标签翻到该页，
 * 选中标签下画指示条并随翻页移动；切换页面时通知 TabScrollListener.onTabScroll(旧页, 新页)。
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private static final int SELECTED_COLOR = 0xFF0099E9;
    private static final int NORMAL_COLOR = 0xFF666666;

    /**
     * An anonymous LinearLayout whose dispatchDraw draws the indicator after the tabs, so the bar
     * sits on top and scrolls with them.
     */
    private final LinearLayout strip;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    /**
     * Outside listener that receives every pager event after this class handles it.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * The listener this class put on the pager, kept so it can be removed when the pager is
     * replaced.
     */
    private ViewPager.OnPageChangeListener pagerListener;
    private TabScrollListener tabListener;
    private int selected;
    /**
     * Page index and 0–1 fraction from the last onPageScrolled call; drawIndicator blends between
     * this tab and the next one.
     */
    private int scrollPosition;
    private float scrollOffset;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least the view's width when the tabs are narrower.
        setFillViewport(true);
        strip = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                drawIndicator(canvas);
            }
        };
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setTabListener(TabScrollListener listener) {
        tabListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        // Detaches from the previous pager so its scrolling no longer moves this strip.
        if (viewPager != null && pagerListener != null) {
            viewPager.removeOnPageChangeListener(pagerListener);
        }
        viewPager = pager;
        strip.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter produces no tabs, and drawIndicator then draws nothing.
        int count = adapter != null ? adapter.getCount() : 0;
        // 16 dp of side padding, truncated to whole pixels.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(padding, 0, padding, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the field, so a click always goes to the pager currently attached.
                    viewPager.setCurrentItem(position);
                }
            });
            strip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        selected = pager.getCurrentItem();
        scrollPosition = selected;
        updateTabColors();
        pagerListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                scrollPosition = position;
                scrollOffset = positionOffset;
                // The indicator is drawn by the strip, so the strip is the one invalidated.
                strip.invalidate();
                View tab = strip.getChildAt(position);
                if (tab != null) {
                    // Centers the moving tab: with the tab's left at 200, width 100, offset 0.5
                    // and this view 400 wide, the target scroll is 200 + 50 - 200 + 50 = 100.
                    smoothScrollTo(tab.getLeft() + (int) (tab.getWidth() * positionOffset) - getWidth() / 2 + tab.getWidth() / 2, 0);
                }
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Read before updating, so the listener receives both the previous page and the
                // new one.
                int old = selected;
                selected = position;
                updateTabColors();
                if (tabListener != null) {
                    tabListener.onTabScroll(old, position);
                }
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        };
        pager.addOnPageChangeListener(pagerListener);
    }

    /**
     * The cast holds because setViewPager only adds TextViews to the strip.
     */
    private void updateTabColors() {
        for (int i = 0; i < strip.getChildCount(); i++) {
            ((TextView) strip.getChildAt(i)).setTextColor(i == selected ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    private void drawIndicator(Canvas canvas) {
        // An index out of range returns null, so no bar is drawn.
        View tab = strip.getChildAt(scrollPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = strip.getChildAt(scrollPosition + 1);
        if (next != null && scrollOffset > 0) {
            // Slides both edges toward the next tab: with the left edge at 0, the next tab's left
            // at 120 and an offset of 0.25, the left edge is 30.
            left += (next.getLeft() - left) * scrollOffset;
            right += (next.getRight() - right) * scrollOffset;
        }
        // The bar is 2 dp tall and sits at the strip's bottom edge.
        float height = 2 * getResources().getDisplayMetrics().density;
        canvas.drawRect(left, strip.getHeight() - height, right, strip.getHeight(), indicatorPaint);
    }
}

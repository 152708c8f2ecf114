/*
 * Lays out one tab View per adapter position in a horizontal row, either splitting the width
 * evenly or letting each tab keep its own width. The selection lives in currentItem, while
 * scrollPosition and scrollOffset track the page scroll: setCurrentItem snaps both, onPageScrolled
 * moves them, and each change reruns updateTransitions and redraws. dispatchDraw draws the
 * children and then asks the ScrollBar to paint between the interpolated edges from barBounds. A
 * tab click selects that tab and reports the old and new index to both listeners.
 */
package com.belnevex.hudongba.view.IndicatorViewPager.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.slidebar.ScrollBar;

/**
 * 平分宽度的一排标签。点击标签选中它并通知 OnItemSelectListener；选中的标签底部画 ScrollBar，
 * ViewPager 滑动时指示条在相邻两个标签之间按进度移动，文字由 OnTransitionListener 渐变。
 */
public class FixedIndicatorView extends LinearLayout implements Indicator {

    /**
     * Fixed at construction: true gives each tab weight 1 and zero width; false keeps each tab's
     * wrap-content width, as used inside a horizontal scroll view.
     */
    private final boolean equalWidth;
    private IndicatorAdapter adapter;
    private OnItemSelectListener itemSelectListener;
    /** IndicatorViewPager 的翻页回调，在 itemSelectListener 之前调用。 */
    OnItemSelectListener pagerListener;
    private OnTransitionListener transitionListener;
    private ScrollBar scrollBar;
    private int currentItem;
    /**
     * Stays -1 until the selection first moves to a different tab.
     */
    private int preSelectItem = -1;
    /**
     * Left tab of the pair being scrolled between; scrollOffset, in [0,1), is how far the scroll
     * has gone toward the next tab. Both are reset to the selected tab and 0 on every selection.
     */
    private int scrollPosition;
    private float scrollOffset;

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, true);
    }

    FixedIndicatorView(Context context, AttributeSet attrs, boolean equalWidth) {
        super(context, attrs);
        this.equalWidth = equalWidth;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setWillNotDraw(false);
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        this.adapter = adapter;
        // Old tabs are removed first, so a null adapter leaves an empty row.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // convertView is always null, so the adapter builds a fresh View for each tab on every
            // setAdapter call.
            View tab = adapter.getView(i, null, this);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Captured before setCurrentItem overwrites currentItem; a click on the tab
                    // that is already selected still reports, with equal positions.
                    int pre = currentItem;
                    setCurrentItem(position, true);
                    if (pagerListener != null) {
                        pagerListener.onItemSelected(v, position, pre);
                    }
                    if (itemSelectListener != null) {
                        itemSelectListener.onItemSelected(v, position, pre);
                    }
                }
            });
            LayoutParams lp = equalWidth
                    ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            addView(tab, lp);
        }
        // Clamps the kept selection into the new range: with 3 tabs and currentItem 5 it becomes
        // 2; with 0 tabs min gives -1 and max lifts it to 0. The children's selected flags are set
        // only by setCurrentItem, not here.
        currentItem = Math.max(0, Math.min(currentItem, adapter.getCount() - 1));
        scrollPosition = currentItem;
        scrollOffset = 0;
        updateTransitions();
    }

    @Override
    public IndicatorAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        // Out-of-range items, including any call made before tabs exist, are ignored entirely.
        if (item < 0 || item >= getChildCount()) {
            return;
        }
        // Reselecting the current tab keeps the earlier preSelectItem rather than overwriting it
        // with itself.
        if (item != currentItem) {
            preSelectItem = currentItem;
        }
        currentItem = item;
        scrollPosition = item;
        scrollOffset = 0;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == item);
        }
        updateTransitions();
        invalidate();
    }

    @Override
    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    public int getPreSelectItem() {
        return preSelectItem;
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectListener listener) {
        itemSelectListener = listener;
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        transitionListener = listener;
        updateTransitions();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        updateTransitions();
        invalidate();
    }

    /**
     * Gives every tab a select percent from the scroll state: the left tab of the pair gets 1 -
     * offset, the next tab gets offset, all others 0. Position 2 with offset 0.25 gives tab 2 0.75
     * and tab 3 0.25.
     */
    private void updateTransitions() {
        if (transitionListener == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            float percent = 0f;
            if (i == scrollPosition) {
                percent = 1f - scrollOffset;
            } else if (i == scrollPosition + 1) {
                percent = scrollOffset;
            }
            transitionListener.onTransition(getChildAt(i), i, percent);
        }
    }

    /** 指示条当前所在的左右边界：第 scrollPosition 个标签向下一个按滑动进度插值。 */
    int[] barBounds() {
        // Returns null when scrollPosition has no child, e.g. in an empty row, so callers must
        // check.
        View tab = getChildAt(scrollPosition);
        if (tab == null) {
            return null;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = getChildAt(scrollPosition + 1);
        if (next != null && scrollOffset > 0) {
            // Each edge is interpolated linearly: tab 0 at 0..100 and tab 1 at 100..250 with
            // offset 0.4 give left 40 and right 160, then cast to ints.
            left += (next.getLeft() - left) * scrollOffset;
            right += (next.getRight() - right) * scrollOffset;
        }
        return new int[]{(int) left, (int) right};
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the bar paints over the bottom of the tabs; the view height
        // is passed in as the bar's bottom edge.
        super.dispatchDraw(canvas);
        int[] bounds = barBounds();
        if (scrollBar != null && bounds != null) {
            scrollBar.draw(canvas, bounds[0], bounds[1], getHeight());
        }
    }
}

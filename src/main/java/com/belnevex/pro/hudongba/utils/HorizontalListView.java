/*
 * Lays adapter items out side by side in a horizontally scrolling strip, recycling the views that
 * scroll out of sight. Gesture callbacks only move the target offset nextX or start the Scroller,
 * then request a layout; onLayout clamps nextX to 0..maxX, removes children that would end up off
 * either edge, adds adapter views at the edges, and shifts every child by the difference from
 * currentX. leftViewIndex and rightViewIndex bracket the adapter positions on screen, and
 * displayOffset is the left x of the first child. A tap is mapped back to an adapter position
 * through the child under the finger.
 */
package com.belnevex.pro.hudongba.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 横向滚动的列表（模板页的行业、标签条）：子 view 从左到右排开，手指拖动或甩动时滚动，
 * 点击条目回调 OnItemClickListener。放在 ViewPager 里时，横向拖动期间不让 ViewPager 截走事件。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Adapter position just left of the first child; -1 means the first child is item 0.
     */
    private int leftViewIndex = -1;
    /**
     * Next adapter position to add on the right, one past the last child.
     */
    private int rightViewIndex = 0;
    /**
     * Scroll offset the children are already laid out at; nextX is where the next layout should
     * move them.
     */
    private int currentX;
    private int nextX;
    /**
     * Stays unbounded until the last item has been placed, so scrolling right is not clamped
     * before the end is known.
     */
    private int maxX = Integer.MAX_VALUE;
    /**
     * Left edge of the first child, negative while that child is partly scrolled off the left.
     */
    private int displayOffset = 0;
    private Scroller scroller;
    GestureDetector gestureDetector;
    /**
     * Views taken off screen, handed back to adapter.getView as the convertView so new items can
     * reuse them.
     */
    private final Queue<View> removedViews = new LinkedList<>();
    private ViewPager viewPager;
    boolean dataChanged = false;
    boolean dataEndNotified = false;
    private final HorizontalDataObserver dataObserver = new HorizontalDataObserver(this);

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Creates a new Scroller and GestureDetector on every call, so a reset or a data-change layout
     * also drops any fling in progress.
     */
    private synchronized void initView() {
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        scroller = new Scroller(getContext());
        gestureDetector = new GestureDetector(getContext(), new GestureListener());
        setOnTouchListener(new HorizontalTouchListener(this));
    }

    /**
     * 外层是 ViewPager 时传入：横向拖动本列表时，ViewPager 不截取触摸事件。
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // Unregistered first so the previous adapter no longer reports changes to this view.
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        reset();
    }

    /**
     * 回到最左边，丢掉所有子 view，下次布局从第一项重新摆放。
     */
    synchronized void reset() {
        initView();
        removeAllViewsInLayout();
        requestLayout();
    }

    /**
     * 停止正在进行的甩动，让外层 ViewPager 恢复截取事件。
     */
    void resetTouchState() {
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
        if (viewPager != null) {
            viewPager.requestDisallowInterceptTouchEvent(false);
        }
    }

    private void addAndMeasureChild(View child, int viewPos) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            // Children without params get wrap width and full height.
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, viewPos, params, true);
        // AT_MOST with this view's size keeps a child no larger than the list itself.
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            // 数据变了：保留当前滚动位置，重新摆放所有子 view。
            int oldCurrentX = currentX;
            // initView zeroes currentX, so with nextX set to the old offset the first pass gets dx
            // equal to minus that offset: at old offset 300, children are rebuilt from item 0 and
            // shifted 300 px left, back to where the user was.
            initView();
            removeAllViewsInLayout();
            nextX = oldCurrentX;
            dataChanged = false;
        }
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }
        // Negative when scrolling towards the end: currentX 20 and nextX 50 give dx -30, moving
        // every child 30 px left.
        int dx = currentX - nextX;
        // Removing before filling puts freed views into removedViews in time for fillList to reuse
        // them, and positioning comes last so new children are laid out too.
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        currentX = nextX;
        if (!scroller.isFinished()) {
            post(new HorizontalLayoutRunnable(this));
        }
    }

    private void fillList(final int dx) {
        int edge = 0;
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight();
        }
        fillListRight(edge, dx);
        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft();
        }
        fillListLeft(edge, dx);
    }

    private void fillListRight(int rightEdge, final int dx) {
        while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
            View child = adapter.getView(rightViewIndex, removedViews.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            if (rightViewIndex == adapter.getCount() - 1) {
                // 最后一项摆上后才知道能滚到的最远位置。
                maxX = Math.max(0, currentX + rightEdge - getWidth());
                dataEndNotified = true;
            }
            rightViewIndex++;
        }
    }

    private void fillListLeft(int leftEdge, final int dx) {
        while (leftEdge + dx > 0 && leftViewIndex >= 0) {
            View child = adapter.getView(leftViewIndex, removedViews.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            leftViewIndex--;
            // Moves the start left by the new child's width so the existing children keep their
            // places.
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeNonVisibleItems(final int dx) {
        View child = getChildAt(0);
        while (child != null && child.getRight() + dx <= 0) {
            // The removed width is added so the new first child keeps its left edge.
            displayOffset += child.getMeasuredWidth();
            removedViews.offer(child);
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        while (child != null && child.getLeft() + dx >= getWidth()) {
            removedViews.offer(child);
            removeViewInLayout(child);
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(final int dx) {
        if (getChildCount() > 0) {
            displayOffset += dx;
            int left = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                // Every child is placed at the top of the view, at its measured height.
                child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
                left += childWidth;
            }
        }
    }

    private boolean onFling(float velocityX) {
        synchronized (this) {
            // The velocity is negated because a finger moving right scrolls back towards offset 0;
            // the fling is bounded by 0 and maxX.
            scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        }
        requestLayout();
        return true;
    }

    private boolean onDown() {
        // A finger landing on the strip stops a running fling.
        scroller.forceFinished(true);
        return true;
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return HorizontalListView.this.onDown();
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return HorizontalListView.this.onFling(velocityX);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (viewPager != null) {
                viewPager.requestDisallowInterceptTouchEvent(true);
            }
            synchronized (HorizontalListView.this) {
                // distanceX is positive when the finger moves left, which raises the offset;
                // onLayout clamps it.
                nextX += (int) distanceX;
            }
            requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (e.getX() >= child.getLeft() && e.getX() < child.getRight()
                        && e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
                    // Children start one past leftViewIndex: with leftViewIndex 3, the third child
                    // (i 2) is position 6.
                    int position = leftViewIndex + 1 + i;
                    OnItemClickListener listener = getOnItemClickListener();
                    if (listener != null) {
                        listener.onItemClick(HorizontalListView.this, child, position, adapter.getItemId(position));
                    }
                    break;
                }
            }
            return true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            if (viewPager != null) {
                // Runs before the event is dispatched to children, so the ViewPager gets
                // interception back even if a child consumes the UP or CANCEL.
                viewPager.requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}

/*
 * Extends the AppBarLayout behavior so that a fling, which arrives as non-touch nested scrolling,
 * is cut off once the app bar reaches either end of its travel. Both nested scroll callbacks first
 * let the base behavior move the bar, then pass their vertical delta to one shared edge check that
 * reads the offset the base behavior has just updated.
 */
package com.belnevex.hudongba.utils;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * AppBarLayout到达边界时停止非触摸（惯性）的嵌套滚动
 */
public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public FixAppBarLayoutBehavior() {
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, abl, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Uses the unconsumed delta, the part left over after the target view scrolled its own
        // content.
        stopNestedScrollAtEdge(dyUnconsumed, abl, target, type);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);
        stopNestedScrollAtEdge(dy, abl, target, type);
    }


    /**
     * 停止NestedScrolling
     *
     * @param dy       y偏移量
     * @param view     AppBarLayout
     * @param target   嵌套滚动目标View
     * @param nestType 嵌套类型
     */
    private void stopNestedScrollAtEdge(int dy, AppBarLayout view, View target, int nestType) {
        //当触发嵌套滚动类型为 TYPE_NON_TOUCH 时，我们将调用stopNestedScroll方法来阻止它
        if (nestType == ViewCompat.TYPE_NON_TOUCH) {
            //获取顶部偏移量
            int topAndBottomOffset = getTopAndBottomOffset();
            //向下滚动 到底了
            if (dy < 0 && topAndBottomOffset == 0 ||//向上滚动，到顶了
                    dy > 0 && topAndBottomOffset == -view.getTotalScrollRange()) {
                // The offset is 0 when fully expanded and -getTotalScrollRange() when fully
                // collapsed; with a range of 200, an offset of -200 and dy of 15, the fling is
                // stopped here.
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }
}

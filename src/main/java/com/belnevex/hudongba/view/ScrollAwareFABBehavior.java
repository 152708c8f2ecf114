/*
 * Slides a floating action button sideways off the screen when the content scrolls vertically or a
 * fling begins, and slides it back when showView is called. CoordinatorLayout drives it through
 * its nested-scroll callbacks. Hiding animates translationX to 49dp over 500ms, and showing
 * animates it back to 0 over 1500ms. The hidden flag is shared by both paths: hideView does
 * nothing while it is set, and showView clears it.
 */
package com.belnevex.hudongba.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * @Description: 作用于 {@link android.support.design.widget.FloatingActionButton} <br>
 * @FileName: com.belnevex.hudongba.view.ScrollAwareFABBehavior.java <br>
 */
public class ScrollAwareFABBehavior extends CoordinatorLayout.Behavior {
    /**
     * Package-visible so FabAnimatorListener, which is handed this behavior, can reach it;
     * hideView returns at once while it is true.
     */
    boolean hidden = false;
    private Context context;

    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
        this.context = context;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Declaring the AppBarLayout as a dependency makes CoordinatorLayout lay out the app bar
        // before the button.
        return (dependency instanceof AppBarLayout);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Returning true is what lets onNestedScroll and the fling callbacks reach this behavior.
        // An axes value that is exactly vertical is accepted here, and any other value is left to
        // the base class's five-argument overload.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes);
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, float velocityX, float velocityY) {
        // The button starts hiding as soon as a fling is about to happen, but the base result is
        // returned so the fling itself is never consumed.
        hideView(child);
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Any vertical movement the scrolling view actually consumed hides the button, upward or
        // downward; a purely horizontal scroll leaves it in place.
        if (dyConsumed != 0) {
            hideView(child);
        }
    }

    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    /**
     * Clears hidden before the animation starts, so a scroll during the 1500ms return can start
     * hiding the button again.
     */
    final void showView(View view) {
        view.getTranslationX();
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0);
        animator.setDuration(1500);
        hidden = false;
        animator.start();
    }

    private void hideView(View view) {
        if (hidden) return;
        view.getTranslationX();
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", HudongbaUtils.dp2pxFloat(context, 49));
        animator.setDuration(500);
        // The listener receives both this behavior and the view, so anything that must happen when
        // the hide animation ends belongs there.
        animator.addListener(new FabAnimatorListener(this, view));
        animator.start();
    }

}

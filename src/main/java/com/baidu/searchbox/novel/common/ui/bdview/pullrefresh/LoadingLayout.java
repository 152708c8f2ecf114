/*
 * Abstract frame for pull-to-refresh headers and footers: the constructor asks the subclass for
 * its content view, wraps it at full width and adds it as a child. setState tracks the current and
 * previous RefreshState and, on a real change, calls onStateChanged, which maps the new state to
 * one of the on* hooks that subclasses override. Subclasses also report their content height,
 * which both getPullHeight and getVisibleHeight return. Many setters here are empty, for
 * subclasses to override.
 */
package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import reader.common.core.ui.widget.util.ColorUtils;
import reader.common.core.ui.widget.view.refresh.base.ILoadingLayout;
import reader.common.core.ui.widget.view.refresh.base.RefreshState;

public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {
    public View loadingView;
    /**
     * NONE until the first setState, so a first call with any other state always counts as a
     * change.
     */
    public RefreshState currentState = RefreshState.NONE;
    public RefreshState previousState = RefreshState.NONE;

    public abstract int getContentHeight();

    /**
     * Called from the constructor before the subclass's field initializers and constructor body
     * run, so implementations must not rely on subclass fields.
     */
    public abstract View createLoadingView(Context context, ViewGroup viewGroup, AttributeSet attributeSet);

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initLoadingView(context, attrs);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLoadingView(context, attrs);
    }

    public RefreshState getCurrentState() {
        return this.currentState;
    }

    public RefreshState getPreviousState() {
        return this.previousState;
    }

    public int getPullHeight() {
        return getContentHeight();
    }

    public int getVisibleHeight() {
        return getContentHeight();
    }

    public void setLoadingBackgroundColor(int color) {
        if (this.loadingView != null) {
            this.loadingView.setBackgroundColor(color);
        }
    }

    public void setLoadingBackgroundResource(int resId) {
        if (this.loadingView != null) {
            // Takes a color resource id, not a drawable, and resolves it through ColorUtils.
            this.loadingView.setBackgroundColor(ColorUtils.getColor(resId));
        }
    }

    public void initLoadingView(Context context, AttributeSet attrs) {
        this.loadingView = createLoadingView(context, this, attrs);
        // Failing here guarantees a non-null loadingView, which setLoadingVisible dereferences
        // without a check.
        if (this.loadingView == null) {
            throw new NullPointerException("Loading view can not be null.");
        }
        ViewGroup.LayoutParams lp = this.loadingView.getLayoutParams();
        // The width is always MATCH_PARENT. The height comes from the inflated view's params if
        // present, otherwise WRAP_CONTENT.
        int h = lp != null ? lp.height : FrameLayout.LayoutParams.WRAP_CONTENT;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, h);
        addView(this.loadingView, layoutParams);
    }

    public void setLoadingDrawable(Drawable loadingDrawable) {
    }

    public void setPullLabel(CharSequence pullLabel) {
    }

    public void onPull(float pullProgress) {
    }

    public void setRefreshingLabel(CharSequence refreshingLabel) {
    }

    public void setReleaseLabel(CharSequence releaseLabel) {
    }

    public void setTextColorResource(int resId) {
    }

    public void setSubTextColorResource(int resId) {
    }

    public void onRefreshComplete() {
    }

    public void setState(RefreshState state) {
        // Repeating the current state is ignored, so previousState always holds the last different
        // state and hooks do not run twice.
        if (this.currentState != state) {
            this.previousState = this.currentState;
            this.currentState = state;
            onStateChanged(this.currentState, this.previousState);
        }
    }

    public void onStateChanged(RefreshState curState, RefreshState oldState) {
        // Dispatches by the position of the state in RefreshState.
        switch (curState.ordinal()) {
            case 1:
                onReset();
                break;
            case 2:
                onPullToRefresh();
                break;
            case 3:
                onReleaseToRefresh();
                break;
            case 4:
                onRefreshing();
                break;
            case 6:
                onNoMoreData();
                break;
            case 7:
                onRefreshComplete();
                break;
            // Ordinals 0 and 5 run no hook; reordering RefreshState would change which hook each
            // state reaches.
            default:
                break;
        }
    }

    public void onReset() {
    }

    public void onPullToRefresh() {
    }

    public void onReleaseToRefresh() {
    }

    public void onRefreshing() {
    }

    public void onNoMoreData() {
    }

    public void runWithAnimation(boolean animation, String label, Runnable runnable) {
        // The animation flag and the label are ignored; the runnable runs at once on the calling
        // thread.
        runnable.run();
    }

    public void setLoadingLabel(CharSequence loadingLabel) {
    }

    public void setLoadingVisible(boolean isVisible) {
        // The check reads this layout's own visibility, but the height change goes
        // to loadingView. Nothing changes when loadingView has no layout params. Hiding sets
        // height 0 and INVISIBLE.
        if (isVisible != (getVisibility() == View.VISIBLE)) {
            ViewGroup.LayoutParams params = this.loadingView.getLayoutParams();
            if (params != null) {
                if (isVisible) {
                    // -2 is WRAP_CONTENT, so showing lets the content size itself again, and the
                    // layout becomes VISIBLE (0).
                    params.height = -2;
                } else {
                    params.height = 0;
                }
                // The height change on the existing params takes effect only after a new layout
                // pass.
                requestLayout();
                setVisibility(isVisible ? 0 : 4);
            }
        }
    }
}

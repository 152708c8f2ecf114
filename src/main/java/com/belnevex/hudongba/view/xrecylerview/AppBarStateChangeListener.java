/*
 * Reduces AppBarLayout offsets to three states and calls onStateChanged only when the state
 * differs from the last one seen.
 */
package com.belnevex.hudongba.view.xrecylerview;

import android.support.design.widget.AppBarLayout;

/**
 * 把 AppBarLayout 的偏移换成三种状态：完全展开、完全折叠和中间；状态改变时调用 onStateChanged。
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starts as IDLE, so a first offset partway reports nothing, while a first offset of 0 reports
     * EXPANDED.
     */
    private State currentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != currentState) {
            currentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}

package com.belnevex.hudongba.utils;

import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Reports keyboard visibility only when it changes.
 */
class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final KeyboardVisibilityHelper helper;
    final View rootView;
    final KeyboardVisibilityHelper.KeyboardVisibilityListener listener;

    /**
     * Minimal height required to show keyboard
     */
    private final static int MIN_HEIGHT_DP = 100;

    /**
     * Height threshold in dp; 48dp more from Lollipop on.
     */
    private final static int HEIGHT_THRESHOLD_DP = MIN_HEIGHT_DP + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 48 : 0);

    /**
     * Cached boolean to decide if keyboard is currently visible
     */
    private boolean keyboardVisible = false;

    private final Rect visibleFrame;

    KeyboardLayoutListener(KeyboardVisibilityHelper helper, View rootView,
                           KeyboardVisibilityHelper.KeyboardVisibilityListener listener) {
        this.helper = helper;
        this.rootView = rootView;
        this.listener = listener;
        this.visibleFrame = new Rect();
    }

    @Override
    public void onGlobalLayout() {
        final int thresholdDp = HEIGHT_THRESHOLD_DP;

        final DisplayMetrics displayMetrics = rootView.getResources().getDisplayMetrics();

        //Convert dp value to px
        final int thresholdPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, thresholdDp, displayMetrics);


        //Get visible display frame
        rootView.getWindowVisibleDisplayFrame(visibleFrame);

        //Check the difference between root view's height
        final boolean wasKeyboardAppeared = rootView.getRootView().getHeight() - (visibleFrame.bottom - visibleFrame.top) >= thresholdPx;

        //If our cached visible flag is equals to visibility change, it means nothing to send to subscriber
        if (wasKeyboardAppeared == keyboardVisible) return;

        //Save new visible state to cached visible
        keyboardVisible = wasKeyboardAppeared;

        listener.onVisibilityChanged(wasKeyboardAppeared);
    }
}

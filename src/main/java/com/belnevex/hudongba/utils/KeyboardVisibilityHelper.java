/*
 * Detects the soft keyboard being shown or hidden by attaching a KeyboardLayoutListener to the
 * first child of an activity's content frame. That listener calls onVisibilityChanged only when
 * the state flips.
 */
package com.belnevex.hudongba.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class KeyboardVisibilityHelper {
    private Context context;

    public KeyboardVisibilityHelper(Context context) {
        this.context = context;
    }

    public void addVisibilityListener(KeyboardVisibilityListener listener, Activity activity) {
        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        // setContentView must already have run; otherwise the content frame has no child.
        final View child = rootView.getChildAt(0);
        child.getViewTreeObserver().addOnGlobalLayoutListener(
                new KeyboardLayoutListener(this, child, listener));
    }

    public interface KeyboardVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }
}

package com.belnevex.hudongba.utils;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells whether the soft keyboard is up: after each layout of the activity's content, the keyboard
 * counts as shown when the visible part of the window is more than a quarter shorter than the root
 * view. The listener hears only changes. It is detached when the activity given to
 * setKeyboardListener is destroyed.
 */
public class KeyboardStatusDetector implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardListener {
        void onKeyboardChange(boolean visible);
    }

    private final View rootView;
    private KeyboardListener listener;
    private boolean visible;

    public KeyboardStatusDetector(Activity activity) {
        rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }

    public void setKeyboardListener(KeyboardListener keyboardListener, final Activity activity) {
        this.listener = keyboardListener;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity destroyed) {
                if (destroyed == activity) {
                    rootView.getViewTreeObserver().removeGlobalOnLayoutListener(KeyboardStatusDetector.this);
                    listener = null;
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
    }

    @Override
    public void onGlobalLayout() {
        Rect visibleFrame = new Rect();
        rootView.getWindowVisibleDisplayFrame(visibleFrame);
        int rootHeight = rootView.getRootView().getHeight();
        boolean nowVisible = isKeyboardShown(rootHeight, visibleFrame.bottom - visibleFrame.top);
        if (nowVisible != visible) {
            visible = nowVisible;
            if (listener != null) {
                listener.onKeyboardChange(nowVisible);
            }
        }
    }

    /** More than a quarter of the window hidden under something counts as the keyboard. */
    static boolean isKeyboardShown(int rootHeight, int visibleHeight) {
        return rootHeight > 0 && rootHeight - visibleHeight > rootHeight / 4;
    }
}

/*
 * Hides the given view and layout while the soft keyboard is up and brings them back 200 ms after
 * it goes down.
 */
package com.belnevex.hudongba.activity.publish;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.belnevex.hudongba.view.uiview.SoftKeyboardSizeWatchLayout;

/**
 * 软键盘显隐监听：键盘弹出时隐藏视图，收起后延时显示。
 */
class KeyboardVisibilityListener implements SoftKeyboardSizeWatchLayout.SoftKeyboardListener {

    final TemplatePartyActivity activity;
    final View view;
    final LinearLayout layout;

    KeyboardVisibilityListener(TemplatePartyActivity activity, View view, LinearLayout layout) {
        this.activity = activity;
        this.view = view;
        this.layout = layout;
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        view.setVisibility(View.GONE);
        layout.setVisibility(View.GONE);
    }

    @Override
    public void onKeyboardHidden() {
        // The no-argument Handler posts to the current thread's looper, so showViews runs on the
        // thread that delivered onKeyboardHidden.
        new Handler().postDelayed(() -> showViews(view, layout), 200);
    }

    private static void showViews(View view, LinearLayout layout) {
        view.setVisibility(View.VISIBLE);
        layout.setVisibility(View.VISIBLE);
    }
}

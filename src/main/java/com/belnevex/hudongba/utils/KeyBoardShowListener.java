/*
 * Detects the soft keyboard showing and hiding by watching global layout changes of the activity's
 * content root. On each layout it compares the root view's height with the height of the window's
 * visible frame. A gap of at least 100 dp, plus 48 dp on Android 5.0 and later, counts as the
 * keyboard being shown. Only changes are passed to the VisibilityListener.
 */
package com.belnevex.hudongba.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 键盘显示隐藏的监听
 */

public class KeyBoardShowListener {

    private Context context;
    VisibilityListener listener;

    public VisibilityListener getListener() {
        return listener;
    }

    public KeyBoardShowListener(Context context) {
        this.context = context;
    }

    public void setVisibilityListener(VisibilityListener listener, Activity activity) {
        final VisibilityListener visibilityListener = listener;
        // Takes the first child of android.R.id.content, which is the activity's own layout root,
        // so setContentView must already have run.
        final View contentView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect visibleRect = new Rect();

            // 5.0及以上系统额外加上导航栏高度48dp
            private final int systemNaviBarHeightDp = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 48 : 0;

            private final int baseHeight = 100;
            // The threshold is 148 dp on Android 5.0 and later and 100 dp below that.
            private final int thresholdDp = baseHeight + systemNaviBarHeightDp;

            private boolean keyboardVisible = false;

            @Override
            public void onGlobalLayout() {
                // The threshold is converted from dp to pixels on every layout; for example, at
                // density 3.0, 148 dp is 444 px.
                int thresholdPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, thresholdDp, contentView.getResources().getDisplayMetrics());
                contentView.getWindowVisibleDisplayFrame(visibleRect);
                // 根布局高度与可视区域高度之差不小于阈值时认为键盘已显示
                boolean visible = (contentView.getRootView().getHeight() - (visibleRect.bottom - visibleRect.top)) >= thresholdPx;
                // Starts as false, so layouts with the keyboard still hidden report nothing; only
                // a real change reaches the listener.
                if (visible == keyboardVisible) {
                    return;
                }

                keyboardVisible = visible;

                visibilityListener.onVisibilityChanged(visible);
            }
        });
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }
}

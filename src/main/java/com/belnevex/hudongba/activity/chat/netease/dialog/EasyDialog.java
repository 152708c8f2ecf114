/*
 * Builder-style popup in which the setters only record options. show() applies them, hides the
 * content and waits for the first layout pass to measure it, then places it next to the attached
 * view and fades it in. The dialog window fills the screen with a transparent, undimmed
 * background, so rootLayout stands for the area outside the content. dismiss() plays the optional
 * fade-out before closing, and the dismissing flag stops repeated calls from starting a second
 * animation.
 */
package com.belnevex.hudongba.activity.chat.netease.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 贴着某个控件弹出的小浮层（复制、撤回菜单）。GRAVITY_TOP 显示在控件上方，GRAVITY_BOTTOM 显示在下方。
 */
public class EasyDialog {

    public static final int GRAVITY_TOP = 0;
    public static final int GRAVITY_BOTTOM = 1;

    private final Activity activity;
    private final Dialog dialog;
    private final FrameLayout rootLayout;
    private final FrameLayout contentLayout;

    /**
     * Null means no positioning, so the content stays where the FrameLayout puts it.
     */
    private View attachedView;
    private int gravity = GRAVITY_BOTTOM;
    private boolean matchParent = true;
    private int marginLeft;
    private int marginRight;
    private long showDuration;
    private float[] showValues;
    private long dismissDuration;
    private float[] dismissValues;
    private boolean dismissing;

    public EasyDialog(Activity activity) {
        this.activity = activity;
        rootLayout = new FrameLayout(activity);
        contentLayout = new FrameLayout(activity);
        // The content wraps its size so that placeContent can measure it, and show() may widen it
        // to match the parent.
        rootLayout.addView(contentLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootLayout);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // There is no outside-click handling until setTouchOutsideDismiss enables it.
        rootLayout.setOnClickListener(null);
    }

    public EasyDialog setLayout(View layout) {
        contentLayout.removeAllViews();
        // A view can have only one parent, so it is detached from any previous one before being
        // added.
        if (layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        contentLayout.addView(layout);
        return this;
    }

    public EasyDialog setBackgroundColor(int color) {
        contentLayout.setBackgroundColor(color);
        return this;
    }

    public EasyDialog setLocationByAttachedView(View attachedView) {
        this.attachedView = attachedView;
        return this;
    }

    public EasyDialog setGravity(int gravity) {
        // Any value other than GRAVITY_TOP is treated as GRAVITY_BOTTOM.
        this.gravity = gravity == GRAVITY_TOP ? GRAVITY_TOP : GRAVITY_BOTTOM;
        return this;
    }

    /**
     * The values are alpha keyframes, so (300, 0f, 1f) fades in over 300 ms. With no values, no
     * fade runs.
     */
    public EasyDialog setAnimationAlphaShow(int duration, float... values) {
        showDuration = duration;
        showValues = values;
        return this;
    }

    public EasyDialog setAnimationAlphaDismiss(int duration, float... values) {
        dismissDuration = duration;
        dismissValues = values;
        return this;
    }

    public EasyDialog setTouchOutsideDismiss(boolean touchOutsideDismiss) {
        dialog.setCanceledOnTouchOutside(touchOutsideDismiss);
        // Clicks on the full-screen root, which means outside the content, go through dismiss() so
        // the fade-out still plays.
        rootLayout.setOnClickListener(touchOutsideDismiss ? v -> dismiss() : null);
        return this;
    }

    public EasyDialog setMatchParent(boolean matchParent) {
        this.matchParent = matchParent;
        return this;
    }

    /**
     * @param left  左边距，单位 px
     * @param right 右边距，单位 px
     */
    public EasyDialog setMarginLeftAndRight(int left, int right) {
        marginLeft = left;
        marginRight = right;
        return this;
    }

    public EasyDialog setOutsideColor(int color) {
        rootLayout.setBackgroundColor(color);
        return this;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public EasyDialog show() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        // When matching the parent, only the margins shape the width, and placeContent sets no x.
        params.width = matchParent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        params.leftMargin = marginLeft;
        params.rightMargin = marginRight;
        contentLayout.setLayoutParams(params);
        // INVISIBLE rather than GONE keeps the content measured and laid out, so its size is known
        // before it appears at its final place.
        contentLayout.setVisibility(View.INVISIBLE);
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so that placement runs only on the first layout pass, not on every
                // later one.
                contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                placeContent();
            }
        });
        // No dialog is shown once the activity is finishing.
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return this;
    }

    /**
     * 按附着控件在屏幕上的位置摆放内容：水平居中对齐控件，垂直在控件之上或之下
     */
    private void placeContent() {
        if (attachedView != null) {
            int[] viewLocation = new int[2];
            attachedView.getLocationOnScreen(viewLocation);
            int[] rootLocation = new int[2];
            rootLayout.getLocationOnScreen(rootLocation);
            Rect frame = new Rect(0, 0, rootLayout.getWidth(), rootLayout.getHeight());
            int contentWidth = contentLayout.getWidth();
            int contentHeight = contentLayout.getHeight();
            // Example: an attached view at screen x 100 and width 80, a root at x 0 and a content
            // width of 200 give x = 100 + (80 - 200) / 2 = 40, which centres the content on the
            // view.
            float x = viewLocation[0] - rootLocation[0] + (attachedView.getWidth() - contentWidth) / 2f;
            // Clamped to stay inside the margins: with root width 1080 and margins of 20, x =
            // max(20, min(40, 1080 - 20 - 200)) = 40.
            x = Math.max(frame.left + marginLeft, Math.min(x, frame.right - marginRight - contentWidth));
            // Top places the content's bottom at the view's top, so a view top of 500 and a
            // content height of 120 give 380. Bottom places it right under the view.
            float y = gravity == GRAVITY_TOP
                    ? viewLocation[1] - rootLocation[1] - contentHeight
                    : viewLocation[1] - rootLocation[1] + attachedView.getHeight();
            // Keeps the content inside the root vertically even when the view is near an edge.
            y = Math.max(frame.top, Math.min(y, frame.bottom - contentHeight));
            if (!matchParent) {
                contentLayout.setX(x);
            }
            contentLayout.setY(y);
        }
        contentLayout.setVisibility(View.VISIBLE);
        if (showValues != null && showValues.length > 0) {
            ObjectAnimator.ofFloat(contentLayout, "alpha", showValues).setDuration(showDuration).start();
        }
    }

    public void dismiss() {
        // Ignored when the dialog is already closed or while a fade-out is running.
        if (!dialog.isShowing() || dismissing) {
            return;
        }
        if (dismissValues == null || dismissValues.length == 0) {
            dialog.dismiss();
            return;
        }
        dismissing = true;
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentLayout, "alpha", dismissValues).setDuration(dismissDuration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dismissing = false;
                // The dialog may have closed, or the activity may have begun finishing, during the
                // animation, so both are checked again.
                if (!activity.isFinishing() && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        animator.start();
    }
}

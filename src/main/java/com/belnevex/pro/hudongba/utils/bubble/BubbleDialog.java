/*
 * Shows a dialog window as a speech bubble that points at an anchor view. anchorTo records the
 * anchor's size and screen location, computePosition picks the side of the anchor the bubble goes
 * on, applyLook turns the arrow toward the anchor, and updateLayout moves the window and slides
 * the arrow along the bubble's edge. onCreate runs this chain once after wrapping the content in a
 * BubbleLayout, and a global-layout listener reruns the layout whenever the bubble's measured size
 * changes. dismiss removes the listener and onStart attaches it again, so a dismissed dialog can
 * be shown again.
 */
package com.belnevex.pro.hudongba.utils.bubble;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.belnevex.hudongba.R;

/**
 * 类描述：dialog层
 */
public class BubbleDialog extends Dialog {

    private BubbleLayout bubbleLayout;
    private Rect anchorRect;
    /**
     * Kept as-is when computePosition returns early, for example when there is no anchor, so the
     * bubble then sits below the anchor.
     */
    private Position position = Position.BOTTOM;
    /**
     * Preferred sides in priority order; unfilled slots stay null and end the search in
     * computePosition.
     */
    private Position[] positions = new Position[4];
    private Auto autoPosition;
    /**
     * Screen coordinates of the anchor's top-left corner, filled in by getLocationOnScreen in
     * anchorTo.
     */
    private int anchorLocation[] = new int[2];
    private int margin;
    private int offsetX;
    private int offsetY;
    private int width;
    private int height;
    private boolean adjustSoftInput;
    private boolean cancelOnTouchOutside;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private View contentView;
    /**
     * When non-zero, updateLayout uses it to replace offsetX or offsetY with a gap that points
     * away from the anchor.
     */
    private int offset;
    private int statusBarHeight;
    private Activity activity;

    public enum Position {
        LEFT,
        TOP,
        RIGHT,
        BOTTOM
    }

    /**
     * While this is true, touches on the dialog go through to the activity, and Back goes to the
     * activity as well.
     */
    private boolean forwardTouch = false;

    public BubbleDialog(Context context) {
        super(context, R.style.bubble_dialog);
        setCancelable(true);
        // The cast requires an Activity context; any other Context throws ClassCastException here.
        activity = (Activity) context;
        Window window = getWindow();
        if (window == null) {
            return;
        }

        final WindowManager.LayoutParams params = window.getAttributes();
        final int[] screenSize = BubbleUtils.getScreenSize(getContext());
        final int screenWidth = screenSize[0];
        statusBarHeight = BubbleUtils.getStatusBarHeight(activity);
        getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (forwardTouch) {
                    // Converts the touch from dialog-window coordinates to activity coordinates by
                    // adding the window offset. x is clamped at 0, and if the window would run
                    // past the right edge the offset becomes screenWidth minus the view width
                    // instead. For example, with a 1080 screen and a 300-wide view, params.x 100
                    // adds 100, but params.x 900 adds 780.
                    float x = params.x < 0 ? 0 : params.x;
                    if ((x + v.getWidth()) > screenWidth) {
                        event.setLocation(event.getX() + screenWidth - v.getWidth(), event.getY() + params.y);
                    } else {
                        event.setLocation(event.getX() + x, event.getY() + params.y);
                    }
                    activity.getWindow().getDecorView().dispatchTouchEvent(event);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (forwardTouch) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                dismiss();
                // Dismisses first, then hands Back to the activity, and clears the stored activity
                // reference afterwards.
                activity.onBackPressed();
                activity = null;
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reuses an existing layout; contentView is added only here, so setContent must be called
        // before the dialog is first created.
        if (bubbleLayout == null) {
            bubbleLayout = new BubbleLayout(getContext());
        }

        if (contentView != null) {
            bubbleLayout.addView(contentView);
        }
        setContentView(bubbleLayout);

        Window window = getWindow();
        if (window == null) {
            return;
        }

        if (adjustSoftInput) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        // This WRAP_CONTENT size stays in effect while width and height are 0, because
        // updateLayout overrides only non-zero values.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The side is chosen before the arrow is oriented, and the bubble is measured before
        // updateLayout because the window offsets come from its measured width and height.
        computePosition();
        applyLook();

        bubbleLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        updateLayout();

        // Compares against the last measured size, so the window moves only when the bubble's size
        // has changed, not on every layout pass.
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            int lastWidth = 0;
            int lastHeight = 0;

            @Override
            public void onGlobalLayout() {
                if (lastWidth != bubbleLayout.getMeasuredWidth() || lastHeight != bubbleLayout.getMeasuredHeight()) {
                    updateLayout();
                    lastWidth = bubbleLayout.getMeasuredWidth();
                    lastHeight = bubbleLayout.getMeasuredHeight();
                }
            }
        };

        bubbleLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        bubbleLayout.setOnClickOutsideListener(new BubbleLayout.OnClickOutsideListener() {
            @Override
            public void onClickOutside() {
                if (cancelOnTouchOutside) {
                    dismiss();
                }
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Attaches the layout listener again when the dialog is shown after a dismiss.
        if (layoutListener != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            bubbleLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            bubbleLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    private boolean hasPositions() {
        int count = 0;
        for (Position position : positions) {
            if (position != null) {
                count++;
            }
        }
        return count > 0;
    }

    private void computePosition() {
        // Needs an anchor and either an auto mode or at least one preferred side; otherwise the
        // current position is kept.
        if (anchorRect == null || (autoPosition == null && !hasPositions())) {
            return;
        }

        // Free space from the anchor to each screen edge. For example, on a 1080x1920 screen an
        // anchor at (100, 1500) sized 200x100 gives left 100, top 1500, right 780 and bottom 320.
        int space[] = new int[4];
        space[0] = anchorLocation[0]; // left
        space[1] = anchorLocation[1]; // top
        space[2] = BubbleUtils.getScreenSize(getContext())[0] - anchorLocation[0] - anchorRect.width(); // right
        space[3] = BubbleUtils.getScreenSize(getContext())[1] - anchorLocation[1] - anchorRect.height(); // bottom

        if (hasPositions()) {
            // Preferred sides take priority over autoPosition. contentView must be set here, and a
            // side is taken only if its space strictly exceeds the content's measured width or
            // height.
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            for (Position position : positions) {
                if (position == null) {
                    // A null slot ends the search without a choice, so position stays unchanged.
                    return;
                }
                switch (position) {
                    case LEFT:
                        if (space[0] > contentView.getMeasuredWidth()) {
                            this.position = Position.LEFT;
                            return;
                        }
                        break;
                    case TOP:
                        if (space[1] > contentView.getMeasuredHeight()) {
                            this.position = Position.TOP;
                            return;
                        }
                        break;
                    case RIGHT:
                        if (space[2] > contentView.getMeasuredWidth()) {
                            this.position = Position.RIGHT;
                            return;
                        }
                        break;
                    case BOTTOM:
                        if (space[3] > contentView.getMeasuredHeight()) {
                            this.position = Position.BOTTOM;
                            return;
                        }
                        break;
                    default:
                        break;
                }
            }
            // No preferred side had room, so the first preferred side is used anyway.
            this.position = positions[0];
            return;
        }

        // With the example spaces, UP_AND_DOWN picks TOP because 1500 > 320, and LEFT_AND_RIGHT
        // picks RIGHT because 100 is not greater than 780. Ties go to BOTTOM and to RIGHT.
        if (autoPosition != null) {
            switch (autoPosition) {
                case UP_AND_DOWN:
                    position = space[1] > space[3] ? Position.TOP : Position.BOTTOM;
                    return;
                case LEFT_AND_RIGHT:
                    position = space[0] > space[2] ? Position.LEFT : Position.RIGHT;
                    return;
                default:
                    break;
            }
        }

        // AROUND falls through to here and takes the side with the most space, which is TOP in the
        // example. Ties resolve in LEFT, TOP, RIGHT, BOTTOM order. If every space is negative, max
        // stays 0, no branch matches and position is kept.
        int max = 0;
        for (int value : space) {
            if (value > max) {
                max = value;
            }
        }

        if (max == space[0]) {
            this.position = Position.LEFT;
        } else if (max == space[1]) {
            this.position = Position.TOP;
        } else if (max == space[2]) {
            this.position = Position.RIGHT;
        } else if (max == space[3]) {
            this.position = Position.BOTTOM;
        }
    }

    private void applyLook() {

        // The arrow sits on the bubble side that faces the anchor, so each position maps to the
        // opposite look.
        switch (position) {
            case LEFT:
                bubbleLayout.setLook(BubbleLayout.Look.RIGHT);
                break;

            case TOP:
                bubbleLayout.setLook(BubbleLayout.Look.BOTTOM);
                break;

            case RIGHT:
                bubbleLayout.setLook(BubbleLayout.Look.LEFT);
                break;

            case BOTTOM:
                bubbleLayout.setLook(BubbleLayout.Look.TOP);
                break;

            default:
                break;
        }

        bubbleLayout.refresh();
    }

    @Override
    public void dismiss() {
        // Hides the keyboard while the window still exists and unregisters the layout listener so
        // it does not fire after dismissal; onStart adds the listener back.
        if (adjustSoftInput) {
            BubbleUtils.hideSoftInput(this);
        }

        if (bubbleLayout != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            bubbleLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }

        super.dismiss();
    }

    private void updateLayout() {
        if (anchorRect == null) {
            return;
        }

        Window window = getWindow();
        if (window == null) {
            return;
        }
        // Top-left gravity makes params.x and params.y offsets from the screen's top-left; each y
        // below also subtracts statusBarHeight from the anchor's on-screen y.
        window.setGravity(Gravity.LEFT | Gravity.TOP);

        WindowManager.LayoutParams params = window.getAttributes();

        if (width != 0) {
            params.width = width;
        }
        if (height != 0) {
            params.height = height;
        }

        if (margin != 0) {
            // Assumes the bubble's parent supplies FrameLayout params. Margins go on the axis the
            // bubble spreads along: left and right for TOP and BOTTOM, top and bottom for LEFT and
            // RIGHT.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bubbleLayout.getLayoutParams();
            if (position == Position.TOP || position == Position.BOTTOM) {
                layoutParams.leftMargin = layoutParams.rightMargin = margin;
            } else {
                layoutParams.topMargin = layoutParams.bottomMargin = margin;
            }
            bubbleLayout.setLayoutParams(layoutParams);
        }

        switch (position) {
            case LEFT:
            case RIGHT:
                // Centres the bubble vertically on the anchor. For example, anchor y 500, anchor
                // height 100, bubble height 300, status bar 60 and offsetY 0 give 500 + 50 - 150 -
                // 60 = 340.
                params.y = anchorLocation[1] + offsetY + anchorRect.height() / 2 - bubbleLayout.getMeasuredHeight() / 2 - statusBarHeight;
                // The arrow offset is measured along the bubble's edge to the anchor's centre.
                // With MATCH_PARENT height the bubble is taken to start at margin, and when the
                // window is off the top or the bottom, the branches treat it as placed at 0 or at
                // screen height minus bubble height.
                if (margin != 0 && height == ViewGroup.LayoutParams.MATCH_PARENT) {

                    bubbleLayout.setLookPosition(anchorLocation[1] - margin + anchorRect.height() / 2 - bubbleLayout.getLookWidth() / 2 - statusBarHeight);
                } else if (params.y <= 0) {
                    bubbleLayout.setLookPosition(anchorLocation[1] + anchorRect.height() / 2 - bubbleLayout.getLookWidth() / 2 - statusBarHeight);
                } else if (params.y + bubbleLayout.getMeasuredHeight() > BubbleUtils.getScreenSize(getContext())[1]) {
                    bubbleLayout.setLookPosition(anchorLocation[1] - (BubbleUtils.getScreenSize(getContext())[1] - bubbleLayout.getMeasuredHeight()) + anchorRect.height() / 2 - bubbleLayout.getLookWidth() / 2);
                } else {
                    // In the example this gives 500 - 340 + 50 - lookWidth/2 - 60 = 150 -
                    // lookWidth/2, which is the middle of the bubble.
                    bubbleLayout.setLookPosition(anchorLocation[1] - params.y + anchorRect.height() / 2 - bubbleLayout.getLookWidth() / 2 - statusBarHeight);
                }

                // RIGHT places the window just past the anchor's right edge, and LEFT places the
                // window's right edge at the anchor's left edge. A non-zero offset replaces
                // offsetX with +offset or -offset.
                if (position == Position.RIGHT) {
                    if (offset != 0) {
                        offsetX = offset;
                    }
                    params.x = anchorLocation[0] + anchorRect.width() + offsetX;
                } else {
                    if (offset != 0) {
                        offsetX = -offset;
                    }
                    params.x = anchorLocation[0] - bubbleLayout.getMeasuredWidth() + offsetX;
                }
                break;

            case TOP:
            case BOTTOM:
                // Centres the bubble horizontally. An anchor at x 100 with width 200 and a
                // 400-wide bubble gives params.x 0, so the next branch puts the arrow at 200 -
                // lookWidth/2.
                params.x = anchorLocation[0] + anchorRect.width() / 2 - bubbleLayout.getMeasuredWidth() / 2 + offsetX;

                //FIXME 当MATCH撑满屏幕，排除屏幕外
                if (margin != 0 && width == ViewGroup.LayoutParams.MATCH_PARENT) {
                    bubbleLayout.setLookPosition(anchorLocation[0] - margin + anchorRect.width() / 2 - bubbleLayout.getLookWidth() / 2);
                } else if (params.x <= 0) {
                    bubbleLayout.setLookPosition(anchorLocation[0] + anchorRect.width() / 2 - bubbleLayout.getLookWidth() / 2);
                } else if (params.x + bubbleLayout.getMeasuredWidth() > BubbleUtils.getScreenSize(getContext())[0]) {
                    bubbleLayout.setLookPosition(anchorLocation[0] - (BubbleUtils.getScreenSize(getContext())[0] - bubbleLayout.getMeasuredWidth()) + anchorRect.width() / 2 - bubbleLayout.getLookWidth() / 2);
                } else {
                    bubbleLayout.setLookPosition(anchorLocation[0] - params.x + anchorRect.width() / 2 - bubbleLayout.getLookWidth() / 2);
                }

                // BOTTOM puts the window's top at the anchor's bottom, and TOP puts the window's
                // bottom at the anchor's top; offset replaces offsetY the same way.
                if (position == Position.BOTTOM) {
                    if (offset != 0) {
                        offsetY = offset;
                    }
                    params.y = anchorLocation[1] + anchorRect.height() + offsetY - statusBarHeight;
                } else {
                    if (offset != 0) {
                        offsetY = -offset;
                    }
                    params.y = anchorLocation[1] - bubbleLayout.getMeasuredHeight() + offsetY - statusBarHeight;
                }

                break;

            default:
                break;
        }

        bubbleLayout.invalidate();
        window.setAttributes(params);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Window window = getWindow();
        if (window == null) {
            return false;
        }

        View decorView = window.getDecorView();

        // Only touches outside the window cancel the dialog; cancelOnTouchOutside follows
        // setCancelable.
        if (cancelOnTouchOutside && isShowing() && isTouchOutside(event, decorView)) {
            cancel();
            return true;
        }

        return false;
    }

    public boolean isTouchOutside(MotionEvent event, View decorView) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Coordinates are relative to the decor view, so a point at 0 on the left or top edge
        // already counts as outside.
        return x <= 0 || y <= 0 || x > decorView.getWidth() || y > decorView.getHeight();
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        // Ties outside-touch cancelling to cancelability, which also controls the outside-click
        // listener set in onCreate.
        cancelOnTouchOutside = flag;
    }

    public <T extends BubbleDialog>  T anchorTo(View anchorView) {
        // The anchor must already be laid out; otherwise its width and height are 0 and the bubble
        // is placed as if the anchor were a single point.
        anchorRect = new Rect(0, 0, anchorView.getWidth(), anchorView.getHeight());
        anchorView.getLocationOnScreen(anchorLocation);
        refresh();
        return (T) this;
    }

    private void refresh() {
        computePosition();
        // layoutListener is set only in onCreate, so before the dialog is created only the side is
        // recomputed, and onCreate does the rest.
        if (layoutListener != null) {

            applyLook();
            updateLayout();
        }
    }

    @Deprecated
    public <T extends BubbleDialog> T setContent(View view) {
        contentView = view;
        return (T) this;
    }


    public <T extends BubbleDialog> T setOffsetY(int offset) {
        // Takes dp and stores pixels; for TOP and BOTTOM, a non-zero offset in updateLayout
        // replaces this value.
        offsetY = BubbleUtils.dpToPx(getContext(), offset);
        return (T) this;
    }

    public <T extends BubbleDialog>  T removeDim() {
        if (getWindow() == null) {
            return (T) this;
        }
        // Turns off dimming behind the window; without a window it just returns this.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return (T) this;
    }

    @Deprecated
    public <T extends BubbleDialog> T setDimEnabled(boolean dim) {
        return (T) this;
    }

}

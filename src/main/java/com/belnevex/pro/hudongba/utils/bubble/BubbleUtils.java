package com.belnevex.pro.hudongba.utils.bubble;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Screen measurements and the soft keyboard for BubbleDialog.
 */
class BubbleUtils {

    private BubbleUtils() {
    }

    /**
     * {width, height} of the display in pixels.
     */
    static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * The status bar height: the top of the activity's visible frame, or the system dimension
     * while the window is not laid out yet.
     */
    static int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        if (frame.top > 0) {
            return frame.top;
        }
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }

    static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Hides the keyboard opened for the dialog's focused view, if any.
     */
    static void hideSoftInput(Dialog dialog) {
        View focused = dialog.getCurrentFocus();
        if (focused == null && dialog.getWindow() != null) {
            focused = dialog.getWindow().getDecorView();
        }
        if (focused == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }
}

/*
 * Builds a toast whose content is one TextView with a semi-transparent dark rounded background and
 * white centered text, sized in density-independent units. The toast and its view are made once in
 * the constructor and kept, so setText and setDuration can change the same toast before each show
 * call.
 */
package com.belnevex.hudongba.view.toast;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 深色圆角底、白字的提示。一个实例可以反复改文字和时长后再 show。
 */
public class CustomToast {

    private final Toast toast;
    private final TextView textView;

    public CustomToast(Context context) {
        // getApplicationContext can return null for a context that is not yet attached, so the
        // given context is used then.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        float density = appContext.getResources().getDisplayMetrics().density;
        textView = new TextView(appContext);
        textView.setTextColor(0xFFFFFFFF);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        // Sizes are dp times density, truncated: at density 1.5 the padding is 24 by 15 pixels and
        // the corner radius 9.
        int horizontal = (int) (16 * density);
        int vertical = (int) (10 * density);
        textView.setPadding(horizontal, vertical, horizontal, vertical);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(6 * density);
        textView.setBackground(background);
        toast = new Toast(appContext);
        toast.setView(textView);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    /**
     * @param duration Toast.LENGTH_SHORT (0) 或 Toast.LENGTH_LONG (1)
     */
    public void setDuration(int duration) {
        // Any value other than LENGTH_LONG, such as 3500, falls back to LENGTH_SHORT.
        toast.setDuration(duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public CustomToast setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
        return this;
    }

    public void show() {
        toast.show();
    }

    /** 立即收起正在显示的提示。 */
    public void cancel() {
        toast.cancel();
    }
}

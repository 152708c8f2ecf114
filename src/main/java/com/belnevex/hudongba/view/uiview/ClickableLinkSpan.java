/*
 * Clickable text span that forwards clicks to a View.OnClickListener and draws in the link color
 * without an underline.
 */
package com.belnevex.hudongba.view.uiview;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 文字中可点击的链接：点击时交给 listener，显示为链接色、不带下划线。
 * TextView 需设置 LinkMovementMethod 才能响应点击。
 */
public class ClickableLinkSpan extends ClickableSpan {

    private final View.OnClickListener listener;

    public ClickableLinkSpan(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // A null listener leaves the span styled but inert.
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so only color and underline are set; linkColor comes from the
        // TextView's link text color.
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}

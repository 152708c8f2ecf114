/*
 * Builds a vertical popup list of text-size choices, one TextView per entry in a fixed size table.
 * Each row shows its label drawn at that size and carries the size as an Integer tag. Tapping a
 * row dismisses the popup and then hands the row View to the callback, which reads the tag. The
 * popup wraps its content.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * 正文编辑器的字号菜单：每行一个字号（以该字号显示），点中行的 tag 是 Integer 字号（dip，ClipEditText.fontSize
 * 的单位，默认 16），交给 listener 后菜单关闭。
 */
public class FeeOptionPopup extends PopupWindow {

    /**
     * Sizes in dip, in display order; each value is both the row label and the row's Integer tag.
     */
    private static final int[] SIZES = {14, 16, 20};

    public FeeOptionPopup(Context context, final ViewClickCallback listener) {
        super(context);
        int padding = HudongbaUtils.dp2px(context, 8);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setStroke(1, Color.LTGRAY);
        background.setCornerRadius(padding);
        content.setBackground(background);
        for (int size : SIZES) {
            TextView item = new TextView(context);
            item.setText(size + "号");
            // COMPLEX_UNIT_DIP makes the preview use the same unit as the tag value, so "20号" is
            // drawn at 20dip.
            item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
            item.setTextColor(Color.DKGRAY);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding * 2, padding, padding * 2, padding);
            // setTag boxes the int into an Integer, so callers must cast the tag to Integer, not
            // String.
            item.setTag(size);
            // Dismissing first means the callback runs after the popup has gone, whatever it then
            // does with the chosen size.
            item.setOnClickListener(v -> {
                dismiss();
                listener.onClick(v);
            });
            // MATCH_PARENT width stretches every row to the widest label, so the tap targets and
            // the centered text line up.
            content.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }
}

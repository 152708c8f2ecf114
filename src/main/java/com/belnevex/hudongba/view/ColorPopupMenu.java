/*
 * Builds a popup grid of color swatches from a fixed table of hex strings. Each swatch is a plain
 * View painted with its color and tagged with the same string, without the leading '#'. Tapping a
 * swatch first dismisses the popup and then passes the tapped View to the callback, so the
 * receiver reads the chosen color from the view's tag. The menu sizes itself to its content.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * 正文编辑器的文字颜色菜单：两行色块，点中的色块的 tag 是不带 "#" 的十六进制颜色，交给 listener 后菜单关闭。
 */
public class ColorPopupMenu extends PopupWindow {

    /**
     * Two rows of four six-digit RGB hex strings; each row becomes a horizontal line and each
     * string one swatch, so adding a row or column changes the grid with no other code change.
     */
    private static final String[][] COLORS = {
            {"333333", "FF3B30", "FF9500", "FFCC00"},
            {"34C759", "007AFF", "5856D6", "999999"}};

    public ColorPopupMenu(Context context, final ViewClickCallback listener) {
        super(context);
        // Sizes are converted from dp to pixels once; margin serves as the padding, the corner
        // radius and, halved, the spacing around each swatch.
        int swatch = HudongbaUtils.dp2px(context, 28);
        int margin = HudongbaUtils.dp2px(context, 6);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(margin, margin, margin, margin);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setStroke(1, Color.LTGRAY);
        background.setCornerRadius(margin);
        content.setBackground(background);
        for (String[] row : COLORS) {
            LinearLayout line = new LinearLayout(context);
            for (String color : row) {
                View colorView = new View(context);
                // Prefixing '#' gives parseColor an opaque #RRGGBB value, e.g. "007AFF" becomes
                // 0xFF007AFF; a string that is not valid hex makes parseColor throw here.
                colorView.setBackgroundColor(Color.parseColor("#" + color));
                colorView.setTag(color);
                // The popup is dismissed before the callback runs, so the callback works after
                // this menu has gone.
                colorView.setOnClickListener(v -> {
                    dismiss();
                    listener.onClick(v);
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(swatch, swatch);
                // margin / 2 is integer division on pixels, so an odd margin loses one pixel: 9 px
                // gives 4 px on every side of each swatch.
                params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
                line.addView(colorView, params);
            }
            content.addView(line);
        }
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background leaves the rounded white GradientDrawable as the visible
        // frame; outside-touchable and focusable let a tap outside the menu dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }
}

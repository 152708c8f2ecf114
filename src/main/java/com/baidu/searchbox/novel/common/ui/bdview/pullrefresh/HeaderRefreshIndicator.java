/*
 * Text view with a compound icon that shows a refresh-result tip, styled from three resource ids
 * for the background, the text color and the icon. initStyle applies the style once. updateTheme
 * re-applies the same resources only when the night-mode flag differs from the one recorded at the
 * last apply, and onAttachedToWindow calls it on every attach. The icon width used both for
 * drawing and for measuring content comes from iconWidth, which only the constructors taking
 * showIcon set.
 */
package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.example.novelaarmerge.R;

import reader.common.core.theme.util.ThemeUtils;
import reader.common.core.ui.widget.util.ColorUtils;
import reader.common.core.ui.widget.util.DisplayUtils;
import reader.common.core.ui.widget.util.ViewUtils;

public class HeaderRefreshIndicator extends DrawableCenterTextView {
    public boolean initialized = false;
    public boolean nightMode = false;
    public int backgroundResId = R.drawable.novel_pullrefresh_pull_refresh_success_tip_bg;
    public int textColorResId = R.color.pull_refresh_result_text_color;
    public int iconResId = R.drawable.novel_pullrefresh_pull_refresh_success_tip_icon;
    /**
     * Stays 0 for the two constructors without showIcon, so the icon gets zero width and
     * getContentWidth adds nothing for it.
     */
    public int iconWidth;

    public void initStyle() {
        // The guard makes later calls no-ops; theme changes after this go through updateTheme.
        if (this.initialized) {
            return;
        }
        this.initialized = true;
        // Recorded so that updateTheme can compare against the mode this style was built for.
        this.nightMode = ThemeUtils.isNightMode();
        applyTheme();
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0f);
        getContext();
        setCompoundDrawablePadding(DisplayUtils.dpToPx(5.0f));
        setDrawablePosition(0);
    }

    public void updateTheme() {
        boolean isNight = ThemeUtils.isNightMode();
        // Comparing with the stored flag skips reloading drawables when the mode has not changed;
        // the flag is updated only after applying.
        if (this.nightMode != isNight) {
            applyTheme();
            this.nightMode = isNight;
        }
    }

    public HeaderRefreshIndicator(Context context) {
        this(context, null);
    }

    public HeaderRefreshIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderRefreshIndicator(Context context, AttributeSet attrs, boolean showIcon) {
        super(context, attrs);
        getContext();
        // 11dp matches the icon height passed in applyTheme.
        this.iconWidth = DisplayUtils.dpToPx(11.0f);
    }

    public HeaderRefreshIndicator(Context context, boolean showIcon) {
        this(context, null, showIcon);
    }

    public void applyTheme() {
        setBackground(getResources().getDrawable(this.backgroundResId));
        setTextColor(ColorUtils.getColor(this.textColorResId));
        Drawable icon = getResources().getDrawable(this.iconResId);
        int width = this.iconWidth;
        getContext();
        setDrawable(icon, 0, width, DisplayUtils.dpToPx(11.0f));
    }

    public int getContentWidth() {
        // Text width plus icon width plus the gap; for example, with iconWidth 11dp and the 5dp
        // padding from initStyle at density 2, a 40px text gives 40 + 22 + 10 = 72px.
        return ViewUtils.getTextWidth(this) + this.iconWidth + getCompoundDrawablePadding();
    }

    @Override // android.view.View
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Picks up a night-mode switch that happened while the view was detached.
        updateTheme();
    }

    @Override // android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

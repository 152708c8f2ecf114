package com.baidu.searchbox.novel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import reader.common.core.theme.util.ThemeUtils;

/**
 * Base of the novel ad views: reads its attributes, inflates getLayoutResId() into itself, finds
 * its views, sets its listeners, and applies the theme when it supports night mode.
 */
public abstract class BaseNovelCustomView extends FrameLayout {
    protected Context mContext;

    public BaseNovelCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initAttrs(attrs);
        LayoutInflater.from(context).inflate(getLayoutResId(), this, true);
        initViews();
        initListeners();
        if (supportNightMode()) {
            onNightModeChanged();
        }
    }

    public abstract int getLayoutResId();

    public abstract void initViews();

    public void initAttrs(AttributeSet attrs) {
    }

    public void initListeners() {
    }

    public boolean supportNightMode() {
        return false;
    }

    /** Re-applies the colours of the current theme. */
    public void onNightModeChanged() {
    }

    /** Puts the view back to its first state. */
    public void onReset() {
    }

    public boolean isNightMode() {
        return ThemeUtils.isNightMode();
    }
}

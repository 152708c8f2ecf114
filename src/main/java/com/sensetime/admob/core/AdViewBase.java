package com.sensetime.admob.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The view a banner or splash ad is shown in.
 */
public class AdViewBase extends FrameLayout {

    public AdViewBase(Context context) {
        super(context);
    }

    public AdViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdViewBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

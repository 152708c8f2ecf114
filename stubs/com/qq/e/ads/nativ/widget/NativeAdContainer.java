package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Tencent (GDT) ad SDK (outside SDK, not available here): only the members the
 * code calls. The container a native ad is bound to.
 */
public class NativeAdContainer extends FrameLayout {

    public NativeAdContainer(Context context) {
        super(context);
    }
}

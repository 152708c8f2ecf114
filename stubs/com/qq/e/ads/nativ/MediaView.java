package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Tencent (GDT) ad SDK (outside SDK, not available here): only the members the
 * code calls. The view a native video plays in.
 */
public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }
}

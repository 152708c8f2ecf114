/*
 * Multiplies dp by the display density; for example, 16 dp at density 2.0 gives 32 px.
 */
package com.lzy.imagepicker.util.crop.selector;

import android.content.Context;

/**
 * Density-independent pixels to pixels.
 */
public class DensityUtil {

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}

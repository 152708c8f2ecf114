// Stand-in for com.github.mikephil.charting.f.d, the app's shortened name for MPAndroidChart's
// MPPointF: an MPPointF under this name.
package com.github.mikephil.charting.f;

import com.github.mikephil.charting.utils.MPPointF;

public class d extends MPPointF {

    public d(float x, float y) {
        super(x, y);
    }
}

// Stand-in for com.github.mikephil.charting.b.d, the app's shortened name for MPAndroidChart's
// IAxisValueFormatter: it declares the formatting method, and IAxisValueFormatter extends it, so an
// axis's formatter can be kept under either name.
package com.github.mikephil.charting.b;

import com.github.mikephil.charting.components.AxisBase;

public interface d {

    /** The label for value on axis. */
    String getFormattedValue(float value, AxisBase axis);
}

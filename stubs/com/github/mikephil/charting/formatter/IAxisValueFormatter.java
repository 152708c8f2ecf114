// Stand-in for MPAndroidChart 3.x's com.github.mikephil.charting.formatter.IAxisValueFormatter
// (MPAndroidChart is not served): writes an axis's label for a value.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {

    /** The label for value on axis. */
    String getFormattedValue(float value, AxisBase axis);
}

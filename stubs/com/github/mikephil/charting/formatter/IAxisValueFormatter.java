// Stand-in for MPAndroidChart 3.x's com.github.mikephil.charting.formatter.IAxisValueFormatter
// (MPAndroidChart is not served): writes an axis's label for a value. Its method is declared by
// the shortened name com.github.mikephil.charting.b.d, which it extends.
package com.github.mikephil.charting.formatter;

public interface IAxisValueFormatter extends com.github.mikephil.charting.b.d {
}

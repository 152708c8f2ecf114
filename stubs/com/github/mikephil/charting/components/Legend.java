// Stand-in for MPAndroidChart 3.x's com.github.mikephil.charting.components.Legend (MPAndroidChart
// is not served): when enabled, the chart draws each data set's colour and label under the chart.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}

// Stand-in for MPAndroidChart 3.x's com.github.mikephil.charting.components.YAxis (MPAndroidChart is
// not served): a vertical axis on the left or the right of the chart; when its maximum is not set,
// it leaves spaceTop percent of the range free above the data.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private float spaceTop = 10f;

    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    @Override
    float spaceTop() {
        return spaceTop;
    }
}

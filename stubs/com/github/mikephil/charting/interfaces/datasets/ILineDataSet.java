// Stand-in for MPAndroidChart 3.x's com.github.mikephil.charting.interfaces.datasets.ILineDataSet
// (MPAndroidChart is not served): a line's entries, label and colour, as LineData holds them.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {

    String getLabel();

    List<Entry> getValues();

    int getColor();
}

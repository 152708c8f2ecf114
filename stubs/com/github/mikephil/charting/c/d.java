// Stand-in for com.github.mikephil.charting.c.d, the app's shortened name for MPAndroidChart's
// Highlight: a Highlight under this name.
package com.github.mikephil.charting.c;

import com.github.mikephil.charting.highlight.Highlight;

public class d extends Highlight {

    public d(float x, float y, int dataSetIndex) {
        super(x, y, dataSetIndex);
    }
}

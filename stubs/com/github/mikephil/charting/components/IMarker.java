// Stand-in for MPAndroidChart 3.x's com.github.mikephil.charting.components.IMarker (MPAndroidChart
// is not served): what a chart draws at the highlighted value.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public interface IMarker {

    /** Called with the highlighted entry before each draw. */
    void refreshContent(Entry e, Highlight highlight);

    /** Where the marker's top left corner goes, relative to the highlighted point. */
    MPPointF getOffset();

    /** Draws the marker at the highlighted point (posX, posY). */
    void draw(Canvas canvas, float posX, float posY);
}

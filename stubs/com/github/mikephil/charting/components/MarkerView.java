// Stand-in for MPAndroidChart 3.x's com.github.mikephil.charting.components.MarkerView
// (MPAndroidChart is not served): a marker made from a layout, which subclasses fill in
// refreshContent; the chart draws it at the highlighted value.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.lang.ref.WeakReference;

/**
 * A marker inflated from a layout; getOffset always gives (0, 0) here as a new point on each call,
 * whereas the library's MarkerView returns a stored offset that setOffset can change.
 */
public class MarkerView extends RelativeLayout implements IMarker {
    private WeakReference<Chart> chart;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setChartView(Chart chart) {
        this.chart = new WeakReference<>(chart);
    }

    public Chart getChartView() {
        return chart == null ? null : chart.get();
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(0, 0);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = getOffset();
        float x = posX + offset.x;
        float y = posY + offset.y;
        Chart view = getChartView();
        if (view != null) {
            // Kept inside the chart.
            x = Math.max(0, Math.min(x, view.getWidth() - getWidth()));
            y = Math.max(0, Math.min(y, view.getHeight() - getHeight()));
        }
        int saved = canvas.save();
        canvas.translate(x, y);
        draw(canvas);
        canvas.restoreToCount(saved);
    }
}

// Stand-in for MPAndroidChart 3.x's com.github.mikephil.charting.charts.LineChart (MPAndroidChart is
// not served). Written from its callers: draws its LineData as lines (straight or cubic), with
// circles, values and fill as each set asks, over an x axis and left and right y axes with their
// labels and grid lines; a touch (and a drag, when enabled) highlights the nearest x value, and the
// marker is drawn there; nothing is drawn before data is set. It does not zoom.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineChart extends Chart<LineData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    /**
     * Starts true, unlike MPAndroidChart, whose line chart draws no grid background until
     * setDrawGridBackground(true) is called.
     */
    private boolean drawGridBackground = true;
    private boolean scaleEnabled = true;
    private boolean dragEnabled = true;
    private boolean doubleTapToZoomEnabled = true;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private final float density;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(Color.DKGRAY);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** This chart does not zoom; scaling stays off whatever is set. */
    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /** This chart does not zoom; a double tap never zooms whatever is set. */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    private float dp(float value) {
        return value * density;
    }

    private void computeAxes() {
        float xMin = data == null ? 0 : data.getXMin();
        float xMax = data == null ? 1 : data.getXMax();
        float yMin = data == null ? 0 : data.getYMin();
        float yMax = data == null ? 1 : data.getYMax();
        xAxis.computeRange(xMin, xMax);
        axisLeft.computeRange(yMin, yMax);
        axisRight.computeRange(yMin, yMax);
    }

    private float labelWidth(AxisBase axis) {
        float width = 0;
        for (float v : axis.labelValues()) {
            width = Math.max(width, textPaint.measureText(axis.getValueFormatter().getFormattedValue(v, axis)));
        }
        return width;
    }

    private void computeContent() {
        float pad = dp(8);
        float textHeight = textPaint.getFontSpacing();
        float left = pad + (axisLeft.isEnabled() ? labelWidth(axisLeft) + dp(4) : 0);
        float right = getWidth() - pad - (axisRight.isEnabled() ? labelWidth(axisRight) + dp(4) : 0);
        float top = pad + textHeight / 2;
        float bottom = getHeight() - pad - textHeight / 2;
        if (xAxis.isEnabled()) {
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom -= textHeight + dp(4);
            } else {
                top += textHeight + dp(4);
            }
        }
        if (legend.isEnabled() && data != null && data.getDataSetCount() > 0) {
            bottom -= textHeight + dp(4);
        }
        content.set(left, top, Math.max(left + 1, right), Math.max(top + 1, bottom));
    }

    private float px(float x) {
        return content.left + (x - xAxis.getAxisMinimum()) / (xAxis.getAxisMaximum() - xAxis.getAxisMinimum()) * content.width();
    }

    private float py(float y) {
        float shown = axisLeft.getAxisMinimum() + (y - axisLeft.getAxisMinimum()) * phaseY;
        return content.bottom - (shown - axisLeft.getAxisMinimum()) / (axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum()) * content.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The library draws its no-data text in the middle of a chart without data, "No chart data
        // available." by default, while this stub leaves the view blank.
        if (data == null) {
            // as the library: no axes and no labels (nor their formatters) before data is set
            return;
        }
        computeAxes();
        computeContent();
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawAxes(canvas);
        canvas.save();
        canvas.clipRect(content.left - dp(6), content.top - dp(6), content.right + dp(6), content.bottom + dp(6));
        for (ILineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, set);
        }
        canvas.restore();
        drawHighlights(canvas);
        drawLegend(canvas);
        drawDescription(canvas);
    }

    private void drawAxes(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(0.5f));
        paint.setColor(Color.LTGRAY);
        float textHeight = textPaint.getFontSpacing();
        if (xAxis.isEnabled()) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
            float y = bottom ? content.bottom + dp(4) + textHeight * 0.8f : content.top - dp(4) - textHeight * 0.2f;
            for (float v : xAxis.labelValues()) {
                float x = px(v);
                canvas.drawLine(x, content.top, x, content.bottom, paint);
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(v, xAxis), x, y, textPaint);
            }
        }
        drawYAxis(canvas, axisLeft, true);
        drawYAxis(canvas, axisRight, false);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        textPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = left ? content.left - dp(4) : content.right + dp(4);
        for (float v : axis.labelValues()) {
            float y = content.bottom - (v - axis.getAxisMinimum()) / (axis.getAxisMaximum() - axis.getAxisMinimum()) * content.height();
            canvas.drawLine(content.left, y, content.right, y, paint);
            canvas.drawText(axis.getValueFormatter().getFormattedValue(v, axis), x, y + textPaint.getTextSize() / 3, textPaint);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        List<Entry> entries = set.getValues();
        int count = (int) Math.ceil(entries.size() * phaseX);
        if (count == 0) {
            return;
        }
        LineDataSet line = set instanceof LineDataSet ? (LineDataSet) set : null;
        Path path = new Path();
        float prevX = 0;
        float prevY = 0;
        for (int i = 0; i < count; i++) {
            float x = px(entries.get(i).getX());
            float y = py(entries.get(i).getY());
            if (i == 0) {
                path.moveTo(x, y);
            } else if (line != null && line.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                // Both control points sit at the horizontal midpoint, ignoring the cubic intensity
                // the library reads from the set. Every mode but CUBIC_BEZIER is drawn as straight
                // segments, so stepped or horizontal-bezier sets look different from the library.
                float mid = (prevX + x) / 2;
                path.cubicTo(mid, prevY, mid, y, x, y);
            } else {
                path.lineTo(x, y);
            }
            prevX = x;
            prevY = y;
        }
        if (line != null && line.isDrawFilled()) {
            Path fill = new Path(path);
            fill.lineTo(prevX, content.bottom);
            fill.lineTo(px(entries.get(0).getX()), content.bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(line.getFillColor());
            // The fill alpha is fixed at 85, the library's default. The library takes the alpha
            // from the set, and this stub never does.
            paint.setAlpha(85);
            canvas.drawPath(fill, paint);
            paint.setAlpha(255);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(dp(line == null ? 1f : line.getLineWidth()));
        canvas.drawPath(path, paint);
        if (line == null) {
            return;
        }
        float radius = dp(line.getCircleRadius());
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < count; i++) {
            float x = px(entries.get(i).getX());
            float y = py(entries.get(i).getY());
            if (radius > 0) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(line.getCircleColor());
                canvas.drawCircle(x, y, radius, paint);
                if (line.isDrawCircleHole()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, radius / 2, paint);
                }
            }
            if (line.isDrawValues()) {
                float size = textPaint.getTextSize();
                textPaint.setTextSize(line.getValueTextSize() * getResources().getDisplayMetrics().scaledDensity);
                // Values are formatted with the left axis formatter and drawn in the chart's dark
                // grey label colour. The library uses each set's own value formatter and value
                // text colour, which is black by default.
                canvas.drawText(axisLeft.getValueFormatter().getFormattedValue(entries.get(i).getY(), axisLeft), x, y - radius - dp(3), textPaint);
                textPaint.setTextSize(size);
            }
        }
    }

    private void drawHighlights(Canvas canvas) {
        if (highlighted == null) {
            return;
        }
        for (Highlight h : highlighted) {
            if (h.getDataSetIndex() < 0 || h.getDataSetIndex() >= data.getDataSetCount()) {
                continue;
            }
            ILineDataSet set = data.getDataSets().get(h.getDataSetIndex());
            Entry entry = entryAt(set, h.getX());
            if (entry == null) {
                continue;
            }
            float x = px(entry.getX());
            float y = py(entry.getY());
            LineDataSet line = set instanceof LineDataSet ? (LineDataSet) set : null;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(0.5f));
            // The highlight is always this orange, the library's default. The library takes the
            // colour from each set's highlight colour setting, which this stub never reads.
            paint.setColor(Color.rgb(255, 187, 115));
            if (line == null || line.isDrawVerticalHighlightIndicator()) {
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            if (line == null || line.isDrawHorizontalHighlightIndicator()) {
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            if (drawMarkers && marker != null) {
                marker.refreshContent(entry, h);
                marker.draw(canvas, x, y);
            }
        }
    }

    private void drawLegend(Canvas canvas) {
        if (!legend.isEnabled()) {
            return;
        }
        float x = content.left;
        float y = getHeight() - dp(8) - textPaint.getFontSpacing() / 3;
        textPaint.setTextAlign(Paint.Align.LEFT);
        for (ILineDataSet set : data.getDataSets()) {
            LineDataSet line = set instanceof LineDataSet ? (LineDataSet) set : null;
            float formSize = dp(line == null ? 8 : line.getFormSize());
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(dp(line == null ? 3 : line.getFormLineWidth()));
            float lineY = y - textPaint.getTextSize() / 3;
            canvas.drawLine(x, lineY, x + formSize, lineY, paint);
            x += formSize + dp(4);
            String label = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(label, x, y, textPaint);
            x += textPaint.measureText(label) + dp(12);
        }
    }

    private void drawDescription(Canvas canvas) {
        if (description == null || !description.isEnabled() || description.getText().isEmpty()) {
            return;
        }
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description.getText(), getWidth() - dp(8), getHeight() - dp(8), textPaint);
    }

    private static Entry entryAt(ILineDataSet set, float x) {
        Entry best = null;
        for (Entry e : set.getValues()) {
            if (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x)) {
                best = e;
            }
        }
        return best;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null || data.getDataSetCount() == 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || (action == MotionEvent.ACTION_MOVE && dragEnabled)) {
            getParent().requestDisallowInterceptTouchEvent(true);
            highlightNearest(event.getX(), event.getY());
            return true;
        }
        if (action == MotionEvent.ACTION_UP) {
            performClick();
        }
        return action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Highlights the entry nearest to the touch (by x, then by y among the data sets). */
    private void highlightNearest(float touchX, float touchY) {
        computeAxes();
        computeContent();
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        List<ILineDataSet> sets = data.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            for (Entry e : sets.get(i).getValues()) {
                float dx = Math.abs(px(e.getX()) - touchX);
                float dy = Math.abs(py(e.getY()) - touchY);
                float distance = dx * 1000 + dy;
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        highlightValues(best == null ? null : new Highlight[]{best});
    }
}

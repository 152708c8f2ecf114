// Stand-in for MPAndroidChart 3.x's com.github.mikephil.charting.components.AxisBase (MPAndroidChart
// is not served). Written from its callers: an axis's range (from the data, or set), how many labels
// it shows, the step between them and how they are written.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public abstract class AxisBase extends ComponentBase {
    private int labelCount = 6;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private Float customMinimum;
    private Float customMaximum;
    private IAxisValueFormatter valueFormatter;

    /** The range the axis shows, after computeRange. */
    float minimum;
    float maximum;

    public void setLabelCount(int count) {
        labelCount = Math.max(2, Math.min(25, count));
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public void setAxisMinimum(float min) {
        customMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customMaximum = max;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        if (valueFormatter == null) {
            final DecimalFormat format = new DecimalFormat("#.##");
            valueFormatter = new IAxisValueFormatter() {
                @Override public String getFormattedValue(float value, AxisBase axis) {
                    return format.format(value);
                }
            };
        }
        return valueFormatter;
    }

    public float getAxisMinimum() {
        return minimum;
    }

    public float getAxisMaximum() {
        return maximum;
    }

    /** Space added above the data's largest value, in percent of the range (YAxis). */
    float spaceTop() {
        return 0f;
    }

    /** Sets the range from the data's smallest and largest value, unless it was set. */
    public void computeRange(float dataMin, float dataMax) {
        float min = customMinimum != null ? customMinimum : dataMin;
        float max = customMaximum != null ? customMaximum : dataMax;
        if (customMaximum == null) {
            max += Math.abs(max - min) * spaceTop() / 100f;
        }
        if (max <= min) {
            max = min + 1f;
        }
        minimum = min;
        maximum = max;
    }

    /** The values the labels and grid lines stand at. */
    public float[] labelValues() {
        float range = maximum - minimum;
        float step = range / (labelCount - 1);
        if (granularityEnabled && granularity > 0) {
            step = (float) Math.ceil(step / granularity) * granularity;
        }
        if (step <= 0) {
            return new float[]{minimum};
        }
        int count = (int) Math.floor(range / step + 1e-4) + 1;
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            values[i] = minimum + i * step;
        }
        return values;
    }
}

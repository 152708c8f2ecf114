/*
 * Marker drawn over a line chart at the highlighted point, listing the date and, for each channel
 * in the given list, that channel's value on the same day. On every highlight, refreshContent
 * rebuilds the rows by matching each channel to the data set labelled with its state_id and
 * reading the entry at the highlighted x index. getOffset then places the finished marker above
 * the point.
 */
package com.belnevex.hudongba.view.uiview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.result.entity.ManageJoinScreenEntity;

import com.belnevex.hudongba.R;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 渠道折线图的浮标：日期，以及每个选中渠道在该日的数值（渠道名用它那条线的颜色）。
 * 折线的数据集以渠道的 state_id 为名，数值按点的下标取。
 */
public class ChartMarkerView extends MarkerView {

    /**
     * "#.##" keeps at most two decimals and drops trailing zeros: 3.456 shows as 3.46, 2.0 as 2.
     */
    private final DecimalFormat valueFormat = new DecimalFormat("#.##");
    private final com.github.mikephil.charting.formatter.IAxisValueFormatter xAxisFormatter;
    private final List<ManageJoinScreenEntity> channels;
    private final TextView dateText;
    private final LinearLayout valueLayout;

    public ChartMarkerView(Context context, com.github.mikephil.charting.formatter.IAxisValueFormatter xAxisFormatter, List<ManageJoinScreenEntity> channels) {
        super(context, R.layout.layout_chart_marker);
        this.xAxisFormatter = xAxisFormatter;
        this.channels = channels;
        dateText = findViewById(R.id.tv_marker_date);
        valueLayout = findViewById(R.id.layout_marker_values);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void refreshContent(Entry e, Highlight highlight) {
        // Rows from the previous highlight are removed first so they never pile up.
        valueLayout.removeAllViews();
        Chart chart = getChartView();
        if (chart instanceof LineChart && ((LineChart) chart).getData() != null) {
            List<ILineDataSet> sets = ((LineChart) chart).getData().getDataSets();
            // x is used as a list index, so each set's entries are expected at x values 0, 1, 2
            // and so on, in order.
            int index = (int) e.getX();
            for (ManageJoinScreenEntity channel : channels) {
                ILineDataSet set = findSet(sets, channel.state_id);
                // A channel with no matching set, or whose set has no entry at this index, gets no
                // row.
                if (set == null || index < 0 || index >= set.getValues().size()) {
                    continue;
                }
                TextView row = new TextView(getContext());
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                row.setTextColor(parseColor(channel.color));
                row.setText(channel.state_str + "：" + valueFormat.format(set.getValues().get(index).getY()));
                valueLayout.addView(row);
            }
            // The date is set only when the chart has data; otherwise the previous date text
            // stays.
            dateText.setText(xAxisFormatter.getFormattedValue(e.getX(), null));
        }
        // super.refreshContent measures and lays out the marker with its new rows.
        super.refreshContent(e, highlight);
    }

    /**
     * Returns the first set whose label equals the given id; TextUtils.equals treats two nulls as
     * equal.
     */
    private static ILineDataSet findSet(List<ILineDataSet> sets, String label) {
        for (ILineDataSet set : sets) {
            if (TextUtils.equals(label, set.getLabel())) {
                return set;
            }
        }
        return null;
    }

    /** 没有颜色或颜色写错时用白字。 */
    private static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.WHITE;
        }
    }

    /**
     * Width is halved in integers: a 121 by 60 marker gets offset (-60, -60), so its bottom edge
     * sits on the point.
     */
    @Override
    public com.github.mikephil.charting.utils.MPPointF getOffset() {
        // 浮标在点的正上方居中。
        return new com.github.mikephil.charting.utils.MPPointF(-(getWidth() / 2), -getHeight());
    }
}

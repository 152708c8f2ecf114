/*
 * Chart tooltip for a line chart. It shows the date of the touched point and, for each data set
 * labelled as order count or visitor count, that set's value at the same x position.
 * refreshContent hides both value rows, reveals only those whose data set is present, and then
 * hands over to the base class so the marker re-measures. getOffset centres the marker above the
 * point.
 */
package com.belnevex.hudongba.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.belnevex.hudongba.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Custom implementation of the MarkerView.
 *
 */
public class FissionMarkerView extends MarkerView {
    /**
     * Formats values with at most two decimals and no trailing zeros, e.g. 12.50 shows as 12.5 and
     * 3.0 as 3.
     */
    DecimalFormat valueFormat = new DecimalFormat("#.##");

    /**
     * X轴日期标签的格式
     */
    private com.github.mikephil.charting.formatter.IAxisValueFormatter xAxisFormatter;

    /**
     * 访客数的父Layout
     */
    private final LinearLayout llLook;
    /**
     * 订单数的父Layout
     */
    private final LinearLayout llJoin;
    /**
     * 日期
     */
    private TextView tvDate;
    /**
     * 访客数
     */
    private TextView tvLook;


    /**
     * 订单数
     */
    private TextView tvJoin;

    public FissionMarkerView(Context context, com.github.mikephil.charting.formatter.IAxisValueFormatter xAxisFormatter) {
        super(context, R.layout.layout_markview_for_fission);
        this.xAxisFormatter = xAxisFormatter;
        tvDate = findViewById(R.id.tv_date);
        tvLook = findViewById(R.id.tv_look);
        tvJoin = findViewById(R.id.tv_join);
        llLook =  findViewById(R.id.ll_look);
        llJoin =  findViewById(R.id.ll_join);
    }

    // callbacks everytime the MarkerView is redrawn, can be used to update the
// content (user-interface)
    @Override
    @SuppressLint("SetTextI18n")
    public void refreshContent(Entry e, Highlight highlight) {
        // Rows start hidden on each refresh, so a label absent from the current data keeps its row
        // out of view.
        llLook.setVisibility(GONE);
        llJoin.setVisibility(GONE);
        Chart c = getChartView();
        // For any other chart type the rows stay hidden and the date keeps its last text.
        if (c instanceof LineChart) {
            List<ILineDataSet> list = ((LineChart) c).getData().getDataSets();
            for (int i = 0; i < list.size(); i++) {
                LineDataSet set = (LineDataSet) list.get(i);
                String name = set.getLabel();
                // e.getX() truncated to int indexes every set, so all sets must hold the same number
                // of entries in the same order.
                Entry entry = set.getValues().get((int) e.getX());
                float value = entry.getY();
                // Matching is by the set's exact label; a set with any other label is read but
                // shown nowhere.
                switch (name) {
                    case "订单数":
                        llJoin.setVisibility(VISIBLE);
                        tvJoin.setText("订单数：" + valueFormat.format(value));
                        break;
                    case "访客数":
                        llLook.setVisibility(VISIBLE);
                        tvLook.setText("访客数：" + valueFormat.format(value));
                        break;
                }
            }
            // The raw x value goes through the x-axis formatter, so the tooltip date matches the
            // axis label for that point.
            tvDate.setText(xAxisFormatter.getFormattedValue(e.getX(), null));
        }
        // 用来在窗口中重新绘制文本内容
        super.refreshContent(e, highlight);
    }

    @Override
    public com.github.mikephil.charting.utils.MPPointF getOffset() {
        // Offset (-width/2, -height) puts the marker's bottom centre on the point; e.g. a 200x80
        // marker is drawn 100 px left and 80 px up.
        return new com.github.mikephil.charting.utils.MPPointF(-(getWidth() / 2), -getHeight());
    }
}

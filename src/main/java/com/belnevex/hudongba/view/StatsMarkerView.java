/*
 * Chart tooltip for a line chart of activity statistics. It shows the date of the touched x
 * position and, for each data set labelled views, shares, sign-ups or income, that set's value at
 * the same position. refreshContent hides the four value rows and walks every data set, revealing
 * and filling the row each recognised label names. It then hands over to the base class so the
 * marker re-measures. getOffset places the marker centred above the point.
 */
package com.belnevex.hudongba.view;

import android.annotation.SuppressLint;
import android.content.Context;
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
public class StatsMarkerView extends MarkerView {
    /**
     * Pattern "#.##" rounds to two decimals and drops trailing zeros, e.g. 1234.567 shows as
     * 1234.57 and 8.0 as 8.
     */
    DecimalFormat valueFormat = new DecimalFormat("#.##");
    /**
     * X轴日期标签的格式
     */
    private com.github.mikephil.charting.formatter.IAxisValueFormatter xAxisFormatter;
    /**
     * 日期
     */
    private TextView tvDate;
    /**
     * 浏览数
     */
    private TextView tvLook;
    /**
     * 分享数
     */
    private TextView tvShare;
    /**
     * 报名数
     */
    private TextView tvJoin;
    /**
     * 收入
     */
    private TextView tvMoney;

    public StatsMarkerView(Context context, com.github.mikephil.charting.formatter.IAxisValueFormatter xAxisFormatter) {
        super(context, R.layout.layout_markview);
        this.xAxisFormatter = xAxisFormatter;
        tvDate = findViewById(R.id.tv_date);
        tvLook = findViewById(R.id.tv_look);
        tvShare = findViewById(R.id.tv_share);
        tvJoin = findViewById(R.id.tv_join);
        tvMoney = findViewById(R.id.tv_money);
    }

    // callbacks everytime the MarkerView is redrawn, can be used to update the
// content (user-interface)
    @Override
    @SuppressLint("SetTextI18n")
    public void refreshContent(Entry e, Highlight highlight) {
        // Hiding first means a row shows only when a set with its label exists in the current
        // chart data.
        tvLook.setVisibility(GONE);
        tvShare.setVisibility(GONE);
        tvJoin.setVisibility(GONE);
        tvMoney.setVisibility(GONE);
        Chart c = getChartView();
        // For any other chart type, nothing is filled in, and the date keeps its last text.
        if (c instanceof LineChart) {
            List<ILineDataSet> list = ((LineChart) c).getData().getDataSets();
            for (int i = 0; i < list.size(); i++) {
                LineDataSet set = (LineDataSet) list.get(i);
                String name = set.getLabel();
                // e.getX() truncated to int indexes every set, so all sets must hold the same number
                // of entries in the same order.
                Entry entry = set.getValues().get((int) e.getX());
                float value = entry.getY();
                // Labels must match exactly, and the shown text repeats the label; e.g. a sign-up
                // set with value 12 at this x gives "报名数：12".
                switch (name) {
                    case "报名数":
                        tvJoin.setVisibility(VISIBLE);
                        tvJoin.setText("报名数：" + valueFormat.format(value));
                        break;
                    case "浏览数":
                        tvLook.setVisibility(VISIBLE);
                        tvLook.setText("浏览数：" + valueFormat.format(value));
                        break;
                    case "分享数":
                        tvShare.setVisibility(VISIBLE);
                        tvShare.setText("分享数：" + valueFormat.format(value));
                        break;
                    case "收入":
                        tvMoney.setVisibility(VISIBLE);
                        tvMoney.setText("收入：" + valueFormat.format(value));
                        break;
                }
            }
            // Formats the raw x value, not the truncated index, with the axis formatter, so the
            // date matches the axis labels.
            tvDate.setText(xAxisFormatter.getFormattedValue(e.getX(), null));
        }
        // 用来在窗口中重新绘制文本内容
        super.refreshContent(e, highlight);
    }

    @Override
    public com.github.mikephil.charting.utils.MPPointF getOffset() {
        // Shifts the marker left by half its width and up by its full height, so it sits directly
        // above the highlighted point.
        return new com.github.mikephil.charting.utils.MPPointF(-(getWidth() / 2), -getHeight());
    }
}

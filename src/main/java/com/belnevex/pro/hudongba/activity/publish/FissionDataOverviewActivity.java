/*
 * Shows summary figures and a line chart of daily counts for one promotion, whose id comes from
 * the "promotionId36" extra. onCreate prepares the loading layout and the views, then starts a
 * summary request and a chart request for dayRange days. Each request has a callback helper that
 * is given this activity. The dates and chartEntities lists feed the x-axis labels and the chart
 * series. The two check boxes add or remove a series by name through showChart, and series already
 * built are cached in dataSets.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.api.service.PromotionDaysRequest;
import app.api.service.PromotionInfoRequest;
import app.api.service.result.entity.LineChartEntity;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.jaeger.library.StatusBarUtil;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.FissionMarkerView;
import com.belnevex.hudongba.view.LoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FissionDataOverviewActivity extends BaseActivity {
    private String promotionId = "";
    /**
     * Day count sent with the chart request, seven by default, which matches the seven x-axis
     * labels.
     */
    String dayRange = "7";
    List<String> dates = new ArrayList<>();
    List<Integer> joinCounts = new ArrayList<>();
    List<Integer> lookCounts = new ArrayList<>();
    List<LineChartEntity> chartEntities = new ArrayList<>();
    /**
     * Reset to 0 at each chart load.
     */
    int pageIndex = 0;
    TextView rateTotalView;
    TextView joinTotalView;
    TextView visitTotalView;
    TextView rateRetailView;
    TextView joinRetailView;
    TextView visitRetailView;

    LineChart lineChart;
    private XAxis xAxis;
    YAxis leftAxis;
    private YAxis rightAxis;
    private Legend legend;
    private RadioGroup radioGroup;
    LoadingLayout loadingLayout;
    CheckBox lookCheckBox;
    CheckBox joinCheckBox;
    TextView colorLabel1;
    TextView colorLabel2;

    /**
     * Caches each built series by its name. A series unchecked and checked again is put back from
     * here instead of being rebuilt.
     */
    Map<String, LineDataSet> dataSets = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        // A white status bar with the light-status-bar flag, so the system icons are drawn dark on
        // the white background.
        StatusBarUtil.setColor(FissionDataOverviewActivity.this, getResources().getColor(R.color.white), 0);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_fission_data_overview);
        // The loading layout is prepared before the views, and both come before the two requests
        // are started.
        initLoading();
        initViews();
        loadPromotion();
        loadChartData();
    }

    private void initViews() {
        initTitleBar("", "数据概况", "");

        rateTotalView = (TextView) findViewById(R.id.tv_rateTotal);
        joinTotalView = (TextView) findViewById(R.id.tv_joinTotal);
        visitTotalView = (TextView) findViewById(R.id.tv_visitTotal);
        rateRetailView = (TextView) findViewById(R.id.tv_rateRetail);
        joinRetailView = (TextView) findViewById(R.id.tv_joinRetail);
        visitRetailView = (TextView) findViewById(R.id.tv_visitRetail);
        lineChart = (LineChart) findViewById(R.id.lineChart);
        radioGroup = (RadioGroup) findViewById(R.id.rg_parent);
        radioGroup.setOnCheckedChangeListener(new FissionDataRangeListener(this));

        setupChart(lineChart);
        lookCheckBox = (CheckBox) findViewById(R.id.ck_look);
        colorLabel1 = (TextView) findViewById(R.id.tv_color_1);
        colorLabel2 = (TextView) findViewById(R.id.tv_color_2);

        lookCheckBox.setOnCheckedChangeListener(new FissionDataFirstSwitchListener(this));

        joinCheckBox = (CheckBox) findViewById(R.id.ck_join);
        joinCheckBox.setOnCheckedChangeListener(new FissionDataSecondSwitchListener(this));
    }

    private void setupChart(LineChart chart) {
        chart.setBackgroundColor(getResources().getColor(R.color.white));

        chart.setDrawGridBackground(false);
        chart.setTouchEnabled(true);

        // Scaling and double-tap zoom are off while dragging is left on, so the chart can be
        // panned but not zoomed by touch.
        chart.setScaleEnabled(false);

        chart.setDragEnabled(true);
        chart.setDoubleTapToZoomEnabled(false);

        Description legendConfig = new Description();
        legendConfig.setEnabled(false);
        chart.setDescription(legendConfig);

        chart.animateY(1000);
        chart.animateX(1000);

        xAxis = chart.getXAxis();
        // Seven x labels, one per day of the default seven-day range.
        xAxis.setLabelCount(7);

        leftAxis = chart.getAxisLeft();

        leftAxis.setLabelCount(10);
        // In MPAndroidChart this adds 1 percent of the axis range as headroom above the top value.
        leftAxis.setSpaceTop(1f);

        rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // The x axis starts at index 0 with a step of 1, so labels fall on the whole-number
        // indices that addDataSet uses for entries.
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter((value, axis) -> FissionDataOverviewActivity.this.formatXLabel(value, axis));

        // The marker gets the same formatter, so its popup shows the same date text as the axis.
        FissionMarkerView fissionMarkerView = new FissionMarkerView(this, xAxis.getValueFormatter());
        fissionMarkerView.setChartView(chart);
        chart.setMarker(fissionMarkerView);
        chart.invalidate();

        chart.setDrawMarkers(true);

        // Both value axes start at zero, so the counts are never drawn below the baseline.
        leftAxis.setAxisMinimum(0f);
        rightAxis.setAxisMinimum(0f);

        legend = chart.getLegend();
        legend.setEnabled(false);
    }

    /**
     * value is the x index of an entry. The modulo wraps it into dates: with 7 dates, 8 maps to 1.
     * dates must be non-empty and hold millisecond values; labels are shown as "MM-dd".
     */
    private String formatXLabel(float value, AxisBase axis) {
        return HudongbaUtils.formatMillisToDate(dates.get((int) value % dates.size()), "MM-dd");
    }

    final void loadPromotion() {
        Intent intent = getIntent();
        if (intent.hasExtra("promotionId36")) {
            promotionId = intent.getStringExtra("promotionId36");
        }
        new PromotionInfoRequest().loadPromotionInfo(promotionId, new FissionDataSummaryCallback(this));
    }

    final void loadChartData() {
        pageIndex = 0;
        new PromotionDaysRequest().loadPromotionDays(promotionId, dayRange, new FissionDataChartCallback(this));
    }

    /**
     * Position 0 is the series built from joinNum and position 1 the one built from lookNum, each
     * with its own fixed color. Other positions do nothing.
     */
    void showChart(int position, boolean isChecked) {
        switch (position) {
            case 0:
                if (isChecked) {
                    addDataSet(chartEntities, "订单数", Color.parseColor("#2fae44"));
                } else {
                    removeDataSet("订单数");
                }
                break;
            case 1:
                if (isChecked) {
                    addDataSet(chartEntities, "访客数", Color.parseColor("#3388ff"));
                } else {
                    removeDataSet("访客数");
                }
                break;
            default:
                break;
        }
    }

    /**
     * On the first call for a name, builds one entry per list item, with x set to the item's index
     * and y set to joinNum or lookNum. Seven items give x 0 to 6. Any other name yields an empty
     * series. Later calls reuse the cached series, so entries keep the values from when the series
     * was first built.
     */
    public void addDataSet(List<LineChartEntity> list, String name, int color) {
        if (!dataSets.containsKey(name)) {
            List<Entry> values = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                LineChartEntity temp = list.get(i);
                Entry entry = null;
                switch (name) {
                    case "订单数":
                        entry = new Entry(i, temp.joinNum);
                        break;
                    case "访客数":
                        entry = new Entry(i, temp.lookNum);
                        break;
                    default:
                        break;
                }
                if (entry != null) {
                    values.add(entry);
                }
            }
            LineDataSet dataSet = new LineDataSet(values, name);
            styleDataSet(dataSet, color, null);
            // A chart with no data yet gets a new LineData holding this series. Otherwise the
            // series is appended and the chart redrawn.
            if (lineChart.getData() == null) {
                LineData data = new LineData(dataSet);
                lineChart.setData(data);
            } else {
                lineChart.getData().addDataSet(dataSet);
                lineChart.invalidate();
            }
            dataSets.put(name, dataSet);
        } else {
            if (lineChart.getData() == null) {
                LineData data = new LineData(dataSets.get(name));
                lineChart.setData(data);
            } else {
                lineChart.getData().addDataSet(dataSets.get(name));
                lineChart.invalidate();
            }
        }
    }

    /**
     * Expects the chart to already hold data. Highlights are cleared so the marker does not point
     * at the removed series, and the series stays in dataSets for reuse.
     */
    public void removeDataSet(String name) {
        lineChart.getData().removeDataSet(dataSets.get(name));
        lineChart.highlightValues(null);
        lineChart.invalidate();
    }

    /**
     * Solid circles with no value labels and no highlight lines, using one color for the line, the
     * circles and the fill.
     */
    private void styleDataSet(LineDataSet dataSet, int color, LineDataSet.Mode mode) {
        dataSet.setColor(color);
        dataSet.setCircleColor(color);
        dataSet.setLineWidth(1f);
        dataSet.setCircleRadius(3f);
        dataSet.setDrawCircleHole(false);
        dataSet.setDrawValues(false);
        dataSet.setValueTextSize(10f);
        dataSet.setDrawFilled(false);
        dataSet.setFillColor(color);
        dataSet.setFormLineWidth(1f);
        dataSet.setFormSize(15f);
        dataSet.setDrawHorizontalHighlightIndicator(false);
        dataSet.setDrawVerticalHighlightIndicator(false);
    }

    /**
     * Puts the loading layout into state 4 and attaches a reload listener that is given this
     * activity.
     */
    private void initLoading() {
        loadingLayout = findViewById(R.id.layout_loading);
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }
        loadingLayout.setOnReloadListener(new FissionDataReloadListener(this));
    }
}

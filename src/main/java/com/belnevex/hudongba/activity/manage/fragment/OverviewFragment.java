/*
 * Runs the organizer's overview page for one party. It wires up the title bar, the action buttons,
 * a horizontal row of four stat cards and a line chart, then loads data when the base fragment
 * calls loadData. That call fires three independent requests. The overview statistics fill
 * chartEntities and the cards and rebuild the chart. The join-manage query stores joinListCount.
 * The detail request stores mPartyDetailsEntity, which the invite and share actions need before
 * they do anything. Card toggles and the 7/30-day buttons go through updateStatItem and
 * requestOverview, which share chartEntities and the per-label dataSets cache. Republishing
 * fetches the party, downloads its images off the UI thread, caches the party and opens the
 * template editor.
 */
package com.belnevex.hudongba.activity.manage.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.api.config.ApiConfig;
import app.api.service.HomeDataService;
import app.api.service.callback.ActionCompletedListener;
import app.api.service.callback.PartyDetailsCallback;
import app.api.service.PartyInfoService;
import app.api.service.callback.PartyListCallback;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.JoinListService;
import app.api.service.PartyDetailRequest;
import app.api.service.InfoDeleter;
import app.api.service.result.entity.JoinManageEntity;
import app.api.service.result.entity.LineChartEntity;
import app.api.service.result.entity.OverViewEntity;
import app.api.service.result.entity.OverviewItemEntity;
import app.api.service.result.entity.PartyEntity;
import app.api.service.result.entity.PostSceneNewEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultPartyDetailsEntity;

import com.alibaba.fastjson.JSON;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.jaeger.library.StatusBarUtil;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.manage.InvitationNewActivity;
import com.belnevex.hudongba.activity.manage.JoinAuditActivity;
import com.belnevex.hudongba.activity.manage.ReturnMoneyAuditNewActivity;
import com.belnevex.hudongba.activity.manage.TabManageActivity;
import com.belnevex.hudongba.activity.mine.MsgWriteNewActivity;
import com.belnevex.hudongba.activity.scan.ScanActivity;
import com.belnevex.hudongba.adapter.OverviewAdapter;
import com.belnevex.hudongba.utils.CacheManager;
import com.belnevex.hudongba.utils.ActivityNavigator;
import com.belnevex.hudongba.utils.PrefUtils;
import com.belnevex.hudongba.utils.StringUtils;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.PageTrackUtils;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.UserUtils;
import com.belnevex.hudongba.utils.ConfigUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StorageUtils;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.StatsMarkerView;
import com.belnevex.hudongba.view.uiview.ImageTextButton;
import com.belnevex.hudongba.view.xrecylerview.FullyLinearLayoutManager;
import com.belnevex.pro.hudongba.activity.marketing.RelationPartyActivity;
import com.belnevex.pro.hudongba.activity.marketing.TabMyMarketingActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Description: 概览
 */
public class OverviewFragment extends BaseTabManageFragment implements View.OnClickListener {
    /**
     * Visible only when the overview response reports status "0" in lookCounts[4]. Tapping it asks
     * for confirmation before republishing the same content.
     */
    private View copyView;
    private View againView;
    private View lineView;
    private TextView refundText;
    private TextView joinAuditText;
    private TextView titleText, timeText;
    private ImageTextButton lookButton;
    private ImageTextButton shareButton;
    private ImageTextButton joinButton;
    private ImageTextButton moneyButton;
    private LineChart lineChart;
    private XAxis xAxis;
    private YAxis leftAxis, rightAxis;
    private Legend legend;
    private LimitLine llYAxis;
    /**
     * Holds the four OverviewItemEntity cards in a fixed order: views, shares, joins, income.
     * updateStatItem and the in-place refresh in requestOverview both index into this order, so
     * the order must not change.
     */
    private OverviewAdapter adapter;
    private ImageTextButton sevenDaysButton;
    private ImageTextButton thirtyDaysButton;
    /**
     * One entry per day from the latest overview response, cleared and refilled on every
     * successful response. formatDate also reads it to turn an x position into a date label.
     */
    private List<LineChartEntity> chartEntities = new ArrayList<>();
    /**
     * Caches the built LineDataSet for each series label. Re-checking a card then reattaches the
     * same set instead of rebuilding it. The cache is cleared whenever new daily data arrives, so
     * a set built for the old range is never reattached.
     */
    private Map<String, LineDataSet> dataSets = new HashMap<>();
    private RecyclerView recyclerView;
    /**
     * Largest daily value across all four series in the current response, including fractional
     * income. It is reset to 0 before each request and used only to size the left Y axis.
     */
    private float maxValue = 0;
    /**
     * Either "7" or "30". It is sent with each overview request and switched by the two range
     * buttons.
     */
    private String dayRange = "7";
    private LoadingLayout loadingLayout;
    /**
     * Parsed from the join-manage response and passed to the audit screen as list_count. It stays
     * 0 if that request fails or has not returned yet.
     */
    private int joinListCount = 0;
    /**
     * Filled from lookCounts[5] of the overview response and forwarded to RelationPartyActivity.
     * It is empty until the first response arrives.
     */
    private String partyUrl = "";
    /**
     * Null until the detail request succeeds. While it is null, the invite button only logs its
     * event and both share buttons return immediately.
     */
    private ResultPartyDetailsEntity mPartyDetailsEntity;
    //报名人数
    private String mJoinNumberText = "0";
    //scene参数
    private String scene;

    /**
     * 初始化控件
     */
    @Override
    protected void initViews(View view) {
        // The title-bar back button finishes the page. The skip button opens the ticket scanner
        // through onSkipAction.
        view.findViewById(R.id.layout_title_bar_back).setOnClickListener(v -> {

            onBackClick2(v);
        });
        view.findViewById(R.id.layout_title_bar_skip).setOnClickListener(v -> {

            onSkipClick2(v);
        });
        view.findViewById(R.id.layout_refund).setOnClickListener(this);
        view.findViewById(R.id.layout_join_audit).setOnClickListener(this);

        // When the page is reached right after publishing, the back label reads "全部活动" (all
        // activities) instead of its layout default.
        if (TextUtils.equals(fromWhere, "publishSuccess")) {
            TextView backText = (TextView) view.findViewById(R.id.tv_title_bar_back_text);
            backText.setText("全部活动");
        }

        againView = view.findViewById(R.id.tv_again);
        copyView = view.findViewById(R.id.tv_copy);
        lineView = view.findViewById(R.id.tv_line);
        copyView.setOnClickListener(this);
        againView.setOnClickListener(this);
        view.findViewById(R.id.tv_invite).setOnClickListener(this);
        view.findViewById(R.id.tv_send_sms).setOnClickListener(this);
        view.findViewById(R.id.tv_sign_up).setOnClickListener(this);
        view.findViewById(R.id.tv_delete).setOnClickListener(this);

        view.findViewById(R.id.tv_potential_customers).setOnClickListener(this);
        view.findViewById(R.id.tv_share_people).setOnClickListener(this);

        titleText = (TextView) view.findViewById(R.id.tv_title);
        timeText = (TextView) view.findViewById(R.id.tv_time);
        refundText = (TextView) view.findViewById(R.id.tv_refund);
        // Both labels start from the base fragment's fallbackFlag and fallbackCode. onKeyValueSet
        // later overwrites these fields and the same two TextViews, keeping the same pairing:
        // value to refund, key to join audit.
        refundText.setText(fallbackFlag);
        joinAuditText = (TextView) view.findViewById(R.id.tv_join_audit);
        joinAuditText.setText(fallbackCode);
        lookButton = (ImageTextButton) view.findViewById(R.id.tv_look);
        shareButton = (ImageTextButton) view.findViewById(R.id.tv_share);
        joinButton = (ImageTextButton) view.findViewById(R.id.tv_join);
        moneyButton = (ImageTextButton) view.findViewById(R.id.tv_money);
        sevenDaysButton = (ImageTextButton) view.findViewById(R.id.tv_seven);
        thirtyDaysButton = (ImageTextButton) view.findViewById(R.id.tv_thirty);

        // pageTitle and startDate come from the base fragment. onStringArrayChanged replaces them
        // after the view exists.
        titleText.setText(pageTitle);
        timeText.setText(startDate);

        view.findViewById(R.id.layout_join_audit).setOnClickListener(this);
        sevenDaysButton.setOnClickListener(this);
        thirtyDaysButton.setOnClickListener(this);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Uses a horizontal FullyLinearLayoutManager with nested scrolling turned off, so the card
        // row lays out inside the page's own scrolling container.
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new OverviewAdapter(context);
        recyclerView.setAdapter(adapter);
        // Each card's check toggle reports its position, which updateStatItem maps to a chart
        // series.
        adapter.setClickListener((itemIndex, isChecked) -> {
            updateStatItem(itemIndex, isChecked);
        });
        lineChart = (LineChart) view.findViewById(R.id.lineChart);
        loadingLayout = (LoadingLayout) view.findViewById(R.id.loading_layout);
        // The loading layout's reload action reruns all three loadData requests, not only the one
        // that failed.
        loadingLayout.setOnReloadListener(v -> {

            onRetryClick(v);
        });
        // The chart is configured once, before any data exists. showLineChart attaches data sets
        // later, after the overview response.
        setupChart(lineChart);
    }

    private void onRetryClick(View v) {
        loadData();
    }

    private void onSkipClick2(View v) {
        onSkipAction();
    }

    private void onBackClick2(View v) {
        finishPage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //设置状态栏颜色
        StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.color_activity_blue_bg), 0);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_party_overview;
    }

    @Override
    public void onResume() {
        // Only delegates. Data loading happens through loadData, not on every resume.
        super.onResume();
    }

    /**
     * 签票
     */
    @Override
    public void onSkipAction() {
        // Records the ticket event, then opens ScanActivity with from set to "tabMe".
        StatisticsUtils.recordEvent("sponsor_ticket");
        Intent intent = new Intent(context, ScanActivity.class);
        intent.putExtra("from", "tabMe");
        startActivity(intent);
    }

    /**
     * Maps card index 0–3 to a series label and colour. Checking a card shows its coloured button
     * and adds the series; unchecking hides the button and removes the series. The label strings
     * must match the cases in showLineChart and the dataSets keys exactly. Any other index does
     * nothing.
     */
    private void updateStatItem(int itemIndex, boolean isChecked) {
        switch (itemIndex) {
            case 0:
                if (isChecked) {
                    lookButton.setVisibility(View.VISIBLE);
                    showLineChart(chartEntities, "浏览数", Color.parseColor("#3388ff"));
                } else {
                    lookButton.setVisibility(View.GONE);
                    removeLineData("浏览数");
                }
                break;
            case 1:
                if (isChecked) {
                    shareButton.setVisibility(View.VISIBLE);
                    showLineChart(chartEntities, "分享数", Color.parseColor("#2fae44"));
                } else {
                    shareButton.setVisibility(View.GONE);
                    removeLineData("分享数");
                }
                break;
            case 2:
                if (isChecked) {
                    joinButton.setVisibility(View.VISIBLE);
                    showLineChart(chartEntities, "报名数", Color.parseColor("#ff4444"));
                } else {
                    joinButton.setVisibility(View.GONE);
                    removeLineData("报名数");
                }
                break;
            case 3:
                if (isChecked) {
                    moneyButton.setVisibility(View.VISIBLE);
                    showLineChart(chartEntities, "收入", Color.parseColor("#ff9933"));
                } else {
                    moneyButton.setVisibility(View.GONE);
                    removeLineData("收入");
                }
                break;
        }
    }

    /**
     * 折线图数据展示
     *
     * @param showType
     * @param color
     */
    public void showLineChart(List<LineChartEntity> lineChartEntities, String showType, int color) {
        // On the first request for a label, one Entry is built per day, with x set to the day's
        // index. For example, 7 days and "浏览数" give entries (0, lookNum0) through (6, lookNum6). A
        // label outside the four cases leaves every entry null, so the set is empty.
        if (!dataSets.containsKey(showType)) {
            List<Entry> entries = new ArrayList<>();
            for (int i = 0; i < lineChartEntities.size(); i++) {
                LineChartEntity chartEntity = lineChartEntities.get(i);
                Entry entry = null;
                switch (showType) {
                    case "浏览数":
                        entry = new Entry(i, (float) chartEntity.lookNum);
                        break;
                    case "分享数":
                        entry = new Entry(i, (float) chartEntity.shareNum);
                        break;
                    case "报名数":
                        entry = new Entry(i, (float) chartEntity.joinNum);
                        break;
                    case "收入":
                        entry = new Entry(i, chartEntity.incomeNum);
                        break;
                }
                if (null != entry) entries.add(entry);
            }
            LineDataSet lineDataSet = new LineDataSet(entries, showType);
            styleDataSet(lineDataSet, color, null);
            // The first series shown creates the LineData. Later series are appended to the
            // existing LineData, and invalidate redraws the chart.
            if (null == lineChart.getData()) {
                LineData lineData = new LineData(lineDataSet);
                lineChart.setData(lineData);
            } else {
                lineChart.getData().addDataSet(lineDataSet);
                lineChart.invalidate();
            }
            // The new set is cached so unchecking and rechecking the same card reuses it while the
            // daily data is unchanged.
            dataSets.put(showType, lineDataSet);
        } else {
            // For a cached label, the existing set is reattached the same way: it creates LineData
            // if the chart has none, otherwise it appends.
            if (null == lineChart.getData()) {
                LineData lineData = new LineData(dataSets.get(showType));
                lineChart.setData(lineData);
            } else {
                lineChart.getData().addDataSet(dataSets.get(showType));
                lineChart.invalidate();
            }
        }
    }

    public void removeLineData(String showType) {
        // Expects the chart to already hold data, which is true once any series has been shown.
        // Clearing the highlight stops the marker from pointing at a series that is no longer
        // drawn.
        lineChart.getData().removeDataSet(dataSets.get(showType));
        lineChart.highlightValues((Highlight[]) null);
        lineChart.invalidate();
    }

    /**
     * 初始化图表控件
     */
    private void setupChart(LineChart chart) {
        // The chart allows panning but not zooming: touch and drag are on, scaling and double-tap
        // zoom are off.
        chart.setBackgroundColor(getResources().getColor(R.color.white));
        chart.setDrawGridBackground(false);
        chart.setTouchEnabled(true);
        chart.setScaleEnabled(false);
        chart.setDragEnabled(true);
        chart.setDoubleTapToZoomEnabled(false);

        Description description = new Description();
        description.setEnabled(false);
        chart.setDescription(description);

        chart.animateY(1000);
        chart.animateX(1000);

        //设置X轴
        xAxis = chart.getXAxis();
        // Seven x labels match the default 7-day range. An axis minimum of 0 with granularity 1
        // puts labels only on whole day indices.
        xAxis.setLabelCount(7);
        //设置左侧Y轴
        leftAxis = chart.getAxisLeft();
        // These left-axis label counts are only starting values. requestOverview recomputes the
        // count and the maximum from maxValue on each response.
        leftAxis.setLabelCount(10);
        leftAxis.setSpaceTop(1.0f);
        //设置右侧Y轴
        rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        //将X轴放到底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);

        // Converts an x position into a short date via formatDate, using the current
        // chartEntities.
        xAxis.setValueFormatter((value, axis) -> {
            return formatDate(value, axis);
        });

        // The marker receives the same x formatter, so its popup shows the same MM-dd date as the
        // axis label under the touched point.
        StatsMarkerView mv = new StatsMarkerView(context, xAxis.getValueFormatter());
        mv.setChartView(chart);
        chart.setMarker(mv);
        chart.invalidate();
        chart.setDrawMarkers(true);

        // Both Y axes start at zero, so counts and income are never drawn below the baseline.
        leftAxis.setAxisMinimum(0f);
        rightAxis.setAxisMinimum(0f);

        legend = chart.getLegend();
        // The built-in legend is off. Which series are shown is reflected instead by the four
        // coloured buttons toggled in updateStatItem.
        legend.setEnabled(false);
    }

    private String formatDate(float value, AxisBase axis) {
        // The float x position is truncated to an int and taken modulo the list size, so a
        // position past the last day wraps around. For example, 8.0 with 7 days picks index 1. The
        // tradeDate string stored as "yyyy年MM月dd" is parsed back and shown as "MM-dd".
        String dataStr = chartEntities.get((int) value % chartEntities.size()).tradeDate;
        return CommonUtils.formatDate(CommonUtils.parseDate(dataStr, "yyyy年MM月dd"), "MM-dd");
    }

    /**
     * 设置线段样式
     *
     * @param dataSet
     * @param color
     */
    private void styleDataSet(LineDataSet dataSet, int color, LineDataSet.Mode mode) {
        // One colour drives the line, the point circles and the area fill. Point values are hidden
        // and both highlight crosshair lines are off, so a touch shows only the marker view.
        dataSet.setColor(color);
        dataSet.setCircleColor(color);
        dataSet.setLineWidth(1f);
        dataSet.setCircleRadius(3f);
        dataSet.setDrawCircleHole(false);
        dataSet.setDrawValues(false);
        dataSet.setValueTextSize(10f);
        dataSet.setDrawFilled(true);
        dataSet.setFillColor(color);
        dataSet.setFormLineWidth(1f);
        dataSet.setFormSize(15f);
        dataSet.setDrawHorizontalHighlightIndicator(false);
        dataSet.setDrawVerticalHighlightIndicator(false);
        //未指定模式时默认为平滑曲线
        if (null == mode) {
            dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        } else {
            dataSet.setMode(mode);
        }
    }

    @Override
    protected void loadData() {
        //统计当前页面访问量
        PageTrackUtils.trackPage(id);
        // The three requests run independently and in no guaranteed order. Only the overview
        // request is passed true, so only it drives the loading layout and builds the cards.
        requestOverview(true);
        requestJoinCount(false);
        requestPartyDetails();
    }

    /**
     * 概览统计
     */
    private void requestOverview(final boolean isFirst) {
        // Reset before each request so the previous range's peak cannot inflate the new axis. The
        // response handler only ever raises it.
        maxValue = 0;
        new HomeDataService().requestOverview(id, infoType, dayRange, new ResultCallbackAdapter() {
            @Override
            public void onBeginConnect() {
                // Only the first load changes the loading layout state. Range switches refresh
                // without covering the page.
                if (isFirst) loadingLayout.setState(4);
            }

            @Override
            public void onComplete(Object object, String[] lookCounts) {
                // lookCounts holds the totals at positions 0–3 (views, shares, joins, income), the
                // party status at 4 and the party URL at 5, as read below.
                OverViewEntity overViewEntity = (OverViewEntity) object;
                chartEntities.clear();
                // Clearing the cache makes the selected series be rebuilt from the new days rather
                // than reattaching sets built for the previous range.
                dataSets.clear();
                // Loops over dateArray and reads dailyJoin, dailyHits, dailyShare and dailyMoney
                // at the same index, so the four lists must be at least as long as dateArray. Each
                // of the day's four values can raise maxValue.
                for (int i = 0; i < overViewEntity.dateArray.size(); i++) {
                    LineChartEntity chartEntity = new LineChartEntity();
                    chartEntity.joinNum = overViewEntity.dailyJoin.get(i).intValue();
                    if (chartEntity.joinNum > maxValue) maxValue = chartEntity.joinNum;
                    chartEntity.lookNum = overViewEntity.dailyHits.get(i).intValue();
                    if (chartEntity.lookNum > maxValue) maxValue = chartEntity.lookNum;
                    chartEntity.shareNum = overViewEntity.dailyShare.get(i).intValue();
                    if (chartEntity.shareNum > maxValue) maxValue = chartEntity.shareNum;
                    chartEntity.incomeNum = overViewEntity.dailyMoney.get(i).floatValue();
                    if (chartEntity.incomeNum > maxValue) maxValue = chartEntity.incomeNum;
                    // Dates are stored in "yyyy年MM月dd" form because formatDate parses them back
                    // with that same pattern.
                    chartEntity.tradeDate = CommonUtils.convertDate(overViewEntity.dateArray.get(i), "yyyy年MM月dd");
                    chartEntities.add(chartEntity);
                }

                //根据最大值设置Y轴刻度
                if (maxValue <= 1) {
                    leftAxis.setLabelCount(2);
                    leftAxis.setAxisMaximum(2f);
                } else {
                    int intMax = (int) maxValue;
                    if (maxValue < 10) {
                        if (maxValue == intMax) {
                            leftAxis.setLabelCount(intMax);
                            leftAxis.setAxisMaximum(intMax);
                        } else {
                            leftAxis.setLabelCount(intMax + 1);
                            leftAxis.setAxisMaximum(intMax + 1);
                        }
                    } else {
                        if (maxValue != intMax) intMax = intMax + 1;
                        int yAxisMax = intMax % 10;
                        if (0 == yAxisMax) {
                            leftAxis.setLabelCount(10);
                            leftAxis.setAxisMaximum(intMax);
                        } else {
                            leftAxis.setLabelCount(10);
                            leftAxis.setAxisMaximum(intMax + 10 - yAxisMax);
                        }
                    }
                }

                // The first load builds the four cards in the fixed order. Only the views card
                // starts selected, so the chart first shows views alone. mJoinNumberText, which
                // gates deletion, is set only on this first load.
                if (isFirst) {
                    List<OverviewItemEntity> itemEntities = new ArrayList<>();
                    OverviewItemEntity itemEntity = new OverviewItemEntity();
                    itemEntity.title = "总浏览量";
                    itemEntity.allNum = lookCounts[0];
                    itemEntity.dayNum = overViewEntity.hit;
                    itemEntity.isSelect = true;
                    itemEntity.progressBarResId = R.drawable.overview_look_progressbar;
                    itemEntities.add(itemEntity);

                    OverviewItemEntity itemEntity2 = new OverviewItemEntity();
                    itemEntity2.title = "总分享量";
                    itemEntity2.allNum = lookCounts[1];
                    itemEntity2.dayNum = overViewEntity.share;
                    itemEntity2.progressBarResId = R.drawable.overview_share_progressbar;
                    itemEntities.add(itemEntity2);

                    OverviewItemEntity itemEntity3 = new OverviewItemEntity();
                    itemEntity3.title = "总报名量";
                    itemEntity3.allNum = lookCounts[2];
                    itemEntity3.dayNum = overViewEntity.join;
                    itemEntity3.progressBarResId = R.drawable.overview_join_progressbar;
                    itemEntities.add(itemEntity3);

                    OverviewItemEntity itemEntity4 = new OverviewItemEntity();
                    itemEntity4.title = "总收入（元）";
                    itemEntity4.allNum = lookCounts[3];
                    itemEntity4.dayNum = overViewEntity.money;
                    itemEntity4.progressBarResId = R.drawable.overview_income_progressbar;
                    itemEntities.add(itemEntity4);

                    adapter.setItems(itemEntities);
                    mJoinNumberText = lookCounts[2];
                } else {
                    ((OverviewItemEntity) adapter.getItems().get(0)).dayNum = overViewEntity.hit;
                    ((OverviewItemEntity) adapter.getItems().get(0)).allNum = lookCounts[0];
                    ((OverviewItemEntity) adapter.getItems().get(1)).dayNum = overViewEntity.share;
                    ((OverviewItemEntity) adapter.getItems().get(1)).allNum = lookCounts[1];
                    ((OverviewItemEntity) adapter.getItems().get(2)).dayNum = overViewEntity.join;
                    ((OverviewItemEntity) adapter.getItems().get(2)).allNum = lookCounts[2];
                    ((OverviewItemEntity) adapter.getItems().get(3)).dayNum = overViewEntity.money;
                    ((OverviewItemEntity) adapter.getItems().get(3)).allNum = lookCounts[3];
                    // On range switches the existing card objects are updated in place. This
                    // relies on the first load having already filled the adapter with four items.
                    adapter.notifyDataSetChanged();
                }

                // If a chart already exists, each selected card goes through the unchecked path,
                // and then the whole LineData is cleared and detached. The loop below therefore
                // starts from an empty chart.
                if (null != lineChart.getData()) {
                    for (int i = 0; i < adapter.getItems().size(); i++) {
                        if (((OverviewItemEntity) adapter.getItems().get(i)).isSelect)
                            updateStatItem(i, false);
                    }
                    lineChart.getData().clearValues();
                    lineChart.setData(null);
                }
                // Shows every selected card's series again, building fresh sets from the new
                // chartEntities because dataSets was cleared above.
                for (int i = 0; i < adapter.getItems().size(); i++) {
                    if (((OverviewItemEntity) adapter.getItems().get(i)).isSelect)
                        updateStatItem(i, true);
                }
                String status = lookCounts[4];
                partyUrl = lookCounts[5];
                // Only status "0" shows the copy action and its divider line. Any other value
                // hides both.
                if (TextUtils.equals("0", status)) {
                    copyView.setVisibility(View.VISIBLE);
                    lineView.setVisibility(View.VISIBLE);
                } else {
                    copyView.setVisibility(View.GONE);
                    lineView.setVisibility(View.GONE);
                }
                // Marks the first load as finished. This runs only after the cards, chart and
                // buttons are all updated.
                if (isFirst) loadingLayout.setState(0);
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                // On failure, chartEntities and the cards are left as they were. Only the first
                // load changes the layout state; every failure shows an error dialog.
                if (isFirst) loadingLayout.setState(3);
                DialogUtils.showErrorHintNew(getActivity(), errorEntity, "我知道了");
            }

            @Override
            public void onNetError(String errorMessage) {
                if (isFirst) loadingLayout.setState(3);
                showHintDialog(R.string.send_error_later);
            }
        });
    }

    @Override
    public void onKeyValueSet(String key, String value) {
        // Stores the values in the base fields as well as the labels, so initViews can apply them
        // if this arrives before the view exists. The null checks cover that case.
        fallbackCode = key;
        fallbackFlag = value;
        if (null != refundText) refundText.setText(value);
        if (null != joinAuditText) joinAuditText.setText(key);
    }

    @Override
    public void onStringArrayChanged(String which, String[] value) {
        // A "1" update replaces the title from value[0]. A "2" update rebuilds the time text from
        // value[0] and value[1]. Any other key is ignored.
        if (TextUtils.equals("1", which)) {
            pageTitle = value[0];
            titleText.setText(pageTitle);
        } else if (TextUtils.equals("2", which)) {
            startDate = CommonUtils.formatDateRange(value[0], value[1]);
            timeText.setText(startDate);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The join-audit screen gets the party id and joinListCount, which is 0 if the count
            // request has not succeeded. It and the refund screen are started with the same
            // request code, 10012.
            case R.id.layout_join_audit:
                StatisticsUtils.recordEvent("sponsor_party_enroll_refund");
                Intent auditIntent = new Intent(context, JoinAuditActivity.class);
                auditIntent.putExtra("info_id", id);
                auditIntent.putExtra("list_count", joinListCount);
                startActivityForResult(auditIntent, 10012);
                break;
            case R.id.layout_refund:
                Intent refundIntent = new Intent(context, ReturnMoneyAuditNewActivity.class);
                refundIntent.putExtra("info_id", id);
                startActivityForResult(refundIntent, 10012);
                StatisticsUtils.recordEvent("sponsor_party_enroll_deal");
                break;
            case R.id.tv_invite:
                //统计发布者点击管理页（邀请函）
                CommonUtils.uploadEvent("android_party_manage_invite", "2", "");
                // The event is uploaded on every tap, but the invitation screen opens only once
                // party details have loaded.
                if (mPartyDetailsEntity != null) {
                    /* 页面统计 */
                    AppConfig.emojiTextMap.put(3, "管理邀请函");

                    Intent intent = new Intent(context, InvitationNewActivity.class);
                    intent.putExtra("infoId", id);
                    intent.putExtra("mShareEntity", mPartyDetailsEntity.shareEntity);
                    intent.putExtra("mPageTitle", mPartyDetailsEntity.title);

                    // A periodic party ("1") sends periodStartDate; any other value sends
                    // start_date. The two share actions below use the same rule.
                    if ("1".equals(mPartyDetailsEntity.isPeriodicParty)) {//周期
                        intent.putExtra("startDate", mPartyDetailsEntity.periodStartDate);
                    } else {//非周期
                        intent.putExtra("startDate", mPartyDetailsEntity.start_date);
                    }
                    //去掉空格替换为|
                    String l_area = mPartyDetailsEntity.location_area;
                    if (mPartyDetailsEntity.location_area.contains(" ")) {
                        l_area = mPartyDetailsEntity.location_area.replace(" ", "|");
                    }
                    // The area (with spaces already replaced by "|") and the location are joined
                    // with no separator. For example, "A B" and "Road" become "A|BRoad".
                    intent.putExtra("locationArea", l_area + mPartyDetailsEntity.location);
                    intent.putExtra("qrCode", mPartyDetailsEntity.qr_code_url);
                    intent.putExtra("shop_image_url", mPartyDetailsEntity.shop_image_url);
                    // A non-empty AppConfig.userAccount takes precedence over the party's own
                    // price.
                    intent.putExtra("item_price", StringUtils.isEmpty(AppConfig.userAccount) ? mPartyDetailsEntity.item_price : AppConfig.userAccount);
                    intent.putExtra("shop_name", mPartyDetailsEntity.shop_name);
                    intent.putExtra("posterImage", mPartyDetailsEntity.posterImage);
                    startActivity(intent);
                }

                break;
            case R.id.tv_again:
                // Passes the base-36 form of the id, the current title and partyUrl. partyUrl
                // stays empty if the overview response has not arrived.
                Intent relationIntent = new Intent(getActivity(), RelationPartyActivity.class);
                relationIntent.putExtra("infoId36", CommonUtils.toId36(id));
                relationIntent.putExtra("partyTitle", pageTitle);
                relationIntent.putExtra("partyUrl", partyUrl);
                startActivity(relationIntent);
                break;
            case R.id.tv_copy:
                // Despite its name, closeActivity only shows the confirmation dialog for
                // republishing the same content.
                closeActivity();
                break;
            case R.id.tv_send_sms:
                //统计发布者点击管理页（短信）
                CommonUtils.uploadEvent("android_party_manage_sms", "2", "");
                // Opens the SMS composer with type "4" and empty recipient and selection extras.
                Intent intent = new Intent(context, MsgWriteNewActivity.class);
                intent.putExtra("mobile", "");
                intent.putExtra("type", "4");
                intent.putExtra("isChisCheckAll", "");
                intent.putExtra("selectCounts", "");
                context.startActivity(intent);
                break;
            case R.id.tv_share_people:
                if (mPartyDetailsEntity == null) {
                    return;
                }
                // Same share call as the potential-customers case except for the audience
                // argument. A posterImage without "http" in it is prefixed with
                // ApiConfig.imageHost.
                CommonUtils.shareParty(getActivity(), mPartyDetailsEntity.title, CommonUtils.toId36(id),
                        "0",
                        //0 潜在客户 1分享参与者
                        "1",
                        //分享图
                        mPartyDetailsEntity.posterImage.contains("http") ? mPartyDetailsEntity.posterImage : ApiConfig.imageHost + mPartyDetailsEntity.posterImage,
                        //活动开始日期
                        "1".equals(mPartyDetailsEntity.isPeriodicParty) ? mPartyDetailsEntity.periodStartDate : mPartyDetailsEntity.start_date);
                break;
            case R.id.tv_potential_customers:
                if (mPartyDetailsEntity == null) {
                    return;
                }
                CommonUtils.shareParty(getActivity(), mPartyDetailsEntity.title, CommonUtils.toId36(id),
                        "0",
                        //0 潜在客户 1分享参与者
                        "0",
                        //分享图
                        mPartyDetailsEntity.posterImage.contains("http") ? mPartyDetailsEntity.posterImage : ApiConfig.imageHost + mPartyDetailsEntity.posterImage,
                        //活动开始日期
                        "1".equals(mPartyDetailsEntity.isPeriodicParty) ? mPartyDetailsEntity.periodStartDate : mPartyDetailsEntity.start_date);
                break;
            case R.id.tv_sign_up:
                //统计发布者点击管理页（报名）入口
                CommonUtils.uploadEvent("android_party_manage_join", "2", "");
                ((TabManageActivity) getActivity()).selectTab(2);
                StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.white), 0);
                break;

            case R.id.tv_seven:
                // Marks 7 days as checked and 30 days as unchecked, then reloads with isFirst
                // false. The cards update in place and the loading layout is left alone.
                sevenDaysButton.setTextColor(getResources().getColor(R.color.color_0099e9));
                sevenDaysButton.setLeftDrawable(getResources().getDrawable(R.drawable.pay_checked));
                thirtyDaysButton.setTextColor(getResources().getColor(R.color.theme_color_two));
                thirtyDaysButton.setLeftDrawable(getResources().getDrawable(R.drawable.pay_uncheck));

                dayRange = "7";
                requestOverview(false);
                break;
            case R.id.tv_thirty:
                //30天点击
                sevenDaysButton.setTextColor(getResources().getColor(R.color.theme_color_two));
                sevenDaysButton.setLeftDrawable(getResources().getDrawable(R.drawable.pay_uncheck));
                thirtyDaysButton.setTextColor(getResources().getColor(R.color.color_0099e9));
                thirtyDaysButton.setLeftDrawable(getResources().getDrawable(R.drawable.pay_checked));
                dayRange = "30";
                requestOverview(false);
                break;
            case R.id.tv_delete:
                // Deletion is refused once the total join count is above zero. Before the first
                // overview response, mJoinNumberText is still "0", so the confirmation dialog is
                // offered. Confirming calls onBackClick.
                if (Integer.valueOf(mJoinNumberText) > 0) {
                    showHintDialog("当前活动已有人报名，不能删除");
                } else {
                    DialogUtils.showTwoButtonDialog(getActivity(), "确定删除活动？",
                            "活动删除后，将不可恢复 \n你确定继续删除吗？", "确定", "取消", Gravity.CENTER, this::onBackClick, null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Despite its name, this is the confirm handler of the delete dialog. It records the delete
     * event and starts the delete request.
     */
    private void onBackClick(View v) {
        //统计发布者点击删除活动
        StatisticsUtils.recordEvent("sponsor_released_delete");
        deleteParty();
    }

    private void closeActivity() {
        // Confirming runs onSkipClick, which republishes. Cancelling runs initContentView, which
        // only records the "no" event.
        DialogUtils.showNoTitleTwoButtonDialog(context, "以同样的内容发布一个新活动，确定吗？",
                context.getResources().getString(R.string.sure), context.getResources().getString(R.string.cancel), this::onSkipClick, OverviewFragment::initContentView);
    }

    /**
     * 再发一个按钮点击事件
     */
    private void onSkipClick(View v) {
        //统计发布者点击已发布活动页（再发一个）
        StatisticsUtils.recordEvent("sponsor_management_party_again");
        //统计发布者点击管理页（发一个类似活动）
        CommonUtils.uploadEvent("android_party_manage_post", "2", "");
        // Both analytics events are recorded before the party is fetched, so they are logged even
        // if the fetch fails.
        requestRepublish();
    }

    /**
     * Static because it only records an event and touches no fragment state.
     */
    private static void initContentView(View v) {
        //统计发布者点击已发布活动页（再发一个 - 否）
        StatisticsUtils.recordEvent("sponsor_management_party_again_no");
    }

    //发布一个一模一样的活动
    private void requestRepublish() {

        //获取活动详情
        new PartyInfoService().requestShowInfo(
                UserUtils.getUserId(),
                id,
                infoType,
                ConfigUtils.getChannel(), new PartyListCallback() {

                    @Override
                    public void onNetError(String errorMessage) {
                        // Each failure callback dismisses the loading dialog and shows an error;
                        // nothing is cached or opened.
                        dismissLoadingDialog();
                        showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onDataError(ResultErrorEntity errorEntity) {
                        dismissLoadingDialog();
                        DialogUtils.showErrorHintNew(context, errorEntity, "我知道了");
                    }

                    @Override
                    public void onParty(PartyEntity party) {
                        dismissLoadingDialog();
                        // Keeps the party's scene in a field before handing the party on for image
                        // handling or editing.
                        scene = party.scene;
                        handleParty(party);
                    }

                    @Override
                    public void onComplete() {
                        // Shows the loading dialog without a cancel option.
                        showLoadingDialog(false);
                    }
                });
    }

    protected void handleParty(PartyEntity party) {
        // A party with an image list goes through downloadImages before the editor opens.
        // Otherwise it goes straight to startReleaseScene.
        if (!CommonUtils.isEmpty(party.imageUploadAfter)) {
            parseImageUrls(party);
        } else {
            startReleaseScene(party);
        }
    }

    //图片地址map
    private Map<String, String> imageUrlMap = new HashMap<>();

    //下载后的图片地址map
    private Map<String, String> tempImageUrlsMap = new HashMap<>();

    protected void parseImageUrls(PartyEntity party) {
        String imageUrlsStr = party.imageUploadAfter;
        // The image list is split on "|" into entries and each entry on "^" into key and URL. For
        // example, "k1^u1|k2^u2" maps k1 to u1 and k2 to u2. The map is a field and is not cleared
        // between calls.
        String[] strs = imageUrlsStr.split("\\|");
        for (int i = 0; i < strs.length; i++) {
            String[] ulrs = strs[i].split("\\^");
            imageUrlMap.put(ulrs[0], ulrs[1]);
        }
        downloadImages(party);
    }

    @SuppressLint("StaticFieldLeak")
    private void downloadImages(PartyEntity party) {
        // The loading dialog is shown on the UI thread, every download runs in doInBackground, and
        // the party strings are assembled back on the UI thread in onPostExecute.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showLoadingDialog(false);
            }

            @Override
            protected String doInBackground(Void... params) {
                Iterator<Map.Entry<String, String>> iterator = imageUrlMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = iterator.next();
                    String key = (String) entry.getKey();
                    String value = (String) entry.getValue();
                    // The local file name is everything after the last slash. For example,
                    // ".../img/a.png" gives "a.png".
                    String fileName = value.substring(value.lastIndexOf("/") + 1);
                    try {
                        // A non-empty result stores the local path. An empty result or any
                        // exception stores the key itself, so every key from imageUrlMap ends up
                        // with a non-empty value.
                        String fileStr = StorageUtils.downloadFile(value, fileName);
                        if (!StringUtils.isEmpty(fileStr)) {
                            tempImageUrlsMap.put(key, fileStr);
                        } else {
                            tempImageUrlsMap.put(key, key);
                        }
                    } catch (Exception e) {
                        tempImageUrlsMap.put(key, key);
                    }
                }
                return "ok";
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                if ("ok".equals(s)) {
                    String imgStr = "";
                    Iterator<Map.Entry<String, String>> it = tempImageUrlsMap.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = it.next();
                        if (entry.getValue() != null && ((String) entry.getValue()).trim().length() > 0) {
                            // Builds "key,localPath|" pairs into imageUrls; for example, k1 mapped
                            // to /sd/a.png gives "k1,/sd/a.png|". The trailing "|" is kept, and
                            // pair order follows HashMap iteration, not the order of the original
                            // list.
                            imgStr += ((String) entry.getKey() + "," + ((String) entry.getValue()) + "|");
                        }
                    }
                    party.imageUrls = imgStr;

                    String imgStr2 = "";
                    Iterator<Map.Entry<String, String>> iterator = imageUrlMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = iterator.next();
                        if (entry.getValue() != null && ((String) entry.getValue()).trim().length() > 0) {
                            // Builds the same "key,value|" form from the remote URLs into
                            // imageNetUrls, so the editor receives both the local and the network
                            // paths.
                            imgStr2 += ((String) entry.getKey() + "," + ((String) entry.getValue()) + "|");
                        }
                    }
                    party.imageNetUrls = imgStr2;

                    startReleaseScene(party);
                } else {
                    showToast(R.string.image_download_failed, Toast.LENGTH_SHORT);
                }
                // Runs on either branch so the dialog shown in onPreExecute is always dismissed.
                dismissLoadingDialog();
            }
        }.execute(null, null);
    }

    private void startReleaseScene(PartyEntity party) {
        // Caches the whole party under "release_one_more_party" before navigating.
        CacheManager.get(context).put("release_one_more_party", party);
        String post_scene_str = PrefUtils.getString(context, "post_scene_list", "");
        List<PostSceneNewEntity> scenes = new ArrayList<>();
        // The scene list is read from preferences as JSON. An empty string leaves an empty list,
        // so the default type name is kept.
        if (!StringUtils.isEmpty(post_scene_str))
            scenes = JSON.parseArray(post_scene_str, PostSceneNewEntity.class);
        String typeName = "发活动";
        // The first scene's release_type_name replaces "发活动" only when exactly three scenes are
        // stored and the first one's release_type_id equals the party's template_id.
        if (scenes.size() == 3)
            if (scenes.size() > 0)
                if (party.template_id.equals(scenes.get(0).release_type_id))
                    typeName = scenes.get(0).release_type_name;
        UserUtils.postType = "4";
        // An empty scene gives 0. Otherwise the scene is parsed as an integer: 0 stays 0 and any
        // other number, such as "5", gives 1.
        int sceneIsNumber = 0;
        if (!CommonUtils.isEmpty(party.scene)) {
            sceneIsNumber = Integer.parseInt(party.scene) == 0 ? 0 : 1;
        }
        ActivityNavigator.openTemplateEditorWithLocationAndType(getActivity(),
                party.template_id,
                party.scene_id,
                typeName,
                party.location_lon,
                party.location_lat,
                sceneIsNumber,
                party.scene
        );
    }


    private void requestJoinCount(final boolean isFirst) {
        // Asks for page "1" of the join list with the other filter arguments fixed. Only
        // list_count is used from the response.
        new JoinListService().requestJoinManage(id, "1", "-1", "-1", "", "-1", new ResultCallbackAdapter() {
            @Override
            public void onComplete(Object object) {
                JoinManageEntity joinManageEntity = (JoinManageEntity) object;
                // Every callback except this one is empty, so on failure joinListCount keeps its
                // previous value.
                joinListCount = Integer.parseInt(joinManageEntity.list_count);
            }

            @Override
            public void onBeginConnect() {
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
            }

            @Override
            public void onNetError(String errorMessage) {
            }
        });
    }

    private void requestPartyDetails() {
        // Fetches details for the party with flag "1". The error callbacks return early when the
        // fragment is no longer added, because the dialogs need an attached activity.
        new PartyDetailRequest().loadPartyDetail(UserUtils.getUserId(), id, "1", new PartyDetailsCallback() {
            @Override
            public void onNetError(String errorMessage) {
                if (!isAdded())
                    return;
                DialogUtils.showErrorHintRes(getActivity(), R.string.send_error_later, "我知道了");
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                if (!isAdded()) return;
                showErrorDialog(errorEntity);
            }

            @Override
            public void onPartyDetails(ResultPartyDetailsEntity partyDetailEntity) {
                // A null result keeps whatever details were loaded before.
                if (partyDetailEntity == null) {
                    return;
                }
                mPartyDetailsEntity = partyDetailEntity;
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void deleteParty() {
        InfoDeleter deletePartyRequest = new InfoDeleter();
        // Deletes by user id and party id with type "party". The loading dialog shown in
        // onBeginConnect is dismissed in every outcome.
        deletePartyRequest.deleteInfo(UserUtils.getUserId(), id, "party", "1", new ActionCompletedListener() {

            @Override
            public void onNetError(String errorMessage) {
                dismissLoadingDialog();
                showHintDialog(R.string.send_error_later);
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                dismissLoadingDialog();
                showErrorDialog(errorEntity);
            }

            @Override
            public void onActionCompleted() {
                // On success it shows a toast, sends the "publish.action" broadcast and opens
                // TabMyMarketingActivity, then finishes the host TabManageActivity.
                dismissLoadingDialog();
                showToast("已删除", Toast.LENGTH_LONG);

                Intent intent = new Intent("publish.action");
                context.sendBroadcast(intent);

                Intent intent1 = new Intent(context, TabMyMarketingActivity.class);
                startActivity(intent1);

                ((TabManageActivity) getActivity()).finish();
            }

            @Override
            public void onBeginConnect() {
                // Shows the loading dialog without a cancel option while the delete request runs.
                showLoadingDialog(false);
            }
        });
    }
}

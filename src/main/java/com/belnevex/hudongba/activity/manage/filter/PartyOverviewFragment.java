/*
 * Shows one party's data overview for its organiser: title, time, pending-audit and refund counts,
 * a row of metric toggles driving a MPAndroidChart line chart, and action buttons. initData starts
 * four requests: refund counts, the overview for the chosen 7- or 30-day range, the sign-up count
 * and the party detail. Callback classes receive this fragment and fill its package-private
 * fields, such as chartEntities, partyDetails and joinNumber. Toggling a metric builds a line
 * series from chartEntities once, caches it in dataSets by label, then adds it to or removes it
 * from the chart. The "again" action re-requests the party's full info, then either parses
 * uploaded image URLs and downloads the poster, or goes straight to the template editor via
 * startRelease.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.api.config.ApiConfig;
import app.api.service.HomeDataService;
import app.api.service.InfoDeleter;
import app.api.service.JoinListService;
import app.api.service.PartyDetailRequest;
import app.api.service.PartyInfoService;
import app.api.service.result.entity.LineChartEntity;
import app.api.service.result.entity.PartyEntity;
import app.api.service.result.entity.PostSceneNewEntity;
import app.api.service.result.entity.ResultPartyDetailsEntity;

import com.alibaba.fastjson.JSON;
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
import com.belnevex.hudongba.adapter.OverviewAdapter;
import com.belnevex.hudongba.activity.manage.InvitationNewActivity;
import com.belnevex.hudongba.activity.manage.JoinAuditActivity;
import com.belnevex.hudongba.activity.manage.ReturnMoneyAuditNewActivity;
import com.belnevex.hudongba.activity.manage.TabManageActivity;
import com.belnevex.hudongba.activity.mine.MsgWriteNewActivity;
import com.belnevex.hudongba.activity.scan.ScanActivity;
import com.belnevex.hudongba.utils.ActivityNavigator;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheManager;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.ClipboardActionUtil;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.StatsMarkerView;
import com.belnevex.hudongba.view.uiview.ImageTextButton;
import com.belnevex.hudongba.view.xrecylerview.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 数据概览
 */
public class PartyOverviewFragment extends BaseFilterFragment implements View.OnClickListener {

    /* 选中的进度，付款，报名，分享，浏览 */
    private TextView refundText;
    /**
     * Shows the first argument of onTitleAction, kept in filterType; refundText shows the second,
     * kept in sortType.
     */
    private TextView joinAuditText;
    private TextView timeText;
    /**
     * The first four mark which metric series are on the chart; the last two pick the 7- or 30-day
     * range and look like a radio pair.
     */
    private ImageTextButton lookButton, shareButton, joinButton, moneyButton, sevenDayButton, thirtyDayButton;
    private TextView titleText;
    LineChart lineChart;  //曲线图
    private XAxis xAxis;
    YAxis leftAxis;
    private YAxis rightAxis;
    private Legend legend;

    OverviewAdapter statsAdapter;
    private RecyclerView recyclerView;
    /**
     * Per-day stats; a day's index in this list is its x value on the chart and the index
     * formatDateLabel reads back.
     */
    List<LineChartEntity> chartEntities = new ArrayList<>();
    LoadingLayout loadingLayout;
    /**
     * Series already built, keyed by their metric label; once a label is here its set is re-added
     * as is rather than rebuilt from chartEntities.
     */
    Map<String, LineDataSet> dataSets = new HashMap<>();

    View againView, copyView, lineView;
    /**
     * Either "7" or "30", set by the range buttons and sent with every overview request.
     */
    private String dayRange = "7";
    float sumValue = 0;
    /**
     * Passed to JoinAuditActivity as list_count.
     */
    int joinCount = 0;
    /**
     * joinNumber must stay a decimal integer string: the delete action parses it, and any value
     * above 0 blocks deletion.
     */
    String selectedId = "", joinNumber = "0";
    String pageTitle2;
    /**
     * Null until the detail request returns; the invite, potential-customer and share-people
     * actions do nothing while it is null.
     */
    ResultPartyDetailsEntity partyDetails;
    /**
     * Image key to URL pairs taken from imageUploadAfter by parseImageUrls; never cleared, so a
     * later repost overwrites keys but keeps old ones.
     */
    Map<String, String> imageUrls = new HashMap<>();
    Map<String, String> downloadedImages = new HashMap<>();
    /** The loaded party's scene, kept for the release that follows. */
    String scene;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_party_overview;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Tints the status bar blue for this page; the sign-up action sets it back to white when
        // it switches tabs.
        StatusBarUtil.setColor(getActivity(),
                getResources().getColor(R.color.color_activity_blue_bg), 0);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void bindViews(View view) {
        view.findViewById(R.id.layout_title_bar_back).setOnClickListener(this::onBackClick);
        view.findViewById(R.id.layout_title_bar_skip).setOnClickListener(this::onSkipClick);
        view.findViewById(R.id.layout_refund).setOnClickListener(this);
        view.findViewById(R.id.layout_join_audit).setOnClickListener(this);
        // When reached right after publishing, the back label reads as a return to the full
        // activity list.
        if (TextUtils.equals(fromWhere, "publishSuccess"))
            ((TextView)view.findViewById(R.id.tv_title_bar_back_text)).setText("全部活动");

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
        titleText = view.findViewById(R.id.tv_title);
        timeText = view.findViewById(R.id.tv_time);
        refundText = view.findViewById(R.id.tv_refund);
        // Restores the counts kept by onTitleAction, so a re-created view shows the last known
        // values before new data arrives.
        refundText.setText(sortType);
        joinAuditText = view.findViewById(R.id.tv_join_audit);
        joinAuditText.setText(filterType);

        lookButton = view.findViewById(R.id.tv_look);
        shareButton = view.findViewById(R.id.tv_share);
        joinButton = view.findViewById(R.id.tv_join);
        moneyButton = view.findViewById(R.id.tv_money);
        sevenDayButton = view.findViewById(R.id.tv_seven);
        thirtyDayButton = view.findViewById(R.id.tv_thirty);


        titleText.setText(pageTitle);
        timeText.setText(startDate);

        view.findViewById(R.id.layout_join_audit).setOnClickListener(this);
        sevenDayButton.setOnClickListener(this);
        thirtyDayButton.setOnClickListener(this);

        recyclerView = view.findViewById(R.id.recycler_view);
        // Horizontal list with nested scrolling off, so it does not take the page's vertical
        // scroll.
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        statsAdapter = new OverviewAdapter(context);
        recyclerView.setAdapter(statsAdapter);
        // The adapter reports a metric position and its new checked state; see toggleStatSeries.
        statsAdapter.setClickListener(this::toggleStatSeries);
        lineChart = view.findViewById(R.id.lineChart);
        loadingLayout = view.findViewById(R.id.loading_layout);
        loadingLayout.setOnReloadListener(this::onRetryClick);
        // Must run after lineChart is found, since it configures the axes and marker on that view.
        setupChart(lineChart);
    }

    private void onBackClick(View view) {
        navigateBack();
    }

    private void onSkipClick(View view) {
        onSkipAction();
    }

    private void onRetryClick(View view) {
        // Retry re-runs all four requests, not just the one that failed.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSkipAction() {
        // Opens the ticket scanner, tagged as coming from the "me" tab.
        StatisticsUtils.onEvent("sponsor_ticket");
        Intent intent = new Intent(context, ScanActivity.class);
        intent.putExtra("from", "tabMe");
        startActivity(intent);
    }

    /**
     * 选择统计项
     */
    void toggleStatSeries(int position, boolean isChecked) {
        // Position 0 is views, 1 shares, 2 sign-ups and 3 income; any other position does nothing.
        // Each label must match a case in showChartSeries, or the series is built with no points.
        switch (position){
            case 0:
                if (isChecked) {
                    lookButton.setVisibility(View.VISIBLE);
                    showChartSeries(chartEntities,"浏览数",Color.parseColor("#3388ff"));
                } else {
                    lookButton.setVisibility(View.GONE);
                    removeChartSeries("浏览数");
                }
                break;
            case 1:
                if (isChecked) {
                    shareButton.setVisibility(View.VISIBLE);
                    showChartSeries(chartEntities,"分享数",Color.parseColor("#2fae44"));
                } else {
                    shareButton.setVisibility(View.GONE);
                    removeChartSeries("分享数");
                }
                break;
            case 2:
                if (isChecked) {
                    joinButton.setVisibility(View.VISIBLE);
                    showChartSeries(chartEntities,"报名数",Color.parseColor("#ff4444"));
                } else {
                    joinButton.setVisibility(View.GONE);
                    removeChartSeries("报名数");
                }
                break;
            case 3:
                if (isChecked) {
                    moneyButton.setVisibility(View.VISIBLE);
                    showChartSeries(chartEntities,"收入",Color.parseColor("#ff9933"));
                } else {
                    moneyButton.setVisibility(View.GONE);
                    removeChartSeries("收入");
                }
                break;
        }
    }

    public void showChartSeries(List<LineChartEntity> results, String label, int color) {
        // First use of a label builds the series; later uses re-add the cached set and ignore
        // results. Example: 7 days and "报名数" give points (0, joinNum of day 0) through (6, joinNum
        // of day 6).
        if (!dataSets.containsKey(label)){
            List<Entry> lineEntries = new ArrayList<>();

            Entry entry;
            for (int i = 0; i < results.size(); i++) {
                LineChartEntity eachResult = results.get(i);
                entry = null;
                switch (label) {
                    case "浏览数":
                        entry = new Entry(i, eachResult.lookNum);
                        break;
                    case "分享数":
                        entry = new Entry(i, eachResult.shareNum);
                        break;
                    case "报名数":
                        entry = new Entry(i, eachResult.joinNum);
                        break;
                    case "收入":
                        entry = new Entry(i, eachResult.incomeNum);
                        break;
                }
                // An unmatched label leaves entry null for every day, giving an empty series.
                if (entry != null)
                    lineEntries.add(entry);
            }

            LineDataSet lineDataSet = new LineDataSet(lineEntries, label);
            styleDataSet(lineDataSet, color, null);

            // With no chart data yet, the set is wrapped in new LineData; otherwise it is appended
            // to the existing data and the chart redrawn.
            if (lineChart.getData() == null) {
                LineData lineData = new LineData(lineDataSet);
                lineChart.setData(lineData);
            } else {
                lineChart.getData().addDataSet(lineDataSet);
                lineChart.invalidate();
            }
            dataSets.put(label, lineDataSet);
        }else {
            if (lineChart.getData() == null) {
                LineData lineData = new LineData(dataSets.get(label));
                lineChart.setData(lineData);
            } else {
                lineChart.getData().addDataSet(dataSets.get(label));
                lineChart.invalidate();
            }
        }
    }


    public void removeChartSeries(String label) {
        // Requires chart data to exist, which holds after a series was shown. The set stays in
        // dataSets for re-adding, and highlights are cleared so the marker does not point at a
        // removed series.
        lineChart.getData().removeDataSet(dataSets.get(label));
        lineChart.highlightValues(null);
        lineChart.invalidate();
    }

    /**
     * Drag is on but scaling and double-tap zoom are off. The description, legend and right axis
     * are hidden. Both axes start at 0, and the x axis steps by 1, so each label is one day index.
     */
    private void setupChart(LineChart chart) {
        chart.setBackgroundColor(getResources().getColor(R.color.white));
        chart.setDrawGridBackground(false);
        chart.setTouchEnabled(true);
        chart.setScaleEnabled(false);
        chart.setDragEnabled(true);
        chart.setDoubleTapToZoomEnabled(false);
        Description l = new Description();

        l.setEnabled(false);

        chart.setDescription(l);
        chart.animateY(1000);
        chart.animateX(1000);
        xAxis = chart.getXAxis();
        xAxis.setLabelCount(7);
        leftAxis = chart.getAxisLeft();
        leftAxis.setLabelCount(10);
        leftAxis.setSpaceTop(1f);
        rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);

        xAxis.setValueFormatter(this::formatDateLabel);
        // The marker is given the same formatter, so its popup shows the day's date rather than
        // the raw index.
        StatsMarkerView mv = new StatsMarkerView(context, xAxis.getValueFormatter());
        mv.setChartView(chart);
        chart.setMarker(mv);

        chart.invalidate();
        chart.setDrawMarkers(true);

        leftAxis.setAxisMinimum(0f);
        rightAxis.setAxisMinimum(0f);

        legend = chart.getLegend();
        legend.setEnabled(false);
    }

    private String formatDateLabel(float value, AxisBase axis) {
        int valueInt = (int) value;
        // The index wraps with modulo, so with 7 days a value of 8 reads day 1. chartEntities must
        // not be empty, since modulo by zero throws.
        int tempValue = valueInt % chartEntities.size();
        String oldDate = chartEntities.get(tempValue).tradeDate;
        // tradeDate arrives in a year-month-day form with Chinese unit characters and is shown as
        // month-day, such as "03-15".
        Date newDate = HudongbaUtils.parseDate(oldDate, "yyyy年MM月dd");
        return HudongbaUtils.formatDate(newDate, "MM-dd");
    }

    private void styleDataSet(LineDataSet dataSet, int color, LineDataSet.Mode mode) {
        dataSet.setColor(color);
        dataSet.setCircleColor(color);
        dataSet.setLineWidth(1f);
        dataSet.setCircleRadius(3F);
        dataSet.setDrawCircleHole(false);
        dataSet.setDrawValues(false);
        dataSet.setValueTextSize(10f);
        dataSet.setDrawFilled(true);
        dataSet.setFillColor(color);
        dataSet.setFormLineWidth(1f);
        dataSet.setFormSize(15f);
        dataSet.setDrawHorizontalHighlightIndicator(false);
        dataSet.setDrawVerticalHighlightIndicator(false);

        // A null mode means a smooth cubic curve; the only caller passes null.
        if (mode == null) {
            dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        } else {
            dataSet.setMode(mode);
        }
    }

    @Override
    protected void initData() {
        // Starts four independent requests; each result comes back through its own callback, in no
        // fixed order.
        ClipboardActionUtil.refreshRefundCounts(entityId);
        requestOverview(true);
        requestSignUpList(false);
        requestPartyDetail();
    }

    private void requestOverview(boolean isRequest) {
        // Cleared before every overview request, including range changes.
        sumValue = 0;
        new HomeDataService().requestOverview(entityId, infoType, dayRange, new OverviewCallback(this, isRequest));
    }



    @Override
    public void onTitleAction(String title, String refundTitle) {
        filterType = title;
        sortType = refundTitle;
        if (refundText != null)
            refundText.setText(refundTitle);
        if (joinAuditText != null)
            joinAuditText.setText(title);
    }

    @Override
    public void onArrayAction(String ious, String[] words) {
        if (TextUtils.equals("1", ious)) {
            pageTitle = words[0];
            titleText.setText(pageTitle);
        } else if (TextUtils.equals("2", ious)) {
            startDate = HudongbaUtils.formatPartyTimeRange(words[0], words[1]);
            timeText.setText(startDate);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // The audit and refund screens both open with request code 10012.
            case R.id.layout_join_audit://报名审核
                StatisticsUtils.onEvent("sponsor_party_enroll_refund");
                intent = new Intent(context, JoinAuditActivity.class);
                intent.putExtra("info_id", entityId);
                intent.putExtra("list_count", joinCount);
                startActivityForResult(intent, 10012);
                break;
            case R.id.layout_refund:
                //退款笔数
                intent = new Intent(context, ReturnMoneyAuditNewActivity.class);
                intent.putExtra("info_id", entityId);
                startActivityForResult(intent, 10012);
                StatisticsUtils.onEvent("sponsor_party_enroll_deal");
                break;
            // Both buttons open the "post again with the same content" confirmation.
            case R.id.tv_again:
            case R.id.tv_copy:
                finishActivity();
                break;
            case R.id.tv_delete:
                // Deletion is refused once anyone has signed up. Otherwise the confirm button runs
                // onBackClicked, which deletes, and cancel has no handler.
                if (Integer.valueOf(joinNumber) > 0) {
                    showHintDialog("当前活动已有人报名，不能删除");
                    return;
                }
                DialogUtils.showTwoButtonDialog(getActivity(), "确定删除活动？", "活动删除后，将不可恢复 \n你确定继续删除吗？", "确定", "取消",
                        Gravity.CENTER, this::onBackClicked, null);
                break;
            case R.id.tv_invite:
                //分享
                HudongbaUtils.doNothing("android_party_manage_invite", "2", "");
                if (partyDetails != null) {
                    AppConfig.emojiTextMap.put(3, "管理邀请函");
                    intent = new Intent(context, InvitationNewActivity.class);
                    intent.putExtra("infoId", entityId);
                    intent.putExtra("mShareEntity", partyDetails.shareEntity);
                    intent.putExtra("mPageTitle", partyDetails.title);
                    // Periodic parties send their period start date; others send the plain start
                    // date.
                    if ("1".equals(partyDetails.isPeriodicParty)) {
                        intent.putExtra("startDate", partyDetails.periodStartDate);
                    } else {
                        intent.putExtra("startDate", partyDetails.start_date);
                    }

                    String locationArea = partyDetails.location_area;
                    // Spaces in the area become "|" before the location is appended; for example
                    // "A B" plus "C" gives "A|BC".
                    if (partyDetails.location_area.contains(" ")) {
                        locationArea = partyDetails.location_area.replace(" ", "|");
                    }
                    intent.putExtra("locationArea", locationArea + partyDetails.location);
                    intent.putExtra("qrCode", partyDetails.qr_code_url);
                    intent.putExtra("shop_image_url", partyDetails.shop_image_url);
                    // The item_price extra carries the user account when one is set, otherwise the
                    // party's item price.
                    intent.putExtra("item_price", StringHelper.isBlankOrNull(AppConfig.userAccount) ? partyDetails.item_price : AppConfig.userAccount);
                    intent.putExtra("shop_name", partyDetails.shop_name);
                    intent.putExtra("posterImage", partyDetails.posterImage);
                    startActivity(intent);
                }
                break;
            case R.id.tv_potential_customers:
                if (partyDetails == null) {
                    return;
                }
                // A poster path without "http" is prefixed with the image host. The share-people
                // action passes the same values except "1" in place of "0" as the fourth text
                // argument.
                HudongbaUtils.openPotentialCustomers(getActivity(), partyDetails.title, HudongbaUtils.encodeBase36(entityId), "0", "0", partyDetails.posterImage.contains("http") ? partyDetails.posterImage : ApiConfig.imageHost + partyDetails.posterImage,
                        "1".equals(partyDetails.isPeriodicParty) ? partyDetails.periodStartDate : partyDetails.start_date);
                break;
            case R.id.tv_send_sms:
                //发送短信
                HudongbaUtils.doNothing("android_party_manage_sms", "2", "");
                intent = new Intent(context, MsgWriteNewActivity.class);
                intent.putExtra("mobile", "");
                intent.putExtra("type", "4");
                intent.putExtra("isChisCheckAll", "");
                intent.putExtra("selectCounts", "");
                context.startActivity(intent);
                break;
            case R.id.tv_seven:
                //七天
                sevenDayButton.setTextColor(getResources().getColor(R.color.color_0099e9));
                // Marks seven days as chosen and thirty as not, then reloads the overview for the
                // new range.
                sevenDayButton.setLeftDrawable(getResources().getDrawable(R.drawable.pay_checked));
                thirtyDayButton.setTextColor(getResources().getColor(R.color.theme_color_two));
                thirtyDayButton.setLeftDrawable(getResources().getDrawable(R.drawable.pay_uncheck));
                dayRange = "7";
                requestOverview(false);
                break;
            case R.id.tv_share_people:
                //分享人
                if (partyDetails == null) {
                    return;
                }
                HudongbaUtils.openPotentialCustomers(getActivity(), partyDetails.title, HudongbaUtils.encodeBase36(entityId), "0", "1", partyDetails.posterImage.contains("http") ? partyDetails.posterImage : ApiConfig.imageHost + partyDetails.posterImage,
                        "1".equals(partyDetails.isPeriodicParty) ? partyDetails.periodStartDate : partyDetails.start_date);
                break;
            case R.id.tv_sign_up:
                //报名跳转
                HudongbaUtils.doNothing("android_party_manage_join", "2", "");
                ((TabManageActivity) getActivity()).selectTab(2);
                StatusBarUtil.setColor(getActivity(),
                        getResources().getColor(R.color.white), 0);
                break;
            case R.id.tv_thirty:
                //三十天
                sevenDayButton.setTextColor(getResources().getColor(R.color.theme_color_two));
                sevenDayButton.setLeftDrawable(getResources().getDrawable(R.drawable.pay_uncheck));
                // Mirror of the seven-day case, with thirty days chosen.
                thirtyDayButton.setTextColor(getResources().getColor(R.color.color_0099e9));
                thirtyDayButton.setLeftDrawable(getResources().getDrawable(R.drawable.pay_checked));
                dayRange = "30";
                requestOverview(false);
                break;
        }
    }

    private void onBackClicked(View view) {
        StatisticsUtils.onEvent("sponsor_released_delete");
        // Logs the event, then sends the delete request.
        requestDelete();
    }

    /**
     * 复制文案，再次发布
     */
    private void finishActivity() {
        // Confirm leads to onSkipClicked and repostParty; cancel only logs its event through
        // initViews.
        DialogUtils.showNoTitleTwoButtonDialog(context, "以同样的内容发布一个新活动，确定吗？", context.getResources().getString(R.string.sure),
                context.getResources().getString(R.string.cancel), this::onSkipClicked, PartyOverviewFragment::initViews);
    }

    private void onSkipClicked(View view) {
        //再来一次
        StatisticsUtils.onEvent("sponsor_management_party_again");
        HudongbaUtils.doNothing("android_party_manage_post", "2", "");
        repostParty();
    }

    private static void initViews(View view) {
        //再来一次取消
        StatisticsUtils.onEvent("sponsor_management_party_again_no");
    }

    /**
     * 以同样的内容发布一个新活动
     */
    private void repostParty() {
        // Requests the party's full info with the platform type; PartyDetailCallback is given this
        // fragment.
        new PartyInfoService().requestShowInfo(AppConfig.getUserId(), entityId, infoType, CopywriterConfig.getPlatformType(), new PartyDetailCallback(this));
    }

    /**
     * 加载成功之后，缓存数据去到活动发布，或者去下载图片再传到编辑页
     */
    protected void onPartyLoaded(PartyEntity entity) {
        //判断图片是否已经上传  图片链接以“|”分割，每张图由键值对组成
        if (!HudongbaUtils.isNullOrEmpty(entity.imageUploadAfter)) {
            // Uploaded images need their URLs parsed and the poster downloaded before release;
            // without them the entity goes straight to startRelease.
            parseImageUrls(entity);
        } else {
            startRelease(entity);
        }
    }

    protected void parseImageUrls(PartyEntity partyEntity) {
        //得到所有键值对
        String[] setArray = partyEntity.imageUploadAfter.split("\\|");
        for (String s : setArray) {
            //键和值
            String[] keyValue = s.split("\\^");
            imageUrls.put(keyValue[0], keyValue[1]);
        }
        downloadPosterImage(partyEntity);
    }

    @SuppressLint("StaticFieldLeak")
    private void downloadPosterImage(PartyEntity partyEntity) {
        // The task holds this fragment and the entity; both executor arguments are null.
        new ImageDownloadTask(this, partyEntity).execute(null, null);
    }



    void startRelease(PartyEntity entity) {
        // Caches the entity under "release_one_more_party", then reads the locally saved scene
        // list as JSON.
        CacheManager.get(context).put("release_one_more_party", entity);
        String sceneListStr = CacheUtil.getString(context, "post_scene_list", "");
        List<PostSceneNewEntity> sceneList = new ArrayList<>();
        if (!StringHelper.isBlankOrNull(sceneListStr))
            sceneList = JSON.parseArray(sceneListStr, PostSceneNewEntity.class);
        String releaseName;
        //判断本地是否已配置发起活动场景，不够三个的话 “release_name” 为 “发活动”
        if (sceneList.size() == 3 && sceneList.size() > 0 && entity.template_id.equals(sceneList.get(0).release_type_id)) {
            releaseName = sceneList.get(0).release_type_name;
        } else {
            releaseName = "发活动";
        }

        AppConfig.lastTopicName = "4";
        // scene empty or "0" gives 0, any other integer gives 1; for example "2" gives 1. A
        // non-numeric scene throws NumberFormatException.
        int isCaterType = HudongbaUtils.isNullOrEmpty(entity.scene) || Integer.parseInt(entity.scene) == 0 ? 0 : 1;
        ActivityNavigator.openTemplateEditorWithLocationAndType(getActivity(), entity.template_id, entity.scene_id, releaseName, entity.location_lon, entity.location_lat, isCaterType, entity.scene);
    }


    private void requestSignUpList(boolean isList) {
        // Asks for page 1 of the sign-up list with fixed "-1" filters; JoinCountCallback gets the
        // result.
        new JoinListService().requestJoinManage(entityId, "1", "-1", "-1", "", "-1", new JoinCountCallback(this));
    }

    private void requestPartyDetail() {
        //详情数据
        new PartyDetailRequest().loadPartyDetail(AppConfig.getUserId(), entityId, "1", new PartyDetailsResultCallback(this));
    }

    private void requestDelete() {
        //删除
        new InfoDeleter().deleteInfo(AppConfig.getUserId(), entityId, "party", "1", new DeleteCallback(this));
    }

}

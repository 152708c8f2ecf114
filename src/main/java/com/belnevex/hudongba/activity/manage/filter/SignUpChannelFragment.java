/*
 * Drives the sign-up channel screen: it lists channels, filters them by text or through a popup,
 * draws per-channel statistics as chart lines, and gates channel creation on the organizer's VIP
 * state. bindViews wires views and listeners, initData creates the ShareHelper and requests the
 * channel list, and onResume asks for organizer rights again on every resume. Listener and
 * callback classes receive the fragment as owner and call its package-private members, as
 * ChannelItemClickListener does with showChannelDialog. finishActivity clears and refills the same
 * selectedStateList object that initColorAdapter and refreshChart hand to their views.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.api.SearchRequest;
import app.api.service.InfoStatisticsRequest;
import app.api.service.OrganizerInfoRequest;
import app.api.service.PartyDetailRequest;
import app.api.service.VipListRequest;
import app.api.service.result.entity.ChannelDataEntity;
import app.api.service.result.entity.ManageJoinScreenEntity;
import app.api.service.result.entity.MassSendSmsEntity;
import app.api.service.result.entity.OrganizerEntity;
import app.api.service.result.entity.ResultPartyDetailsEntity;
import app.api.service.result.entity.ScreenEntity;
import app.api.service.result.entity.WechatServiceEntity;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.ChannelAdapter2;
import com.belnevex.hudongba.adapter.ColorGridAdapter;
import com.belnevex.hudongba.adapter.JoinScreenAdapter;
import com.belnevex.hudongba.activity.manage.TabManageActivity;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.share.ShareHelper;
import com.belnevex.hudongba.view.ClearEditText;
import com.belnevex.hudongba.view.CustomLoadingDialog;
import com.belnevex.hudongba.view.ScrollGridView;
import com.belnevex.hudongba.view.ScrollListView;
import com.belnevex.hudongba.view.uiview.ChartMarkerView;
import com.belnevex.hudongba.view.uiview.CustomHeightScrollView;
import com.belnevex.hudongba.view.uiview.ImageTextButton;
import com.belnevex.pro.hudongba.utils.DialogHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * fragment 报名渠道
 */
public class SignUpChannelFragment extends BaseFilterFragment implements View.OnClickListener {
    /** Organizer auth and validation states, from OrganizerInfoCallback. */
    String authState = "";
    String applyValidateState = "";


    static final String TAG = SignUpChannelFragment.class.getSimpleName();

    public int pageIndex = 1;
    private String channelType = "1";
    private int filterIndex = 0;

    /**
     * Passed to requestStatistics and to the filter popup as the current choice, and replaced by
     * applyFilter; starts at "0".
     */
    private String stateFilter = "0";
    /**
     * Comma-separated channel ids, from getPos, chosen in the popup. The sentinel "-1" makes
     * finishActivity preselect the first five channels instead.
     */
    private String selectedStateIds = "-1";
    private List<ManageJoinScreenEntity> dateFilterOptions = null;
    private List<ManageJoinScreenEntity> stateOptions = null;

    ShareHelper dataLoader;
    private MassSendSmsEntity sendSmsEntity; // 群发短信 model层
    String entityName;
    String entityUrl;

    private String activityId = "";
    private String activityType = "";
    private String searchKeyword = "";

    private List<ScreenEntity> screenList = new ArrayList<>(); // 筛选状态

    private ScrollListView channelListView;
    ChannelAdapter2 channelAdapter;
    /**
     * The list object given to channelAdapter in bindViews.
     */
    List<ChannelDataEntity.DataChannelListBean> channelDataList = null;
    private String sortKey = "";
    private String sortOrder = "0";
    List<ManageJoinScreenEntity> stateList = null;
    private JoinScreenAdapter stateAdapter;
    private ColorGridAdapter colorAdapter;
    ScrollGridView stateGridView;
    private ScrollGridView colorGridView;
    private FrameLayout drawerContent;
    LineChart lineChart;
    List<String> dateList;
    /**
     * Line data sets keyed by a selected entry's state_id. drawLine fills it and removeLine leaves
     * entries in place, so a key can be shown again.
     */
    Map<String, LineDataSet> chartDataSets = new HashMap<>();
    private String[] priceOptions = null;
    private String memberLevel = "0";
    Handler handler = null;
    String vipType = "0"; // vip 等级
    private int channelLimit;
    /**
     * Five line colors set in initChart; colorIndex walks them and wraps back to 0 after the
     * fifth.
     */
    private String[] chartColors = null;
    private XAxis xAxis;
    YAxis leftAxis;
    private YAxis rightAxis;
    private Legend legend;
    /**
     * Set back to 0 by requestStatistics before each request.
     */
    float chartMax = 0;
    private ClearEditText searchEditText;
    Map<String, Object> paramsA = null;
    Map<String, Object> paramsB = null;
    Map<String, Object> paramsC = null;
    Map<String, Object> paramsD = null;
    int colorIndex = 0;

    private String filterText = "";

    private ChannelScreenPopup filterPopup;

    private int ticketType = 0;
    private String channelTotal = "0";

    private CustomLoadingDialog loadingDialog;
    private ImageTextButton screenButton;
    LinearLayout screenLayout;

    TextView searchButton;

    /**
     * Full channel list that searchChannels filters; when null or empty a search changes nothing.
     */
    List<ChannelDataEntity.DataChannelListBean> channelList;
    private List<ChannelDataEntity.DataChannelListBean> searchResultList;
    /**
     * Channels currently on the chart; the position argument of toggleChannelLine indexes into
     * this list.
     */
    List<ManageJoinScreenEntity> selectedStateList = new ArrayList<>();
    CustomHeightScrollView customScrollView;
    ScrollView scrollView;
    private List<WechatServiceEntity.QrCodeListBean> qrCodeList;
    RelativeLayout emptyLayout, loadingLayout, errorLayout;

    private TextView shareButton;
    private TextView emptyText;

    private String sourceType;
    private String sourceId;

    /**
     * Set by applyOrganizerVip; while true, the add button opens the VIP offer instead of the
     * new-channel dialog.
     */
    private boolean freeVersion = true; // 判断初级版本还是升级版本
    /**
     * Result of HudongbaUtils.getVipLevel; onClick maps 2, 3 and 4 to the second, third and fourth
     * price entry.
     */
    int vipLevel = 0;

    ResultPartyDetailsEntity partyDetails = null;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_manage_sign_up_channel;
    }

    @Override
    protected void bindViews(View view) {
        setupTitleBar("", "报名渠道", "");
        // channelLimit comes from a copywriter config value. If that is not a number, the
        // exception is printed and the field keeps its previous value, 0 on the first bind.
        try {
            qrCodeList = new ArrayList<>();
            handler = new Handler();
            channelLimit = Integer.parseInt(CopywriterConfig.getCopywriter(CopywriterConfig.hdbJoinInfoLimitByApply));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        sendSmsEntity = new MassSendSmsEntity();

        drawerContent = (FrameLayout) view.findViewById(R.id.drawer_content);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.layout_init_data_empty);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.layout_details_loading);
        errorLayout = (RelativeLayout) view.findViewById(R.id.layout_init_net_error);
        ((AnimationDrawable) ((ImageView) view.findViewById(R.id.pb_vote_details_loading)).getDrawable()).start();
        errorLayout.setOnClickListener(this);

        shareButton = (TextView) view.findViewById(R.id.btn_details_share);
        emptyText = (TextView) view.findViewById(R.id.tv_init_data_empty);
        emptyText.setText("还没有人报名\n快去分享至社交平台让更多人报名吧");

        searchButton = (TextView) view.findViewById(R.id.btn_search);
        screenButton = (ImageTextButton) view.findViewById(R.id.tv_screen);
        screenLayout = (LinearLayout) view.findViewById(R.id.layout_screen);
        searchEditText = (ClearEditText) view.findViewById(R.id.et_find_search);

        lineChart = view.findViewById(R.id.lineChart);
        // Chart setup runs before any data arrives, so the axes, label formatter and legend are in
        // place when drawLine adds sets.
        initChart(lineChart);
        // bindListeners dereferences shareButton, searchButton, screenButton and searchEditText,
        // so it must run after they are looked up above.
        bindListeners();

        view.findViewById(R.id.tv_insert).setOnClickListener(this);

        HudongbaUtils.doNothing("android_channel_add", "1", "");

        // Looks the grid up from rootView rather than the view argument, so rootView and context
        // must already be set.
        initStateFilter();

        colorGridView = (ScrollGridView) view.findViewById(R.id.color_gridView);

        channelListView = (ScrollListView) view.findViewById(R.id.listView);
        customScrollView = (CustomHeightScrollView) view.findViewById(R.id.scrollView);
        scrollView = (ScrollView) view.findViewById(R.id.ll_scrollView);
        channelListView.setFocusable(false);

        // The adapter starts on an empty list; shown results reach it later through adapter calls
        // such as updateChannels.
        channelDataList = new ArrayList<>();
        channelAdapter = new ChannelAdapter2(channelDataList, getActivity());

        channelListView.setAdapter(channelAdapter);

        channelAdapter.setOnChannelClickListener(new ChannelItemClickListener(this));
    }

    /**
     * Binds the color grid to selectedStateList, the same list finishActivity refills.
     */
    final void initColorAdapter() {
        colorAdapter = new ColorGridAdapter(context, selectedStateList);
        colorGridView.setAdapter(colorAdapter);
    }

    /**
     * Builds three fixed metric choices with ids "0", "1" and "2"; only the first starts marked
     * chosen ("1"). Taps go to ChannelStateFilterListener.
     */
    private void initStateFilter() {
        stateGridView = (ScrollGridView) rootView.findViewById(R.id.scroll_gridView);
        stateList = new ArrayList<>();
        ManageJoinScreenEntity entity = new ManageJoinScreenEntity();
        entity.state_id = "0";
        entity.state_str = "浏览量";
        entity.isChose = "1";
        ManageJoinScreenEntity entity1 = new ManageJoinScreenEntity();
        entity1.state_id = "1";
        entity1.state_str = "报名量";
        entity1.isChose = "0";
        ManageJoinScreenEntity entity2 = new ManageJoinScreenEntity();
        entity2.state_id = "2";
        entity2.state_str = "总收入";
        entity2.isChose = "0";
        stateList.add(entity);
        stateList.add(entity1);
        stateList.add(entity2);
        stateAdapter = new JoinScreenAdapter(context, stateList);
        stateGridView.setAdapter(stateAdapter);
        stateAdapter.setOnItemClickListener(new ChannelStateFilterListener(this));
    }

    /**
     * Configures a drag-only chart: touch and drag on, pinch and double-tap zoom off, no
     * description, legend or right axis, both axes starting at 0. The x axis steps by 1, so each
     * label falls on a whole index that formatXLabel maps to a date.
     */
    private void initChart(LineChart lineChart) {
        chartColors = new String[]{"#3388ff", "#2fae44", "#ff4444", "#ff9933", "#2DA9BF"};

        lineChart.setBackgroundColor(getResources().getColor(R.color.white));
        lineChart.setDrawGridBackground(false);
        lineChart.setTouchEnabled(true);
        lineChart.setScaleEnabled(false);
        lineChart.setDragEnabled(true);
        lineChart.setDoubleTapToZoomEnabled(false);

        Description description = new Description();
        description.setEnabled(false);
        lineChart.setDescription(description);
        lineChart.animateY(1000);
        lineChart.animateX(1000);

        xAxis = lineChart.getXAxis();
        xAxis.setLabelCount(7);
        leftAxis = lineChart.getAxisLeft();
        leftAxis.setLabelCount(10);
        leftAxis.setSpaceTop(1f);
        rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter((value, axis) -> formatXLabel(value, axis));
        leftAxis.setAxisMinimum(0f);
        rightAxis.setAxisMinimum(0f);

        legend = lineChart.getLegend();
        legend.setEnabled(false);

    }

    /**
     * Turns an x index into an MM-dd label. The float is truncated to an int, wrapped by
     * dateList.size(), and the yyyy-MM-dd entry at that index is reparsed. For example, with 7
     * dates the value 8.0 gives index 1. dateList must be non-null and non-empty whenever labels
     * are drawn.
     */
    private String formatXLabel(float value, AxisBase axis) {
        return HudongbaUtils.formatDate(HudongbaUtils.parseDate(dateList.get((int) value % dateList.size()), "yyyy-MM-dd"), "MM-dd");
    }

    /**
     * Applies the shared look to one set: one color for line, dots and fill, line width 1, solid
     * dots of radius 3, and no value text, fill or highlight lines. A null mode falls back to
     * CUBIC_BEZIER, and drawLine always passes null.
     */
    private void styleDataSet(LineDataSet lineDataSet, int color, LineDataSet.Mode mode) {
        lineDataSet.setColor(color);
        lineDataSet.setCircleColor(color);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setCircleRadius(3f);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setValueTextSize(10f);
        lineDataSet.setDrawFilled(false);
        lineDataSet.setFillColor(color);
        lineDataSet.setFormLineWidth(1f);
        lineDataSet.setFormSize(15f);
        lineDataSet.setDrawHorizontalHighlightIndicator(false);
        lineDataSet.setDrawVerticalHighlightIndicator(false);

        if (mode == null) {
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        } else {
            lineDataSet.setMode(mode);
        }

    }

    /**
     * Opens the operation menu at height yTop with four listeners, each built on this fragment and
     * the tapped bean. channelSource is the "1" or "2" chosen by ChannelItemClickListener.
     */
    void showChannelDialog(ChannelDataEntity.DataChannelListBean bean, String channelSource, int yTop) {
        DialogUtils.showChannelOperationMenu(getActivity(),
                channelSource,
                yTop,
                new ChannelRenameClickListener(this, bean),
                new ChannelItemClickListener2(this, bean),
                new OpenChannelManageClickListener(this, bean),
                new ChannelDeleteClickListener(this, bean));
    }

    @Override
    public void onResume() {
        super.onResume();
        loadRights();
    }

    /**
     * Relies on initData having already created dataLoader.
     */
    @Override
    public void onStop() {
        super.onStop();
        dataLoader.dismissLoading();
    }

    /**
     * Reuses one dialog until dismissLoadingDialog clears it. context must be an Activity, and
     * nothing is shown once that activity is finishing.
     */
    @Override
    public void showLoadingDialog(boolean cancelable) {
        if (!((Activity) context).isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new CustomLoadingDialog(context);
            }
            loadingDialog.setBackCancelable(cancelable);
            loadingDialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        // The reference is dropped after dismissing, so the next show builds a fresh dialog; a
        // dialog that is not showing is kept and reused.
        if (loadingDialog != null && loadingDialog.isShowing() && !DialogUtils.isContextUnavailable(context)) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void bindListeners() {
        shareButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        screenButton.setOnClickListener(this);
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        searchEditText.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
    }

    /**
     * Only the keyboard's search action runs the search and consumes the event; other actions
     * return false, so default handling continues.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchChannels();
            return true;
        }
        return false;
    }

    @Override
    protected void initData() {
        dataLoader = new ShareHelper(getActivity());

        // 渠道列表
        requestChannels(false);
    }

    /**
     * Asks SearchRequest for this entity's channels; isRefresh is only forwarded to
     * ChannelListCallback.
     */
    void requestChannels(boolean isRefresh) {
        new SearchRequest().search(entityId,
                "0",
                "", new ChannelListCallback(this, isRefresh));
    }

    final void requestStatistics() {
        chartMax = 0f;
        new InfoStatisticsRequest().requestInfoStatistics(entityId, "0", stateFilter, new DataReportCallback(this));
    }

    /**
     * Does nothing without a selection. Otherwise it installs a new marker that formats x with the
     * axis formatter and describes selectedStateList, then redraws.
     */
    final void refreshChart() {
        if (selectedStateList == null || selectedStateList.size() == 0) {
            return;
        }
        ChartMarkerView mMarkerView = new ChartMarkerView(context, xAxis.getValueFormatter(), selectedStateList);
        mMarkerView.setChartView(lineChart);
        lineChart.setMarker(mMarkerView);
        lineChart.invalidate();
        lineChart.setDrawMarkers(true);
    }

    /**
     * The entry's state_id is the chartDataSets key. A checked line takes chartColors[colorIndex]
     * and records that hex string on the entry; colorIndex then advances. For example, 4 becomes
     * 5, and 5 % 5 == 0 resets it to 0, so a sixth line reuses the first color.
     */
    void toggleChannelLine(int position, boolean isChecked, List<Float> dataList) {
        if (isChecked) {
            drawLine(dataList, selectedStateList.get(position).state_id, Color.parseColor(chartColors[colorIndex]));
            selectedStateList.get(position).color = chartColors[colorIndex];
            colorIndex++;
            if ((colorIndex % 5) == 0) {
                colorIndex = 0;
            }
        } else {
            removeLine(selectedStateList.get(position).state_id);
        }
    }

    /**
     * Data sets are cached by key. When a key was drawn before, the cached set is re-added with
     * the new color, and the new yValues are ignored. x values are list indexes, so point i sits at
     * dateList index i. The first line creates the LineData, and later lines are added to it.
     */
    public void drawLine(List<Float> yValues, String key, int color) {
        if (chartDataSets.containsKey(key)) {
            styleDataSet(chartDataSets.get(key), color, null);
            // A reused set keeps its old entries and only gets restyled; if the chart has no data
            // yet, it becomes the first set of a new LineData.
            if (lineChart.getData() == null) {
                LineData lineData = new LineData(chartDataSets.get(key));
                lineChart.setData(lineData);
            } else {
                lineChart.getData().addDataSet(chartDataSets.get(key));
                lineChart.invalidate();
            }
        } else {
            List<Entry> yVals = new ArrayList<>();

            for (int i = 0; i < yValues.size(); i++) {
                yVals.add(new Entry(i, yValues.get(i)));
            }

            LineDataSet lineDataSet = new LineDataSet(yVals, key);
            styleDataSet(lineDataSet, color, null);


            if (lineChart.getData() == null) {
                LineData lineData = new LineData(lineDataSet);
                lineChart.setData(lineData);
            } else {
                lineChart.getData().addDataSet(lineDataSet);
                lineChart.invalidate();
            }
            chartDataSets.put(key, lineDataSet);
        }
    }

    /**
     * The set stays in chartDataSets so re-checking restores its values. Highlights are cleared
     * so the marker does not point at a removed line. The chart must already hold data.
     */
    public void removeLine(String key) {
        lineChart.getData().removeDataSet(chartDataSets.get(key));
        lineChart.highlightValues((Highlight[]) null);
        lineChart.invalidate();
    }

    /**
     * Builds the popup's two option lists: three fixed date ranges with ids "0" to "2", and one
     * entry per channel named by getChannelName with its id from getPos. finishActivity then marks
     * the selection, so stateOptions must be built first. For example, 7 channels with
     * selectedStateIds "-1" leave the first five selected.
     */
    void buildStateOptions(List<ChannelDataEntity.DataChannelListBean> list) {
        dateFilterOptions = new ArrayList<>();
        ManageJoinScreenEntity entity1 = new ManageJoinScreenEntity();
        entity1.state_id = "0";
        entity1.state_str = "近7天";
        ManageJoinScreenEntity entity2 = new ManageJoinScreenEntity();
        entity2.state_id = "1";
        entity2.state_str = "近15天";
        ManageJoinScreenEntity entity3 = new ManageJoinScreenEntity();
        entity3.state_id = "2";
        entity3.state_str = "近30天";
        dateFilterOptions.add(entity1);
        dateFilterOptions.add(entity2);
        dateFilterOptions.add(entity3);

        stateOptions = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ManageJoinScreenEntity entity = new ManageJoinScreenEntity();
            entity.state_str = list.get(i).getChannelName();
            entity.state_id = list.get(i).getPos();
            stateOptions.add(entity);
        }

        finishActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_details_share:
                // Only stores a share text under key 3 in AppConfig.emojiTextMap, chosen by
                // whether activityType is "date"; no share is started here.
                if ("date".equals(activityType)) {
                    AppConfig.emojiTextMap.put(3, "报名管理聚会");
                } else {
                    AppConfig.emojiTextMap.put(3, "报名管理活动");
                }
                break;
            case R.id.btn_search:
                searchChannels();
                break;
            case R.id.layout_init_net_error:
                requestChannels(false);
                break;
            case R.id.tv_insert: // 新增渠道
                HudongbaUtils.trackEvent("报名渠道-新增渠道点击量");
                // 判断是否为初级版本
                String priceStr = CopywriterConfig.getCopywriter(CopywriterConfig.configChannelCount);
                String[] prices;
                if (HudongbaUtils.isNotBlank(priceStr)) {
                    prices = priceStr.split(",");
                } else {
                    prices = new String[]{"5", "10", "30", "100"};

                }
                // Picks the price by vipLevel: levels 2, 3 and 4 use indexes 1, 2 and 3, and any
                // other level uses index 0. For example, "5,10,30,100" with vipLevel 3 gives "30".
                // memberLevel must be a numeric string, since Integer.valueOf parses it.
                String priceText = prices[0];
                if (vipLevel == 2) {
                    priceText = prices[1];
                } else if (vipLevel == 3) {
                    priceText = prices[2];
                } else if (vipLevel == 4) {
                    priceText = prices[3];
                } else if (Integer.valueOf(memberLevel) > 1) {
                    priceText = prices[0];
                }

                // freeVersion starts true and changes only in applyOrganizerVip, so until that
                // runs this branch opens the VIP offer.
                if (freeVersion) {
                    new VipListRequest().requestVipList();
                    DialogHelper.showOpenVipDialog(getActivity(),
                            3,
                            "1",
                            "app_channel",
                            "app_channel_rights", "app_channel_adviser",
                            "app_channel_adviser_save",
                            "app_channel_open",
                            "app_channel_open_sales",
                            "app_channel_rights_sales",
                            null);
                } else {
                    // ChannelAddClickListener handles the confirm tap and sends the typed name;
                    // the second listener is ChannelRightsClickListener.
                    DialogUtils.showNewChannelDialog(getActivity(),
                            "0",
                            vipLevel,
                            "新增渠道",
                            "",
                            priceText,
                            new ChannelAddClickListener(this),
                            new ChannelRightsClickListener(this));
                }
                break;
            case R.id.tv_screen:
                // The keyboard is hidden before the popup opens.
                hideKeyboard(searchEditText);
                showFilterPopup();
                break;
            default:
                break;
        }
    }

    /**
     * Recomputes the chart selection from stateOptions and selectedStateIds. Every isChose flag is
     * reset to "0" and selectedStateList is emptied first. With "-1", the first min(5, size)
     * options are chosen; otherwise each option whose state_id appears in the comma list is
     * chosen. stateOptions must already exist.
     */
    public void finishActivity() {

        selectedStateList.clear();
        for (int i = 0; i < stateOptions.size(); i++) {
            stateOptions.get(i).isChose = "0";
        }

        // 未选择时，默认选择前五个
        if (selectedStateIds.equals("-1")) {
            if (stateOptions.size() >= 5) {
                for (int j = 0; j < 5; j++) {
                    stateOptions.get(j).isChose = "1";
                    selectedStateList.add(stateOptions.get(j));
                }
            } else { // 少于5个时，全部选中
                for (int j = 0; j < stateOptions.size(); j++) {
                    stateOptions.get(j).isChose = "1";
                    selectedStateList.add(stateOptions.get(j));
                }
            }
        } else {
            // 打上标记
            List<String> selectedIds = Arrays.asList(selectedStateIds.split(","));
            // Each option is compared against every id, so an id listed twice adds the same option
            // twice. For example, ids "2,5" select the options whose getPos value was "2" or "5".
            List<String> selectedIds2 = new ArrayList<>(selectedIds);
            for (int i = 0; i < stateOptions.size(); i++) {
                for (int j = 0; j < selectedIds2.size(); j++) {
                    if (stateOptions.get(i).state_id.equals(selectedIds2.get(j))) {
                        stateOptions.get(i).isChose = "1";
                        selectedStateList.add(stateOptions.get(i));
                    }
                }
            }
        }
    }

    /**
     * Opens only after buildStateOptions has filled both lists; otherwise the tap does nothing.
     * Hiding the tab bar requires the host activity to be a TabManageActivity.
     */
    public void showFilterPopup() {
        if (dateFilterOptions != null && stateOptions != null && dateFilterOptions.size() > 0 && stateOptions.size() > 0) {
            filterPopup = new ChannelScreenPopup(context, drawerContent, dateFilterOptions, stateOptions, stateFilter, selectedStateIds, titleHeight);
            // The listener's second and third values are passed by position to applyFilter, where
            // they become stateFilter and selectedStateIds.
            filterPopup.setListener((key, starTime, endTime) -> applyFilter(key, starTime, endTime));
            ((TabManageActivity) getActivity()).setTabBarVisible(false);
        }
    }

    /**
     * Stores the popup choice and reloads the channel list. The empty-state text and the hidden
     * share button prepare the view for a filtered result that may be empty.
     */
    private void applyFilter(String key, final String stateFilter, String selectedStateIds) {
        this.stateFilter = stateFilter;
        this.selectedStateIds = selectedStateIds;
        shareButton.setVisibility(View.GONE);
        emptyText.setText("没有筛出符合条件的信息");
        requestChannels(false);
    }

    /**
     * Filters the loaded channelList in memory by a substring match on the channel name, for
     * example "AB" matches "XABY"; no request is made. Blank input shows a toast and stops. With
     * no channels loaded, it returns after hiding the keyboard and leaves the list as it is.
     */
    public void searchChannels() {
        searchResultList = new ArrayList<>();
        searchResultList.clear();
        String searchContent = searchEditText.getText().toString().trim();
        if (HudongbaUtils.isNullOrEmpty(searchContent)) {
            showToast("请输入搜索内容", Toast.LENGTH_SHORT);
            return;
        }
        searchKeyword = searchContent;
        hideKeyboard(searchEditText);
        if (channelList == null || channelList.size() == 0) {
            return;
        }
        for (int i = 0; i < channelList.size(); i++) {
            if (channelList.get(i).getChannelName().contains(searchKeyword)) {
                searchResultList.add(channelList.get(i));
            }
        }
        // Only the adapter gets the matches; channelList stays whole, so a later search starts
        // again from all channels.
        channelAdapter.updateChannels(searchResultList);

        if (searchResultList.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.GONE);
            emptyText.setText("没有筛出符合条件的信息");
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    private void setSourceInfo(String type, String id) {
        sourceType = type;
        sourceId = id;
    }

    private void hideKeyboard(EditText editText) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).
                hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Stores the first argument as filterType and sourceId, and the second as sortType and
     * sourceType. The parameter named entityId shadows the field the requests use, and that field
     * stays unchanged.
     */
    @Override
    public void onTitleAction(String entityId, String type) {
        filterType = entityId;
        sortType = type;
        setSourceInfo(type, entityId);
    }

    public void loadRights() {
        new OrganizerInfoRequest().requestOrganizerInfo(new OrganizerInfoCallback(this));
    }

    /**
     * Caches the VIP level and memberLevel, then sets freeVersion: memberLevel below 2 together
     * with vipType "0" means free. memberLevel must parse as an integer.
     */
    void applyOrganizerVip(OrganizerEntity entity) {
        // 判断是否为初级版本
        String priceStr = CopywriterConfig.getCopywriter(CopywriterConfig.configChannelCount);
        if (HudongbaUtils.isNotBlank(priceStr)) {
            priceOptions = priceStr.split(",");
        } else {
            priceOptions = new String[]{"5", "10", "30", "100"};
        }
        CacheUtil.putInt(MainApplication.appContext, "organizerVipType", HudongbaUtils.getVipLevel(entity.vipType));
        CacheUtil.putString(MainApplication.appContext, "buy_zqb", entity.memberLevel);

        if (Integer.valueOf(entity.memberLevel) < 2 && "0".equals(entity.vipType)) {
            freeVersion = true;
        } else {
            freeVersion = false;
            // For paid users the price list is trimmed by level: vipType "0" drops the first
            // entry, levels 2 and 3 drop the first two and three, and levels 1 and 4 keep all. For
            // example, "5,10,30,100" at level 3 leaves ["100"]. The copy is needed because
            // Arrays.asList is fixed-size and its remove throws. This local channelList shadows
            // the field of the same name.
            List<String> channelList = Arrays.asList(priceOptions);
            List<String> channelList2 = new ArrayList<>(channelList);
            vipLevel = HudongbaUtils.getVipLevel(entity.vipType);
            memberLevel = entity.memberLevel;
            if ("0".equals(entity.vipType)) {
                channelList2.remove(0);
            } else {
                switch (vipLevel) {
                    case 1:
                        break;
                    case 2:
                        for (int i = 0; i < 2; i++) {
                            channelList2.remove(0);
                        }
                        break;
                    case 3:
                        for (int i = 0; i < 3; i++) {
                            channelList2.remove(0);
                        }
                        break;
                    case 4:
                        break;
                    default:
                        break;
                }
            }
            priceOptions = channelList2.toArray(new String[channelList2.size()]);
        }
    }

    /**
     * Requests party detail for the current user and entityId with "1" as the third argument;
     * ChannelDetailCallback is given the bean along with the response handling.
     */
    void loadChannelDetail(final ChannelDataEntity.DataChannelListBean bean) {

        new PartyDetailRequest().loadPartyDetail(AppConfig.getUserId(), entityId, "1",
                new ChannelDetailCallback(this, bean));
    }

}

/*
 * Drives a page that lists an event's sign-up channels and lets the organizer add, rename, delete,
 * search and share them, with a line chart of daily statistics for the selected channels. Loading
 * runs as a chain: loadChannelList fetches the channels, loadScreenOptions and closeActivity
 * rebuild the filter options and selectedChannels, and loadChartData then fetches the pv, join and
 * money maps and draws one series per selected channel. Chart state is shared through dataSetMap,
 * chartMode, colorIndex and selectedChannels, and both redraw paths clear the chart before
 * re-adding series in selectedChannels order. Membership data from refreshOrganizer sets vipType,
 * memberLevel, isFreeUser and channelNumOptions. Those fields decide whether adding a channel
 * opens the name dialog or an upgrade offer, and which purchase options the dialogs list.
 */
package com.belnevex.hudongba.activity.manage.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.api.SearchRequest;
import app.api.config.ApiConfig;
import app.api.service.MiniAppCodeApi;
import app.api.service.InfoDistributionService;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.callback.PartyDetailsCallback;
import app.api.service.PartyDetailRequest;
import app.api.service.OrganizerInfoRequest;
import app.api.service.InfoStatisticsRequest;
import app.api.service.DistributionInfoRequest;
import app.api.service.WechatServiceApi;
import app.api.service.VipListRequest;
import app.api.service.ZqbDetailApi;
import app.api.service.result.entity.ChannelDataEntity;
import app.api.service.result.entity.ManageJoinScreenEntity;
import app.api.service.result.entity.MassSendSmsEntity;
import app.api.service.result.entity.OrganizerEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultPartyDetailsEntity;
import app.api.service.result.entity.ScreenEntity;
import app.api.service.result.entity.ShareEntity;
import app.api.service.result.entity.WechatServiceEntity;
import app.api.service.result.entity.ZqbOrVipDetailEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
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
import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.manage.ChannelManageListActivity;
import com.belnevex.hudongba.activity.manage.filter.ChannelScreenPopup;
import com.belnevex.hudongba.activity.manage.InvitationNewActivity;
import com.belnevex.hudongba.activity.manage.TabManageActivity;
import com.belnevex.hudongba.adapter.ZqbOrVipDetailAdapter;
import com.belnevex.hudongba.adapter.ChannelAdapter2;
import com.belnevex.hudongba.adapter.ColorGridAdapter;
import com.belnevex.hudongba.adapter.JoinScreenAdapter;
import com.belnevex.hudongba.adapter.ChooseNumAdapter;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.LogUtil;
import com.belnevex.hudongba.utils.StringUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.UserUtils;
import com.belnevex.hudongba.utils.ConfigUtils;
import com.belnevex.hudongba.utils.share.ShareHelper;
import com.belnevex.hudongba.utils.ImageDownloadUtils;
import com.belnevex.hudongba.utils.PrefUtils;
import com.belnevex.pro.hudongba.utils.QrCodeGenerator;
import com.belnevex.hudongba.view.ClearEditText;
import com.belnevex.hudongba.view.CustomLoadingDialog;
import com.belnevex.hudongba.view.ScrollGridView;
import com.belnevex.hudongba.view.ScrollListView;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.hudongba.view.uiview.ChartMarkerView;
import com.belnevex.hudongba.view.uiview.CustomHeightScrollView;
import com.belnevex.hudongba.view.uiview.ImageTextButton;
import com.belnevex.pro.hudongba.utils.DialogHelper;
import com.belnevex.pro.hudongba.utils.ScreenshotUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Fragment shown inside TabManageActivity (showScreenPopup casts its activity to that type). It
 * also serves as the click listener for the share, search, retry, insert and filter views
 * registered in initViews and setupSearchListeners.
 */
public class SignUpChannelFragment extends BaseTabManageFragment implements View.OnClickListener {

    private static final String TAG = "SignUpChannelFragment";
    public int pageNum = 1;
    private String baseTag;
    private String firstTag;
    private String secondTag;
    private List<String> dateList;
    private TextView emptyText, searchButton, shareButton;
    private FrameLayout drawerContent;
    private ImageTextButton screenButton;
    private LinearLayout screenLayout;
    private String chooseType = "1";
    private int scrollY = 0;
    /**
     * Date range id sent to the statistics request. It starts at "0", the id of the first date
     * option built in loadScreenOptions, and is replaced by whatever the filter popup reports.
     */
    private String dateFilter = "0";
    /**
     * Comma-separated channel pos values chosen in the filter popup. The value "-1" means no
     * explicit choice, and closeActivity then picks the first five channels.
     */
    private String selectedIds = "-1";
    /**
     * Full channel list from the last successful load; searchChannels filters this list locally
     * instead of asking the server.
     */
    private List<ChannelDataEntity.DataChannelListBean> channelList;
    private List<ChannelDataEntity.DataChannelListBean> searchResultList;
    private ClearEditText searchEditText;
    private String unusedText = "";
    private String sourceType = "";
    private String searchKeyword = "";
    private List<ScreenEntity> screenList = new ArrayList<>();
    private String pendingKeyword = "";
    private String lastState = "0";
    private RelativeLayout loadingLayout, emptyLayout, netErrorLayout;
    private ShareEntity shareEntity;
    private int unusedNum;
    private String applyValidateState;
    private int unusedCount;
    private ScrollListView channelListView;
    private ChannelAdapter2 channelAdapter;
    private JoinScreenAdapter screenAdapter;
    private LineChart lineChart;
    private XAxis xAxis;
    private LimitLine limitLine;
    /**
     * The three metric options of the chart switcher; positions 0, 1 and 2 line up with the
     * chartMode values and with pvMap, joinMap and moneyMap.
     */
    List<ManageJoinScreenEntity> stateOptionsList = null;
    private YAxis leftAxis, rightAxis;
    private Legend legend;
    List<ChannelDataEntity.DataChannelListBean> channelDataList = null;
    /**
     * Cache of built line data sets keyed by channel pos (state_id). addOrUpdateSeries reuses an
     * entry instead of rebuilding it, and the map is cleared when new statistics arrive or the
     * metric changes.
     */
    private Map<String, LineDataSet> dataSetMap = new HashMap<>();
    /**
     * "0", "1" or "2" for the pv, join or money series; loadChartData reads it to redraw the same
     * metric after a reload.
     */
    private String chartMode = "0";
    private CustomLoadingDialog loadingDialog;
    private CustomHeightScrollView customScrollView;
    private ScrollView outerScrollView;
    private List<WechatServiceEntity.QrCodeListBean> qrCodeList;
    /**
     * Largest value found in the last statistics scan; loadChartData uses it to size the left
     * axis.
     */
    private float maxValue = 0;
    /**
     * Per-channel daily series from the statistics response, keyed by channel pos; each value
     * converts to a List<Float> whose index matches dateList.
     */
    private Map<String, Object> pvMap = null;
    private Map<String, Object> joinMap = null, moneyMap = null;
    /**
     * Only its size is read, as the loop bound of the maxValue scan in loadChartData.
     */
    private Map<String, Object> channelNameMap = null;
    /**
     * Next slot in lineColors. It is reset to 0 before each redraw, so the first selected channel
     * always gets the first color.
     */
    private int colorIndex = 0;
    /**
     * Count picked in the number chooser; empty until a pick is made, and used as the request key
     * in showChannelPurchaseDialog.
     */
    private String selectedChannelNum = "";
    /**
     * Position of that pick in channelNumOptions; showChannelPurchaseDialog maps it to a tier
     * label and renew flag.
     */
    private int selectedNumIndex = 0;
    /**
     * "0" or "1" depending on which panel of the choice dialog was tapped last; read by the
     * confirm listener in showAddChannelDialog.
     */
    private String payMode = "0";
    /**
     * Channel options currently drawn on the chart, in draw order. The index passed to
     * toggleSeries refers to this list, and the marker and color grid receive the same list.
     */
    private List<ManageJoinScreenEntity> selectedChannels = new ArrayList<>();
    private ScrollGridView screenGridView;
    /**
     * Stays true only while applyOrganizerInfo sees a member level below 2 together with vip type
     * "0"; a free user gets the upgrade offer instead of the add-channel dialog.
     */
    private boolean isFreeUser = true;
    private String authState;
    /**
     * Value of function "1023" from the organizer's function list. With "0" the mini-app code
     * request asks for ads and share links omit the splash-ad switch.
     */
    private String functionFlag = "0";
    /**
     * Numeric vip type from the organizer info; it stays 0 for free users because
     * applyOrganizerInfo only assigns it in the paid branch.
     */
    private int vipType = 0;
    /**
     * Parsed with Integer.valueOf in showChannelPurchaseDialog, so it must hold numeric text, and
     * passed on to the purchase dialogs.
     */
    private String memberLevel = "0";
    /**
     * Compared with "0" when the share actions pick which icon URL to send.
     */
    private String memberLevelRaw = "0";
    private ChannelScreenPopup screenPopup;
    private ShareHelper shareHelper;
    private ResultPartyDetailsEntity partyDetails = null;
    private MassSendSmsEntity smsEntity;
    private int limitValue;
    /**
     * Five hex colors set in setupChart; toggleSeries cycles through them, so a sixth selected
     * channel reuses the first color.
     */
    private String[] lineColors = null;
    /**
     * Created in initViews and used to post the post-add scroll, which then runs on a later turn
     * of the main loop, after the adapter update made in the same callback.
     */
    Handler handler = null;
    private ScrollGridView colorGridView;
    private ColorGridAdapter colorAdapter;
    private List<ZqbOrVipDetailEntity.EquityListBean> equityList;

    /**
     * Binds the layout's views, configures the chart and search field, builds the metric switcher
     * and attaches the channel adapter that later loads update.
     */
    @Override
    protected void initViews(View mainView) {
        setTitleBar("", "报名渠道", "");
        // qrCodeList and handler are created inside the same try as the limit parse and before it,
        // so a non-numeric limit string still leaves both set while limitValue stays 0.
        try {
            qrCodeList = new ArrayList<>();
            handler = new Handler();
            limitValue = Integer.parseInt(ConfigUtils.getCopywriter(ConfigUtils.CHANNEL_LIMIT));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        smsEntity = new MassSendSmsEntity();
        drawerContent = (FrameLayout) mainView.findViewById(R.id.drawer_content);
        emptyLayout = (RelativeLayout) mainView.findViewById(R.id.layout_init_data_empty);
        loadingLayout = (RelativeLayout) mainView.findViewById(R.id.layout_details_loading);
        netErrorLayout = (RelativeLayout) mainView.findViewById(R.id.layout_init_net_error);
        ImageView pbLoading = (ImageView) mainView.findViewById(R.id.pb_vote_details_loading);
        // The loading image holds a frame animation drawable, which only runs once started
        // explicitly.
        AnimationDrawable animationDrawable = (AnimationDrawable) pbLoading.getDrawable();
        animationDrawable.start();
        netErrorLayout.setOnClickListener(this);
        shareButton = (TextView) mainView.findViewById(R.id.btn_details_share);
        emptyText = (TextView) mainView.findViewById(R.id.tv_init_data_empty);
        emptyText.setText("还没有人报名\n快去分享至社交平台让更多人报名吧");
        searchButton = (TextView) mainView.findViewById(R.id.btn_search);
        screenButton = (ImageTextButton) mainView.findViewById(R.id.tv_screen);
        screenLayout = (LinearLayout) mainView.findViewById(R.id.layout_screen);
        searchEditText = (ClearEditText) mainView.findViewById(R.id.et_find_search);
        lineChart = (LineChart) mainView.findViewById(R.id.lineChart);
        setupChart(lineChart);
        setupSearchListeners();
        mainView.findViewById(R.id.tv_insert).setOnClickListener(this);
        CommonUtils.uploadEvent("android_channel_add", "1", "");
        initScreenGrid();
        colorGridView = (ScrollGridView) mainView.findViewById(R.id.color_gridView);
        channelListView = (ScrollListView) mainView.findViewById(R.id.listView);
        customScrollView = (CustomHeightScrollView) mainView.findViewById(R.id.scrollView);
        outerScrollView = (ScrollView) mainView.findViewById(R.id.ll_scrollView);
        channelListView.setFocusable(false);
        // The adapter starts with an empty list; loadChannelList later replaces its rows through
        // updateChannels.
        channelDataList = new ArrayList<>();
        channelAdapter = new ChannelAdapter2(channelDataList, getActivity());
        channelListView.setAdapter(channelAdapter);
        channelAdapter.setOnChannelClickListener(new ChannelAdapter2.OnChannelClickListener() {
            @Override
            public void onChannelClick(View view, int position, ChannelDataEntity.DataChannelListBean channel) {
                // The menu is placed 26 dp above the tapped row's top edge on screen, e.g. a row
                // top of 800 px at density 3 gives 800 - 78 = 722. A row without a channel id
                // opens the menu with mode "1", any other row with "2".
                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);
                if (CommonUtils.isEmpty((channel.getChannelId()))) {
                    showChannelMenu(channel, "1", rect.top - CommonUtils.dip2px(getActivity(), 26.0));
                } else {
                    showChannelMenu(channel, "2", rect.top - CommonUtils.dip2px(getActivity(), 26.0));
                }
            }
        });
    }

    /**
     * Rebuilds the color legend grid from selectedChannels. It must run after toggleSeries has
     * stored each channel's color string.
     */
    private void initColorGrid() {
        colorAdapter = new ColorGridAdapter(context, selectedChannels);
        colorGridView.setAdapter(colorAdapter);
    }

    /**
     * Builds the three-option metric switcher with option 0 pre-chosen, matching the initial
     * chartMode "0".
     */
    private void initScreenGrid() {
        screenGridView = (ScrollGridView) contentView.findViewById(R.id.scroll_gridView);
        stateOptionsList = new ArrayList<>();
        ManageJoinScreenEntity item1 = new ManageJoinScreenEntity();
        item1.state_id = "0";
        item1.state_str = "浏览量";
        item1.isChose = "1";
        ManageJoinScreenEntity item2 = new ManageJoinScreenEntity();
        item2.state_id = "1";
        item2.state_str = "报名量";
        item2.isChose = "0";
        ManageJoinScreenEntity item3 = new ManageJoinScreenEntity();
        item3.state_id = "2";
        item3.state_str = "总收入";
        item3.isChose = "0";
        stateOptionsList.add(item1);
        stateOptionsList.add(item2);
        stateOptionsList.add(item3);
        screenAdapter = new JoinScreenAdapter(context, stateOptionsList);
        screenGridView.setAdapter(screenAdapter);
        screenAdapter.setOnItemClickListener(new JoinScreenAdapter.ScreenItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Restarting the color cycle keeps each channel's color unchanged across metric
                // switches.
                colorIndex = 0;
                // Restyles every grid child by index so only the tapped option looks chosen. The
                // dataSetMap.clear() in the chosen branch drops cached series, so they are rebuilt
                // from the new metric's map rather than reused.
                for (int i = 0; i < stateOptionsList.size(); i++) {
                    TextView tv = (TextView) screenGridView.getChildAt(i).findViewById(R.id.item);
                    if (position == i) {
                        tv.setBackgroundResource(R.drawable.bg_btn_blue_normal_8r);
                        tv.setTextColor(context.getResources().getColor(R.color.white));
                        stateOptionsList.get(position).isChose = "1";
                        dataSetMap.clear();
                    } else {
                        tv.setBackgroundResource(R.drawable.bg_eeeeee_4r);
                        tv.setTextColor(context.getResources().getColor(R.color.color_aaa));
                        stateOptionsList.get(i).isChose = "0";
                    }
                }
                // Each case records the metric in chartMode, removes the current series and data
                // when the chart has any, then adds one series per selected channel from pvMap,
                // joinMap or moneyMap looked up by the channel's pos. Exceptions are caught and
                // printed, leaving the chart as far as it got.
                switch (position) {
                    case 0:
                        try {
                            chartMode = "0";
                            if (lineChart.getData() != null) {
                                for (int i = 0; i < selectedChannels.size(); i++) {
                                    toggleSeries(i, false, null);
                                }
                                lineChart.getData().clearValues();
                                lineChart.setData((LineData) null);
                            }
                            for (int i = 0; i < selectedChannels.size(); i++) {
                                // fastjson round-trips the raw map value through a JSON string to
                                // get floats; a value [3,0,5] becomes 3.0, 0.0 and 5.0 at x
                                // positions 0, 1 and 2.
                                List<Float> pvList = JSONObject.parseArray(JSONObject.toJSONString(pvMap.get(selectedChannels.get(i).state_id)), Float.class);
                                toggleSeries(i, true, pvList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        try {
                            chartMode = "1";
                            if (lineChart.getData() != null) {
                                for (int i = 0; i < selectedChannels.size(); i++) {
                                    toggleSeries(i, false, null);
                                }
                                lineChart.getData().clearValues();
                                lineChart.setData((LineData) null);
                            }
                            for (int i = 0; i < selectedChannels.size(); i++) {
                                List<Float> joinList = JSONObject.parseArray(JSONObject.toJSONString(joinMap.get(selectedChannels.get(i).state_id)), Float.class);
                                toggleSeries(i, true, joinList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        try {
                            chartMode = "2";
                            if (lineChart.getData() != null) {
                                for (int i = 0; i < selectedChannels.size(); i++) {
                                    toggleSeries(i, false, null);
                                }
                                lineChart.getData().clearValues();
                                lineChart.setData((LineData) null);
                            }
                            for (int i = 0; i < selectedChannels.size(); i++) {
                                List<Float> moneyList = JSONObject.parseArray(JSONObject.toJSONString(moneyMap.get(selectedChannels.get(i).state_id)), Float.class);
                                toggleSeries(i, true, moneyList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Configures the chart once. It gets a white background, drag without pinch or double-tap
     * zoom, no description or legend, and a one-second entry animation on each axis.
     */
    private void setupChart(LineChart chart) {
        lineColors = new String[]{"#3388ff", "#2fae44", "#ff4444", "#ff9933", "#2DA9BF"};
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
        xAxis = chart.getXAxis();
        // Seven labels with minimum 0 and granularity 1 keep x labels on whole day indices, each
        // of which formatDateLabel turns into a date.
        xAxis.setLabelCount(7);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter((value, axis) -> formatDateLabel(value, axis));
        leftAxis = chart.getAxisLeft();
        // Only the left axis is shown, with up to ten labels; both axes start at 0, and
        // loadChartData later sets the left axis top and label count.
        leftAxis.setLabelCount(10);
        leftAxis.setSpaceTop(1f);
        rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        leftAxis.setAxisMinimum(0f);
        rightAxis.setAxisMinimum(0f);
        legend = chart.getLegend();
        legend.setEnabled(false);
    }

    /**
     * Maps an x index to its day in dateList and reformats it from yyyy-MM-dd to MM-dd, e.g.
     * 2023-05-09 reads 05-09. The index wraps with modulo, so with seven dates an index of 9 reads
     * dateList[2]. dateList must already be loaded, since its size is read here.
     */
    private String formatDateLabel(float value, AxisBase axis) {
        int index = (int) value;
        int size = dateList.size();
        String realDate = dateList.get(index % size);
        return CommonUtils.formatDate(CommonUtils.parseDate(realDate, "yyyy-MM-dd"), "MM-dd");
    }

    /**
     * Applies the shared line look. The given color is used for line and dots, with line width 1,
     * solid dots of radius 3, no value labels, no fill and no highlight crosshair. A null mode
     * falls back to cubic bezier smoothing.
     */
    private void styleDataSet(LineDataSet set, int color, LineDataSet.Mode mode) {
        set.setColor(color);
        set.setCircleColor(color);
        set.setLineWidth(1f);
        set.setCircleRadius(3f);
        set.setDrawCircleHole(false);
        set.setDrawValues(false);
        set.setValueTextSize(10f);
        set.setDrawFilled(false);
        set.setFillColor(color);
        set.setFormLineWidth(1f);
        set.setFormSize(15f);
        set.setDrawHorizontalHighlightIndicator(false);
        set.setDrawVerticalHighlightIndicator(false);
        if (mode == null) {
            set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        } else {
            set.setMode(mode);
        }
    }

    /**
     * Opens the row menu at the given vertical offset and hands it four actions in this order:
     * rename, share, open the channel's detail list, delete. Rename and delete reload the channel
     * list on success, which in turn reloads the chart.
     */
    private void showChannelMenu(ChannelDataEntity.DataChannelListBean channel, String pos, int berPos) {
        DialogUtils.showChannelOperationMenu(getActivity(), pos, berPos, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showEditDialog(getActivity(), "1", 0,
                        "修改渠道名称", channel.getChannelName(), "", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // getNoteNameInput returns the text typed into the edit dialog; an
                                // empty name shows a prompt and sends nothing.
                                if (CommonUtils.isEmpty(DialogUtils.getNoteNameInput())) {
                                    DialogUtils.showNoTitleOneButtonDialog(context, "请输入渠道名称", "我知道了", Gravity.CENTER, null);
                                } else {
                                    // The same request adds a channel when given an empty channel
                                    // id (see the insert case in onClick); here it carries the
                                    // row's id with the new name.
                                    InfoDistributionService api = new InfoDistributionService();
                                    api.requestDistribution(id, channel.getChannelId(),
                                            DialogUtils.getNoteNameInput(), new ResultCallbackAdapter<String>() {
                                                @Override
                                                public void onDataError(final ResultErrorEntity result) {
                                                    LogUtil.log(TAG, "onDataError-add" + CommonUtils.toJson(result));
                                                    DialogUtils.showNoTitleOneButtonDialog(context, result.errorDescribe, "我知道了", Gravity.CENTER, null);
                                                }

                                                @Override
                                                public void onBeginConnect() {
                                                }

                                                @Override
                                                public void onComplete(String obj) {
                                                    super.onComplete(obj);
                                                    LogUtil.log(TAG, "onComplete-add" + obj);
                                                    DialogUtils.showNoTitleOneButtonDialog(context, "修改成功", "我知道了", Gravity.CENTER, null);
                                                    // Reloads with isDate false, so no scroll is posted
                                                    // afterwards.
                                                    loadChannelList(false);
                                                }

                                                @Override
                                                public void onNetError(String netError) {
                                                    DialogUtils.showErrorHintRes(context, R.string.send_error_later, "我知道了");
                                                }
                                            });
                                }
                            }
                        }, null);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChannelShareDialog(channel);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the page's event identifiers together with the channel's pos, id, name
                // and both URLs to the detail list screen.
                Intent intent = new Intent(context, ChannelManageListActivity.class);
                intent.putExtra("fromWhere", fromWhere);
                intent.putExtra("mInfoId", id);
                intent.putExtra("mInfoType", infoType);
                intent.putExtra("titleHeight", titleHeight);
                intent.putExtra("pos", channel.getPos());
                intent.putExtra("channelId", channel.getChannelId());
                intent.putExtra("title", channel.getChannelName());
                intent.putExtra("channelUrl", channel.getChannelUrl());
                intent.putExtra("appChannelUrl", channel.getAppChannelUrl());
                startActivity(intent);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showTwoButtonDialog(getActivity(), "确定删除本渠道？",
                        "渠道删除后，将不可恢复，您确定\n继续删除吗？", "确定", "取消", Gravity.CENTER, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sends the event id and channel id; the list reloads only after
                                // the server confirms, so a failed delete leaves the rows as they
                                // were.
                                DistributionInfoRequest api = new DistributionInfoRequest();
                                api.requestDistributionInfo(id, channel.getChannelId(),
                                        new ResultCallbackAdapter<String>() {
                                            @Override
                                            public void onDataError(final ResultErrorEntity result) {
                                                LogUtil.log(TAG, "onDataError-delete");
                                                DialogUtils.showNoTitleOneButtonDialog(context, result.errorDescribe, "我知道了", Gravity.CENTER, null);
                                            }

                                            @Override
                                            public void onBeginConnect() {
                                            }

                                            @Override
                                            public void onComplete(String obj) {
                                                super.onComplete(obj);
                                                LogUtil.log(TAG, "onComplete-delete");
                                                DialogUtils.showNoTitleOneButtonDialog(context, "删除成功", "我知道了", Gravity.CENTER, null);
                                                loadChannelList(false);
                                            }

                                            @Override
                                            public void onNetError(String netError) {
                                                DialogUtils.showErrorHintRes(context, R.string.send_error_later, "我知道了");
                                            }
                                        });
                            }
                        }, null);
            }
        });
    }

    /**
     * Re-reads membership data every time the page resumes, so vipType, isFreeUser and
     * channelNumOptions are current after returning from another screen. It also closes any
     * DialogHelper dialog still showing.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshOrganizer();
        DialogHelper.dismissDialog();
    }

    /**
     * Dismisses the share helper's loading indicator whenever the page stops; shareHelper is
     * created in loadData.
     */
    @Override
    public void onStop() {
        super.onStop();
        shareHelper.dismissLoading();
    }

    /**
     * Shows a single reusable loading dialog unless the host activity is finishing; cancel decides
     * whether back dismisses it. The context must be an Activity for the cast.
     */
    @Override
    public void showLoadingDialog(boolean cancel) {
        if (!((Activity) context).isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new CustomLoadingDialog(context);
            }
            loadingDialog.setBackCancelable(cancel);
            loadingDialog.show();
        }
    }

    /**
     * Dismisses only a showing dialog with a usable context and then drops the reference, so the
     * next showLoadingDialog builds a fresh one.
     */
    @Override
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing() && !DialogUtils.isContextUnavailable(context)) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Wires the share, search and filter buttons to onClick, and sets the search field's text
     * watcher and keyboard action.
     */
    private void setupSearchListeners() {
        shareButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        screenButton.setOnClickListener(this);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field while the search button is visible hides the button and
                // reloads the full list from the server; the next typed character shows the button
                // again. Whitespace-only text counts as empty because of trim.
                String word = s.toString().trim();
                if (CommonUtils.isEmpty(word) && searchButton.getVisibility() == View.VISIBLE) {
                    searchButton.setVisibility(View.GONE);
                    loadChannelList(false);
                } else if (searchButton.getVisibility() == View.GONE) {
                    searchButton.setVisibility(View.VISIBLE);
                }
            }
        });

        searchEditText.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));
    }

    /**
     * Runs the local search on the keyboard's search key and consumes the event; other actions
     * return false so default handling continues.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchChannels();
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manage_sign_up_channel;
    }

    /**
     * shareHelper must exist before any share action or onStop, so it is created ahead of the
     * first list load.
     */
    @Override
    protected void loadData() {
        shareHelper = new ShareHelper(getActivity());
        loadChannelList(false);
    }

    /**
     * Fetches the channel list and starts the chain that rebuilds the filter options, the chosen
     * channels and then the chart. The request always sends state "0" and an empty keyword, so
     * name search happens locally in searchChannels. isDate true posts a scroll that moves the
     * inner scroll view to its bottom and the outer one to its top.
     */
    private void loadChannelList(boolean isDate) {
        SearchRequest api = new SearchRequest();
        String state = "0";
        String keyword = "";
        api.search(id, state, keyword, new ResultCallbackAdapter<String>() {
            @Override
            public void onBeginConnect() {
                // While loading, the filter bar is hidden and the spinner shown; both error
                // callbacks show the retry layout, whose click calls this method again.
                screenLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNetError(String netError) {
                screenLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDataError(final ResultErrorEntity result) {
                LogUtil.log(TAG, "onDataError-channel" + CommonUtils.toJson(result));
                screenLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onComplete(String obj) {
                super.onComplete(obj);
                LogUtil.log(TAG, "onComplete-channel" + obj);
                screenLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                // The adapter shows the new list, and loadScreenOptions recomputes
                // selectedChannels from it before loadChartData reads them.
                ChannelDataEntity entity = new Gson().fromJson(obj, ChannelDataEntity.class);
                channelList = entity.getDataChannelList();
                channelAdapter.updateChannels(channelList);
                loadScreenOptions(channelList);
                if (isDate) {
                    // Posting defers both scrolls until after the adapter update above has been
                    // handled.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            customScrollView.fullScroll(View.FOCUS_DOWN);
                            outerScrollView.fullScroll(ScrollView.FOCUS_UP);
                        }
                    });
                }
                loadChartData();
            }
        });
    }

    /**
     * Requests statistics for the current dateFilter and parses the nested dataReportForms object
     * into pvMap, joinMap, moneyMap, channelNameMap and dateList. It then scans for the largest
     * value to size the left axis and removes the old series. Finally it draws one series per
     * selected channel for the metric in chartMode and rebuilds the marker and color grid.
     */
    private void loadChartData() {
        maxValue = 0;
        InfoStatisticsRequest api = new InfoStatisticsRequest();
        api.requestInfoStatistics(id, "0", dateFilter, new ResultCallbackAdapter<String>() {
            @Override
            public void onBeginConnect() {
                emptyLayout.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.GONE);
            }

            @Override
            public void onNetError(String netError) {
                loadingLayout.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }

            @Override
            public void onDataError(final ResultErrorEntity result) {
                LogUtil.log(TAG, "onDataError" + CommonUtils.toJson(result));
                emptyLayout.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                DialogUtils.showErrorHintNew(context, result, "我知道了");
            }

            @Override
            public void onComplete(String obj) {
                super.onComplete(obj);
                LogUtil.log(TAG, "onComplete" + obj);
                // Cached data sets belong to the previous response, so they are dropped before any
                // series is rebuilt.
                dataSetMap.clear();
                loadingLayout.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.GONE);
                try {
                    // dataReportForms is parsed as its own JSON object. A key missing from it
                    // leaves the previous map or list in place, since each field is only assigned
                    // when present.
                    org.json.JSONObject jsonObject = new org.json.JSONObject(obj);
                    if (jsonObject.has("dataReportForms")) {
                        String dataReportForms = jsonObject.optString("dataReportForms");
                        org.json.JSONObject jsonObject2 = new org.json.JSONObject(dataReportForms);
                        if (jsonObject2.has("pvMap")) {
                            String pvMapStr = jsonObject2.optString("pvMap");
                            pvMap = JSON.parseObject(pvMapStr, new TypeReference<Map<String, Object>>() {
                            });
                        }
                        if (jsonObject2.has("joinMap")) {
                            String joinMapStr = jsonObject2.optString("joinMap");
                            joinMap = JSON.parseObject(joinMapStr, new TypeReference<Map<String, Object>>() {
                            });
                        }
                        if (jsonObject2.has("moneyMap")) {
                            String moneyMapStr = jsonObject2.optString("moneyMap");
                            moneyMap = JSON.parseObject(moneyMapStr, new TypeReference<Map<String, Object>>() {
                            });
                        }
                        if (jsonObject2.has("channelNameMap")) {
                            String channelNameMapStr = jsonObject2.optString("channelNameMap");
                            channelNameMap = JSON.parseObject(channelNameMapStr, new TypeReference<Map<String, Object>>() {
                            });
                        }
                        if (jsonObject2.has("dateList")) {
                            String dateListStr = jsonObject2.optString("dateList");
                            dateList = JSONObject.parseArray(dateListStr, String.class);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    // Walks indices 0 up to channelNameMap.size() into selectedChannels and
                    // compares pv, join and money at each day, so the axis top fits the largest of
                    // all three metrics and not only the shown one. dateSize follows the length of
                    // the chartMode list. Any exception ends the scan, keeping the maximum found
                    // up to that point.
                    for (int i = 0; i < channelNameMap.size(); i++) {
                        String pvStr = JSONObject.toJSONString(pvMap.get(selectedChannels.get(i).state_id));
                        String joinStr = JSONObject.toJSONString(joinMap.get(selectedChannels.get(i).state_id));
                        String moneyStr = JSONObject.toJSONString(moneyMap.get(selectedChannels.get(i).state_id));
                        List<Float> pvList = JSONObject.parseArray(pvStr, Float.class);
                        List<Float> joinList = JSONObject.parseArray(joinStr, Float.class);
                        List<Float> moneyList = JSONObject.parseArray(moneyStr, Float.class);
                        int dateSize = pvList.size();
                        if ("0".equals(chartMode)) {
                            dateSize = pvList.size();
                        } else if ("1".equals(chartMode)) {
                            dateSize = joinList.size();
                        } else if ("2".equals(chartMode)) {
                            dateSize = moneyList.size();
                        }
                        for (int k = 0; k < dateSize; k++) {
                            if (pvList.get(k) > maxValue) {
                                maxValue = pvList.get(k);
                            }
                            if (joinList.get(k) > maxValue) {
                                maxValue = joinList.get(k);
                            }
                            if (moneyList.get(k) > maxValue) {
                                maxValue = moneyList.get(k);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Round the left axis maximum up so the labels stay whole numbers
                if (maxValue <= 1) {
                    // A maximum of 1 or less, including an empty scan at 0, gives a fixed axis
                    // from 0 to 2 with two labels.
                    leftAxis.setLabelCount(2);
                    leftAxis.setAxisMaximum(2f);
                } else {
                    // Below 10 the top is the value rounded up to a whole number, with one label
                    // per unit: 7 gives 7 labels up to 7, and 7.3 gives 8 labels up to 8.
                    int wholeValue = (int) maxValue;
                    if (maxValue < 10) {
                        if (maxValue == wholeValue) {
                            leftAxis.setLabelCount(wholeValue);
                            leftAxis.setAxisMaximum((float) wholeValue);
                        } else {
                            leftAxis.setLabelCount(wholeValue + 1);
                            leftAxis.setAxisMaximum((float) (wholeValue + 1));
                        }
                    } else {
                        // From 10 up, the value is rounded up to a whole number and then up to the
                        // next multiple of 10, with ten labels. So 37 gives 40, 40 stays 40, and
                        // 40.2 becomes 41 and then 50.
                        if (maxValue != wholeValue) {
                            wholeValue++;
                        }
                        int remainder = wholeValue % 10;
                        if (remainder == 0) {
                            leftAxis.setLabelCount(10);
                            leftAxis.setAxisMaximum((float) wholeValue);
                        } else {
                            leftAxis.setLabelCount(10);
                            leftAxis.setAxisMaximum((float) (wholeValue - remainder + 10));
                        }
                    }
                }
                // Each redraw restarts the color cycle and first removes the existing series when
                // the chart has data.
                colorIndex = 0;
                if (lineChart.getData() != null) {
                    for (int i = 0; i < selectedChannels.size(); i++) {
                        toggleSeries(i, false, null);
                    }
                    lineChart.getData().clearValues();
                    lineChart.setData((LineData) null);
                }
                // Redraws the metric chosen in the switcher, so a reload after a filter change
                // keeps showing the same metric.
                if ("0".equals(chartMode)) {
                    for (int i = 0; i < selectedChannels.size(); i++) {
                        List<Float> pvList = JSONObject.parseArray(JSONObject.toJSONString(pvMap.get(selectedChannels.get(i).state_id)), Float.class);
                        toggleSeries(i, true, pvList);
                    }
                } else if ("1".equals(chartMode)) {
                    for (int i = 0; i < selectedChannels.size(); i++) {
                        List<Float> joinList = JSONObject.parseArray(JSONObject.toJSONString(joinMap.get(selectedChannels.get(i).state_id)), Float.class);
                        toggleSeries(i, true, joinList);
                    }
                } else if ("2".equals(chartMode)) {
                    for (int i = 0; i < selectedChannels.size(); i++) {
                        List<Float> moneyList = JSONObject.parseArray(JSONObject.toJSONString(moneyMap.get(selectedChannels.get(i).state_id)), Float.class);
                        toggleSeries(i, true, moneyList);
                    }
                }
                // refreshChart attaches a marker for the new selection, and initColorGrid builds
                // the legend from the colors toggleSeries has just stored.
                refreshChart();
                initColorGrid();
            }
        });
    }

    /**
     * Installs a fresh marker built with the x formatter, so its dates match the axis labels, and
     * with the current selectedChannels. With no channels selected the previous marker is left in
     * place.
     */
    private void refreshChart() {
        if (selectedChannels != null && selectedChannels.size() != 0) {
            ChartMarkerView marker = new ChartMarkerView(context, xAxis.getValueFormatter(), selectedChannels);
            marker.setChartView(lineChart);
            lineChart.setMarker(marker);
            lineChart.invalidate();
            lineChart.setDrawMarkers(true);
        }
    }

    /**
     * Adds or removes the series of selectedChannels[position]; list is only read when adding. On
     * add it takes the color at colorIndex and stores that hex string on the channel for the
     * legend and marker. The index then advances modulo five: channels one to five get colors 0 to
     * 4, and the sixth wraps to 0.
     */
    private void toggleSeries(int position, boolean isChecked, List<Float> list) {
        if (isChecked) {
            addOrUpdateSeries(list, selectedChannels.get(position).state_id, Color.parseColor(lineColors[colorIndex]));
            selectedChannels.get(position).color = lineColors[colorIndex];
            // Cycle through the five line colors
            colorIndex++;
            if (colorIndex % 5 == 0) {
                colorIndex = 0;
            }
        } else {
            removeSeries(selectedChannels.get(position).state_id);
        }
    }

    /**
     * Puts one channel's series on the chart, reusing the cached set when its pos is already in
     * dataSetMap. Otherwise it builds one entry per day, x being the day index and y the value, so
     * [4, 9] gives (0,4) and (1,9), labelled with the pos. The first series creates the LineData;
     * later ones are added to it and the chart is invalidated.
     */
    public void addOrUpdateSeries(List<Float> stateList, String state_id, int lineColor) {
        if (dataSetMap.containsKey(state_id)) {
            if (lineChart.getData() == null) {
                LineData lineData = new LineData(dataSetMap.get(state_id));
                lineChart.setData(lineData);
            } else {
                lineChart.getData().addDataSet(dataSetMap.get(state_id));
                lineChart.invalidate();
            }
        } else {
            List<Entry> entries = new ArrayList<>();
            for (int i = 0; i < stateList.size(); i++) {
                entries.add(new Entry(i, stateList.get(i)));
            }
            LineDataSet set = new LineDataSet(entries, state_id);
            styleDataSet(set, lineColor, null);
            if (lineChart.getData() == null) {
                LineData lineData = new LineData(set);
                lineChart.setData(lineData);
            } else {
                lineChart.getData().addDataSet(set);
                lineChart.invalidate();
            }
            // Only newly built sets are cached, since a reused one is already in the map.
            dataSetMap.put(state_id, set);
        }
    }

    /**
     * Removes the channel's cached set from the chart data and clears any highlight, so the marker
     * does not point at a removed series. The chart must have data, because getData() is
     * dereferenced.
     */
    public void removeSeries(String state_id) {
        lineChart.getData().removeDataSet(dataSetMap.get(state_id));
        lineChart.highlightValues((Highlight[]) null);
        lineChart.invalidate();
    }

    /**
     * Builds the filter popup's two option lists: three date ranges whose ids "0", "1" and "2"
     * become dateFilter, and one option per channel whose id is the channel's pos. It ends with
     * closeActivity, which rebuilds selectedChannels from these channel options.
     */
    private void loadScreenOptions(List<ChannelDataEntity.DataChannelListBean> channelList) {
        dateOptions = new ArrayList<>();
        ManageJoinScreenEntity option1 = new ManageJoinScreenEntity();
        option1.state_id = "0";
        option1.state_str = "近7天";
        ManageJoinScreenEntity option2 = new ManageJoinScreenEntity();
        option2.state_id = "1";
        option2.state_str = "近15天";
        ManageJoinScreenEntity option3 = new ManageJoinScreenEntity();
        option3.state_id = "2";
        option3.state_str = "近30天";
        dateOptions.add(option1);
        dateOptions.add(option2);
        dateOptions.add(option3);
        channelOptions = new ArrayList<>();
        // Channel options keep the server's list order, and that order decides which five channels
        // are chosen by default.
        for (int i = 0; i < channelList.size(); i++) {
            ManageJoinScreenEntity option = new ManageJoinScreenEntity();
            option.state_str = channelList.get(i).getChannelName();
            option.state_id = channelList.get(i).getPos();
            channelOptions.add(option);
        }
        closeActivity();
    }

    /**
     * Both lists stay null until the first successful channel load builds them in
     * loadScreenOptions.
     */
    private List<ManageJoinScreenEntity> dateOptions = null;
    private List<ManageJoinScreenEntity> channelOptions = null;

    /**
     * Dispatches the clicks registered in initViews and setupSearchListeners by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_details_share:
                // The share button only stores a text in AppConfig.emojiTextMap under key 3,
                // picking one of two texts by whether sourceType is "date".
                if ("date".equals(sourceType)) {
                    AppConfig.emojiTextMap.put(3, "报名管理聚会");
                } else {
                    AppConfig.emojiTextMap.put(3, "报名管理活动");
                }
                break;
            case R.id.btn_search:
                searchChannels();
                break;
            case R.id.layout_init_net_error:
                loadChannelList(false);
                break;
            case R.id.tv_insert:
                CommonUtils.countEvent("报名渠道-新增渠道点击量");
                String mNumbers;
                String[] dataArray;
                // Function "1007" from the user's function list gates adding; a value of "0" sends
                // even paid users to the upgrade offer.
                String mLimitNum = CommonUtils.getFunctionValue(UserUtils.getFunctionList(), "1007");
                // Counts come from the comma-separated config, or from a built-in list when the
                // config is empty. vipType 2, 3 and 4 pick entries 1, 2 and 3, and any other type
                // picks entry 0. With the built-in list, vipType 3 passes 30 to the dialog and a
                // free user 5.
                mNumbers = ConfigUtils.getCopywriter(ConfigUtils.CHANNEL_NUMBERS);
                if (CommonUtils.isNotEmpty(mNumbers)) {
                    dataArray = mNumbers.split(",");
                } else {
                    dataArray = new String[]{"5", "10", "30", "100"};
                }
                String mNum = dataArray[0];
                if (vipType == 2) {
                    mNum = dataArray[1];
                } else if (vipType == 3) {
                    mNum = dataArray[2];
                } else if (vipType == 4) {
                    mNum = dataArray[3];
                }
                // Paid users with the function enabled get the name dialog; its second listener
                // opens the upgrade offer instead.
                if (!isFreeUser && !"0".equals(mLimitNum)) {
                    DialogUtils.showEditDialog(getActivity(), "0", vipType, "新增渠道", "", mNum, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final String channel_name = DialogUtils.getNoteNameInput();
                            if (CommonUtils.isEmpty(channel_name)) {
                                DialogUtils.showNoTitleOneButtonDialog(context, "请输入渠道名称", "我知道了", Gravity.CENTER, null);
                            } else {
                                InfoDistributionService channelAddApi = new InfoDistributionService();
                                channelAddApi.requestDistribution(id, "", channel_name, new ResultCallbackAdapter<String>() {
                                    @Override
                                    public void onBeginConnect() {
                                    }

                                    @Override
                                    public void onNetError(String netError) {
                                        DialogUtils.showErrorHintRes(context, R.string.send_error_later, "我知道了");
                                    }

                                    @Override
                                    public void onDataError(final ResultErrorEntity result) {
                                        LogUtil.log(TAG, "onDataError-add" + CommonUtils.toJson(result));
                                        // A limit error, recognised by code 84010 or by text in
                                        // its description, shows a toast and the upgrade offer;
                                        // any other error shows the server's description.
                                        if ("84010".equals(result.errorCode) ||
                                                result.errorDescribe.contains("渠道超过限制")) {
                                            ToastUtils.showToast(getActivity(), "报名渠道数量已达上限，请开通钻石会员解锁更多渠道数量");
                                            DialogHelper.showOpenVipDialog(context, 2, "2", "android_会员弹窗_报名渠道数量用完_弹窗曝光量",
                                                    "android_会员弹窗_报名渠道数量用完_查看更多点击量", "", "",
                                                    "android_会员弹窗_报名渠道数量用完_立即开通按钮点击量",
                                                    "android_vippop_channeldate_nochance_button",
                                                    "android_vippop_channeldate_nochance_more", null);
                                        } else {
                                            DialogUtils.showNoTitleOneButtonDialog(context, result.errorDescribe, "我知道了", Gravity.CENTER, null);
                                        }
                                    }

                                    @Override
                                    public void onComplete(String obj) {
                                        super.onComplete(obj);
                                        LogUtil.log(TAG, "onComplete-add" + obj);
                                        DialogUtils.showNoTitleOneButtonDialog(context, "添加成功", "我知道了", Gravity.CENTER, null);
                                        // isDate true makes loadChannelList post the scroll once
                                        // the reload completes.
                                        loadChannelList(true);
                                    }
                                });
                            }
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogHelper.showOpenVipDialog(context, 2, "2", "android_会员弹窗_报名渠道数量用完_弹窗曝光量",
                                    "android_会员弹窗_报名渠道数量用完_查看更多点击量", "", "",
                                    "android_会员弹窗_报名渠道数量用完_立即开通按钮点击量",
                                    "android_vippop_channeldate_nochance_button",
                                    "android_vippop_channeldate_nochance_more", null);
                        }
                    });
                } else {
                    // Free users, and users with function "1007" at "0", get the membership offer
                    // with type 19; VipListRequest is fired alongside without a callback.
                    new VipListRequest().requestVipList();
                    DialogHelper.showOpenVipDialog(context, 19, "2", "",
                            "", "", "", "", "android_vippop_channeldate_button",
                            "android_vippop_channeldate_more", null);
                }
                break;
            case R.id.tv_screen:
                // The keyboard is hidden before the filter drawer opens.
                hideKeyboard(searchEditText);
                showScreenPopup();
                break;

            default:
                break;
        }
    }

    /**
     * Shows the two-panel choice dialog filled from the add_channel_number config JSON. Confirming
     * opens a web page when payMode is "0", the first panel, and otherwise a red-packet dialog. An
     * empty config only shows a retry toast.
     */
    private void showAddChannelDialog() {
        String add_channel_number = ConfigUtils.getCopywriter("add_channel_number");
        if (CommonUtils.isNotEmpty(add_channel_number)) {
            CommonUtils.uploadEvent("android_mychannel", "1", "");
            showVipChoiceDialog(add_channel_number, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.uploadEvent("android_mychannel", "2", "");
                    if (payMode.equals("0")) {
                        CommonUtils.countEvent("报名渠道-新增渠道弹层-【确定】新增高认点击");
                        CommonUtils.openWebPage(context,
                                ApiConfig.wwwRealm + "/grvip/detail?sales=android_mychannel", "successzqb");
                    } else {
                        CommonUtils.countEvent("报名渠道-新增渠道弹层-【确定】新增VIP点击");
                        DialogUtils.showRedPacket(context, 9);
                    }
                }
            });
        } else {
            ToastUtils.showToast(context, "网络加载失败，请重新进入app再试一次哦！");
        }
    }

    /**
     * Offers more channels for purchase. When membership has left a single entry in
     * channelNumOptions, it skips the chooser and loads that entry's detail straight into a
     * purchase dialog. Otherwise it shows a two-column chooser whose next button leads to
     * showChannelPurchaseDialog.
     */
    private void showChannelNumDialog(String title) {
        String channelNumUrl = ConfigUtils.getUrl(ConfigUtils.VIP_URL);
        selectedNumIndex = 0;
        // With the built-in counts, vipType 3 leaves only "100", which takes this direct path.
        if (channelNumOptions.length == 1) {
            ZqbDetailApi detailApi = new ZqbDetailApi();
            detailApi.request(channelNumOptions[0], new ResultCallbackAdapter<String>() {
                @Override
                public void onBeginConnect() {
                    showLoadingDialog(false);
                }

                @Override
                public void onNetError(String netError) {
                    dismissLoadingDialog();
                }

                @Override
                public void onDataError(final ResultErrorEntity result) {
                    LogUtil.log(TAG, "onDataError--608" + CommonUtils.toJson(result));
                    dismissLoadingDialog();
                }

                @Override
                public void onComplete(String obj) {
                    super.onComplete(obj);
                    LogUtil.log(TAG, "onComplete--608" + obj);
                    dismissLoadingDialog();
                    ZqbOrVipDetailEntity entity = new Gson().fromJson(obj, ZqbOrVipDetailEntity.class);
                    equityList = entity.getEquityList();
                    // The equity list fills a two-column grid inside the purchase dialog; without
                    // it no dialog appears.
                    if (equityList != null) {
                        ZqbOrVipDetailAdapter adapter = new ZqbOrVipDetailAdapter(context);
                        RecyclerView recyclerView2 = new RecyclerView(context);
                        recyclerView2.setLayoutManager(new GridLayoutManager(context, 2));
                        adapter.setData(equityList);
                        recyclerView2.setAdapter(adapter);
                        String titleStr = "VIP旗舰版 ¥" + entity.getPrice() + "/年";
                        String rightContent = "(可在主办方中心开具发票)";
                        DialogUtils.showVipPurchaseDialog(context, "升级VIP旗舰版，即可免费开通", "自定义渠道",
                                channelNumOptions[0] + "个", "购买后，即可全年享有以下权益",
                                "升级后优先使用VIP权益，增强包权益自动延期",
                                titleStr, rightContent,
                                memberLevel, recyclerView2, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        CommonUtils.uploadEvent("android_channel_kaitongvip_qijianban", "2", "");
                                        // isRenew is "1" only for vipType 4 or higher; vipType 0
                                        // and the types in between send "0".
                                        String renew = "0";
                                        if (vipType == 0) {
                                            renew = "0";
                                        } else if (vipType >= 4) {
                                            renew = "1";
                                        }
                                        // String.format fills sales and goodsId, coupon parameters
                                        // are added when the coupon switch is "1", and isRenew is
                                        // appended after formatting. With the red-envelope switch
                                        // on, the saved order coupon timestamp is appended as
                                        // well.
                                        String payUrl = String.format(channelNumUrl
                                                + "/confirm_order?sales=%s&type=2&goodsId=%s"
                                                + (UserUtils.getCouponSwitch().equals("1") ? "&useCoupon=" + "1" + "&couponCode=" + ConfigUtils.getCopywriter("vip_pay_couponcode") : ""),
                                                "android_partymanage_channel",
                                                CommonUtils.valueOf(entity.getGoodsId())) + "&isRenew=" + renew;
                                        if (TextUtils.equals("1", ConfigUtils.getCopywriter("red_envelope_logical_switch"))) {
                                            payUrl = payUrl + "&couponFromType=" + "1" + "&couponTimestamp=" + PrefUtils.getString(MainApplication.appContext,
                                                    PrefUtils.COUPON_TIMESTAMP_ORDER, "");
                                        }
                                        CommonUtils.openWebPage(context, payUrl, "successzqb");
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The more link adds the coupon parameters after either ?
                                        // or &, depending on whether the configured URL already
                                        // carries a query.
                                        String url = ConfigUtils.getUrl(ConfigUtils.VIP_URL);
                                        if (url.contains("?")) {
                                            url = url + "&useCoupon=" + "1" + "&couponCode=" + ConfigUtils.getCopywriter("vip_pay_couponcode");
                                        } else {
                                            url = url + "?useCoupon=" + "1" + "&couponCode=" + ConfigUtils.getCopywriter("vip_pay_couponcode");
                                        }
                                        if (TextUtils.equals("1", ConfigUtils.getCopywriter("red_envelope_logical_switch"))) {
                                            url = url + "&couponFromType=" + "2" + "&couponTimestamp=" + PrefUtils.getString(MainApplication.appContext,
                                                    PrefUtils.COUPON_TIMESTAMP_MORE, "");
                                        }
                                        CommonUtils.openWebPageWithSales(context, url, "sales",
                                                "android_partymanage_channel_more", "");
                                    }
                                });
                    }
                }
            });
        } else {
            RecyclerView recyclerView = new RecyclerView(getActivity());
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            chooseNumAdapter = new ChooseNumAdapter(channelNumOptions, getActivity());
            recyclerView.setAdapter(chooseNumAdapter);
            showChoseChannelNumDialog(getActivity(), title, "下一步", channelNumOptions,
                    chooseNumAdapter, recyclerView, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The next button does nothing until a count is picked, and
                            // isFastClick drops rapid repeats so only one detail request starts.
                            if (CommonUtils.isEmpty(selectedChannelNum)) {
                                return;
                            }
                            if (CommonUtils.isFastClick()) {
                                return;
                            }
                            showChannelPurchaseDialog();
                        }
                    });
        }
    }

    /**
     * Created for each chooser in showChannelNumDialog and given the current channelNumOptions.
     */
    ChooseNumAdapter chooseNumAdapter;

    /**
     * Builds the chooser dialog around the given grid. Confirm starts disabled and
     * selectedChannelNum is reset to empty each time the dialog opens. Tapping an item stores it
     * and its index, restyles each child by index and enables confirm. Confirm dismisses first and
     * then calls listener, which reads the stored choice.
     */
    public Dialog showChoseChannelNumDialog(Context context, String title,
                                            String text2, final String[] items,
                                            final ChooseNumAdapter adapter,
                                            final RecyclerView recyclerView,
                                            final View.OnClickListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.chose_channel_num_layout, null);
        TextView titleTextView = (TextView) view.findViewById(R.id.tv_dialog_title);
        ImageView cancelIV = (ImageView) view.findViewById(R.id.iv_close);
        FrameLayout cancelLayout = (FrameLayout) view.findViewById(R.id.fl_addview);
        cancelLayout.addView(recyclerView);
        titleTextView.setText(title);
        final TextView sureText = (TextView) view.findViewById(R.id.btn_sure);
        sureText.setText(text2);
        final Dialog alertDialog = new Dialog(context, R.style.UpdateDialog);
        sureText.setEnabled(false);
        sureText.setOnClickListener(v -> {
            alertDialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        cancelIV.setOnClickListener(v -> {
            alertDialog.dismiss();
        });
        selectedChannelNum = "";
        adapter.setOnItemClickListener(new ChooseNumAdapter.OnNumSelectListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedChannelNum = items[position];
                selectedNumIndex = position;
                for (int i = 0; i < items.length; i++) {
                    // Children are looked up by adapter position, so each item's view has to sit
                    // at the matching child index of the grid.
                    TextView tv = (TextView) recyclerView.getChildAt(i).findViewById(R.id.content);
                    if (position == i) {
                        tv.setBackgroundResource(R.drawable.iv_allparty_check_down);
                        tv.setTextColor(context.getResources().getColor(R.color.blue_text_color));
                    } else {
                        tv.setBackgroundResource(R.drawable.bg_white_input_4r);
                        tv.setTextColor(context.getResources().getColor(R.color.theme_color_one));
                    }
                }
                if (CommonUtils.isNotEmpty(selectedChannelNum)) {
                    sureText.setBackgroundResource(R.drawable.bg_btn_blue_submit_selector_8r);
                    sureText.setEnabled(true);
                } else {
                    sureText.setBackgroundResource(R.drawable.bg_gray_btn_focus_8r);
                    sureText.setEnabled(false);
                }
            }
        });
        alertDialog.setContentView(view);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Fills the dialog from a JSON string with keys title1, detail1, title2, detail2, title3,
     * detail3 and button; a malformed string leaves the layout's default text. payMode is reset to
     * "0" on each open and switched by the two panels. The listener runs after dismiss, so it sees
     * the last panel tapped.
     */
    public Dialog showVipChoiceDialog(String str, final View.OnClickListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.chose_channel_num_no_state_layout, null);
        TextView tv_dialog_title = (TextView) view.findViewById(R.id.tv_dialog_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        LinearLayout ll_gaoren = (LinearLayout) view.findViewById(R.id.ll_gaoren);
        LinearLayout ll_vip = (LinearLayout) view.findViewById(R.id.ll_vip);

        TextView tv_gaoren_title = (TextView) view.findViewById(R.id.tv_gaoren_title);
        TextView tv_gaoren_content = (TextView) view.findViewById(R.id.tv_gaoren_content);
        TextView tv_vip_title = (TextView) view.findViewById(R.id.tv_vip_title);
        TextView tv_vip_content = (TextView) view.findViewById(R.id.tv_vip_content);

        TextView button = (TextView) view.findViewById(R.id.btn_sure);
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(str);
            tv_dialog_title.setText(jsonObject.optString("title1"));
            tv_content.setText(jsonObject.optString("detail1"));
            tv_gaoren_title.setText(jsonObject.optString("title2"));
            tv_gaoren_content.setText(jsonObject.optString("detail2"));
            tv_vip_title.setText(jsonObject.optString("title3"));
            tv_vip_content.setText(jsonObject.optString("detail3"));

            button.setText(jsonObject.optString("button"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        payMode = "0";
        final Dialog alertDialog = new Dialog(context, R.style.UpdateDialog);
        button.setOnClickListener(v -> {
            alertDialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        iv_close.setOnClickListener(v -> {
            alertDialog.dismiss();
        });
        // Tapping the first panel highlights it, dims the second and sets payMode to "0"; the
        // second panel's listener does the reverse with "1".
        ll_gaoren.setOnClickListener(v -> {
            ll_gaoren.setBackgroundResource(R.drawable.iv_allparty_check_down);
            ll_vip.setBackgroundResource(R.drawable.iv_allparty_check_normal);
            tv_gaoren_title.setTextColor(context.getResources().getColor(R.color.man_click));
            tv_vip_title.setTextColor(context.getResources().getColor(R.color.black_color));
            payMode = "0";
        });
        ll_vip.setOnClickListener(v -> {
            ll_vip.setBackgroundResource(R.drawable.iv_allparty_check_down);
            ll_gaoren.setBackgroundResource(R.drawable.iv_allparty_check_normal);
            tv_vip_title.setTextColor(context.getResources().getColor(R.color.man_click));
            tv_gaoren_title.setTextColor(context.getResources().getColor(R.color.black_color));
            payMode = "1";
        });
        alertDialog.setContentView(view);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Loads the detail for the chosen count and maps selectedNumIndex to a tier label and renew
     * flag by vipType and memberLevel. vipType 2 names a tier for indices 0 and 1, and vipType 3
     * gets fixed text with an empty label. Member level above 1 names tiers for indices 0 to 2.
     * Otherwise index 0 opens a separate dialog from the ZQB_CONFIG JSON and returns, while
     * indices 1 to 3 name tiers.
     */
    private void showChannelPurchaseDialog() {
        ZqbDetailApi detailApi = new ZqbDetailApi();
        detailApi.request(selectedChannelNum, new ResultCallbackAdapter<String>() {
            @Override
            public void onBeginConnect() {
                showLoadingDialog(false);
            }

            @Override
            public void onNetError(String netError) {
                dismissLoadingDialog();
            }

            @Override
            public void onDataError(final ResultErrorEntity result) {
                LogUtil.log(TAG, "onDataError--608" + CommonUtils.toJson(result));
                dismissLoadingDialog();
            }

            @Override
            public void onComplete(String obj) {
                super.onComplete(obj);
                dismissLoadingDialog();
                LogUtil.log(TAG, "onComplete--608" + obj);
                ZqbOrVipDetailEntity entity = new Gson().fromJson(obj, ZqbOrVipDetailEntity.class);
                equityList = entity.getEquityList();
                if (equityList != null) {
                    ZqbOrVipDetailAdapter adapter = new ZqbOrVipDetailAdapter(context);
                    RecyclerView recyclerView2 = new RecyclerView(context);
                    recyclerView2.setLayoutManager(new GridLayoutManager(context, 2));
                    adapter.setData(equityList);
                    recyclerView2.setAdapter(adapter);
                    String position = "";
                    String renew;
                    String buyVipStr;
                    // The selectable options depend on the current VIP type and member level
                    if (vipType == 2) {
                        // Inside this branch vipType is 2, so the nested checks reach their final
                        // else and renew is "0" for both indices.
                        if (selectedNumIndex == 0) {
                            position = "VIP超越版";
                            if (vipType == 0) {
                                renew = "0";
                                buyVipStr = "升级VIP超越版，即可免费开通";
                            } else if (vipType >= 3) {
                                renew = "1";
                                buyVipStr = "升级VIP超越版，即可免费开通";
                            } else {
                                renew = "0";
                                buyVipStr = "升级VIP超越版，即可免费开通";
                            }
                        } else if (selectedNumIndex == 1) {
                            position = "VIP旗舰版";
                            if (vipType == 0) {
                                renew = "0";
                                buyVipStr = "升级VIP旗舰版，即可免费开通";
                            } else if (vipType >= 4) {
                                renew = "1";
                                buyVipStr = "升级VIP旗舰版，即可免费开通";
                            } else {
                                renew = "0";
                                buyVipStr = "升级VIP旗舰版，即可免费开通";
                            }
                        } else {
                            buyVipStr = "";
                            renew = "";
                        }
                    } else if (vipType == 3) {
                        // position stays empty here, so the purchase dialog's title line begins
                        // with a space and the price.
                        buyVipStr = "升级VIP旗舰版，即可免费开通";
                        renew = "";
                    } else if (Integer.valueOf(memberLevel) > 1) {
                        // vipType here is neither 2 nor 3, so e.g. vipType 4 at index 0 gives
                        // renew "1", while vipType 0 gives "0".
                        if (selectedNumIndex == 0) {
                            position = "VIP正式版";
                            if (vipType == 0) {
                                renew = "0";
                                buyVipStr = "升级VIP正式版，即可免费开通";
                            } else if (vipType >= 2) {
                                renew = "1";
                                buyVipStr = "升级VIP正式版，即可免费开通";
                            } else {
                                renew = "0";
                                buyVipStr = "升级VIP正式版，即可免费开通";
                            }
                        } else if (selectedNumIndex == 1) {
                            position = "VIP超越版";
                            if (vipType == 0) {
                                renew = "0";
                                buyVipStr = "升级VIP超越版，即可免费开通";
                            } else if (vipType >= 3) {
                                renew = "1";
                                buyVipStr = "升级VIP超越版，即可免费开通";
                            } else {
                                renew = "0";
                                buyVipStr = "升级VIP超越版，即可免费开通";
                            }
                        } else if (selectedNumIndex == 2) {
                            position = "VIP旗舰版";
                            if (vipType == 0) {
                                renew = "0";
                                buyVipStr = "升级VIP旗舰版，即可免费开通";
                            } else if (vipType >= 4) {
                                renew = "1";
                                buyVipStr = "升级VIP旗舰版，即可免费开通";
                            } else {
                                renew = "0";
                                buyVipStr = "升级VIP旗舰版，即可免费开通";
                            }
                        } else {
                            buyVipStr = "";
                            renew = "";
                        }
                    } else {
                        if (selectedNumIndex == 0) {
                            CommonUtils.uploadEvent("android_channel_get_zengqiangbao", "1", "");
                            // The config JSON supplies title, number, desc, button and buttonUrl;
                            // the buy button opens buttonUrl with a sales parameter appended after
                            // ?.
                            String zengqiangbao = ConfigUtils.getCopywriter(ConfigUtils.ZQB_CONFIG);
                            try {
                                org.json.JSONObject jsonObject = new org.json.JSONObject(zengqiangbao);
                                String zqbTitle = jsonObject.optString("title");
                                String zqbNumber = jsonObject.optString("number");
                                String zqbDesc = jsonObject.optString("desc");
                                String zqbButton = jsonObject.optString("button");
                                String zqbUrl = jsonObject.optString("buttonUrl");
                                String titleStr2 = "¥" + entity.getPrice() + "/年";
                                String price = entity.getOriginalPrice();
                                String rightContent = "(可在主办方中心开具发票)";
                                DialogUtils.showZqbPurchaseDialog(context, zqbTitle, zqbDesc, zqbNumber,
                                        "购买后，即可全年享有以下权益", titleStr2,
                                        price, zqbButton, rightContent, recyclerView2, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                CommonUtils.uploadEvent("android_channel_get_zengqiangbao", "2", "");
                                                CommonUtils.openWebPage(context, zqbUrl + "?sales=android_channel_zengqiangbao", "successzqb");
                                            }
                                        }, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                CommonUtils.openWebPage(context,
                                                        ApiConfig.wwwRealm + "/zqb/detail?sales=android_channel_zengqiangbao_more", "successzqb");
                                            }
                                        });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // This branch shows its own dialog, so the shared purchase dialog
                            // below is skipped.
                            return;
                        }
                        if (selectedNumIndex == 1) {
                            position = "VIP正式版";
                            if (vipType == 0) {
                                renew = "0";
                                buyVipStr = "升级VIP正式版，即可免费开通";
                            } else if (vipType >= 2) {
                                renew = "1";
                                buyVipStr = "升级VIP正式版，即可免费开通";
                            } else {
                                renew = "0";
                                buyVipStr = "升级VIP正式版，即可免费开通";
                            }
                        } else if (selectedNumIndex == 2) {
                            position = "VIP超越版";
                            if (vipType == 0) {
                                renew = "0";
                                buyVipStr = "升级VIP超越版，即可免费开通";
                            } else if (vipType >= 3) {
                                renew = "1";
                                buyVipStr = "升级VIP超越版，即可免费开通";
                            } else {
                                renew = "0";
                                buyVipStr = "升级VIP超越版，即可免费开通";
                            }
                        } else if (selectedNumIndex == 3) {
                            position = "VIP旗舰版";
                            if (vipType == 0) {
                                renew = "0";
                                buyVipStr = "升级VIP旗舰版，即可免费开通";
                            } else if (vipType >= 4) {
                                renew = "1";
                                buyVipStr = "升级VIP旗舰版，即可免费开通";
                            } else {
                                renew = "0";
                                buyVipStr = "升级VIP旗舰版，即可免费开通";
                            }
                        } else {
                            buyVipStr = "";
                            renew = "";
                        }
                    }
                    // Final copies let the listeners read the values chosen above; the tier label
                    // also decides which analytics event the buy button reports.
                    final String finalPosition = position;
                    final String finalRenew = renew;
                    DialogUtils.showVipPurchaseDialog(context, buyVipStr, "自定义渠道",
                            selectedChannelNum + "个", "购买后，即可全年享有以下权益",
                            "升级后优先使用VIP权益，增强包权益自动延期",
                            position + " ¥" + entity.getPrice() + "/年", "(可在主办方中心开具发票)",
                            memberLevel, recyclerView2, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (finalPosition.equals("VIP正式版")) {
                                        CommonUtils.uploadEvent("android_channel_kaitongvip_zhengshiban", "2", "");
                                    } else if (finalPosition.equals("VIP超越版")) {
                                        CommonUtils.uploadEvent("android_channel_kaitongvip_chaoyueban", "2", "");
                                    } else if (finalPosition.equals("VIP旗舰版")) {
                                        CommonUtils.uploadEvent("android_channel_kaitongvip_qijianban", "2", "");
                                    }
                                    // Builds the same order URL as showChannelNumDialog, with the
                                    // isRenew value chosen above.
                                    String channelNumUrl = ConfigUtils.getUrl(ConfigUtils.VIP_URL);
                                    String payUrl = String.format(channelNumUrl
                                            + "/confirm_order?sales=%s&type=2&goodsId=%s"
                                            + (UserUtils.getCouponSwitch().equals("1") ? "&useCoupon=" + "1" + "&couponCode=" + ConfigUtils.getCopywriter("vip_pay_couponcode") : ""),
                                            "android_partymanage_channel",
                                            CommonUtils.valueOf(entity.getGoodsId())) + "&isRenew=" + finalRenew;
                                    if (TextUtils.equals("1", ConfigUtils.getCopywriter("red_envelope_logical_switch"))) {
                                        payUrl = payUrl + "&couponFromType=" + "1" + "&couponTimestamp=" + PrefUtils.getString(MainApplication.appContext,
                                                PrefUtils.COUPON_TIMESTAMP_ORDER, "");
                                    }
                                    CommonUtils.openWebPage(context, payUrl, "successzqb");
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String url = ConfigUtils.getUrl(ConfigUtils.VIP_URL);
                                    if (url.contains("?")) {
                                        url = url + "&useCoupon=" + "1" + "&couponCode=" + ConfigUtils.getCopywriter("vip_pay_couponcode");
                                    } else {
                                        url = url + "?useCoupon=" + "1" + "&couponCode=" + ConfigUtils.getCopywriter("vip_pay_couponcode");
                                    }
                                    if (TextUtils.equals("1", ConfigUtils.getCopywriter("red_envelope_logical_switch"))) {
                                        url = url + "&couponFromType=" + "2" + "&couponTimestamp=" + PrefUtils.getString(MainApplication.appContext,
                                                PrefUtils.COUPON_TIMESTAMP_MORE, "");
                                    }
                                    CommonUtils.openWebPageWithSales(context,
                                            url, "sales", "android_partymanage_channel_more", "");
                                }
                            });
                }
            }
        });
    }

    /**
     * Recomputes selectedChannels and each channel option's isChose flag from selectedIds. With
     * "-1" the first five options are chosen, or all of them when there are fewer. Otherwise each
     * option whose pos appears in the comma list is chosen in list order, so "3,7" selects the
     * channels with pos 3 and 7. Ids with no matching channel are ignored, and a repeated id adds
     * the same option twice.
     */
    public void closeActivity() {
        selectedChannels.clear();
        for (int i = 0; i < channelOptions.size(); i++) {
            channelOptions.get(i).isChose = "0";
        }
        // Without a filter the first five channels are shown
        if (selectedIds.equals("-1")) {
            if (channelOptions.size() >= 5) {
                for (int i = 0; i < 5; i++) {
                    channelOptions.get(i).isChose = "1";
                    selectedChannels.add(channelOptions.get(i));
                }
            } else {
                for (int i = 0; i < channelOptions.size(); i++) {
                    channelOptions.get(i).isChose = "1";
                    selectedChannels.add(channelOptions.get(i));
                }
            }
        } else {
            List<String> list1 = Arrays.asList(selectedIds.split(","));
            List<String> arrayList2 = new ArrayList<>(list1);
            for (int i = 0; i < channelOptions.size(); i++) {
                for (int j = 0; j < arrayList2.size(); j++) {
                    if (channelOptions.get(i).state_id.equals(arrayList2.get(j))) {
                        channelOptions.get(i).isChose = "1";
                        selectedChannels.add(channelOptions.get(i));
                    }
                }
            }
        }
    }

    /**
     * Opens the filter drawer only when both option lists have entries, seeds it with the current
     * dateFilter and selectedIds, and hides the host's tab bar. The popup reports its choice
     * through onScreenFilterChanged.
     */
    public void showScreenPopup() {
        if (dateOptions.size() <= 0 || channelOptions.size() <= 0) return;
        screenPopup = new ChannelScreenPopup(context, drawerContent, dateOptions, channelOptions,
                dateFilter, selectedIds, titleHeight);
        screenPopup.setListener((String type, String date, String channel) -> onScreenFilterChanged(type, date, channel));
        ((TabManageActivity) getActivity()).setTabBarVisible(false);
    }

    /**
     * Stores the new date range and channel ids and reloads; during the reload, loadScreenOptions
     * applies the ids through closeActivity before the chart is rebuilt. The empty text switches
     * to the no-match wording for later empty states.
     */
    private void onScreenFilterChanged(String type, String date, String channel) {
        this.dateFilter = date;
        this.selectedIds = channel;
        shareButton.setVisibility(View.GONE);
        emptyText.setText("没有筛出符合条件的信息");
        loadChannelList(false);
    }

    /**
     * Filters the last loaded channelList by channel name and shows the matches; the chart and
     * selectedChannels are left untouched. A blank keyword only shows a toast.
     */
    public void searchChannels() {
        searchResultList = new ArrayList<>();
        searchResultList.clear();
        String keyword = searchEditText.getText().toString().trim();
        if (CommonUtils.isEmpty(keyword)) {
            showToast("请输入搜索内容", 0);
            return;
        }
        searchKeyword = keyword;
        hideKeyboard(searchEditText);
        // With no loaded channels the method returns after hiding the keyboard, and the adapter
        // keeps its rows.
        if (channelList == null || channelList.size() == 0) return;
        for (int i = 0; i < channelList.size(); i++) {
            // contains is case-sensitive and matches anywhere in the name, so ab matches xabc but
            // not AB.
            if (channelList.get(i).getChannelName().contains(searchKeyword)) {
                searchResultList.add(channelList.get(i));
            }
        }
        channelAdapter.updateChannels(searchResultList);
        if (searchResultList.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.GONE);
            emptyText.setText("没有筛出符合条件的信息");
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    private void setChannelTags(String code, String flag) {
        firstTag = code;
        secondTag = flag;
    }

    private void hideKeyboard(EditText editText) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /** The last channel tag pair handed in through onKeyValueSet. */
    private String code, flag;

    /**
     * Stores the pair as given, then passes it to setChannelTags in swapped order, so firstTag
     * receives flag and secondTag receives code.
     */
    @Override
    public void onKeyValueSet(String code, String flag) {
        this.code = code;
        this.flag = flag;
        setChannelTags(flag, code);
    }

    /**
     * Fetches organizer info. On success it stores authState and applyValidateState, recomputes
     * membership and channelNumOptions in applyOrganizerInfo, and reads function "1023" into
     * functionFlag. Failures are ignored, leaving the previous values.
     */
    public void refreshOrganizer() {
        OrganizerInfoRequest organizerApi = new OrganizerInfoRequest();
        organizerApi.requestOrganizerInfo(new ResultCallbackAdapter<OrganizerEntity>() {
            @Override
            public void onBeginConnect() {
            }

            @Override
            public void onNetError(String netError) {
            }

            @Override
            public void onDataError(final ResultErrorEntity result) {
            }

            @Override
            public void onComplete(OrganizerEntity entity) {
                super.onComplete(entity);
                authState = entity.authState;
                applyValidateState = entity.applyValidateState;
                applyOrganizerInfo(entity);
                functionFlag = CommonUtils.getFunctionValue(entity.functionList, "1023");
            }
        });
    }

    private String[] channelNumOptions = null;

    /**
     * Saves vip type and member level to preferences and decides isFreeUser. Paid users also get
     * vipType and memberLevel set, and the channel counts are trimmed from the front by what the
     * membership already covers. With the built-in list, vip type "0" at member level 2 or more
     * leaves 10, 30 and 100. vipType 2 leaves 30 and 100, vipType 3 leaves 100, and other types
     * keep all four.
     */
    private void applyOrganizerInfo(OrganizerEntity entity) {
        String mNumbers = ConfigUtils.getCopywriter(ConfigUtils.CHANNEL_NUMBERS);
        if (CommonUtils.isNotEmpty(mNumbers)) {
            channelNumOptions = mNumbers.split(",");
        } else {
            channelNumOptions = new String[]{"5", "10", "30", "100"};
        }
        PrefUtils.putInt(MainApplication.appContext,
                "organizerVipType", CommonUtils.toInt(entity.vipType));
        PrefUtils.putString(MainApplication.appContext, "buy_zqb", entity.memberLevel);
        // A member level of 2 or more, or any vip type other than "0", counts as paid;
        // entity.memberLevel must be numeric text for Integer.valueOf.
        if (Integer.valueOf(entity.memberLevel) < 2 && "0".equals(entity.vipType)) {
            isFreeUser = true;
        } else {
            isFreeUser = false;
            List<String> list1 = Arrays.asList(channelNumOptions);
            List<String> arrayList2 = new ArrayList<>(list1);
            vipType = CommonUtils.toInt(entity.vipType);
            memberLevelRaw = entity.memberLevel;
            memberLevel = entity.memberLevel;
            // Drop the options already covered by the current membership
            if ("0".equals(entity.vipType)) {
                // arrayList2 is a mutable copy, because the fixed-size list returned by
                // Arrays.asList does not support remove.
                arrayList2.remove(0);
            } else {
                switch (vipType) {
                    case 2:
                        for (int i = 0; i < 2; i++) {
                            arrayList2.remove(0);
                        }
                        break;
                    case 3:
                        for (int i = 0; i < 3; i++) {
                            arrayList2.remove(0);
                        }
                        break;
                }
            }
            // Writing the trimmed list back means showChannelNumDialog and the chooser only offer
            // the remaining counts.
            channelNumOptions = arrayList2.toArray(new String[]{});
        }
    }

    /**
     * Loads the event's details and opens the share sheet for one channel with six actions: a
     * mini-program or link share, shareToMoments, the invitation poster, saving a QR image,
     * copying the link and the mini-app code. The result is kept in partyDetails, which the later
     * actions and fetchMiniAppCode read. Each action prefers the channel's appChannelUrl and falls
     * back to channelUrl when it is empty.
     */
    private void showChannelShareDialog(final ChannelDataEntity.DataChannelListBean channel) {
        final PartyDetailRequest invitationRequest = new PartyDetailRequest();
        invitationRequest.loadPartyDetail(UserUtils.getUserId(), this.id, "1", new PartyDetailsCallback() {

            @Override
            public void onNetError(String msg) {
                // Error dialogs are shown only while the fragment is still attached, since the
                // callback may arrive after it has left.
                if (isAdded()) {
                    DialogUtils.showErrorHintRes(getActivity(), R.string.send_error_later, "我知道了");
                }
            }

            @Override
            public void onDataError(ResultErrorEntity error) {
                if (isAdded()) {
                    showErrorDialog(error);
                }
            }

            @Override
            public void onPartyDetails(final ResultPartyDetailsEntity entity) {
                if (entity == null) return;
                partyDetails = entity;
                DialogUtils.showShareDialog(R.layout.share_dialog, "报名渠道：" + channel.getChannelName(), getActivity(),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A non-empty miniAppInfoLink sends a mini-program share whose
                                // link carries the channel pos in dis, or an empty dis when the
                                // row has no channel id. With functionFlag other than "0" the
                                // splash-ad switch is appended as false. A link ending in ?a=1
                                // with pos 12 becomes ?a=1&dis=12.
                                if (CommonUtils.isNotEmpty(entity.miniAppInfoLink)) {
                                    String link;
                                    if (CommonUtils.isNotEmpty(channel.getChannelId())) {
                                        link = entity.miniAppInfoLink + "&dis=" + channel.getPos();
                                    } else {
                                        link = entity.miniAppInfoLink + "&dis=";
                                    }
                                    if (!"0".equals(functionFlag)) {
                                        link = link + "&isShowSplashAd=false";
                                    }
                                    shareHelper.shareToMiniProgram(entity.title, entity.shareSummary,
                                            entity.shareWapUrl,
                                            entity.miniAppImage,
                                            entity.ghId,
                                            link);
                                    shareHelper.dismissLoading();
                                } else {
                                    if (partyDetails == null) return;
                                    // weiboIconUrl is used for users with a nonzero vipType or a
                                    // member level other than "0", otherwise wechatIconUrl. An
                                    // image-processing query asking for a 320 by 320 filled jpg is
                                    // appended to the chosen URL.
                                    String weChat = partyDetails.wechatIconUrl;
                                    String wb = partyDetails.weiboIconUrl;
                                    String mImageUrl = weChat;
                                    if (vipType != 0 || !"0".equals(memberLevelRaw)) {
                                        mImageUrl = wb;
                                    }
                                    String finalUrl;
                                    if (CommonUtils.isNotEmpty(channel.getAppChannelUrl())) {
                                        finalUrl = channel.getAppChannelUrl();
                                    } else {
                                        finalUrl = channel.getChannelUrl();
                                    }
                                    shareHelper.shareToWechat(partyDetails.shareTitle, partyDetails.shareSummary,
                                            finalUrl, mImageUrl + "?x-oss-process=image/resize,m_fill,w_" + 320 +
                                                    ",h_" + 320 + ",limit_0/auto-orient,0/sharpen,100/format,jpg", R.drawable.icon);
                                }
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (partyDetails == null) return;
                                String weChat = partyDetails.wechatIconUrl;
                                String wb = partyDetails.weiboIconUrl;
                                String mImageUrl = weChat;
                                if (vipType != 0 || !"0".equals(memberLevelRaw)) {
                                    mImageUrl = wb;
                                }
                                String finalUrl;
                                if (CommonUtils.isNotEmpty(channel.getAppChannelUrl())) {
                                    finalUrl = channel.getAppChannelUrl();
                                } else {
                                    finalUrl = channel.getChannelUrl();
                                }
                                shareHelper.shareToMoments(partyDetails.shareTitle, partyDetails.shareSummary,
                                        finalUrl,
                                        mImageUrl + "?x-oss-process=image/resize,m_fill,w_" + 320 + ",h_" + 320 + ",limit_0/auto-orient,0/sharpen,100/format,jpg");
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (partyDetails == null) return;
                                // Opens the invitation screen with the event's share data, title,
                                // start date, location, QR data and shop fields; a periodic event
                                // passes its period start date instead of start_date.
                                AppConfig.emojiTextMap.put(3, "管理邀请函");
                                Intent intent = new Intent(context, InvitationNewActivity.class);
                                intent.putExtra("infoId", id);
                                intent.putExtra("mShareEntity", partyDetails.shareEntity);
                                intent.putExtra("mPageTitle", partyDetails.title);
                                if ("1".equals(partyDetails.isPeriodicParty)) {
                                    intent.putExtra("startDate", partyDetails.periodStartDate);
                                } else {
                                    intent.putExtra("startDate", partyDetails.start_date);
                                }
                                // Spaces in the area become a vertical bar and the street location
                                // is appended, so area "A B" with location "C" gives "A|BC".
                                String location = partyDetails.location_area;
                                intent.putExtra("locationArea",
                                        (partyDetails.location_area.contains(" ") ?
                                                partyDetails.location_area.replace(" ", "|")
                                                : location) + partyDetails.location);
                                intent.putExtra("qrCode", partyDetails.qr_code_url);
                                intent.putExtra("qrUrl",
                                        CommonUtils.isEmpty(channel.getAppChannelUrl())
                                                ? channel.getChannelUrl() : channel.getAppChannelUrl());
                                intent.putExtra("shop_image_url", partyDetails.shop_image_url);
                                // AppConfig.userAccount replaces the item price whenever it is
                                // non-empty.
                                intent.putExtra("item_price", StringUtils.isEmpty(AppConfig.userAccount) ? partyDetails.item_price : AppConfig.userAccount);
                                intent.putExtra("shop_name", partyDetails.shop_name);
                                intent.putExtra("posterImage", partyDetails.posterImage);
                                startActivity(intent);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Renders a 400 by 400 QR code from the preferred URL and saves
                                // it. Without storage permission it requests it with code 100,
                                // which onRequestPermissionsResult handles, and shows an
                                // explanation dialog.
                                if (CommonUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    Bitmap QRCode;
                                    if (CommonUtils.isNotEmpty(channel.getAppChannelUrl())) {
                                        QRCode = QrCodeGenerator.createQrCode(channel.getAppChannelUrl(), 400, 400, null);
                                    } else {
                                        QRCode = QrCodeGenerator.createQrCode(channel.getChannelUrl(), 400, 400, null);
                                    }
                                    ImageDownloadUtils.saveBitmap(context, QRCode);
                                } else {
                                    CommonUtils.requestPermissionsWithDialog(mAlertDialog, getActivity(),
                                            "需要使用读取文件权限", 100, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                    DialogHelper.showJurisdictionDialog(getActivity(), "存储空间权限使用说明", "用于为您提供图片的缓存和取用相关服务");
                                }
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (CommonUtils.isNotEmpty(channel.getAppChannelUrl())) {
                                    CommonUtils.copyToClipboardWithToast(context, channel.getAppChannelUrl(), "已复制到粘贴板");
                                } else {
                                    CommonUtils.copyToClipboardWithToast(context, channel.getChannelUrl(), "已复制到粘贴板");
                                }
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The scene is the party id, an underscore and the channel pos, or
                                // only the party id and underscore when the row has no channel id;
                                // party 88 with pos 3 gives 88_3.
                                if (CommonUtils.isNotEmpty(channel.getChannelId())) {
                                    fetchMiniAppCode(CommonUtils.valueOf(entity.partyId) + "_" + channel.getPos());
                                } else {
                                    fetchMiniAppCode(CommonUtils.valueOf(entity.partyId) + "_");
                                }
                            }
                        }
                );
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Requests a mini-app code image for the scene string, with mIsShowAd "true" only when
     * functionFlag is "0", then shows it with the event's title, start date and location. It reads
     * partyDetails, which showChannelShareDialog sets before any action that leads here.
     */
    private void fetchMiniAppCode(String partyId) {
        String mIsShowAd = "false";
        if ("0".equals(functionFlag)) {
            mIsShowAd = "true";
        }
        MiniAppCodeApi api = new MiniAppCodeApi();
        api.request(partyId, mIsShowAd, new ResultCallbackAdapter<String>() {
            @Override
            public void onBeginConnect() {
                showLoadingDialog(false);
            }

            @Override
            public void onNetError(String netError) {
                dismissLoadingDialog();
            }

            @Override
            public void onDataError(final ResultErrorEntity result) {
                dismissLoadingDialog();
                showErrorDialog(result);
            }

            @Override
            public void onComplete(String obj) {
                super.onComplete(obj);
                dismissLoadingDialog();
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(obj);
                    String miniAppCodeUrl = jsonObject.optString("miniAppCodeUrl");
                    // The location is built as in the invitation action: spaces in the area become
                    // a vertical bar and the street location follows.
                    String location2 = partyDetails.location_area;
                    String mLocation2 = partyDetails.location_area.contains(" ")
                            ? partyDetails.location_area.replace(" ", "|") : location2;
                    showWechatCodeDialog(context, partyDetails.title, partyDetails.start_date,
                            mLocation2 + partyDetails.location, miniAppCodeUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches service QR codes with type "24" and shows them in a dialog under the given title, or
     * a toast when none come back. qrCodeList is cleared and refilled on each call, so codes from
     * an earlier call never carry over.
     */
    private void showWechatServiceQr(String title) {
        new WechatServiceApi().request("24", new ResultCallbackAdapter<String>() {
            @Override
            public void onBeginConnect() {
                showLoadingDialog(true);
            }

            @Override
            public void onNetError(String netError) {
                dismissLoadingDialog();
            }

            @Override
            public void onDataError(final ResultErrorEntity result) {
                dismissLoadingDialog();
            }

            @Override
            public void onComplete(String obj) {
                super.onComplete(obj);
                LogUtil.log(TAG, obj);
                dismissLoadingDialog();
                WechatServiceEntity entity = new Gson().fromJson(obj, WechatServiceEntity.class);
                qrCodeList.clear();
                qrCodeList.addAll(entity.getQrCodeList());
                if (qrCodeList.size() != 0) {
                    CommonUtils.showWechatServiceDialog(context, title, qrCodeList);
                } else {
                    ToastUtils.showToast(getActivity(), "请联系在线客服");
                }
            }
        });
    }

    /**
     * Shows a bottom sheet with the title (str), start time (str2), location (str3) and the code
     * image loaded from str4. Saving captures the whole scroll view as one bitmap, so the saved
     * picture holds the text and the code together. Without storage permission it requests it with
     * code 100 instead.
     */
    public Dialog showWechatCodeDialog(Context context, String str,
                                       String str2, String str3, String str4) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_wechat_code_layout, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        ImageTextButton tv_time = (ImageTextButton) view.findViewById(R.id.tv_time);
        ImageTextButton tv_location = (ImageTextButton) view.findViewById(R.id.tv_location);
        TextView btn_sure = (TextView) view.findViewById(R.id.btn_sure);
        ImageView iv_code = (ImageView) view.findViewById(R.id.iv_code);
        ScrollView screenshotsView = (ScrollView) view.findViewById(R.id.scroll);
        tv_title.setText(str);
        tv_time.setText(str2);
        tv_location.setText(str3);
        GlideLoader.loadImage(context, str4, iv_code);
        final Dialog alertDialog = new Dialog(context, R.style.bottomDialog);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.hasPermission(SignUpChannelFragment.this.context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    alertDialog.dismiss();
                    Bitmap screenBitmap = ScreenshotUtil.captureScrollView(screenshotsView);
                    if (screenBitmap != null) {
                        ImageDownloadUtils.saveBitmap(SignUpChannelFragment.this.context, screenBitmap);
                    }
                } else {
                    CommonUtils.requestPermissionsWithDialog(mAlertDialog, getActivity(), "需要使用读取文件权限", 100,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    DialogHelper.showJurisdictionDialog(getActivity(), "存储空间权限使用说明", "用于为您提供图片的缓存和取用相关服务");
                }
            }
        });
        // Zero decor padding, MATCH_PARENT width and bottom gravity make the dialog span the full
        // screen width at the bottom edge.
        Window window = alertDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        alertDialog.setContentView(view);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Handles request code 100 from the QR and screenshot save paths. A first result other than 0,
     * the granted value, shows a dialog pointing to where storage can be enabled. With any results
     * present, the DialogHelper explanation dialog is closed afterwards.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                if (grantResults.length > 0) {
                    if (grantResults[0] != 0) {
                        DialogUtils.showOneButtonDialog(context, "手机存储权限被禁用,无法保存图片\n你可以在(设置->应用管理->互动吧->权限管理)中配置权限",
                                "提示", "我知道了", Gravity.CENTER, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                    }
                    DialogHelper.dismissDialog();
                }
                break;
            default:
                break;
        }
    }
}

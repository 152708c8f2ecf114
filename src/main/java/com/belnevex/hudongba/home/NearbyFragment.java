/*
 * Hosts the nearby-parties list. It inflates its view once and reuses it, reads the tab position,
 * the hot-entry flags and the model id from the arguments, and loads the first page through
 * NearPartyRequest with a NearPartyCallback. Load-more events go through NearbyRefreshListener to
 * loadNextPage. While the user scrolls down, NearbyScrollListener swaps the location title for the
 * top item's distance. Tapping a location view opens a screen to change the location, and a
 * matching result reloads the first page. RecordData events from EventBus can scroll to the top or
 * reload; the subscription starts in onCreateView and ends in onDestroyView.
 */
package com.belnevex.hudongba.home;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.NearPartyRequest;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.ChangeAmapLocationActivity;
import com.belnevex.hudongba.adapter.NearPartyAdapter;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.event.RecordData;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.LoadingLayoutHome;
import com.belnevex.hudongba.view.xrecylerview.HomeRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NearbyFragment extends BaseFragment implements View.OnClickListener {

    private Context context;
    private View rootView;

    /**
     * Package-visible, like the other views here, so the callback and listener classes can drive
     * it directly.
     */
    HomeRecyclerView recyclerView;
    // 列表适配器
    NearPartyAdapter adapter;
    // 请求页数
    public int page = 1;

    /**
     * Shows "当前：" followed by the location name, and is hidden while the distance bar is shown.
     */
    TextView locationTitle;
    TextView locationDistance;

    RelativeLayout distanceLayout;
    LinearLayout titleLayout;

    LoadingLayoutHome loadingLayout;

    /**
     * Stays -1 when there are no arguments or no curItem key. Only 0 allows the automatic first
     * load in initAdapter.
     */
    private int curItem = -1;
    /**
     * Comes from the model_id argument. It is used as the adapter's source tag, for the footer
     * view, and as the key of the cached view records that DelayedRefreshHandler uploads.
     */
    String modelId;

    /**
     * Every loadFirstPage call sets this to false, and initAdapter auto-loads only while it is
     * still true.
     */
    private boolean firstLoad = true;
    private String fromHot;
    /**
     * Picks the smaller top margin (78 dp instead of 128 dp) for NearbyScrollListener's target
     * line.
     */
    boolean fromHotParty;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        HudongbaUtils.clearInfoViewCache();
        /**
         取消和H5交互的反馈标记
         **/
        boolean isFromWeb = CacheUtil.getBoolean(getActivity(), "isfromweb", false);
        // When the isfromweb flag is set, it is reset to false. Its value is not used in any other
        // way here.
        if (isFromWeb) {
            CacheUtil.putBoolean(getActivity(), "isfromweb", false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // Paired with the unregister in onDestroyView. EventBus rejects a second registration of
        // the same subscriber, so this pairing must hold.
        EventBus.getDefault().register(this);
        // The inflated view is kept in rootView, so the arguments, views and adapter are set up
        // only the first time. Later calls return the same view.
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.fragment_home_nearby, null);
            Bundle bundle = getArguments();
            if (bundle != null) {
                curItem = bundle.getInt("curItem", -1);
                fromHot = bundle.getString("fromHot");
                modelId = bundle.getString("model_id");
                fromHotParty = bundle.getBoolean("isFromHotParty", false);
            }
            initViews(rootView);
            initAdapter();
        }
        // Runs on every onCreateView call, unlike the one-time setup above.
        registerHomeKeyListener();
        return rootView;
    }

    @Override
    public void updateHomeKey() {
        super.updateHomeKey();
        // Starts the list's own refresh even though pull refresh is turned off in initViews.
        recyclerView.refresh();
    }

    public void initViews(View rootView) {
        /*定位标题和定位距离*/
        locationTitle = (TextView) rootView.findViewById(R.id.tv_location_title);
        locationDistance = (TextView) rootView.findViewById(R.id.tv_location_distance);
        rootView.findViewById(R.id.layout_location_distance).setOnClickListener(this);

        /*定位标题布局和显示定位距离的布局*/
        titleLayout = (LinearLayout) rootView.findViewById(R.id.layout_location_title);
        distanceLayout = (RelativeLayout) rootView.findViewById(R.id.layout_location_distance);
        /*设置定位成功之后的标题*/
        if (!StringHelper.isBlankOrNull(AppConfig.qqLoginState)) {
            locationTitle.setText("当前：" + AppConfig.qqLoginState);
        } else {
            locationTitle.setText("当前：" + "未开启定位服务");
        }

        /***主体内容***/
        recyclerView = (HomeRecyclerView) rootView.findViewById(R.id.recyler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Pull refresh is off, so reloads go through loadFirstPage instead.
        recyclerView.setPullRefreshEnabled(false);
        // The footer uses modelId, so the arguments must be read before initViews runs.
        recyclerView.setFootView(DialogUtils.getMoreBottomViewWithLine(context, modelId, true));

        /*recyclerView滑动监听*/
        recyclerView.addOnScrollListener(new NearbyScrollListener(this));
        /***Loading界面***/
        loadingLayout = (LoadingLayoutHome) rootView.findViewById(R.id.loading_layout);
        // The loading layout's reload action sends the first-page request again.
        loadingLayout.setOnReloadListener(this::onLoadingClick);

        /*定位标题点击*/
        locationTitle.setOnClickListener(this);
        locationTitle.setVisibility(View.VISIBLE);
        locationDistance.setOnClickListener(this);
    }

    private void onLoadingClick(View v) {
        loadFirstPage();
    }

    private void initAdapter() {
        adapter = new NearPartyAdapter(context);
        adapter.setSourceTag(modelId);
        recyclerView.setAdapter(adapter);

        bindScrollListener();

        // The first page loads by itself only for tab 0 on the first setup, and not when fromHot
        // is "1", because that case loads just below. This way only one request is sent, not two.
        if (curItem == 0 && firstLoad && !"1".equals(fromHot)) {
            loadFirstPage();
        }

        if (fromHot != null && fromHot.equals("1")) {
            // If the fragment is not attached, no request is sent. updateData makes the same
            // check.
            if (!isAdded()) {
                return;
            }
            loadFirstPage();
        }
    }

    @Override
    public void updateData(String modelId, String tag) {
        if (!isAdded()) {
            return;
        }
        loadFirstPage();
    }

    @Override
    public void scrollToHead() {
        // 滑动到顶部
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /*加载更多*/
    private void bindScrollListener() {
        recyclerView.setLoadingListener(new NearbyRefreshListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_init_net_error:
            case R.id.layout_init_data_empty:
                StatisticsUtils.trackClick("look_wrong");
                // Makes the loading layout visible before the reload.
                loadingLayout.setVisibility(View.VISIBLE);
                loadFirstPage();
                break;
            case R.id.tv_location_title:
            case R.id.layout_location_distance:
            case R.id.tv_location_distance:
                // When neither location provider is on, the settings broadcast is sent first. The
                // location screen opens either way.
                if (!isLocationEnabled(context)) {
                    openLocationSettings(context);
                }
                // Keys 3 and 4 of the shared map are overwritten before each statistics event, so
                // the map holds the latest labels.
                AppConfig.emojiTextMap.put(3, "定位");
                AppConfig.emojiTextMap.put(4, "位置点击");
                StatisticsUtils.onEvent(4, AppConfig.emojiTextMap);
                /*跳去切换定位页面*/
                Intent amapChangeLocation = new Intent(getActivity(), ChangeAmapLocationActivity.class);
                // Request code 10001 is checked in onActivityResult together with result code
                // 10002.
                startActivityForResult(amapChangeLocation, 10001);
                break;
        }
    }

    // 检测定位服务是否打开
    public static final boolean isLocationEnabled(Context context) {
        // Returns true when the GPS provider or the network provider is on, and false only when
        // both are off.
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        boolean gpsProvider = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkProvider = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gpsProvider || networkProvider)
            return true;
        return false;
    }

    /**
     * 强制帮用户打开GPS
     */
    public static final void openLocationSettings(Context context) {
        // Builds an explicit intent for the system settings app's widget provider and sends it as
        // a broadcast through a PendingIntent. A CanceledException is only printed.
        Intent intent = new Intent();
        intent.setClassName("com.android.settings",
                "com.android.settings.widget.SettingsAppWidgetProvider");
        intent.addCategory("android.intent.category.ALTERNATIVE");
        intent.setData(Uri.parse("custom:3"));
        try {
            PendingIntent.getBroadcast(context, 0, intent, 0).send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    /*从切换定位页面回来后回调*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /*修改定位回来重新请求一次附近的活动*/
        if (10001 == requestCode && 10002 == resultCode) {
            loadFirstPage();
        }
    }

    /*
     * 加载数据
     * 或刷新数据
     */
    private void loadFirstPage() {
        // Marks the first load as done before the request, whatever started it.
        firstLoad = false;
        // Resets the empty text. NearPartyCallback replaces it with its own message when a page
        // comes back empty.
        loadingLayout.setEmptyText("网络不给力哦");
        NearPartyRequest r = new NearPartyRequest();
        // This always asks for page "1". NearPartyCallback then sets page for the next load.
        r.loadNearParty(AppConfig.articleStatusCode,
                AppConfig.partyStatusCode, "1", new NearPartyCallback(this));
    }

    public void loadNextPage() {
        // Sends the current page number as text, so page 2 becomes "2".
        NearPartyRequest r = new NearPartyRequest();
        r.loadNearParty(AppConfig.articleStatusCode,
                AppConfig.partyStatusCode, page + "", new NearPartyListener(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RecordData recordData) {
        // This local curItem shadows the field. A title of "1" scrolls the list to the top.
        String curItem = recordData.title;
        if (!HudongbaUtils.isNullOrEmpty(curItem)) {
            if (curItem.equals("1")) {
                recyclerView.setFocusable(true);
                recyclerView.scrollToPosition(0);
            }
        }
        // A description of "4" reloads the first page. A blank description is ignored.
        String isSucceed = recordData.description;
        if (HudongbaUtils.isNotBlank(isSucceed)) {
            if (isSucceed.equals("4")) {
                loadFirstPage();
            }
        }
    }
}

/*
 * Builds the home tab: a paged grid of categories, four hot-party slots, five ad slots and an area
 * selector, plus an offline banner and a double-back exit. onCreate binds the views first, then
 * asks for home data and checks the located city, then registers a receiver for location and
 * connectivity broadcasts. applyHomeInfo spreads one HomeInfoEntity over all panels and keeps it
 * in homeInfo. The area popup and the location check both read homeInfo. The current area lives in
 * currentArea and currentAreaId. Each area choice is posted to other screens as an AreaChangeEvent
 * on the default EventBus.
 */
package com.belnevex.hudongba.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.api.service.HomeApi;
import app.api.service.HomeInfoApi;
import app.api.service.result.entity.AreaEntity;
import app.api.service.result.entity.HomeAdEntity;
import app.api.service.result.entity.HomeHotPartyEntity;
import app.api.service.result.entity.HomeInfoEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.HomePagerAdapter;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.dao.AreaDao;
import com.belnevex.hudongba.engine.AppEngine;
import com.belnevex.hudongba.eventbus.AreaChangeEvent;
import com.belnevex.hudongba.fragment.CategoryPage;
import com.belnevex.hudongba.qrbarcode.CaptureActivity;
import com.belnevex.hudongba.util.AppConfig;
import com.belnevex.hudongba.util.DialogUtils;
import com.belnevex.hudongba.util.NetworkUtils;
import com.belnevex.hudongba.util.StringUtils;
import com.belnevex.hudongba.view.AreaPopupWindow;
import com.belnevex.hudongba.view.CirclePageIndicator;
import com.belnevex.hudongba.view.uiview.FirstAdItemOneView;
import com.belnevex.hudongba.view.uiview.FirstAdItemView;
import com.belnevex.hudongba.view.uiview.FirstPartyView;
import com.belnevex.hudongba.view.uiview.InsideViewPager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * 首页的tab主界面
 */
public class TabHomeActivity extends FragmentActivity implements View.OnClickListener {
    private final int pageLimit = 100;
    private ItemClickListener2 clickListener;
    private FirstPartyView hotPartyView1, hotPartyView2, hotPartyView3, hotPartyView4;
    private FirstAdItemOneView adItemOneView; //大图的广告位
    private FirstAdItemView adItemView2, adItemView3, adItemView4, adItemView5; //小图的广告位
    Context context = null;
    /**
     * Armed by the first back press in onKeyDown; a second back press while it is set exits the
     * app.
     */
    boolean exitPending; //是否准备退出
    AreaDao locationHelper;
    /**
     * Stays null until applyHomeInfo stores a result, so the area selector click and
     * checkLocationSwitch both test it before use.
     */
    HomeInfoEntity homeInfo = null;
    List categoryItems = new ArrayList();
    ArrayList pages = new ArrayList();
    private HomePagerAdapter pagerAdapter;
    private InsideViewPager adPager;
    private CirclePageIndicator pageIndicator; //页数指示器
    private View loadingView; //加载view
    private LocationReceiver locationReceiver; //定位广播接收器
    Handler handler = new HomeHandler(this);

    private ImageView hotPartyButton; //查看更多热门活动按钮
    TextView areaNameText;
    ImageView areaArrow;
    private LinearLayout areaSelector;
    /**
     * Defaults to 全国 with an empty id; setupAreaList restores this pair whenever no area in a
     * result is flagged current.
     */
    String currentArea = "全国";
    protected String currentAreaId = "";
    private ImageView scanButton;
    LinearLayout offlineLayout;  //断网提示

    /**
     * 应用首页数据
     */
    private void applyHomeInfo(HomeInfoEntity result) {
        // Every panel is filled before homeInfo is replaced, so while they are drawn homeInfo
        // still holds the previous result, or null on the first load.
        showCategories(result.cateItemList);
        showHotParties(result.hotPartyList);
        showAdItems(result.adList);
        setupAreaList(result.areaList, "");
        homeInfo = result;
    }

    /**
     * Takes the first entry whose is_current is "1" as the current area, then puts a 全国 entry at
     * the head of the same list. For example, [北京 (0), 上海 (1)] makes 上海 current and leaves the
     * list as [全国, 北京, 上海]. Because the list belongs to the result, the area popup and
     * checkLocationSwitch later see the added entry.
     */
    private void setupAreaList(List areaEntities, String area) {
        boolean found = false;
        for (Iterator iterator = areaEntities.iterator(); iterator.hasNext(); ) {
            AreaEntity item = (AreaEntity) iterator.next();
            if ("1".equals(item.is_current)) {
                found = true;
                currentArea = item.area_name;
                currentAreaId = item.area_id;
                break;
            }
        }

        if (!found) {
            currentArea = "全国";
            currentAreaId = "";
        }

        // The added entry has no is_current, and it is inserted only after the search, so it can
        // never be picked as the flagged area.
        AreaEntity area0 = new AreaEntity();
        area0.area_id = "";
        area0.area_name = "全国";
        area0.sort_no = "-1";

        areaEntities.add(0, area0);

        //通知其他页面变更地点
        postAreaChange(currentAreaId, currentArea);

        // The label is updated after the event is posted, so subscribers hear of the area before
        // this screen shows it.
        areaNameText.setText(currentArea);
    }

    public void postAreaChange(String areaId, String area) {
        AreaChangeEvent event = new AreaChangeEvent();
        event.setAreaId(areaId);
        event.setAreaName(area);
        EventBus.getDefault().post(event);
    }

    /**
     * Matching uses exact equals, so only these four names get their own event key. Any other
     * value, including a longer form of the same city name, is counted as region_all.
     */
    private void trackRegion(String region) {
        if ("北京".equals(region)) {
            com.umeng.analytics.MobclickAgent.onEvent(context, "region_beijing");
        } else if ("上海".equals(region)) {
            com.umeng.analytics.MobclickAgent.onEvent(context, "region_shanghai");
        } else if ("广州".equals(region)) {
            com.umeng.analytics.MobclickAgent.onEvent(context, "region_guangzhou");
        } else if ("深圳".equals(region)) {
            com.umeng.analytics.MobclickAgent.onEvent(context, "region_shenzhen");
        } else {
            com.umeng.analytics.MobclickAgent.onEvent(context, "region_all");
        }
    }

    /**
     * The change is posted before the request starts, so listeners switch area at once and don't
     * wait for the server. AreaInfoCallback gets the response.
     */
    final void loadHomeInfo(final String areaName, final String areaId) {

        postAreaChange(areaId, areaName);

        new HomeInfoApi().load(areaName, areaId, new AreaInfoCallback(this));
    }

    /**
     * 显示广告
     *
     * @param adList 广告列表
     */
    private void showAdItems(List adList) {
        // Returns early on an empty list, which avoids get(0) failing; the ad views keep whatever
        // they showed before.
        if (adList.size() == 0) {
            return;
        }
        // Sorts the caller's list in place.
        Collections.sort(adList, new AdComparator(this));

        HomeAdEntity adItem = (HomeAdEntity) adList.get(0); //第一条取排序后的第一个
        adItemOneView.bind(adItem);

        // Math.min keeps the index inside short lists, so the last ad fills the remaining slots.
        // With 3 ads, the five slots get indices 0, 1, 2, 2, 2.
        adItem = (HomeAdEntity) adList.get(Math.min(1, adList.size() - 1));
        adItemView2.bind(adItem);

        adItem = (HomeAdEntity) adList.get(Math.min(2, adList.size() - 1));
        adItemView3.bind(adItem);

        adItem = (HomeAdEntity) adList.get(Math.min(3, adList.size() - 1));
        adItemView4.bind(adItem);

        adItem = (HomeAdEntity) adList.get(Math.min(4, adList.size() - 1));
        adItemView5.bind(adItem);
    }

    private void initViews() {
        clickListener = new ItemClickListener2(this);
        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
        areaSelector = (LinearLayout) findViewById(R.id.areaSelector);
        areaSelector.setVisibility(View.VISIBLE);
        areaNameText = (TextView) findViewById(R.id.areaNameText);
        areaNameText.setText(currentArea);
        areaArrow = (ImageView) findViewById(R.id.areaArrow);
        TextView titleTextView = (TextView) findViewById(R.id.titleTextView);
        titleTextView.setText(R.string.home_title);
        scanButton = (ImageView) findViewById(R.id.btn_home_scan);
        scanButton.setVisibility(View.GONE);
        scanButton.setOnClickListener(this);
        adPager = (InsideViewPager) findViewById(R.id.adPager);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.item_indicator);
        loadingView = findViewById(R.id.loadingGroup);
        // The loading animation starts here; showCategories hides its group once category data
        // arrives.
        ImageView loadingImageView = (ImageView) findViewById(R.id.imgLoading);
        ((AnimationDrawable) loadingImageView.getDrawable()).start();

        hotPartyView1 = (FirstPartyView) findViewById(R.id.hotPartyView1);
        hotPartyView2 = (FirstPartyView) findViewById(R.id.hotPartyView2);
        hotPartyView3 = (FirstPartyView) findViewById(R.id.hotPartyView3);
        hotPartyView4 = (FirstPartyView) findViewById(R.id.hotPartyView4);

        hotPartyView1.setItemClickListener(clickListener);
        // Each party view is given the enclosing ScrollView along with the shared click listener.
        hotPartyView1.setScrollView(scrollView);
        hotPartyView2.setItemClickListener(clickListener);
        hotPartyView2.setScrollView(scrollView);
        hotPartyView3.setItemClickListener(clickListener);
        hotPartyView3.setScrollView(scrollView);
        hotPartyView4.setItemClickListener(clickListener);
        hotPartyView4.setScrollView(scrollView);

        adItemOneView = (FirstAdItemOneView) findViewById(R.id.adOneView1);
        adItemView2 = (FirstAdItemView) findViewById(R.id.adItemView2);
        adItemView3 = (FirstAdItemView) findViewById(R.id.adItemView3);
        adItemView4 = (FirstAdItemView) findViewById(R.id.adItemView4);
        adItemView5 = (FirstAdItemView) findViewById(R.id.adItemView5);

        adItemOneView.setItemClickListener(clickListener);
        adItemView2.setItemClickListener(clickListener);
        adItemView3.setItemClickListener(clickListener);
        adItemView4.setItemClickListener(clickListener);
        adItemView5.setItemClickListener(clickListener);

        hotPartyButton = (ImageView) findViewById(R.id.btn_look_more);
        hotPartyButton.setOnClickListener(this);
        offlineLayout = (LinearLayout) findViewById(R.id.llyt_tab_home_offline);

        areaSelector.setOnClickListener(this);
        offlineLayout.setOnClickListener(this);

    }

    /**
     * Both requests start at once. checkLocationSwitch reads homeInfo right away, so it only has
     * area data if an earlier result was already applied.
     */
    private void initData() {
        clickListener = new ItemClickListener2(this);
        locationHelper = new AreaDao(context);
        loadHomeData();
        //定位后：城市列表中存在定位城市则弹切换窗，否则不弹切换窗
        checkLocationSwitch();
    }

    /**
     * 检查定位返回的城市信息，弹切换窗：切换，不切换
     */
    final void checkLocationSwitch() {
        //有网络
        if (NetworkUtils.isNetworkAvailable(this)) {
            //定位城市名
            final String locName = StringUtils.trim(StringUtils.isEmpty(MainApplication.locationCity) ? "全国"
                    : MainApplication.locationCity);

            // Maps area names to ids from the stored result. When homeInfo is null the map stays
            // empty and containsCity stays false, so the else branch runs.
            final Map areaItemMap = new HashMap();

            boolean containsCity = false;
            if (this.homeInfo != null) {
                for (AreaEntity item : (List<AreaEntity>) this.homeInfo.areaList) {
                    areaItemMap.put(item.area_name, item.area_id);

                    if (!containsCity) {
                        // Tests whether the located name contains the area name, not the reverse.
                        // A located value of 深圳市 therefore matches the area 深圳.
                        containsCity = locName.contains(item.area_name);
                    }
                }
            }

            // The confirm dialog appears only when the located city is in the list and the current
            // area is not part of the located name. Both listeners get the name-to-id map to
            // resolve the chosen area.
            if (containsCity && !locName.contains(currentArea)) {//定位到的城市擦进在城市列表中，不同于当前城市
                DialogUtils.showConfirmDialog(
                        context,
                        "系统定位到您在" + locName + "，需要切换到" + locName + "吗？",
                        getString(R.string.action_switch),
                        getString(R.string.action_cancel),
                        new SwitchAreaConfirmListener(this, locName, areaItemMap),
                        new SwitchAreaCancelListener(this, areaItemMap)
                );
            } else {
                // Loads for the located name even when it is not in the list. In that case the map
                // lookup gives a null id.
                String locZoneId = (String) areaItemMap.get(locName);
                loadHomeInfo(locName, locZoneId);
            }
        }
    }

    /**
     * Does nothing without a network. Otherwise it sends one request with a 6000 ms timeout,
     * passing the user id only when someone is logged in. HomeInfoCallback handles the response.
     */
    final void loadHomeData() {
        //有网络
        if (NetworkUtils.isNetworkAvailable(this)) {
            HomeApi api = new HomeApi();
            api.setTimeout(6000);
            if (NetworkUtils.isLoggedIn()) {
                api.load(AppConfig.getUserId(), "", new HomeInfoCallback(this));
            } else {
                api.load("", new HomeInfoCallback(this));
            }
        }
    }

    /**
     * Splits categories into pages of 8 for the pager. With 19 items, 19 / 8 = 2 with remainder 3,
     * so pageSize is 3 and the pages are [0,8), [8,16) and [16,19). With 8 or fewer, one page
     * holds categoryItems itself and the indicator is hidden.
     */
    protected void showCategories(List categories) {
        this.categoryItems.clear();
        this.categoryItems.addAll(categories);
        pages.clear();
        if (categoryItems.size() <= 8) {
            pageIndicator.setVisibility(View.GONE);
            //不足8个放入同一页
            CategoryPage pageData = new CategoryPage();
            pageData.setItems(categoryItems);
            pages.add(pageData);
        } else if (categoryItems.size() > 8) {
            int itemsSize = categoryItems.size();
            int pageSize = (itemsSize % 8 == 0) ? itemsSize / 8 : itemsSize / 8 + 1;
            //超过8个，切割
            for (int i = 0; i < pageSize; i++) {
                int startPos = i * 8;
                int endPos = Math.min((i + 1) * 8, categoryItems.size());
                // subList returns a view backed by categoryItems, so each page shares its storage.
                // categoryItems is cleared and refilled together with pages on every call.
                List pageItems = categoryItems.subList(startPos, endPos);
                CategoryPage pageData = new CategoryPage();
                pageData.setItems(pageItems);
                pages.add(pageData);
            }
            pageIndicator.setVisibility(View.VISIBLE);
        } else {
            pageIndicator.setVisibility(View.GONE);
        }
        // A new adapter is built on every call, so the pager always shows the freshly built pages.
        pagerAdapter = new HomePagerAdapter(e());
        pagerAdapter.setData(pages);

        adPager.a(pagerAdapter);
        pageIndicator.setViewPager(adPager);

        loadingView.setVisibility(View.GONE);
    }

    /**
     * 显示热门活动数据
     */
    public void showHotParties(List partyList) {
        // Returns early on an empty list so get(0) cannot fail; the party views keep their earlier
        // data.
        if (partyList.size() == 0) {
            return;
        }

        Collections.sort(partyList, new HotPartyComparator(this));

        HomeHotPartyEntity party;
        party = (HomeHotPartyEntity) partyList.get(0);
        hotPartyView1.bind(party);

        // As with ads, the index is capped at the last element, so fewer than four parties repeat
        // the last one in the remaining slots.
        party = (HomeHotPartyEntity) partyList.get(Math.min(1, partyList.size() - 1));
        hotPartyView2.bind(party);

        party = (HomeHotPartyEntity) partyList.get(Math.min(2, partyList.size() - 1));
        hotPartyView3.bind(party);

        party = (HomeHotPartyEntity) partyList.get(Math.min(3, partyList.size() - 1));
        hotPartyView4.bind(party);

    }

    /**
     * Sizes the popup to fill the screen below the selector. Example: selector top at y 200 with
     * height 96 on a 1920-pixel screen gives ancY 296, a popup height of 1624, and placement at y
     * 296.
     */
    protected void showAreaPopup(List areaEntities) {
        int[] location = {0, 0};
        areaSelector.getLocationOnScreen(location);
        int anchorY = location[1];
        int[] metrics = DialogUtils.getScreenSize(this);
        int screenHeight = metrics[1];
        int ancY = anchorY + areaSelector.getHeight();
        areaPopup = new AreaPopupWindow(
                context,
                screenHeight - ancY,
                new AreaSelectListener(this)
        );
        areaPopup.setAreas(areaEntities);

        // A zero alpha makes the popup's own background fully transparent.
        areaPopup.getBackground().setAlpha(0);
        areaPopup.setOnDismissListener(new PopupDismissListener(this));
        areaPopup.showAtLocation(areaSelector, Gravity.NO_GRAVITY, 0, ancY);
    }

    //---- 按钮 -----//

    private AreaPopupWindow areaPopup;

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.areaSelector: //地区选择下拉
                // Acts only when some area list has been loaded. A tap while the popup is showing
                // hides it; otherwise the arrow and label are restyled and the popup opens.
                if (this.homeInfo != null && this.homeInfo.areaList != null && this.homeInfo.areaList.size() > 0) {
                    if (areaPopup != null && areaPopup.isShowing()) {
                        areaPopup.hidePopup();
                    } else {
                        areaArrow.setImageResource(R.drawable.icon_arrow_02_12_20);
                        areaNameText.setTextColor(context.getResources().getColor(R.color.main_color));
                        showAreaPopup(this.homeInfo.areaList);
                    }
                }
                break;
            case R.id.btn_look_more: //头部查看更多热门活动
                intent = new Intent(this, HotPartyActivity.class);
                // Passes the area name as shown on screen together with the current area id.
                intent.putExtra("location_city", areaNameText.getText());
                intent.putExtra("area_id", currentAreaId);
                startActivity(intent);
                com.umeng.analytics.MobclickAgent.onEvent(context, "selected_more");
                break;
            case R.id.btn_home_scan:    //扫一扫跳转页面
                startActivity(new Intent(this, CaptureActivity.class));
                break;
            case R.id.llyt_tab_home_offline://断网
                NetworkUtils.showToast(context, R.string.network_failed_tips, 0);
                break;
        }
    }

    //---- 生命周期 -----//
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_home);
        context = this;
        initViews();
        initData();


        // Registered after initData has already started the requests. It listens for the app's
        // location-success broadcast and for connectivity changes, and onDestroy unregisters it.
        locationReceiver = new LocationReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.belnevex.hudongba.get_location_success");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(locationReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(locationReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
        com.umeng.analytics.MobclickAgent.onPageEnd("发现首页");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Network state is checked again on every resume, so the offline banner matches the
        // connection when the screen returns.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            offlineLayout.setVisibility(View.VISIBLE);
        } else {
            offlineLayout.setVisibility(View.GONE);
        }
        com.umeng.analytics.MobclickAgent.onResume(this);
        com.umeng.analytics.MobclickAgent.onPageStart("发现首页");
        // Clears any focus left from before the screen was paused.
        View focusedView = getCurrentFocus();
        if (focusedView != null) {
            focusedView.clearFocus();
        }


    }

    //---- 连按两次返回键退出 -----//
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 ignores auto-repeat from a held key. The first press shows a toast,
        // arms exitPending and schedules ExitResetTask 3000 ms later on a new Timer. A press while
        // armed records the kill-process analytics event and calls AppEngine.exitApp. In both
        // cases the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (exitPending) {
                exitPending = false;
                com.umeng.analytics.MobclickAgent.onKillProcess(this);
                AppEngine.exitApp();
            } else {
                NetworkUtils.showToast(context, R.string.press_again_for_exit, 0);
                exitPending = true;
                new Timer().schedule(new ExitResetTask(this), 3000);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}

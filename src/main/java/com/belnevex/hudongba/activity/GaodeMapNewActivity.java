/*
 * Lets the user pick a place on a Tencent map and sends it back to the calling screen. showEmpty
 * reads any starting point from the intent. initViews then builds the title bar, the search bar, a
 * tab pager and the map, and posts a location message to the handler after a delay chosen by
 * network type. A pick can come from a pan that ends in a touch-up (updateCenterLocation), from a
 * bus event carrying an EventGaodeLocation (onLocationEvent), or from onLatLngSelected; each
 * writes selectedLatLng. Finishing returns the pick with result code 20022; deleting returns 20023
 * or, in edit mode, saves an empty location through LocationModifier.
 */
package com.belnevex.hudongba.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.LocationModifier;
import app.api.service.result.entity.EventGaodeLocation;
import app.api.service.result.entity.GaodeSearchEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.DynamicFragmentPagerAdapter;
import com.belnevex.hudongba.base.BaseFragmentActivity;
import com.belnevex.hudongba.home.GaodeSearchFragment;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.RxBus;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.uiview.ManagePageTitleView;
import com.belnevex.pro.hudongba.activity.marketing.gaodemap.LocationHelper;
import com.belnevex.pro.hudongba.utils.DialogHelper;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 地图选取地点页
 */
public class GaodeMapNewActivity extends BaseFragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener,
        View.OnTouchListener, TencentMap.OnCameraChangeListener {
    TextView locationNameView;
    Button finishButton;
    private TextView titleView;
    private LinearLayout indicatorLayout;
    private ManagePageTitleView mapAllTab;
    private ManagePageTitleView mapOneTab;
    private ManagePageTitleView mapTwoTab;
    private ManagePageTitleView mapThreeTab;
    ViewPager detailsPager;
    RelativeLayout loadingLayout;
    private MapView mapView;//地图 view
    RelativeLayout activeSearchLayout;//编辑/搜索状态的 搜索bar
    LinearLayout defaultSearchLayout;//默认状态的 搜索bar
    AutoCompleteTextView keywordsInput;

    TencentMap tencentMap;
    private View focusView;//地图中央位置 定位 图标
    private TextView selectLocationView;//选中的地址 确认bar
    /**
     * Receives the message codes declared below; the GaodeMapHandler class decides what each one
     * does, and onDestroy clears any that are still pending.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new GaodeMapHandler(this);

    /**
     * Passed to every TencentSearch built here: suggestions, keyword search and reverse geocoding.
     */
    private static final String TENCENT_MAP_KEY = "YOUR_TENCENT_MAP_KEY";

    // 主线程UI
    protected final int msgMapMoved = 222;
    /**
     * Message codes posted to the handler: map moved or idle, selection, the delayed first locate
     * from initViews and onRequestPermissionsResult, and the zoom-control follow-up from
     * showZoomControls.
     */
    protected final int msgMapIdle = 223;
    protected final int msgMapSelected = 224;
    protected final int msgLocationDelayed = 144;
    protected final int msgZoomControls = 145;

    private String eventId, infoType;
    private String eventFrom = "";
    /**
     * Set true by onLocationEvent when a pick arrives through the bus.
     */
    boolean locationReceived;
    /**
     * True only when the intent carried a non-zero latitude and longitude; onCreate then jumps to
     * that point and initViews skips the network delay.
     */
    boolean hasIntentLocation;
    /**
     * Set when the user is sent to the app settings page, so that the next onResume retries
     * locating once and then clears it.
     */
    private boolean needsSettingsRecheck;// 是否需要在权限检查后重新定位到自定地点

    private boolean initialLocate = true;//初始定位
    /**
     * Kept in step with the camera by onCameraChange.
     */
    private float mapZoom = 18;//地图缩放级别
    /**
     * Set only in onLatLngSelected, to the point that was passed in.
     */
    private LatLng pendingLatLng = null;

    LocationHelper locationProvider;//定位

    private int mapState = 0;
    /**
     * Created with an empty provider name and final; only its latitude and longitude are
     * overwritten, by updateCenterLocation and moveCameraAndSetCenter.
     */
    private final Location centerLocation = new Location("");//中央位置 的定位信息

    /**
     * Copied from the bus event's option value in onLocationEvent.
     */
    private int locationOption; //搜索选择的类型
    String[] categoryNames = new String[]{"汽车服务", "汽车销售", "汽车维修", "摩托车服务", "餐饮服务", "购物服务", "生活服务", "体育休闲服务",
            "医疗保健服务", "住宿服务", "风景名胜", "商务住宅", "政府机构及社会团体", "科教文化服务", "交通设施服务", "金融保险服务",
            "公司企业", "道路附属设施", "地名地址信息", "公共设施", "小区", "酒店", "餐饮", "写字楼", "大厦", "展览馆", "会馆"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gaode_map_new);
        subscribeLocationEvent();

        // Must run before initViews, which reads selectedLatLng to show the finish button,
        // positionName for the label and hasIntentLocation to choose the locate delay.
        showEmpty();

        initViews(savedInstanceState);

        // If both location permissions are already granted, go straight to the intent's point.
        // Otherwise ask with request code 101, which onRequestPermissionsResult matches, and show
        // an explanation dialog that is dismissed when the answer comes back.
        if (HudongbaUtils.hasActivityPermissions(this,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})) {
            moveToIntentLocation();
        } else {
            HudongbaUtils.requestPermissionsWithDialog(alertDialog, this, "需要使用读取定位权限", 101,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

            DialogHelper.showJurisdictionDialog(this, "位置权限使用说明", "用于为您提供精确的定位及展示类服务");
        }
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    //读取传入的位置信息
    private void showEmpty() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // A missing extra reads as 0, so a point with either coordinate exactly 0 counts as
        // absent; for example lat 39.9 with lon 0 leaves selectedLatLng null.
        double lat = intent.getDoubleExtra("lat", 0);// 地图 选中中心点的经纬度
        double lon = intent.getDoubleExtra("lon", 0);
        positionName = intent.getStringExtra("position");
        if (lat != 0 && lon != 0) {
            selectedLatLng = new LatLng(lat, lon);//更新地图选中中心点的 经纬度
            hasIntentLocation = true;
        }
        eventFrom = intent.getStringExtra("eventFrom");
        eventId = intent.getStringExtra("id");
        infoType = intent.getStringExtra("infoType");
        String from = intent.getStringExtra("from");//编辑
        // Edit mode changes what the delete button does: it saves an empty location instead of
        // returning 20023.
        if ("modify".equals(from)) {
            isModify = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view needs the activity lifecycle forwarded to it.
        this.mapView.onResume();
        // Returning from the settings page started in onSkipTextSkipClicked retries locating. The
        // flag is cleared so later resumes don't repeat it.
        if (this.needsSettingsRecheck) {
            applyPendingLocation();
            this.needsSettingsRecheck = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops delayed messages, such as the 1500 ms locate, so none reach the handler after the
        // map view is destroyed.
        handler.removeCallbacksAndMessages(null);
        mapView.onDestroy();
        // Unregisters under the same tag, passing the same observable that subscribeLocationEvent
        // obtained.
        RxBus.getInstance().unregister("onEventBusGaodeLocation", gaodeLocationEvent);
    }

    private Observable<EventGaodeLocation> gaodeLocationEvent;

    private void subscribeLocationEvent() {
        gaodeLocationEvent = RxBus.getInstance().observe("onEventBusGaodeLocation", EventGaodeLocation.class);
        // Every bus event is passed to onLocationEvent; errors are printed and do not reach the
        // user.
        gaodeLocationEvent.subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLocationEvent, Throwable::printStackTrace);
    }

    //更改地址信息
    public void onLocationEvent(EventGaodeLocation event) {
        addressName = event.getAddressName();
        // District and name joined by one space; for example district "海淀区" and name "X" give "海淀区
        // X".
        fullAddress = event.getAddressDistrict() + " " + event.getAddressName();
        provinceCode = event.getProviceCode();
        cityCode = event.getCityCode();
        districtCode = event.getDistrictCode();

        selectedLatLng = new LatLng(event.getLat(), event.getLon());
        locationOption = event.getWitchOption();
        locationReceived = true;
        // Only moves the camera: the event already carries the address and region codes, so no
        // reverse geocode and no moved message are sent here.
        moveCameraAndSetCenter(selectedLatLng.latitude, selectedLatLng.longitude);
    }

    //初始化 view
    private void initViews(Bundle savedInstanceState) {
        LinearLayout titleLeftLayout = findViewById(R.id.layout_title_bar_back);
        titleLeftLayout.setVisibility(View.VISIBLE);
        TextView titleBackView = findViewById(R.id.tv_title_bar_back_text);
        titleBackView.setText(R.string.back);

        finishButton = findViewById(R.id.btn_title_bar_skip);
        finishButton.setText("完成");
        //修改显示 删除 按钮
        Button deleteButton = findViewById(R.id.btn_title_bar_delete);
        deleteButton.setText("删除");
        deleteButton.setVisibility(View.GONE);
        // The finish button is visible at start only when the intent supplied a point.
        // selectedLatLng has no other source this early.
        if (selectedLatLng != null) {
            finishButton.setVisibility(View.VISIBLE);//完成按钮
        } else {
            finishButton.setVisibility(View.GONE);
        }
        titleView = findViewById(R.id.tv_title_bar_title);
        titleView.setText("标记位置");
        loadingLayout = findViewById(R.id.layout_details_loading);

        ImageView loadingBackground = findViewById(R.id.pb_vote_details_loading);
        // The loading image's drawable must be an AnimationDrawable, or this cast throws.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingBackground.getDrawable();
        animationDrawable.start();

        focusView = findViewById(R.id.v_gaode_map_focus);
        selectLocationView = findViewById(R.id.tv_gaode_map_select_location);

        //搜索
        activeSearchLayout = findViewById(R.id.layout_map_top_search_active);
        defaultSearchLayout = findViewById(R.id.layout_map_top_search_default);
        keywordsInput = findViewById(R.id.et_keywords);

        Button searchButton = findViewById(R.id.btn_search);
        mapView = findViewById(R.id.map);

        searchButton.setOnClickListener(this);
        titleLeftLayout.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        defaultSearchLayout.setOnClickListener(this);
        //修改获取 搜索地址
        locationNameView = findViewById(R.id.tv_location_name);
        if (!StringHelper.isBlankOrNull(positionName)) {
            locationNameView.setText(positionName);//地图 选中 中心点的地址
        }

        initIndicatorsAndPager();

        bindSearchListeners();

        // The map is fetched after the pager and search listeners are set up; tencentMap must be
        // set before any handler message or bus event moves the camera.
        tencentMap = this.mapView.getMap();
        this.mapView.setOnTouchListener(this);

        locationProvider = new LocationHelper(this);
        ConnectivityManager cn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cn.getActiveNetworkInfo();
        // With no active network, or with a point from the intent, locating is posted at once.
        // Otherwise Wi-Fi waits 500 ms and mobile data 1000 ms. Any other network type posts
        // nothing here.
        if (ni == null || hasIntentLocation) {
            handler.sendEmptyMessage(msgLocationDelayed);
        } else {
            if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                handler.sendEmptyMessageDelayed(msgLocationDelayed, 500);
            } else if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                handler.sendEmptyMessageDelayed(msgLocationDelayed, 1000);
            }
        }
    }

    private RelativeLayout[] indicatorItems;
    private List<View> pageViews = new ArrayList<>();

    /**
     * Four tabs are titled, but only one page view and one fragment are added. indicatorItems is
     * sized from pageViews, so only the first tab is tracked, and selectPage ignores any higher
     * index.
     */
    private void initIndicatorsAndPager() {
        //中间 4个 全部、写字楼、酒店、小区
        indicatorLayout = findViewById(R.id.layout_details_indicator);
        mapAllTab = findViewById(R.id.layout_mapall_indicator);
        mapOneTab = findViewById(R.id.layout_mapone_indicator);
        mapTwoTab = findViewById(R.id.layout_maptwo_indicator);
        mapThreeTab = findViewById(R.id.layout_mapthree_indicator);

        mapAllTab.setTitle("全部");
        mapOneTab.setTitle("写字楼");
        mapTwoTab.setTitle("酒店");
        mapThreeTab.setTitle("小区");

        detailsPager = findViewById(R.id.vp_details);
        // Keeps up to four pages on each side of the current one alive; with a single fragment
        // this has no visible effect.
        detailsPager.setOffscreenPageLimit(4);

        mapAllTab.setOnClickListener(this);
        mapOneTab.setOnClickListener(this);
        mapTwoTab.setOnClickListener(this);
        mapThreeTab.setOnClickListener(this);

        // 对页卡填充view 中的内容
        View view0 = LayoutInflater.from(this).inflate(R.layout.fragment_gaodesearch_layout, null);
        pageViews.add(view0);

        GaodeSearchFragment testFragment = new GaodeSearchFragment();
        fragments.add(testFragment);

        pagerAdapter = new DynamicFragmentPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        detailsPager.setAdapter(pagerAdapter);

        detailsPager.setOnPageChangeListener(this);
        // Must come before selectPage, which indexes indicatorItems. selectPage(0) then returns at
        // once because selectedIndex is already 0.
        initIndicatorState();
        selectPage(0);
        detailsPager.setCurrentItem(0);
    }

    private void initIndicatorState() {
        this.indicatorItems = new RelativeLayout[this.pageViews.size()];
        for (int i = 0; i < this.pageViews.size(); i++) {
            // Takes the indicator layout's children in order; it needs at least as many
            // RelativeLayout children as there are pages, or the cast or the setSelected call
            // fails.
            this.indicatorItems[i] = (RelativeLayout) indicatorLayout.getChildAt(i);
            this.indicatorItems[i].setSelected(false);
        }
        this.selectedIndex = 0;
        this.indicatorItems[this.selectedIndex].setSelected(true);
    }

    private void selectPage(int pageIndex) {
        // Out-of-range indexes and the current page are ignored, so the indicator state only
        // changes on a real switch.
        if (pageIndex < 0 || pageIndex > this.pageViews.size() - 1 || this.selectedIndex == pageIndex) return;

        this.indicatorItems[pageIndex].setSelected(true);
        this.indicatorItems[this.selectedIndex].setSelected(false);
        this.selectedIndex = pageIndex;
    }

    private int selectedIndex;
    private DynamicFragmentPagerAdapter pagerAdapter;
    List<Fragment> fragments = new ArrayList<>();

    private void moveToIntentLocation() {
        // Does nothing unless showEmpty found a non-zero point in the intent.
        if (hasIntentLocation) {
            onLatLngSelected(selectedLatLng);
        }
    }

    private void bindSearchListeners() {
        keywordsInput.addTextChangedListener(new MapSearchTextWatcher(this));
        keywordsInput.setOnFocusChangeListener(new MapFocusChangeListener(this));
        keywordsInput.setOnItemClickListener(new SuggestionClickListener(this));
    }

    protected void searchSuggestion(String keyword) {
        // Blank input sends no request. The region falls back to 北京 while cityName is empty;
        // cityName is only set by moveCameraTo from a device fix. The listener also receives the
        // keyword.
        if (keyword.trim().length() == 0) {
            return;
        }
        TencentSearch tencentSearch = new TencentSearch(this, TENCENT_MAP_KEY);
        SuggestionParam suggestionParam = new SuggestionParam(keyword, HudongbaUtils.isNullOrEmpty(cityName) ? "北京" : cityName);
        tencentSearch.suggestion(suggestionParam, new SuggestionResponseListener(this, keyword));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search://点击搜索
                // Each event name starts with the eventFrom extra, so the calling screen sets the
                // prefix.
                StatisticsUtils.trackEvent(eventFrom + "__place_offline_search");
                hideKeyboard();
                searchByKeyword();
                break;
            case R.id.layout_title_bar_back://返回
                StatisticsUtils.trackEvent(eventFrom + "_place_offline_close");
                finishWithAnimation();
                break;
            case R.id.btn_title_bar_delete://删除
                StatisticsUtils.trackEvent(eventFrom + "__place_offline_delete");
                // In edit mode the stored location is cleared on the server, with isFirst true.
                // Otherwise the empty result is handed back to the caller.
                if (isModify) {//判断是编辑状态
                    positionName = "";
                    selectedLatLng = null;
                    saveLocation("", "", "", true);
                } else {
                    finishWithDelete();
                }
                break;
            case R.id.btn_title_bar_skip://完成
                StatisticsUtils.trackEvent(eventFrom + "_place_offline_finish");
                hideKeyboard();
                finishWithLocation();
                break;
            case R.id.layout_map_top_search_default:
                // Tapping the idle search bar moves focus to the input and raises the keyboard.
                keywordsInput.requestFocus();
                showKeyboard(keywordsInput);
                break;
        }
    }

    String positionName;
    private boolean isModify;

    protected void saveLocation(String location, String addressProvince, String addressCity, boolean isFirst) {
        String userId = AppConfig.getUserId();

        LocationModifier locationModifier = new LocationModifier();
        // The three fields after the city are always sent empty. SendCallback receives isFirst to
        // handle the reply.
        locationModifier.modifyLocation(userId, eventId, infoType, location,
                addressProvince, addressCity, "", "", "", new SendCallback(this, isFirst));
    }

    /**
     * 根据 title 搜索地址信息
     */
    public void searchByKeyword() {
        String keyword = getTrimmedText(keywordsInput);
        // getTrimmedText returns "" for null or whitespace-only text, so "   " triggers the toast
        // and no search is made.
        if ("".equals(keyword)) {
            HudongbaUtils.showToast(this, "请输入搜索的地址", Toast.LENGTH_SHORT);
            return;
        }
        searchPlaces(keyword, cityName, "1");
    }

    /**
     * 使用腾讯提供的搜索功能获取 经纬度信息
     */
    final void searchPlaces(String keyword, String regionName, String level) {
        TencentSearch tencentSearch = new TencentSearch(this, TENCENT_MAP_KEY);
        // Same fallback to 北京 as searchSuggestion. autoExtend lets the search widen past the
        // region, and only the first page of up to 20 results is asked for. The level value goes
        // to the result listener.
        SearchParam.Region region = new SearchParam.Region(HudongbaUtils.isNullOrEmpty(regionName) ? "北京" : regionName).autoExtend(true);
        SearchParam searchParam = new SearchParam(keyword, region).pageIndex(0).pageSize(20);
        tencentSearch.search(searchParam, new SearchResultListener(this, level));
    }

    public void onLatLngSelected(LatLng lastLatLng) {
        // Sets both fields, then posts the moved message, then starts a reverse geocode of the
        // given point rather than the camera target. Finally it moves the camera without reading
        // it back.
        pendingLatLng = lastLatLng;
        selectedLatLng = lastLatLng;

        handler.sendEmptyMessage(msgMapMoved);

        reverseGeocode(lastLatLng.latitude, lastLatLng.longitude);

        moveCameraAndSetCenter(lastLatLng.latitude, lastLatLng.longitude);
    }

    @Override
    public void onCameraChangeFinished(CameraPosition position) {

    }

    @Override
    public void onCameraChange(CameraPosition position) {
        // Only the zoom level is stored here; the new centre is read on touch-up in onTouch.
        mapZoom = position.zoom;
    }

    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs the focused view's window token; with no focused view nothing is done.
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 获取文本框内容 去空
     *
     * @param editText 文本框
     * @return 结果
     */
    public String getTrimmedText(EditText editText) {
        // Returns the trimmed text or "", never null; for example "  朝阳区 " gives "朝阳区".
        if (editText != null && editText.getText() != null && !editText.getText().toString().trim().equals("")) {
            return editText.getText().toString().trim();
        }
        return "";
    }

    private void showKeyboard(EditText et) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, 0);
    }

    /**
     * 点击手机上的返回键
     *
     * @param keyCode code
     * @param event   event
     * @return 是否已处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is always consumed and finishes through the same animated exit as the
            // title-bar back button.
            finishWithAnimation();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    final void finishWithLocation() {// 返回经纬度
        // With no pick there is no result and the screen stays open.
        if (selectedLatLng == null) return;

        Intent intent = new Intent();
        intent.putExtra("lat", selectedLatLng.latitude);
        intent.putExtra("lon", selectedLatLng.longitude);
        intent.putExtra("addressName", fullAddress);
        intent.putExtra("addressDistrict", addressDistrict);
        intent.putExtra("addressProvice", addressProvince);
        intent.putExtra("addressCity", addressCity);

        // Two fixed zeros and the district code, joined by "|". With no bus event yet,
        // districtCode is "" and the value is "0|0|".
        intent.putExtra("locationCode", "0" + "|" + "0" + "|" + districtCode);
        // 20022 marks a chosen location; finishWithDelete uses 20023.
        setResult(20022, intent);
        finishWithAnimation();
    }

    final void finishWithDelete() {//点击 删除
        Intent intent = new Intent();
        intent.putExtra("position", "");
        // Zero coordinates and empty strings tell the caller the place was removed.
        intent.putExtra("lat", 0.0);
        intent.putExtra("lon", 0.0);
        intent.putExtra("addressName", "");
        intent.putExtra("addressDistrict", "");
        intent.putExtra("addressProvice", "");
        setResult(20023, intent);
        finishWithAnimation();
    }

    final void showZoomControls() {
        //创建一个AnimationSet对象,参数为Boolean型,
        AnimationSet animationSet = new AnimationSet(true);
        Animation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        // The handler message below is delayed by the same 300 ms as this translate duration.
        translateAnimation.setDuration(300);
        animationSet.addAnimation(translateAnimation);
        handler.sendEmptyMessageDelayed(msgZoomControls, 300);
        tencentMap.getUiSettings().setZoomControlsEnabled(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. If granted, locating runs after 1500 ms; if
        // denied, a dialog offers the app settings page. The explanation dialog from onCreate is
        // dismissed either way.
        if (requestCode == 101) {//应用定位 授权
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                handler.sendEmptyMessageDelayed(msgLocationDelayed, 1500);
            } else {
                DialogUtils.showTwoButtonDialog(this, "定位服务已关闭", "你需要打开位置权限，" +
                        "才可以选择活动地点，发布活动。请到设置中开启位置权限。", "设置", "取消", Gravity.CENTER,
                        (v) -> GaodeMapNewActivity.this.onSkipTextSkipClicked(v), null);
            }
            DialogHelper.dismissDialog();
        }
    }

    private void onSkipTextSkipClicked(View v) {
        // Set before leaving so that onResume retries locating once the user returns.
        needsSettingsRecheck = true;

        Uri packageURI = Uri.parse("package:com.belnevex.hudongba");
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        startActivity(intent);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Each finger release reads the map centre as the new pick. Returning false lets the map
        // still handle the gesture.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            updateCenterLocation();
        }
        return false;
    }


    final void applyPendingLocation() {
        // A cached fix is used at once. Otherwise a request starts only if none is in flight, so
        // repeated calls don't stack requests.
        if (locationProvider.getLocation() != null) {
            moveCameraTo(locationProvider.getLocation());
        } else {
            if (!locationProvider.isRequesting()) {
                locationProvider.requestLocation(new LocationRefreshRunnable(this));
            }
        }
    }

    void moveCameraTo(TencentLocation location) {
        if (location == null)
            return;
        // Moving the camera and then calling updateCenterLocation makes the device fix the pick
        // and starts its reverse geocode. cityName is set afterwards and becomes the search
        // region.
        CameraUpdate camera = CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
        tencentMap.moveCamera(camera);
        updateCenterLocation();

        cityName = location.getCity();
    }

    private void updateCenterLocation() {
        // centerLocation always takes the camera target, but the pick, the moved message and the
        // geocode need both coordinates non-zero. Any exception is swallowed, leaving the previous
        // pick.
        try {
            double lat2 = tencentMap.getCameraPosition().target.latitude;
            double lon2 = tencentMap.getCameraPosition().target.longitude;
            centerLocation.setLatitude(lat2);
            centerLocation.setLongitude(lon2);
            if (lat2 != 0 && lon2 != 0) {
                this.selectedLatLng = new LatLng(lat2, lon2);
                handler.sendEmptyMessage(msgMapMoved);
                reverseGeocode(lat2, lon2);
            }
        } catch (Exception e) {
        }
    }


    protected void reverseGeocode(double lat, double lng) {
        LatLng geo2address = new LatLng(lat, lng);
        TencentSearch tencentSearch = new TencentSearch(this, TENCENT_MAP_KEY);
        // Asks for nearby points of interest along with the address; Geo2AddressListener handles
        // the answer.
        Geo2AddressParam geo2AddressParam = new Geo2AddressParam(geo2address).getPoi(true);
        tencentSearch.geo2address(geo2AddressParam, new Geo2AddressListener(this));
    }

    // 移动地图到指定位置
    void moveCameraAndSetCenter(Double lat, Double lng) {
        // Unboxes the Double arguments, so a null throws here. Unlike moveCameraTo it neither
        // reads the camera back nor geocodes.
        CameraUpdate camera = CameraUpdateFactory.newLatLng(new LatLng(lat.doubleValue(), lng.doubleValue()));
        tencentMap.moveCamera(camera);
        centerLocation.setLatitude(lat);
        centerLocation.setLongitude(lng);
    }

    /**
     * Start empty. onLocationEvent fills fullAddress and the three codes, and finishWithLocation
     * puts these fields into the result intent.
     */
    String addressName = "", addressDistrict = "", addressProvince = "",
            addressCity = "", fullAddress = "";
    String provinceCode = "", cityCode = "", districtCode = "";
    /**
     * The current pick. While null, finishWithLocation returns without a result.
     */
    LatLng selectedLatLng = null;
    String cityName = "";
    String searchType = "0";
    List<GaodeSearchEntity> searchResults = new ArrayList<>();

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

}

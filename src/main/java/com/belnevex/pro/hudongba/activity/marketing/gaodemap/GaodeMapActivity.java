/*
 * Lets the user pick a place on an AMap map and returns it as coordinates plus province, city,
 * district and address strings. Location permission is checked on each resume, and only once it is
 * granted is the map wired to this activity as its location source and listener. The first
 * location fix centres the map and may drop a marker. Each camera stop, an address event from the
 * RxBus or a result from GaoDeSearchActivity then reverse-geocodes the point into the shared
 * address fields. Camera stops can also run a nearby POI search, and the confirm button sends the
 * fields back through setResult.
 */
package com.belnevex.pro.hudongba.activity.marketing.gaodemap;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.result.entity.EventGaodeLocation;
import app.api.service.result.entity.GaodeSearchEntity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseFragmentActivity;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.RxBus;
import com.belnevex.hudongba.utils.StringUtils;
import com.belnevex.hudongba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 高德地图Activity.
 * 实现POI搜索，地图选择
 */
public class GaodeMapActivity extends BaseFragmentActivity implements View.OnClickListener, AMapLocationListener,
        AMap.InfoWindowAdapter,
        AMap.OnCameraChangeListener,
        AMap.OnMapClickListener,
        AMap.OnMapLongClickListener,
        AMap.OnMarkerClickListener,
        LocationSource,
        PoiSearch.OnPoiSearchListener {

    /**
     * 主地图视图.
     */
    private MapView mapView;

    /**
     * Shown only while location permission is denied, through onRequestPermissionsResult; the
     * grant path hides it again.
     */
    private LinearLayout addressLayout;

    /**
     * Visible when location permission is held and hidden when it is missing; limitedLayout is
     * always toggled the opposite way.
     */
    private LinearLayout locationLayout;

    /**
     * Shown instead of locationLayout while permission is missing; it holds the go_setting button.
     */
    private RelativeLayout limitedLayout;
    /**
     * 标题.
     */
    private TextView titleView;
    /**
     * 完成按钮.
     */
    private TextView doneButton;

    /**
     * Confirm button: it is enabled only while location permission is held, and a click runs
     * confirmSelection.
     */
    private TextView sureButton;

    /**
     * 由事件传入的选项.
     */
    private int option;
    /**
     * 地址名称TextView.
     */
    TextView addressNameView;
    /**
     * 地址位置TextView.
     */
    TextView addressLocationView;
    /**
     * 地址名称.
     */
    String addressName = "";
    /**
     * 区名称.
     */
    String districtName = "";
    /**
     * 省份名称.
     */
    String provinceName = "";
    /**
     * 城市名称.
     */
    String cityName = "";
    /**
     * 完整地址.
     */
    String fullAddress = "";
    /**
     * 地址代码.
     */
    String provinceCode = "";
    /**
     * Filled only from an address event or from a search result. districtCode is returned as the
     * "locationCode" extra and stays empty after pure map dragging.
     */
    String cityCode = "";
    String districtCode = "";
    /**
     * poi城市代码.
     */
    String poiCityCode = "";
    /**
     * 当前选中的坐标.
     */
    LatLng selectedLatLng = null;
    /**
     * 指定的Position.
     */
    String position;
    /**
     * 高德地图对象.
     */
    AMap map;
    /**
     * 高德定位管理.
     */
    LocationManagerProxy locationManager;
    /**
     * 地址列表.
     */
    List<GaodeSearchEntity> searchResults = new ArrayList<GaodeSearchEntity>();
    /**
     * 定位监听.
     */
    private OnLocationChangedListener locationListener;
    /**
     * 是否应当自动定位. 自动定位只发生一次.
     */
    private boolean shouldAutoLocate = true;
    /**
     * 地图缩放等级.
     */
    private float zoomLevel = 18.0f;

    /**
     * Last point passed to selectLocation or addMarker; the reverse-geocode callback in
     * selectLocation uses it as the camera target.
     */
    private LatLng targetLatLng = null;

    /**
     * Makes onResume show the system permission request only on the first resume without
     * permission; later resumes just switch to the limited layout.
     */
    private boolean firstPermissionCheck = true;

    /**
     * "0" means location permission is held and "1" means it is missing; search_tv clicks are
     * refused while it is "1".
     */
    private String permissionState = "0";
    /**
     * Cleared after the first location fix, so only that fix zooms and centres the camera and
     * feeds the map's location dot.
     */
    private boolean needsCameraMove = true;

    private int counter = 0;
    /**
     * Gates the nearby search in the msgSearchDone case; msgSearchRetry clears it.
     */
    private boolean hasPendingSearch = false;
    /**
     * 当传过来pos的时候true.
     */
    boolean hasPosition;
    /**
     * 是否需要编辑模式；true是编辑模式；false是普通模式.
     */
    private boolean isModify;
    /**
     * 事件总线是否传入了地址表示，如果传入了，将不再反馈POI列表.
     */
    boolean hasEventLocation;
    /**
     * 事件总线订阅.
     */
    private Observable<EventGaodeLocation> locationSubscription;
    /**
     * 地址名称文本框.
     */
    TextView locationNameView;
    /**
     * Android 请求Code.
     */
    private static final int PERMISSION_GET = 101;

    private List<View> infoViews = new ArrayList<View>();
    /**
     * 地图查询开始.
     */
    protected final int msgSearchStart = 222;
    /**
     * 重试查询.
     */
    protected final int msgSearchRetry = 223;
    /**
     * 查询结束.
     */
    protected final int msgSearchDone = 224;
    /**
     * 请求定位.
     */
    protected final int msgLocateDelay = 144;
    /**
     * Sent 31 seconds after a location request; if no fix has removed it by then, location updates
     * are stopped.
     */
    protected final int msgLocateTimeout = 145;
    /**
     * 地图查询状态码.
     */
    String cameraStatus = "0";

    /**
     * Runs on the thread that created the activity. Delayed location messages are dropped in
     * onDestroy so they never touch a destroyed map.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msgSearchStart:
                    break;
                case msgSearchRetry:
                    // Clearing the flag stops any later msgSearchDone from starting a search.
                    hasPendingSearch = false;
                    break;
                case msgSearchDone:
                    // A search runs only when one is pending, a point is selected and no address
                    // event has fixed the location.
                    if (hasPendingSearch) {
                        if (selectedLatLng != null) {
                            if (!hasEventLocation) {
                                hasPosition = true;
                                // Empty keyword with a pipe-separated list of POI categories as
                                // the type filter, the same list that onCameraChangeFinish uses.
                                searchPoiNearby(selectedLatLng, "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施|小区|酒店|餐饮|写字楼|大厦|展览馆|会馆");
                            }
                        }
                    }
                    break;
                case msgLocateDelay:
                    if (locationListener != null && locationManager != null) {
                        // Asks for network-based fixes every 5 seconds or every 10 metres. The
                        // request needs both an active location source and a live manager, so
                        // nothing is asked after deactivate.
                        locationManager.requestLocationData(LocationProviderProxy.AMapNetwork, 5 * 1000, 10, GaodeMapActivity.this);
                    }
                    // The timeout is scheduled even when the request above was skipped; a fix
                    // arriving first cancels it in onLocationChanged.
                    handler.sendEmptyMessageDelayed(msgLocateTimeout, 31 * 1000);
                    break;
                case msgLocateTimeout:
                    if (locationListener != null && locationManager != null) {
                        locationManager.removeUpdates(GaodeMapActivity.this);
                        // Passing null tells the map's location source that no fix came;
                        // onLocationChanged below ignores null itself.
                        locationListener.onLocationChanged(null);
                    }
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gaode_map);
        subscribeLocationEvent();
        readIntentExtras();
        initViews(savedInstanceState);
    }

    /**
     * 读取Intent传递的参数.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (null != intent) {
            // Missing extras read as 0, so 0 also stands for no coordinate.
            double lat = intent.getDoubleExtra("lat", 0);
            double lon = intent.getDoubleExtra("lon", 0);
            position = intent.getStringExtra("position");
            // Both values must be non-zero. For example lat 0 with lon 116 is ignored, and
            // hasPosition stays false so automatic location marking still happens.
            if (0 != lat && 0 != lon) {
                selectedLatLng = new LatLng(lat, lon);
                hasPosition = true;
            }
            String from = intent.getStringExtra("from");
            // "modify" turns the delete button into a local clear instead of returning an empty
            // result.
            if ("modify".equals(from)) {
                isModify = true;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Runs on every resume, including the return from the settings screen, so a permission
        // granted there is picked up here.
        if (CommonUtils.hasPermissions(this,
                new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"})) {
            permissionState = "0";
            if (null != locationLayout)
                locationLayout.setVisibility(View.VISIBLE);
            if (null != limitedLayout)
                limitedLayout.setVisibility(View.GONE);
            setupMap();
            if (null != sureButton) {
                sureButton.setBackgroundResource(R.drawable.bg_btn_blue_submit_selector_8r);
                sureButton.setEnabled(true);
            }
        } else {
            permissionState = "1";
            // context is presumably supplied by BaseFragmentActivity. The request is shown only on
            // the first check; declining it leaves the limited layout until the user opens
            // settings.
            if (firstPermissionCheck)
                CommonUtils.requestPermissions(context, this, "需要使用读取定位权限", PERMISSION_GET, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
            firstPermissionCheck = false;

            if (null != locationLayout)
                locationLayout.setVisibility(View.GONE);
            if (null != limitedLayout)
                limitedLayout.setVisibility(View.VISIBLE);
            if (null != sureButton) {
                sureButton.setEnabled(false);
                sureButton.setBackgroundResource(R.drawable.bg_btn_blue_submit_selector_8r);
            }
        }
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops location updates and destroys the manager; activate creates a new one when the map
        // asks for location again.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending location requests and timeouts before the map view is destroyed.
        handler.removeCallbacksAndMessages(null);
        mapView.onDestroy();
        RxBus.getInstance().unregister("onEventBusGaodeLocation", locationSubscription);
    }

    /**
     * 订阅事件.
     */
    private void subscribeLocationEvent() {
        locationSubscription = RxBus.getInstance().register("onEventBusGaodeLocation", EventGaodeLocation.class);
        // Events are handled on the main thread because selectLocation's callback updates views
        // and the camera.
        locationSubscription.observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLocationEvent, Throwable::printStackTrace);
    }

    /**
     * 收到地址更新请求.
     *
     * @param eventGaodeLocation 地址事件
     */
    public void onLocationEvent(EventGaodeLocation eventGaodeLocation) {
        addressName = eventGaodeLocation.getAddressName();
        // The district and name are joined with a space, unlike onActivityResult, which joins them
        // without one.
        fullAddress = eventGaodeLocation.getAddressDistrict() + " " + eventGaodeLocation.getAddressName();
        provinceCode = eventGaodeLocation.getProviceCode();
        cityCode = eventGaodeLocation.getCityCode();
        districtCode = eventGaodeLocation.getDistrictCode();
        selectedLatLng = new LatLng(eventGaodeLocation.getLat(), eventGaodeLocation.getLon());
        option = eventGaodeLocation.getWitchOption();
        // From now on onCameraChangeFinish and the handler skip nearby POI searches for this
        // screen.
        hasEventLocation = true;
        // Moves the camera to the event's point and fills province, city and district from reverse
        // geocoding; addressName keeps the event's value.
        selectLocation(selectedLatLng);
    }

    /**
     * 初始化view.
     *
     * @param savedInstanceState 实例化初始化参数
     */
    private void initViews(Bundle savedInstanceState) {
        // 左上角取消按钮的样式修改
        LinearLayout cancelText = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        cancelText.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title_bar_back_text)).setVisibility(View.GONE);
        // 右上角完成按钮的样式修改

        doneButton = (TextView) findViewById(R.id.btn_title_bar_skip);
        doneButton.setText("完成");
        sureButton = (TextView) findViewById(R.id.sure_address);
        sureButton.setOnClickListener(this);
        Button deleteButton = (Button) findViewById(R.id.btn_title_bar_delete);

        doneButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);

        addressLayout = (LinearLayout) findViewById(R.id.address_layout);

        locationLayout = (LinearLayout) findViewById(R.id.location_layout);

        limitedLayout = (RelativeLayout) findViewById(R.id.limited_layout);


        // 标题
        titleView = (TextView) findViewById(R.id.tv_title_bar_title);
        titleView.setText("请输入地址");

        // 初始化地图
        mapView = (MapView) findViewById(R.id.map);
        // Must be called before getMap and before the lifecycle forwards in onResume, onPause and
        // onDestroy.
        mapView.onCreate(savedInstanceState);
        //地址内容
        addressNameView = (TextView) findViewById(R.id.address_name_tv);
        addressLocationView = (TextView) findViewById(R.id.address_location_tv);

        findViewById(R.id.search_tv).setOnClickListener(this);
        findViewById(R.id.go_setting).setOnClickListener(this);
        cancelText.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        locationNameView = (TextView) findViewById(R.id.tv_location_name);
        // The place name passed in by the caller is shown as is; an empty value leaves the
        // layout's text.
        if (!StringUtils.isEmpty(position)) {
            locationNameView.setText(position);
        }

        // The map is only fetched here; listeners are attached later in setupMap, once permission
        // is known.
        map = mapView.getMap();
    }

    /**
     * 设置地图.
     * 设置地图监听事件，内容，布局样式等
     */
    private void setupMap() {
        //设置回调监听
        map.setLocationSource(this);

        map.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点

        map.setOnMapLongClickListener(this);
        // 对amap添加单击地图事件监听器
        map.setOnMapClickListener(this);

        map.setOnMarkerClickListener(this);

        map.setInfoWindowAdapter(this);

        // 对amap添加视图改变监听器
        map.setOnCameraChangeListener(this);

        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(true);

        // hasPosition guarantees selectedLatLng here: it comes from the intent, from a camera
        // stop, or from the handler, which checks it first.
        if (hasPosition) {
            addMarker(selectedLatLng);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                finishActivity();
                break;
            case R.id.btn_title_bar_delete:
                // In modify mode the choice is cleared but the screen stays open; otherwise an
                // empty result is returned with code 20023.
                if (isModify) {
                    position = "";
                    selectedLatLng = null;
                } else {
                    cancelSelection();
                }
                break;
            case R.id.search_tv:
                // While permission is missing, the search screen is blocked and a hint about the
                // settings path is shown.
                if (permissionState.equals("1")) {
                    showToast("定位权限被禁用\n你可以在(设置->应用管理->互动吧Pro->权限管理)中配置权限", 0);
                    return;
                }
                intent = new Intent(this, GaoDeSearchActivity.class);
                // The search screen needs a centre point, so it is not opened before a fix, intent
                // coordinates or a camera stop has set one.
                if (selectedLatLng == null) {
                    ToastUtils.show(this, "请检查定位功能或者位置信息是否开启");
                    return;
                }
                intent.putExtra("lat", selectedLatLng.latitude);
                intent.putExtra("lon", selectedLatLng.longitude);
                // The result is read in onActivityResult only through result code 10003; request
                // code 10000 is not checked there.
                startActivityForResult(intent, 10000);
                overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_top_out);
                break;
            case R.id.go_setting:
                intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // API 9 and above open the app details page directly. Older levels use the legacy
                // settings component with the package name as an extra.
                if (android.os.Build.VERSION.SDK_INT >= 9) {
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= 8) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                }
                // Nothing handles this request code in onActivityResult; the permission is checked
                // again in onResume on return.
                startActivityForResult(intent, PERMISSION_GET);
                break;
            case R.id.sure_address:
                confirmSelection();
                break;
            default:
                break;
        }
    }

    /**
     * 激活定位.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        locationListener = listener;
        // Reused when present; deactivate sets it to null, so each activate after a pause builds a
        // fresh manager.
        if (locationManager == null) {
            locationManager = LocationManagerProxy.getInstance(this);
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

        // Delays the first request by 500 ms on Wi-Fi and 1000 ms on mobile data. With no network,
        // or with a position already known, it runs at once. Other network types with no known
        // position schedule nothing.
        if (activeNetInfo != null && !hasPosition) {
            if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                handler.sendEmptyMessageDelayed(msgLocateDelay, 500);
            } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                handler.sendEmptyMessageDelayed(msgLocateDelay, 1000);
            }
        } else {
            handler.sendEmptyMessage(msgLocateDelay);
        }
    }

    /**
     * 停止定位.
     */
    @Override
    public void deactivate() {
        // Clearing the listener makes the handler skip pending location requests and timeouts.
        locationListener = null;
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destory();
        }
        locationManager = null;
    }

    /**
     * 定位监听回调.
     *
     * @param location 地址
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        if (locationListener != null && location != null) {
            LatLng target = new LatLng(location.getLatitude(), location.getLongitude());
            // Only the first fix moves the camera, with zoom 17 and then the fix as centre. The
            // resulting camera stop triggers onCameraChangeFinish, which geocodes the point.
            if (needsCameraMove) {
                //moveCamera方法瞬间完成地图的移动，而animateCamera是移动一个过渡区域
                map.moveCamera(CameraUpdateFactory.zoomTo(17));//地图缩放
                map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));//地图移动
                // Forwarding the fix to the map's location source draws the current-location dot.
                locationListener.onLocationChanged(location);
                needsCameraMove = false;
            }

            // A marker is added for the first fix only when no position came from the intent or an
            // earlier camera stop.
            if (shouldAutoLocate && !hasPosition) {
                shouldAutoLocate = false;
                addMarker(target);
            }

            // Treats location as one-shot: updates stop after the first non-null fix and the
            // 31-second timeout is cancelled.
            locationManager.removeUpdates(this);
            handler.removeMessages(msgLocateTimeout);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public View getInfoWindow(Marker marker) {
        View view = getLayoutInflater().inflate(R.layout.layout_map_marker, null);
        fillInfoWindow(marker, view);
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        View view = getLayoutInflater().inflate(R.layout.layout_map_marker, null);
        fillInfoWindow(marker, view);
        return view;
    }

    public void fillInfoWindow(Marker marker, View view) {
        String title = marker.getTitle();
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_map_title_info);
        // A marker without a title shows an empty text instead of the layout's default.
        if (null != title) {
            tvTitle.setText(title);
        } else {
            tvTitle.setText("");
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the SDK's default marker-click handling in place.
        return false;
    }



    @Override
    public void onPoiItemSearched(PoiItem arg0, int arg1) {

    }

    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // 1000 is treated as success; 27 gets a separate retry-later message, and every other code
        // gets the not-found toast.
        if (rcode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                List<PoiItem> poiItems = result.getPois();// 取得poiitem数据
                List<SuggestionCity> suggestionCities = result.getSearchSuggestionCitys();
                if (poiItems != null && poiItems.size() > 0) {
                    if (map == null) {
                        return;
                    }
                    // clear removes all markers on the map, including one placed by addMarker,
                    // before the POI overlay is drawn.
                    map.clear();// 清理之前的图标
                    PoiOverlay poiOverlay = new PoiOverlay(map, poiItems);
                    poiOverlay.addToMap();
                    // Set before zoomToSpan so the camera stop caused by that zoom does not start
                    // another nearby search in onCameraChangeFinish.
                    cameraStatus = "1";
                    poiOverlay.zoomToSpan();
                    poiOverlay.refresh();
                } else if (suggestionCities != null && suggestionCities.size() > 0) {
                    // Suggested cities are not offered; this branch shows the same not-found toast
                    // as an empty result.
                    CommonUtils.showToast(this, "没有搜索到该地址", 0);
                } else {
                    CommonUtils.showToast(this, "没有搜索到该地址", 0);
                }
            } else {
                CommonUtils.showToast(this, "没有搜索到该地址", 0);
            }
        } else if (rcode == 27) {
            CommonUtils.showToast(this, R.string.send_error_later, 0);
        } else {
            CommonUtils.showToast(this, "没有搜索到该地址", 0);
        }
    }

    /**
     * 高德地图SDK获得坐标之后做一系列定位.
     *
     * @param latLng 坐标
     */
    public void selectLocation(LatLng latLng) {
        // Reverse-geocodes the point within 200 metres. On success it fills district, city and
        // province, puts addressName and the district in the views, and animates the camera to the
        // point.
        this.targetLatLng = latLng;
        LatLonPoint latlonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        selectedLatLng = latLng;
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // A failed or empty lookup changes nothing, so the previous province, city and
                // district stay in place.
                if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
                    RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
                    GaodeMapActivity.this.districtName = address.getDistrict();
                    GaodeMapActivity.this.cityName = address.getCity();
                    GaodeMapActivity.this.provinceName = address.getProvince();
                    // addressName is not replaced here; it keeps the value set by the caller, such
                    // as an event or a search result.
                    addressNameView.setText(addressName);
                    addressLocationView.setText(districtName);
                    selectedLatLng = new LatLng(latLng.latitude, latLng.longitude);
                    targetLatLng = new LatLng(latLng.latitude, latLng.longitude);
                    // The camera move can end in onCameraChangeFinish, whose reverse geocode
                    // replaces addressName and fullAddress with the formatted address of the
                    // centre.
                    map.animateCamera(CameraUpdateFactory.changeLatLng(targetLatLng));
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            }
        });
        // The lookup is asynchronous, so the fields above change only after this method has
        // returned.
        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(latlonPoint, 200, GeocodeSearch.AMAP));
    }

    /**
     * 生成定位标记，并查询该坐标的地址.
     *
     * @param latLng 坐标
     */
    public void addMarker(final LatLng latLng) {
        this.targetLatLng = latLng;
        final MarkerOptions markerOption = new MarkerOptions();
        // 点击marker的中心点为地图中心点
        markerOption.anchor(0.5f, 0.5f);
        markerOption.position(latLng);
        //覆盖物图标
        markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.mark_map_location));
        markerOption.draggable(false);

        LatLonPoint latlonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        selectedLatLng = latLng;
        // msgSearchStart does nothing in the handler.
        handler.sendEmptyMessage(msgSearchStart);
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                        ) {
                    RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
                    String address1 = address.getFormatAddress();
                    GaodeMapActivity.this.districtName = address.getDistrict();
                    GaodeMapActivity.this.cityName = address.getCity();
                    GaodeMapActivity.this.provinceName = address.getProvince();
                    // If the district comes back empty, the city stands in for it, so
                    // confirmSelection's non-empty district check can still pass.
                    if (StringUtils.isEmpty(GaodeMapActivity.this.districtName)) {
                        GaodeMapActivity.this.districtName = address.getCity();
                    }
                    String pois = "";
                    // The title suffix is the first nearby POI's business area, or else its
                    // distance in metres. For example, address A with business area B gives the
                    // title "A(B)", and with no business area at 80 metres it gives "A(80米)".
                    try {
                        if (address.getPois().get(0).getBusinessArea() != null)
                            pois = address.getPois().get(0).getBusinessArea();
                        else {
                            pois = address.getPois().get(0).getDistance() + "米";
                        }

                    } catch (Exception e) {
                        // An empty POI list makes get(0) throw, and the neighbourhood name is used
                        // instead; it may be null.
                        pois = address.getNeighborhood();
                    }
                    // With a null suffix the title is the formatted address alone.
                    if (null != pois) {

                        markerOption.title(address1 + "(" + pois + ")");
                    } else {
                        markerOption.title(address1);
                    }
                    // The info window is shown at once, filled by fillInfoWindow from the title
                    // just set.
                    map.addMarker(markerOption).showInfoWindow();
                    GaodeMapActivity.this.fullAddress = address1;
                    addressNameView.setText(fullAddress);
                    addressLocationView.setText(districtName);



                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(latlonPoint, 200, GeocodeSearch.AMAP));

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Records the zoom while the camera moves; nothing else in this class reads it.
        this.zoomLevel = cameraPosition.zoom;
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The camera centre becomes the selected point after every camera stop, whether the user
        // dragged the map or code moved it.
        selectedLatLng = cameraPosition.target;
        hasPosition = true;
        regeocodeAddress(new LatLonPoint(selectedLatLng.latitude, selectedLatLng.longitude));
        // fromPoiZoom is true only right after onPoiSearched has zoomed to the results. Resetting
        // the status means the next stop searches again, which stops searches from feeding each
        // other.
        boolean fromPoiZoom = !cameraStatus.equals("0");
        cameraStatus = "0";
        // Nearby POIs are searched only when no address event fixed the location and the stop did
        // not come from a POI zoom.
        if (!hasEventLocation && !fromPoiZoom)
            searchPoiNearby(selectedLatLng, "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施|小区|酒店|餐饮|写字楼|大厦|展览馆|会馆");
        handler.sendEmptyMessageDelayed(1000, 500);
    }

    public void regeocodeAddress(LatLonPoint point) {
        // Same 200-metre reverse geocode as addMarker, but it sets addressName and fullAddress to
        // the formatted address and adds no marker.
        RegeocodeQuery query = new RegeocodeQuery(point, 200, GeocodeSearch.AMAP);

        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // A result without a formatted address is ignored, so the last good address stays
                // on screen.
                if (result != null && result.getRegeocodeAddress() != null
                        && result.getRegeocodeAddress().getFormatAddress() != null) {
                    RegeocodeAddress address = result.getRegeocodeAddress();
                    GaodeMapActivity.this.districtName = address.getDistrict();
                    GaodeMapActivity.this.cityName = address.getCity();
                    GaodeMapActivity.this.provinceName = address.getProvince();
                    addressName = address.getFormatAddress();
                    fullAddress = address.getFormatAddress();
                    addressNameView.setText(addressName);
                    addressLocationView.setText(districtName);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * 在当前位置附近搜索POI点.
     *
     * @param latLng 坐标
     */
    private void searchPoiNearby(LatLng latLng, String type) {
        handler.sendEmptyMessage(msgSearchStart);
        // Empty keyword with a type filter. poiCityCode is never assigned elsewhere in this class,
        // so it stays empty here.
        PoiSearch.Query query = new PoiSearch.Query("", type, poiCityCode);
        query.setPageSize(20);
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(this, query);
        // Restricts results to 5000 metres around the point, the first page of 20 results.
        poiSearch.setBound(new PoiSearch.SearchBound(
                new LatLonPoint(latLng.latitude, latLng.longitude),
                5000));
        // The anonymous listener forwards to the activity's own onPoiSearched, so each search path
        // shares one result handler.
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                GaodeMapActivity.this.onPoiSearched(poiResult, rCode);
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch.searchPOIAsyn();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            // Consuming the back key ensures finishActivity runs instead of the default back
            // handling.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 确认选择的地址并返回.
     */
    private void confirmSelection() {
        // Returns without any message when no point is chosen or any of the four address parts is
        // still empty, for example before reverse geocoding has finished.
        if (null == selectedLatLng) return;
        if (StringUtils.isEmpty(fullAddress) || StringUtils.isEmpty(districtName) || StringUtils.isEmpty(provinceName) || StringUtils.isEmpty(cityName))
            return;

        Intent i = new Intent();
        i.putExtra("lat", selectedLatLng.latitude);
        i.putExtra("lon", selectedLatLng.longitude);
        i.putExtra("addressName", fullAddress);
        i.putExtra("addressDistrict", districtName);
        i.putExtra("addressProvice", provinceName);
        i.putExtra("addressCity", cityName);
        // districtCode is sent under "locationCode"; it is empty unless an event or a search
        // result supplied it.
        i.putExtra("locationCode", districtCode);
        // The caller tells a confirmed pick (20022) from a cleared one (20023) by result code.
        setResult(20022, i);
        finishActivity();
    }

    /**
     * 清空地址并返回.
     */
    private void cancelSelection() {
        Intent i = new Intent();
        i.putExtra("position", "");
        i.putExtra("lat", (double) 0);
        i.putExtra("lon", (double) 0);
        i.putExtra("addressName", "");
        i.putExtra("addressDistrict", "");
        i.putExtra("addressProvice", "");
        // Only these keys are reset; a caller reading city or location code gets no value for
        // them.
        setResult(20023, i);
        finishActivity();

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_GET) {
            // Only the first result, coarse location by request order, decides between the granted
            // and denied layouts.
            addressLayout.setVisibility(View.VISIBLE);
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionState = "0";
                setupMap();
                addressLayout.setVisibility(View.GONE);
                sureButton.setEnabled(true);
                locationLayout.setVisibility(View.VISIBLE);
                limitedLayout.setVisibility(View.GONE);
                sureButton.setBackgroundResource(R.drawable.bg_btn_blue_submit_selector_8r);
            } else {
                permissionState = "1";
                addressLayout.setVisibility(View.VISIBLE);
                locationLayout.setVisibility(View.GONE);
                limitedLayout.setVisibility(View.VISIBLE);
                showToast("定位权限被禁用\n你可以在(设置->应用管理->互动吧Pro->权限管理)中配置权限", 0);
                //禁用提交
                sureButton.setEnabled(false);
                sureButton.setBackgroundResource(R.drawable.bg_btn_blue_submit_selector_8r);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only GaoDeSearchActivity's result code is handled; data is read without a null check.
        if (resultCode == 10003) {
            double lat = data.getDoubleExtra("lat", 0);
            double lon = data.getDoubleExtra("lon", 0);
            String addressDistrict = data.getStringExtra("addressDistrict");
            addressName = data.getStringExtra("addressName");
            cityCode = data.getStringExtra("citycode");
            districtCode = data.getStringExtra("locationCode");
            provinceCode = data.getStringExtra("provincecode");
            // The district and name are joined without a separator, for example "D" and "N" become
            // "DN", while onLocationEvent produces "D N".
            fullAddress = addressDistrict + addressName;
            selectedLatLng = new LatLng(lat, lon);
            // The views are set at once below, and the asynchronous geocode in selectLocation
            // later replaces the district text with the geocoded district.
            selectLocation(selectedLatLng);
            addressNameView.setText(addressName);
            addressLocationView.setText(addressDistrict);
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}

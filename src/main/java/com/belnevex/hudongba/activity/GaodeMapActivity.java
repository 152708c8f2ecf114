/*
 * Lets the user pick a point on an AMap map, turns it into an address by reverse geocoding, and
 * either returns it to the calling activity or submits it to the server. onCreate reads the Intent
 * extras (optional start point and mode flags), builds the views, then initMap registers this
 * activity as the map's location source and its click, marker, camera and info-window listener.
 * Each location step records its point and an action code in pendingLatLng and pendingAction,
 * posts a loading message to the handler, and starts an asynchronous reverse geocode whose
 * listener object receives the result. Keyword searches go from doSearch to onPoiSearched, which
 * draws the hits. The done, confirm and delete buttons read addressEdit and selectedLatLng to
 * finish or to call the server, and onPause releases the location manager through deactivate.
 */
package com.belnevex.hudongba.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.InfoLocationService;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.overlay.PoiOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.util.CommonUtil;
import com.belnevex.hudongba.util.StatusBarTintManager;
import com.belnevex.hudongba.util.UserSession;
import com.belnevex.hudongba.view.CustomLoadingDialog;

import java.util.List;

/**
 * 高德地图
 */
public class GaodeMapActivity extends Activity implements View.OnClickListener, AMapLocationListener,
        AMap.InfoWindowAdapter, AMap.OnCameraChangeListener, AMap.OnMapClickListener,
        AMap.OnMapLongClickListener, AMap.OnMarkerClickListener, LocationSource,
        com.amap.api.services.poisearch.e {

    private MapView mapView;
    AMap aMap;
    LinearLayout addressPanel;
    AutoCompleteTextView searchText;
    /**
     * Holds the zoom of the most recent camera move, copied in onCameraChange.
     */
    float zoomLevel;

    /**
     * Set by activate and cleared by deactivate; onLocationChanged ignores fixes while it is null.
     */
    private OnLocationChangedListener listener;

    /**
     * Created on demand in activate, then removed, destroyed and set to null in deactivate.
     */
    LocationManagerProxy locationManager;

    /**
     * True only when the Intent supplied a nonzero lat and lon; it makes initMap mark that point
     * and makes activate skip the network-based delay.
     */
    boolean haveLocation;
    /**
     * The message codes declared below are posted to this handler, which is built with a reference
     * to this activity.
     */
    Handler handler = new MapMessageHandler(this);
    /**
     * Empty until the first location fix sets it, and passed as the city limit of every keyword
     * search, so an early search runs with an empty city.
     */
    String city = "";
    /**
     * Sent back to the caller in the "addressName" extra by returnSelectedLocation.
     */
    String addressName;
    /**
     * Read from the "id" Intent extra and sent to updateLocation together with infoType.
     */
    private String infoId;
    private String infoType;
    /**
     * 位置信息，用来上传到接口
     */
    String positionText;
    RelativeLayout searchLayout;
    LinearLayout searchBox;
    private CustomLoadingDialog loadingDialog;
    private TextView titleText;
    TextView addressText;


    protected final int requestCodeSelect = 1001;
    protected final int requestCodeConfirm = 1002;
    /**
     * Stays 0 until a location step runs, and each step overwrites it together with pendingLatLng.
     */
    private int pendingAction = 0; // 0=无操作, 1=markLocation, 2=showGeocodedMarker, 3=searchAddressAt, 4=locateCurrentPosition

    // 当前选择的位置信息
    LatLng selectedLatLng = null;
    /**
     * Hidden each time the bottom panel is shown.
     */
    private LinearLayout centerMarkerLayout;

    /**
     * Posted right before every reverse geocode that shows the bottom panel.
     */
    protected final int msgShowLoading = 222;

    protected final int msgPoiSearch = 223;

    protected final int msgGeocode = 224;
    private Button doneButton;
    private View searchContainer;
    LinearLayout bottomPanel;
    LinearLayout markerPanel;
    LinearLayout confirmLayout;
    EditText addressEdit;

    /**
     * Posted by activate, either at once or after 500 or 1000 ms, depending on the network.
     */
    protected final int msgLocateDelay = 144;
    /**
     * hideBottomPanel never sets the panel to GONE itself; it posts this message 300 ms later, the
     * length of the slide-out animation, so the slide can play first.
     */
    protected final int msgHidePanel = 145;

    /**
     * True when the "from" extra is "modify"; the done, confirm and delete buttons then call the
     * server instead of returning a result.
     */
    private boolean isModify;

    /**
     * Read from the "FromeWhere" extra; the value "ChatRoomActivity" changes which header buttons
     * are shown.
     */
    private String fromWhere;
    /**
     * True when "from" is "welfare"; it only changes the map title and the search hint text. It
     * can't be true together with isModify.
     */
    private boolean isWelfare;




    /**
     * 显示底部面板。
     */
    private void showBottomPanel() {
        // The visibility check keeps repeated calls from replaying the slide-in animation.
        if (bottomPanel.getVisibility() != View.VISIBLE) {
            bottomPanel.setVisibility(View.VISIBLE);

            AnimationSet animationSet = new AnimationSet(true);
            // The panel slides from one full panel height below its place (Y offset 1.0 of its own
            // height) up to offset 0 over 300 ms.
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            translateAnimation.setDuration(300);
            animationSet.addAnimation(translateAnimation);
            bottomPanel.startAnimation(animationSet);

            // Zoom controls are hidden while the panel covers the bottom of the map, and
            // hideBottomPanel turns them back on.
            aMap.getUiSettings().setZoomControlsEnabled(false);
            centerMarkerLayout.setVisibility(View.GONE);
            // In chat-room mode the done button is hidden whenever the panel appears; otherwise
            // the panel brings it back.
            if ("ChatRoomActivity".equals(fromWhere)) {
                doneButton.setVisibility(View.GONE);
            } else {
                doneButton.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 隐藏底部面板。
     */
    final void hideBottomPanel() {
        // Any visibility other than GONE counts as shown, so the slide-out starts even while a
        // previous hide is still waiting for its message.
        if (bottomPanel.getVisibility() != View.GONE) {

            AnimationSet animationSet = new AnimationSet(true);
            // This is the reverse of the slide-in: Y offset 0 to 1.0 of the panel's own height.
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f);
            translateAnimation.setDuration(300);
            animationSet.addAnimation(translateAnimation);
            bottomPanel.startAnimation(animationSet);
            handler.sendEmptyMessageDelayed(msgHidePanel, 300);

            aMap.getUiSettings().setZoomControlsEnabled(true);
        }
    }

    /**
     * 按搜索框中的内容搜索地址。
     */
    public void searchFromInput() {
        String key = getTrimmedText(searchText);
        // The text has already been trimmed, so input of only spaces also gets the toast and
        // starts no search.
        if ("".equals(key)) {
            CommonUtil.showToast(this, "请输入搜索的地址", Toast.LENGTH_SHORT);
        } else {
            doSearch(key, city);
        }
    }

    /**
     * 找出指定的输入框中的字符串内容，去除空格。如果输入框不存在或空字符串，返回空字符串。
     *
     * @param inputView 输入框。
     * @return 输入框中去除空格后的字符串。
     */
    public String getTrimmedText(EditText inputView) {
        // For example, "  park  " gives "park", while "   ", an empty box or a null view gives "".
        if (inputView != null && inputView.getText() != null
                && !inputView.getText().toString().trim().equals("")) {
            return inputView.getText().toString().trim();
        }
        return "";
    }

    /**
     * 定位。
     */
    @Override
    @SuppressWarnings("deprecation")
    public void activate(OnLocationChangedListener listener) {
        // The map calls this as the location source once setMyLocationEnabled(true) runs in
        // initMap.
        this.listener = listener;

        if (locationManager == null) {
            locationManager = LocationManagerProxy.getInstance(this);
        }

        // The active network only sets how long to wait before posting msgLocateDelay to the
        // handler.
        NetworkInfo activeNetwork = ((ConnectivityManager) GaodeMapActivity.this
                .getSystemService(GaodeMapActivity.this.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();

        // With a network and no preset point, the delay depends on the network type. With no
        // network, or when a preset point exists, the message is posted at once.
        if (activeNetwork != null && !haveLocation) { // 有网
            // Any other active network type posts no message at all.
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) { // wifi时延迟500毫秒定位
                handler.sendEmptyMessageDelayed(msgLocateDelay, 500);
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) { // 移动网络时延迟1秒定位
                handler.sendEmptyMessageDelayed(msgLocateDelay, 1000);
            }
        } else { // 没网或已有位置时，立即定位
            handler.sendEmptyMessage(msgLocateDelay);
        }
    }

    /**
     * 解除定位。
     */
    @Override
    public void deactivate() {
        // Runs from onPause. The manager is dropped, so the next activate(listener) call builds a
        // new one.
        listener = null;
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destory();
        }
        locationManager = null;
    }

    /**
     * 不用。
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    /**
     * 定位完成，回调函数。
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        // Fixes that arrive after deactivate() has cleared the listener in onPause are dropped.
        if (listener != null && location != null) {
            // The fix's city replaces the previous value and becomes the city limit for later
            // keyword searches.
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            city = location.getCity();
            locateCurrentPosition(latLng);
            // Updates are removed after the first accepted fix, so later fixes stop reaching this
            // callback.
            locationManager.removeUpdates(this);
        }
    }

    /**
     * 搜索地址。
     */
    private void doSearch(String address, String city) {

        // The empty second argument leaves the POI type open, and the search is limited to the
        // given city, which may still be empty.
        PoiSearch.Query query = new PoiSearch.Query(address, "", city);
        // Only the first page (page 0) of at most five POIs is requested. The result comes back
        // asynchronously to onPoiSearched because this activity is set as the listener.
        query.setPageSize(5);
        query.setPageNum(0);
        com.amap.api.services.poisearch.c poiSearch = new com.amap.api.services.poisearch.c(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    /**
     * 地图移动后，记录当前zoom值。
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        zoomLevel = cameraPosition.zoom;
    }

    /**
     * 点击地图时取消所有Marker的InfoWindow显示。
     */
    @Override
    public void onMapClick(LatLng latLng) {
        // Only markers currently on screen are affected. The selection and the bottom panel stay
        // as they are.
        for (Marker marker : aMap.getMapScreenMarkers()) {
            marker.hideInfoWindow();
        }
    }

    /**
     * 不用。
     */
    @Override
    public void onCameraChangeFinish(CameraPosition arg0) {
    }

    /**
     * 不用。
     */
    @Override
    public void onPoiItemDetailSearched(PoiItemDetail arg0, int arg1) {
    }

    /**
     * POI 查询回调。
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // A code of 0 is the success path. Every failure path shows a toast and leaves the map as
        // it was.
        if (rCode == 0) {
            if (result != null && result.getQuery() != null) {
                List pois = result.getPois();
                List suggestionCities = result.getSearchSuggestionCitys();
                if (pois != null && pois.size() > 0) {
                    if (aMap != null) {
                        // clear() removes every marker, including the selected pin, before the POI
                        // markers are drawn; selectedLatLng is not changed here.
                        aMap.clear();
                        PoiOverlay overlay = new PoiOverlay(aMap, pois);
                        overlay.removeFromMap();
                        overlay.addToMap();
                        // The camera moves to fit all the returned POIs.
                        overlay.zoomToSpan();
                    }

                } else if (suggestionCities != null
                        && suggestionCities.size() > 0) {
                    CommonUtil.showToast(GaodeMapActivity.this, "没有搜索到该地址",
                            Toast.LENGTH_SHORT);
                } else {
                    CommonUtil.showToast(GaodeMapActivity.this, "没有搜索到该地址", Toast.LENGTH_SHORT);
                }
            } else {
                CommonUtil.showToast(GaodeMapActivity.this, "没有搜索到该地址", Toast.LENGTH_SHORT);
            }
        } else if (rCode == 27) {
            CommonUtil.showToastRes(GaodeMapActivity.this, R.string.error_network, Toast.LENGTH_SHORT);
        } else {
            CommonUtil.showToast(GaodeMapActivity.this, "没有搜索到该地址", Toast.LENGTH_SHORT);
        }

    }

    /**
     * 根据记录的操作类型，重新执行上一次的位置操作。
     */
    private void dispatchPendingAction() {
        // Each case re-enters a method that records the same action and point again, so repeated
        // taps keep replaying the same step. Case 2 goes through the long-click callback
        // onMapLongClick, which also hides the keyboard before showGeocodedMarker.
        switch (pendingAction) {
            case 1:
                markLocation(pendingLatLng);
                break;
            case 2:
                onMapLongClick(pendingLatLng);
                break;
            case 3:
                searchAddressAt(pendingLatLng);
                break;
            case 4:
                locateCurrentPosition(pendingLatLng);
                break;
            // Code 0, set before any location step, lands here, so the confirm and next buttons do
            // nothing until a point has been picked.
            default:
                break;
        }
    }

    /**
     * 最近一次位置操作使用的坐标。
     */
    private LatLng pendingLatLng = null;

    /**
     * 点击marker之后对信息窗口内容的填充。
     */
    public void fillInfoWindow(Marker marker, View view)
    {
        // The marker title set by the geocode listeners becomes the info window subtitle.
        String title = marker.getTitle();
        TextView address = (TextView) view.findViewById(R.id.info_window_subtitle);

        // A null title sets the subtitle to empty text instead of leaving the layout's default
        // text.
        if (title != null)
        {
            address.setText(title);
        }
        else
        {
            address.setText("");
        }
    }

    /**
     * Both adapter methods inflate a new view from the same layout on every call and fill it the
     * same way.
     */
    @SuppressWarnings("deprecation")
    @Override
    public View getInfoWindow(Marker arg0) {
        View view = getLayoutInflater().inflate(R.layout.poikeywordsearch_uri,
                null);
        fillInfoWindow(arg0, view);
        return view;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getInfoContents(Marker arg0) {
        View view = getLayoutInflater().inflate(R.layout.poikeywordsearch_uri,
                null);
        fillInfoWindow(arg0, view);
        return view;
    }

    final void hideKeyboard() {
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to use, so nothing is hidden.
        if (getCurrentFocus() != null) {
            im.hideSoftInputFromWindow(GaodeMapActivity.this.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /**
     * 退出本Activity，表示既不新建，也不修改。
     */
    private void finishWithAnimation() {
        // The exit transition is set right after finish() so the screen slides out downward, the
        // reverse of the in_from_bottom entry in onCreate.
        finish();
        overridePendingTransition(R.anim.hold, R.anim.out_to_bottom);
    }
    /**
     * 返回当前选择的位置给调用的Activity。
     */
    final void returnSelectedLocation() {
        // With no selection, nothing happens and the activity stays open.
        if (selectedLatLng != null) {
            Intent data = new Intent();
            data.putExtra("lat", selectedLatLng.latitude);
            data.putExtra("lon", selectedLatLng.longitude);
            data.putExtra("addressName", addressName);
            // Result code 20022 carries lat, lon and addressName. This sets it apart from
            // returnEmptyResult, which uses 20023.
            setResult(20022, data);
            finishWithAnimation();
        }
    }

    /**
     * 返回空值给调用的Activity。
     */
    final void returnEmptyResult() {
        // It returns an empty position and coordinates of 0.0, the same values readIntentExtras
        // treats as "no preset point".
        Intent data = new Intent();
        data.putExtra("position", "");
        data.putExtra("lat", 0.0);
        data.putExtra("lon", 0.0);
        setResult(20023, data);
        finishWithAnimation();
    }

    @Override
    public boolean onMarkerClick(Marker arg0) {
        hideKeyboard();
        // Moving focus to the search container takes it away from the search text box.
        searchContainer.requestFocus();
        // The marker's current title is shown at once, before the new reverse geocode finishes.
        addressText.setText(arg0.getTitle());
        // This records action 3, so the confirm button repeats the address lookup for this marker.
        // It does not change selectedLatLng.
        searchAddressAt(arg0.getPosition());
        arg0.showInfoWindow();
        // Returning false leaves the map's default marker-click handling in place as well.
        return false;
    }

    /**
     * 与点击Marker相同的处理。
     */
    public void selectMarker(Marker marker) {
        onMarkerClick(marker);
    }

    /**
     * 当位置发生变化，重新在地图上Marker
     *
     * @param searchLatLng Marker的新坐标
     */
    public void markLocation(LatLng searchLatLng) {
        // Recording the point and action 1 first lets dispatchPendingAction repeat this exact step
        // later.
        pendingLatLng = searchLatLng;
        pendingAction = 1;
        MarkerOptions markerOptions = new MarkerOptions();
        // The anchor at 0.5/0.5 centres the pin image on the point.
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.position(searchLatLng);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin));
        markerOptions.draggable(false);
        final LatLonPoint point = new LatLonPoint(searchLatLng.latitude, searchLatLng.longitude);
        // 记录选择的位置
        selectedLatLng = searchLatLng;
        showBottomPanel();
        handler.sendEmptyMessage(msgShowLoading);
		/* 查询地址 */
        GeocodeSearch search = new GeocodeSearch(this);
        // No marker is added here; the options and the point go to the listener object, which gets
        // the geocode result.
        search.setOnGeocodeSearchListener(new MarkLocationGeocodeListener(this, markerOptions, searchLatLng));

		/* 根据点，来解析地址 */
        search.getFromLocationAsyn(new RegeocodeQuery(point, 200.0F, "autonavi"));

    }

    /**
     * 查询详细地址，并显示底部面板。查询完成后不会显示Marker。
     *
     * @param target 用来查询地址的Location
     */
    private void searchAddressAt(LatLng target) {
        // Unlike markLocation, this builds no marker options and leaves selectedLatLng unchanged.
        pendingLatLng = target;
        pendingAction = 3;
        showBottomPanel();
        handler.sendEmptyMessage(msgShowLoading);

        final LatLonPoint point = new LatLonPoint(target.latitude, target.longitude);
        GeocodeSearch search = new GeocodeSearch(this);
        search.setOnGeocodeSearchListener(new MarkerAddressGeocodeListener(this, target));

		/* 根据点，来解析地址 */
        search.getFromLocationAsyn(new RegeocodeQuery(point, 200.0F, "autonavi"));
    }


    /**
     * 显示进度条对话框
     *
     * @param canBack 是否可以按返回键关闭
     */
    protected void showLoading(boolean canBack) {

        // No dialog is created once the activity is finishing.
        if (!isFinishing()) {
            // A dialog that is still showing is dismissed and replaced, so at most one loading
            // dialog is tracked.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = new CustomLoadingDialog(this);
            loadingDialog.setCanBack(canBack);
            loadingDialog.show();
        }
    }

    /**
     * 取消进度条
     */
    protected void hideLoading() {
        // Safe to call repeatedly: after the first call the field is null and later calls do
        // nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


    /**
     * 在地图上点击任意位置后回调，添加Marker并标记选择的位置。
     */
    @Override
    public void onMapLongClick(LatLng arg0) {
        // The keyboard is hidden before the marker step starts.
        hideKeyboard();
        showGeocodedMarker(arg0);
    }

    /**
     * 显示给定Location上的Marker并将地址显示在底部面板上。
     *
     * @param target Marker上的Location
     */
    private void showGeocodedMarker(LatLng target) {
        // Records action 2. Unlike markLocation, this method does not set selectedLatLng.
        pendingLatLng = target;
        pendingAction = 2;
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.position(target);
        markerOptions.draggable(false);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin));
        showBottomPanel();
        handler.sendEmptyMessage(msgShowLoading);
        final LatLonPoint point = new LatLonPoint(target.latitude, target.longitude);
        GeocodeSearch search = new GeocodeSearch(this);
		/* 查询地址，然后赋值到Marker上 */
        search.setOnGeocodeSearchListener(new MapClickGeocodeListener(this, markerOptions, target));

		/* 根据点，来解析地址 */
        search.getFromLocationAsyn(new RegeocodeQuery(point, 200.0F, "autonavi"));
    }

    /**
     * 定位当前位置。
     *
     * @param currentLatLng 当前的位置
     */
    public void locateCurrentPosition(LatLng currentLatLng) {
        // Records action 4 and sets selectedLatLng, so a location fix becomes the default
        // selection.
        pendingLatLng = currentLatLng;
        pendingAction = 4;
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.position(currentLatLng);
        // The current position uses the point icon instead of the pin.
        markerOptions.icon(BitmapDescriptorFactory
                .fromResource(R.drawable.point));
        markerOptions.draggable(false);
        // Unlike the other location steps, this shows neither the bottom panel nor the loading
        // dialog.
        final LatLonPoint point = new LatLonPoint(currentLatLng.latitude, currentLatLng.longitude);
        selectedLatLng = currentLatLng;
		/* 查询当前位置的地址。 */
        GeocodeSearch search = new GeocodeSearch(this);
        search.setOnGeocodeSearchListener(new CurrentLocationGeocodeListener(this, markerOptions, currentLatLng));
		/* 根据点，来解析地址 */
        search.getFromLocationAsyn(new RegeocodeQuery(point, 200.0F, "autonavi"));
    }

    /*提交当前地址到服务器*/
    protected void submitLocation(final String lat, final String lon, final String addressText, final boolean deleteLocation) {
        // The user id comes from the session and infoId and infoType from the Intent. The callback
        // gets deleteLocation so it can tell a delete from an update.
        new InfoLocationService().updateLocation(UserSession.getUserId(), infoId, infoType, lat, lon, addressText, "",
                new SubmitLocationCallback(this, deleteLocation));
    }

    /**
     * 从Intent中读取信息。
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        // With no Intent, every field keeps its default and the screen starts without a preset
        // point.
        if (intent == null) {
            return;
        }
        double lat = intent.getDoubleExtra("lat", 0.0);
        double lon = intent.getDoubleExtra("lon", 0.0);
        positionText = intent.getStringExtra("position");
        fromWhere = intent.getStringExtra("FromeWhere");
        // Both coordinates must be nonzero. For example, lat 30.5 with lon 0 counts as no preset
        // point, so haveLocation stays false.
        if (lat != 0 && lon != 0) {
            selectedLatLng = new LatLng(lat, lon);
            haveLocation = true;
        }
        infoId = intent.getStringExtra("id");
        infoType = intent.getStringExtra("infoType");
        String from = intent.getStringExtra("from");
        // Only one mode can be chosen: "modify" sets isModify, "welfare" sets isWelfare, and any
        // other value sets neither.
        if ("modify".equals(from)) {
            isModify = true;
        } else if ("welfare".equals(from)) {
            isWelfare = true;
        }
    }


    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 19 and above the status bar becomes translucent, and the tint manager then
        // colours it with StatusBarColor.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        StatusBarTintManager statusBar = new StatusBarTintManager(this);
        statusBar.setStatusBarTintEnabled(true);
        statusBar.setStatusBarTintResource(R.color.StatusBarColor);
        setContentView(R.layout.activity_gaode_map);

        // The order matters. initViews needs selectedLatLng and fromWhere to choose which buttons
        // to show. initMap needs the views because markLocation calls showBottomPanel.
        readIntentExtras();
        initViews(savedInstanceState);
        initMap();
        // This entry transition pairs with the exit transition set in finishWithAnimation.
        overridePendingTransition(R.anim.in_from_bottom, R.anim.hold_still);
    }



    private void initViews(Bundle savedInstanceState) {
        LinearLayout headView = (LinearLayout) findViewById(R.id.head_left_layout);
        headView.setVisibility(View.VISIBLE);
        titleText = (TextView) findViewById(R.id.head_title);
        titleText.setText(R.string.activity_customer_mapactivity_title);

        doneButton = (Button) findViewById(R.id.head_right_button);
        doneButton.setText("完成");
        Button deleteButton = (Button) findViewById(R.id.head_end_button);
        deleteButton.setText("删除");

        // With a preset point, chat-room mode hides both buttons and any other caller shows both.
        // Without one, chat-room mode shows only done and any other caller shows neither.
        if (selectedLatLng != null) {
            if ("ChatRoomActivity".equals(fromWhere)) {
                deleteButton.setVisibility(View.GONE);
                doneButton.setVisibility(View.GONE);
            } else {
                deleteButton.setVisibility(View.VISIBLE);
                doneButton.setVisibility(View.VISIBLE);
            }
        } else {
            if ("ChatRoomActivity".equals(fromWhere)) {
                doneButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.GONE);
            } else {
                deleteButton.setVisibility(View.GONE);
                doneButton.setVisibility(View.GONE);
            }
        }

        // titleText is reassigned here, so later title changes, such as the welfare title, go to
        // the map title view and not the header.
        titleText = (TextView) findViewById(R.id.gaode_map_title_tv);
        titleText
                .setText("标记位置");
        searchContainer = findViewById(R.id.gaode_map_search_container);
        addressText = (TextView) findViewById(R.id.gaode_map_searchbox_title);
        searchLayout = (RelativeLayout) findViewById(R.id.gaode_map_search_bar);
        searchBox = (LinearLayout) findViewById(R.id.gaode_map_searchbox);
        searchText = (AutoCompleteTextView) findViewById(R.id.gaode_map_searchtext);
        Button searchButton = (Button) findViewById(R.id.gaode_map_searchbtn);
        mapView = (MapView) findViewById(R.id.gaode_map_gaodemap);
        // The map view must get the same saved state that onSaveInstanceState stored through
        // mapView.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        bottomPanel = (LinearLayout) findViewById(R.id.gaode_map_bottom_panel);
        markerPanel = (LinearLayout) findViewById(R.id.gaode_map_marker_panel);
        addressPanel = (LinearLayout) findViewById(R.id.gaode_map_address_panel);
        confirmLayout = (LinearLayout) findViewById(R.id.gaode_map_confirm_layout);
        Button confirmMapAddress = (Button) findViewById(R.id.gaode_map_confirm_position);
        Button nextButton = (Button) findViewById(R.id.gaode_map_next_btn);
        addressEdit = (EditText) findViewById(R.id.gaode_map_addressText);
        //设置不能输入
        addressEdit.setFocusable(false);

        ImageView mapMarkerImageView = (ImageView) findViewById(R.id.gaode_map_markerImageView);
        // The cast works only while the layout's marker image is an AnimationDrawable.
        AnimationDrawable anim = (AnimationDrawable) mapMarkerImageView.getDrawable();
        anim.start();

        searchButton.setOnClickListener(this);

        headView.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        confirmMapAddress.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        searchBox.setOnClickListener(this);

        // The welfare title replaces the "标记位置" title set just above.
        if (isWelfare) {
            titleText.setText("取货地点");
            addressText.setText("请输入取货位置");
        }
        confirmLayout.setOnClickListener(this);
        centerMarkerLayout = (LinearLayout) findViewById(R.id.gaode_map_centermarkerlayout);
        bindListeners();
    }


    private void showKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 shows the keyboard for the given field with no extra conditions.
        imm.showSoftInput(editText, 0);
    }

    private void bindListeners() {
        searchText.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            // The search box placeholder shows only while the trimmed text is empty and hides as
            // soon as anything is typed.
            public void afterTextChanged(Editable s) {
                String newText = s.toString().trim();
                if (newText == null || "".trim().equals(newText)) {
                    searchBox.setVisibility(View.VISIBLE);
                } else {
                    searchBox.setVisibility(View.GONE);
                }
            }
        });
		/* 当搜索框获取焦点时隐藏底部面板 */
        searchText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus hides the panel; losing focus doesn't bring it back.
                if (hasFocus) {
                    hideBottomPanel();
                }
            }
        });
        /* 选中下拉列表中某项时进行搜索 */
        searchText.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Picking a suggestion searches whatever text is now in the box.
                searchFromInput();
            }
        });

        /* 底部面板触碰时隐藏软键盘 */
        bottomPanel.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // The keyboard is also hidden through the address view's window token, which works
                // even when no view has focus.
                imm.hideSoftInputFromWindow(addressText.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                // Returning false lets the touch still reach the panel's children, such as its
                // buttons.
                return false;
            }
        });
    }

    private void initMap() {
        aMap = mapView.getMap();
        // With this activity as the location source, setMyLocationEnabled(true) makes the map call
        // activate.
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
        aMap.setOnMapLongClickListener(this);
        aMap.setOnMapClickListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnCameraChangeListener(this);
        // A preset point from the Intent is marked straight away, which shows the bottom panel and
        // starts its reverse geocode.
        if (haveLocation) {
            markLocation(selectedLatLng);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The header done button and the panel's confirm button take the same steps.
            case R.id.head_right_button:
                hideKeyboard();
                positionText = addressEdit.getText().toString();
                // An empty address blocks both returning and submitting and shows a toast.
                if (CommonUtil.isEmpty(positionText)) {
                    CommonUtil.showToast(GaodeMapActivity.this, "请输入地理位置", Toast.LENGTH_SHORT);
                } else {
                    if (!isModify) {
                        returnSelectedLocation();
                    } else {
                        // In modify mode with no selected point, nothing happens and no message is
                        // shown.
                        if (selectedLatLng != null) {
                            // The coordinates become strings by concatenation, for example 30.5
                            // becomes "30.5".
                            submitLocation(selectedLatLng.latitude + "",selectedLatLng.longitude + "",positionText,false);
                        }
                    }
                }
                break;
            case R.id.gaode_map_confirm_position:
                hideKeyboard();
                positionText = addressEdit.getText().toString();
                if (CommonUtil.isEmpty(positionText)) {
                    CommonUtil.showToast(GaodeMapActivity.this, "请输入地理位置", Toast.LENGTH_SHORT);
                } else {
                    if (!isModify) {
                        returnSelectedLocation();
                    } else {
                        if (selectedLatLng != null) {
                            submitLocation(selectedLatLng.latitude + "",selectedLatLng.longitude + "",positionText,false);
                        }
                    }
                }
                break;
            case R.id.head_end_button:
                // Outside modify mode, delete returns the empty result. In modify mode it clears
                // the selection and submits empty strings with deleteLocation set to true.
                if (!isModify) {
                    returnEmptyResult();
                } else {
                    positionText = "";
                    selectedLatLng = null;
                    submitLocation(positionText,positionText,positionText,true);
                }
                break;
            case R.id.head_left_layout:
                finishWithAnimation();
                break;
            case R.id.gaode_map_searchbtn:
                hideKeyboard();
                hideBottomPanel();
                searchFromInput();
                break;
            case R.id.gaode_map_confirm_layout:
                // The confirm layout and the next button both repeat the last recorded location
                // step.
                dispatchPendingAction();
                break;
            case R.id.gaode_map_searchbox:
                // Tapping the search placeholder focuses the text box, opens the keyboard and
                // slides the panel away.
                searchText.requestFocus();
                showKeyboard(searchText);
                hideBottomPanel();
                break;
            case R.id.gaode_map_next_btn:
                dispatchPendingAction();
                break;
            default:
                break;
        }
    }

    /**
     * 按下返回键时关闭本Activity。
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed here so the activity closes with the same slide-out as the header
            // back button.
            case KeyEvent.KEYCODE_BACK:
                finishWithAnimation();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // The location manager is released every time the activity leaves the foreground.
        deactivate();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map's state goes into the same bundle that initViews later passes to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * These provider callbacks come with the location listener interface; provider changes are
     * ignored.
     */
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

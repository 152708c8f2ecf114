/*
 * Shows a single location on a Tencent map. onCreate gets the map from the MapView, reads the
 * coordinates from the intent into location, then setupMapView sets up the title bar and centres
 * the camera there. It also adds a pinned marker and opens its info window through
 * MapInfoWindowAdapter. The activity's resume, pause and destroy callbacks are forwarded to the
 * MapView.
 */
package com.belnevex.hudongba.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

//查看地图
public class MapViewActivity extends Activity implements View.OnClickListener {
    MapView mapView = null;
    private TencentMap tencentMap;
    View infoView = null, rootView;
    /**
     * Raw string extras from the intent; latitude and longitude are parsed into location.
     */
    String longitude, latitude, destination;
    private LatLng location;
    private CameraUpdate cameraUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_mapview, null);
        setContentView(rootView);
        mapView = findViewById(R.id.map);
        // The map object is fetched from mapView once here and used by setupMapView.
        if (tencentMap == null) {
            tencentMap = mapView.getMap();
        }
        // 获取传递过来的经纬度  名称
        readIntentParams();

        // Must run after readIntentParams, because the camera and the marker both use location.
        setupMapView();//创建显示地图的InfoWindow

    }

    private void setupMapView() {
        //设置标题栏
        LinearLayout layoutTitleBarBack = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        layoutTitleBarBack.setVisibility(View.VISIBLE);
        layoutTitleBarBack.setOnClickListener(this);
        TextView textTitleBarBackText = (TextView) findViewById(R.id.tv_title_bar_back_text);
        textTitleBarBackText.setText("返回");
        Button btnTitleBarSkip = (Button) findViewById(R.id.btn_title_bar_skip);
        btnTitleBarSkip.setVisibility(View.GONE);
        TextView textTitleBarTitle = (TextView) findViewById(R.id.tv_title_bar_title);
        textTitleBarTitle.setText("查看地理位置");

        MarkerOptions markerOptions = createMarkerOptions();
        // Centres the camera on location with zoom 18 before the marker is added.
        cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(location, 18, 30, 0));
        tencentMap.moveCamera(cameraUpdate);
        Marker marker = tencentMap.addMarker(markerOptions);//添加地图标记
        // The adapter is installed before showInfoWindow so that the opened window is built by
        // MapInfoWindowAdapter; createMarkerOptions enables view info windows for this marker.
        tencentMap.setInfoWindowAdapter(new MapInfoWindowAdapter(this));//使用自定义infoView的信息窗口
        marker.showInfoWindow();

    }

    @NonNull
    private MarkerOptions createMarkerOptions() {
        //设置 图钉配置
        MarkerOptions markerOptions = new MarkerOptions(location);
        // Title and snippet are set to empty strings.
        markerOptions.title("").snippet("");
        markerOptions.draggable(false);
        // The pin icon is an ImageView inflated from a layout and converted with
        // BitmapDescriptorFactory.fromView.
        markerOptions.icon(BitmapDescriptorFactory.fromView((ImageView) LayoutInflater.from(this).inflate(R.layout.layout_imageview_maker_map, null)));
        markerOptions.viewInfoWindow(true);
        return markerOptions;
    }

    private void readIntentParams() {
        Intent intent = getIntent();
        // Both coordinates are required: a missing extra makes Double.valueOf throw
        // NullPointerException, and a non-numeric one throws NumberFormatException, ending
        // onCreate. LatLng takes latitude first.
        longitude = intent.getStringExtra("longitude");
        latitude = intent.getStringExtra("latitude");
        destination = intent.getStringExtra("destination");

        //目的地
        if (destination == null) {
            // A missing destination becomes an empty string.
            destination = "";
        }
        //经纬度
        location = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //腾讯地图在生命周期方法中必须关联
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the map view's lifecycle in step with the activity, together with the onDestroy
        // forwarding above.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back://返回
                finish();
                // Called after finish() so the exit uses the push_left_in and push_right_out pair
                // instead of the default animation.
                overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
                break;

        }
    }
}

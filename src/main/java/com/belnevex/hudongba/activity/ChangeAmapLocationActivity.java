/*
 * Lets the user choose a location in one of two ways: typing a keyword, which is wired to a text
 * watcher that can call the Tencent place search, or tapping the current-location row, which
 * requests a single Tencent location fix. A successful fix writes the coordinates, city, city code
 * and first nearby place name into static fields on AppConfig and MainApplication. It then returns
 * result code 10002 with an empty Intent and closes the screen. Location permission uses request
 * code 101 on entry and on tap, and onRequestPermissionsResult handles that code by starting
 * GetLocationService when permission is granted.
 */
package com.belnevex.hudongba.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.result.entity.GaodeSearchEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.service.GetLocationService;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.hudongba.view.ClearEditText;
import com.belnevex.pro.hudongba.utils.DialogHelper;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * @Title: ChangeAmapLocationActivity
 * @Description:定位Activity（搜索并返回结果），使用腾讯地图
 */
public class ChangeAmapLocationActivity extends BaseActivity implements View.OnClickListener {

    ListView searchList;
    SearchResultAdapter adapter;

    private ClearEditText keywordEdit;

    LinearLayout locateLayout;

    private TextView locationText;


    /**
     * Created on each tap of the current-location row rather than in onCreate, so it stays null
     * until requestLocation runs with the network available.
     */
    private TencentLocationManager locationManager;
    /**
     * Each new request replaces this callback; the callback reaches the activity only through a
     * weak reference.
     */
    private LocationCallback locationListener;
    /**
     * Assigned only when the permission request with code 101 is granted.
     */
    private Intent serviceIntent;

    /**
     * The order matters: views must exist before initViews looks them up, and bindListeners
     * dereferences keywordEdit and searchList, which initViews sets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changeamap_location);
        initData();
        initViews();
        bindListeners();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    private void initData() {


    }

    /**
     * 初始化界面
     */
    private void initViews() {
        LinearLayout layoutTitleBack = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        layoutTitleBack.setVisibility(View.VISIBLE);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title_bar_back_text);
        tvTitle.setText(R.string.back);
        Button rightSkip = (Button) findViewById(R.id.btn_title_bar_skip);
        rightSkip.setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.tv_title_bar_title)).setText("切换地址");

        // The current-location row reports clicks to onClick, where its id selects the location
        // branch.
        locateLayout = (LinearLayout) findViewById(R.id.layout_getlocation_now);
        locationText = (TextView) findViewById(R.id.tv_location_now);
        locateLayout.setOnClickListener(this);
        keywordEdit = (ClearEditText) findViewById(R.id.et_keywords);//输入地址

        searchList = (ListView) findViewById(R.id.searchlistview);

        layoutTitleBack.setOnClickListener(this);

        // Both coarse and fine permission are checked on entry; if either is missing, the request
        // uses code 101, which onRequestPermissionsResult also uses, and an explanation dialog is
        // shown as well.
        if (!HudongbaUtils.hasActivityPermissions(ChangeAmapLocationActivity.this,
                new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"})) {
            //申请地址权限
            HudongbaUtils.requestPermissionsWithDialog(mAlertDialog, this, "需要使用读取定位权限", 101,
                    "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
            DialogHelper.showJurisdictionDialog(this, "位置权限使用说明", "用于为您提供精确的定位及展示类服务");
        }

    }

    private void bindListeners() {
        // Both listeners receive this activity, so typed keywords and list taps are handled with
        // the activity as their owner.
        keywordEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchList.setOnItemClickListener(new SearchResultClickListener(this));
    }

    /**
     * 使用腾讯地图的搜索所有内容
     * @param keyword
     */
    protected void searchPlaces(String keyword) {

        // 创建 TencentSearch 对象，1.传入context;2.申请的开发密钥
        TencentSearch tencentSearch = new TencentSearch(ChangeAmapLocationActivity.this,"YOUR_TENCENT_MAP_KEY");
        //创建搜索区域参数, New Region("region")：region为要查询的区域
        SearchParam.Region mRegion = new SearchParam.Region(HudongbaUtils.isNullOrEmpty(MainApplication.pendingAction)?"北京":MainApplication.pendingAction);
        /**
         * autoExtend true/false 设置在指定城市搜索不到结果时，是否扩大范围再试
         */
        mRegion.autoExtend(true);

        //创建周边搜索参数 nearby(latlng,radius)
        LatLng latLng = new LatLng(39.984154,116.30749);
        SearchParam.Nearby nearby = new SearchParam.Nearby(latLng, 1000);

        //创建搜索区域四至参数 rectangle(LatLng mLeftBottomLatLng, LatLng mRightTopLatLng)
        LatLng mLeftBottomLatLng = new LatLng(39.913127, 116.392164);
        LatLng mRightTopLatLng = new LatLng(39.923034, 116.402078);
        SearchParam.Rectangle rectangle = new SearchParam.Rectangle(mLeftBottomLatLng, mRightTopLatLng);


        // The query sends only the keyword and region, asking for page 0 with 20 results. The
        // region is MainApplication.pendingAction, which a successful fix sets to the located
        // city; when it is null or empty, a fixed default city name is used instead. autoExtend
        // widens the search when that city has no match.
        SearchParam searchParam =new SearchParam(keyword, mRegion).pageIndex(0).pageSize(20);
        // The response listener is given this activity so that search results can be delivered
        // back to it.
        SearchResponseListener responseListener = new SearchResponseListener(this);
        // 发起搜索
        tencentSearch.search(searchParam, responseListener);

    }

    /**
     * 点击事件等
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.layout_getlocation_now:// 获取当前地址
                // With permission, the row text changes to a "locating" message before the request
                // starts. Without permission, the same code-101 request and explanation dialog as
                // on entry are shown again.
                if (HudongbaUtils.hasActivityPermissions(ChangeAmapLocationActivity.this,
                        new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"})) {
                    //请求到了权限直接进入到后续操作即可
                    locationText.setText("正在定位中...");
                    requestLocation(this);
                }else{//未取得权限，需要请求
                    //申请地址权限
                    HudongbaUtils.requestPermissionsWithDialog(mAlertDialog, this, "需要使用读取定位权限", 101,
                            "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
                    DialogHelper.showJurisdictionDialog(this, "位置权限使用说明", "用于为您提供精确的定位及展示类服务");
                }
                break;

            // The title-bar back row and the hardware back key both leave through
            // finishAnimRightOut.
            case R.id.layout_title_bar_back:// 左上角返回按钮
                finishAnimRightOut();
                break;

            default:
                break;
        }
    }

    /**
     * 重写回退键
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After finishAnimRightOut handles the back key, the event is still passed to the
        // superclass, as every other key is.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // 回退
                finishAnimRightOut();
                break;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);

    }


    //使用腾讯地图定位当前所在位置
    public void requestLocation(Context context){
        //首先判断是否有网
        if (!HudongbaUtils.isNetworkAvailable(this)) {
            // With no network, the row shows the retry text and no location request is made.
            locationText.setText("定位失败，点击重试");
            return;
        }
        locationManager = TencentLocationManager.getInstance(this);
        locationManager.setCoordinateType(1);
        // The weak reference lets the callback skip its work if the activity has already been
        // collected when the fix arrives.
        locationListener = new LocationCallback(new WeakReference<ChangeAmapLocationActivity>(this));
        if (locationManager != null) {
            TencentLocationRequest request = TencentLocationRequest.create();
            // The request allows GPS and sets an update interval of 5000 ms, but it is sent as a
            // single fresh location request.
            request.setInterval(5000) // 设置地址更新的时间间隔
                    .setAllowGPS(true) // 允许使用GPS
                    .setQQ("10001") // 设置QQ号码
                    .setRequestLevel(4); // 设置定位请求级别
            // The callback is delivered on the main looper, which lets LocationCallback set view
            // text directly.
            locationManager.requestSingleFreshLocation(request,locationListener, Looper.getMainLooper());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 101:
                // Only the first grant result is checked; with permissions requested in
                // coarse-then-fine order, that is the coarse permission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //有授权后需要开启服务
                    serviceIntent = new Intent(this, GetLocationService.class);
                    startService(serviceIntent);
                } else {
                    //定位权限被禁用
                    showToast("定位权限被禁用\n你可以在(设置->应用管理->互动吧->权限管理)中配置权限",Toast.LENGTH_SHORT);
                }
                // Runs whether or not permission was granted, closing the explanation dialog shown
                // with the request.
                DialogHelper.dismissDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 搜索的adapter
     */
    public class SearchResultAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context context;
        private List<GaodeSearchEntity> entities;

        /**
         * The entity list is stored as given and must not be null, because getCount and getView
         * dereference it.
         */
        public SearchResultAdapter(Context context, List<GaodeSearchEntity> entities) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.entities = entities;
        }

        @Override
        public int getCount() {
            return entities.size();
        }

        @Override
        public Object getItem(int position) {
            return entities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Recycled rows reuse their ViewHolder from the tag, so each row is inflated and
            // looked up only once.
            if (null == convertView) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.route_inputs_search, null);
                viewHolder.cityText = (TextView) convertView.findViewById(R.id.tv_city);
                viewHolder.addressText = (TextView) convertView.findViewById(R.id.tv_address);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

                GaodeSearchEntity data = entities.get(position);
                viewHolder.cityText.setText(data.name);

                // The second line falls back to the place name. For example, an entity with a
                // blank or null district shows its name on both lines.
                if (StringHelper.isBlankOrNull(data.district)) {
                    viewHolder.addressText.setText(data.name);
                } else {
                    viewHolder.addressText.setText(data.district);
                }



            return convertView;
        }

        class ViewHolder {
            private TextView cityText;
            private TextView addressText;
        }

    }

    /**
     * 腾讯地图定位回调
     */
    private static class LocationCallback implements TencentLocationListener {

        private WeakReference<ChangeAmapLocationActivity> activityRef;

        public LocationCallback(WeakReference<ChangeAmapLocationActivity> weakReference) {
            this.activityRef = weakReference;
        }

        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {

            // The callback does nothing when the reference or the activity it points to is null.
            if (activityRef!=null){
                ChangeAmapLocationActivity activity = activityRef.get();
                if (null!=activity){
                    //加载定位结果
                    if (error == TencentLocation.ERROR_OK){
                        String city = tencentLocation.getCity();
                        String province = tencentLocation.getProvince();
                        String citycode = tencentLocation.getCityCode();


                        HudongbaUtils.isNullOrEmpty(province);
                        LatLng location = new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude());
                        // The latitude and longitude are stored as decimal strings, for example
                        // "39.984154" in partyStatusCode and "116.30749" in articleStatusCode.
                        AppConfig.partyStatusCode = String.valueOf(location.latitude);//纬度
                        AppConfig.articleStatusCode = String.valueOf(location.longitude);//经度

                        // This city becomes the region that later searchPlaces calls use.
                        MainApplication.pendingAction = tencentLocation.getCity();
                        AppConfig.cityCode = citycode;

                        // An empty POI list counts as a failure even though the coordinates, city
                        // and city code above have already been written.
                        if (tencentLocation.getPoiList().size() == 0) {
                            activity.locationText.setText("定位失败，点击重试");
                            ToastUtils.showCenterToast(activity, "定位失败，点击重试");

                        } else {
                            // Only the first POI's name is kept. The caller receives code 10002
                            // with an empty Intent and must read the chosen place from these
                            // static fields.
                            AppConfig.qqLoginState = tencentLocation.getPoiList().get(0).getName();
                            activity.setResult(10002, new Intent());
                            activity.finishAnimRightOut();
                        }
                    }else{
                        activity.locationText.setText("定位失败，点击重试");
                        ToastUtils.showCenterToast(activity, "定位失败，点击重试");
                    }
                }
            }


        }

        @Override
        public void onStatusUpdate(String s, int i, String s1) {
            // Status changes are only logged, under an empty tag; they do not change the UI or the
            // result.
            Log.i("","name: "+s+"status: "+i+"desc: "+s1);
        }
    }
}

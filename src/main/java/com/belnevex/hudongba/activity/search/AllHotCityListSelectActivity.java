/*
 * Lets the user pick a city for activities. The screen has a located-city header, expandable
 * hot-city groups each with a grid of sub-areas, and a full city list with a letter sidebar.
 * onCreate builds the views and reads the "from" and "cityId" extras. It then fills the static
 * hotCityList from AppConfig or cached JSON and loads areaList from cache or a bundled asset.
 * Finally it registers a location broadcast receiver and starts GetLocationService, or asks for
 * location permission first. Each location broadcast rebuilds currentArea, and tapping the
 * located-city text then either returns that city to the caller with result code 20034 or restarts
 * location.
 */
package com.belnevex.hudongba.activity.search;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.result.entity.AreaEntity;
import app.api.service.result.entity.HotCityChildEntity;
import app.api.service.result.entity.HotCityEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.TabSearchNewActivity;
import com.belnevex.hudongba.adapter.CityAdapter;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.service.GetLocationService;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.StatusBarColorUtils;
import com.belnevex.hudongba.view.ScrollGridView;
import com.belnevex.hudongba.view.ScrollListView;
import com.belnevex.hudongba.view.SideBarNew;
import com.belnevex.hudongba.view.AreaNameSortComparator;
import com.belnevex.pro.hudongba.utils.DialogHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks on the back area, the empty view and the located-city text, and jumps the city
 * list when a sidebar letter is chosen.
 */
public class AllHotCityListSelectActivity extends BaseActivity implements View.OnClickListener,
        SideBarNew.LetterChangeListener {

    /**
     * Full city list parsed from JSON and filtered by filterAreaList. LocationReceiver searches it
     * by name, and onDestroy empties it.
     */
    List<AreaEntity> areaList = new ArrayList<AreaEntity>();
    private Context appContext = null;
    ListView lvAllCity;
    private SideBarNew sideBar;
    private TextView sideBarDialog;
    private LinearLayout layoutContentRoot;
    String areaJson;
    private AreaNameSortComparator cityDataHelper;//城市列表工具类
    CityAdapter sectionIndexAdapter;
    private LayoutInflater layoutInflater;
    private LinearLayout layoutContent;
    private LinearLayout layoutTitleBarBack;
    private Button btnTitleBarSkip;
    private TextView tvTitleBarTitle;
    private TextView tvTitleBarBackText;

    private TextView tvLocationCity;// 定位城市
    private String pendingCity = "";
    /**
     * Placeholder text until a location broadcast arrives; LocationReceiver overwrites it with the
     * broadcast's "city" extra, which may be null.
     */
    private String locatedCity = "正在定位中...";
    private Intent locationServiceIntent;
    /**
     * State codes as onClick reads them: "1" means locating, "2" means located, and "3" lets a tap
     * restart location.
     */
    private String locatedState = "1";
    private LocationReceiver locationReceiver;

    //头部：开放城市列表
    private LinearLayout layoutOpenCity;
    private ScrollListView lvOpenCity;

    private View headerView = null;

    /**
     * Static, so the same list is shared by every instance of this screen; loadHotCities clears
     * and refills it from AppConfig.hotCityList each time. The entities themselves are the same
     * objects held by AppConfig, so flags set on them persist there.
     */
    public static List<HotCityEntity> hotCityList = new ArrayList<>();

    /**
     * When this equals "ProfileActivity", the hot-city header is hidden, the entry matching cityId
     * gets a tick, and the "线上活动" and "全国" entries are removed.
     */
    private String fromPage = "";
    /**
     * Id of the already chosen city; it is matched against area_id in the full list and against
     * each hot-city child's id.
     */
    private String cityId = "";

    //定位城市实体类
    private AreaEntity currentArea;

    private Handler handler = new CityListHandler(this);

    /**
     * Order matters. initViews must run before initData, because readIntentExtras toggles
     * layoutOpenCity and initData sets an adapter on lvOpenCity. The receiver is registered before
     * GetLocationService is started, so it is in place when results are broadcast.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //沉浸式状态栏颜色适配
        if (StatusBarColorUtils.getLightModeType(this) != 0) {
            StatusBarColorUtils.setTranslucentStatus(this);
            StatusBarColorUtils.setLightMode(this, StatusBarColorUtils.getLightModeType(this));
            StatusBarColorUtils.setStatusBarColor(this, R.color.transparent);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            StatusBarColorUtils.setStatusBarColor(this, R.color.statusbar_bg);
        }
        //获取布局加载器
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setContentView(R.layout.activity_allcity_list_select);
        appContext = this;
        // 初始化界面
        initViews();
        // 初始化部分数据
        initData();
        // 设置列表的点击监听
        bindListeners();

        // 注册定位结果广播
        registerReceiver(locationReceiver = new LocationReceiver(), new IntentFilter("com.belnevex.hudongba.get_location_success"));

        //检查定位权限
        if (HudongbaUtils.hasPermissions(AllHotCityListSelectActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})) {
            locationServiceIntent = new Intent(AllHotCityListSelectActivity.this, GetLocationService.class);
            startService(locationServiceIntent);
        } else {
            //请求运行时权限
            HudongbaUtils.requestPermissionsWithDialog(mAlertDialog, AllHotCityListSelectActivity.this, "需要使用读取定位权限", 101, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            //权限通知弹框
            DialogHelper.showJurisdictionDialog(this, "位置权限使用说明", "用于为您提供精确的定位及展示类服务");
        }
        // 页面切换动画
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    /**
     * Looks up the title-bar views and sets them up, hiding skip and back-text. It also inflates
     * the list header that holds the located-city text and the hot-city list.
     */
    public void initViews() {
        layoutContent = (LinearLayout) findViewById(R.id.layout_content);
        layoutTitleBarBack = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        layoutTitleBarBack.setVisibility(View.VISIBLE);
        layoutTitleBarBack.setOnClickListener(this);
        tvTitleBarTitle = (TextView) findViewById(R.id.tv_title_bar_title);
        tvTitleBarTitle.setVisibility(View.VISIBLE);
        tvTitleBarTitle.setText("选择活动地点");
        tvTitleBarTitle.setTextColor(getResources().getColor(R.color.black_color));
        findViewById(R.id.layout_tab_home).setBackgroundResource(R.color.white_color);
        tvTitleBarBackText = (TextView) findViewById(R.id.tv_title_bar_back_text);
        tvTitleBarBackText.setVisibility(View.GONE);
        findViewById(R.id.view_empty).setVisibility(View.VISIBLE);
        findViewById(R.id.view_empty).setOnClickListener(this);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back_arrow);
        ivBack.setImageResource(R.drawable.live_btn_back_arrow_selector);
        btnTitleBarSkip = (Button) findViewById(R.id.btn_title_bar_skip);
        btnTitleBarSkip.setVisibility(View.GONE);
        findViewById(R.id.iv_title_bar_skip).setVisibility(View.GONE);
        // 顶部布局文件
        headerView = LayoutInflater.from(this).inflate(
                R.layout.layout_hotcity_list_header, null);
        tvLocationCity = (TextView) headerView.findViewById(R.id.tv_location_city);
        tvLocationCity.setOnClickListener(this);
        //热门城市头部视图
        layoutOpenCity = (LinearLayout)headerView.findViewById(R.id.layout_open_city);
        lvOpenCity = (ScrollListView)headerView.findViewById(R.id.lv_open_city);
        // 右侧导航
        sideBar = (SideBarNew) findViewById(R.id.school_friend_sidrbar);
        sideBar.setOnLetterChangeListener(this);
        sideBarDialog = (TextView) findViewById(R.id.school_friend_dialog);
        // 显示中央布局提示文字
        sideBar.setHintView(sideBarDialog);
        layoutContentRoot = (LinearLayout) findViewById(R.id.layout_content);
        // 城市列表
        lvAllCity = (ListView) findViewById(R.id.lv_all_city);
        // 给城市列表添加头部
        lvAllCity.addHeaderView(headerView);
        //监听listview的滑动状态
        lvAllCity.setOnScrollListener(new AllHotCityScrollListener(this));
    }

    /**
     * readIntentExtras must run first: loadHotCities uses cityId to decide which group starts
     * expanded, and the filter in loadAllCities uses fromPage and cityId.
     */
    public void  initData() {
        // 显示全部城市列表相关数据初始化
        readIntentExtras();
        loadHotCities();
        HotCityHeaderAdapter hotCityAdapter = new HotCityHeaderAdapter();
        lvOpenCity.setAdapter(hotCityAdapter);
        cityDataHelper = new AreaNameSortComparator();
        // Reads the cached "area_all_sort_list" JSON, falling back to the asset
        // all_area_city.json, parses it with fastjson into areaList, filters it, then posts
        // message 0 to the handler.
        loadAllCities();
    }

    /**
     * 从intent中读取extras
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        // Missing extras leave the empty-string defaults, which match no "ProfileActivity" check
        // and no city id.
        if (intent != null) {
            if (intent.hasExtra("from")) {
                fromPage = intent.getStringExtra("from");
            }
            if (intent.hasExtra("cityId")) {
                cityId = intent.getStringExtra("cityId");
            }
        }
        // Decides whether the hot-city groups in the header are shown for this entry point.
        if(fromPage.equals("ProfileActivity")){
            layoutOpenCity.setVisibility(View.GONE);//开放城市布局隐藏
        }else{
            layoutOpenCity.setVisibility(View.VISIBLE);//开放城市布局显示
        }
    }

    private void bindListeners() {
        // 监听滑动列表，切换城市
        lvAllCity.setOnItemClickListener(new CityItemClickListener(this));
    }

    /**
     * Back and the empty view both close the screen. A tap on the located-city text acts only when
     * currentArea exists and is the located entry (is_current "1").
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
            case R.id.view_empty:
                closeActivity();
                break;

            case R.id.tv_location_city: {
                //如果当前城市对象为空，点击无反应
                if(currentArea == null ){
                    return;
                }
                //如果当前城市对象是定位城市
                if("1".equals(currentArea.is_current)){
                    //如果定位城市id为空,点击无反应
                    if(currentArea.area_id == null && !"3".equals(currentArea.state)){
                        return;
                    }
                    if ("1".equals(currentArea.state)) { // 如果正在定位中，点击无反应
                        break;
                    }
                    // A successful location is sent back as cityName and cityId under result code
                    // 20034, then the screen closes with its exit animation.
                    if ("2".equals(currentArea.state)) { // 如果定位成功
                        Intent intent = new Intent(AllHotCityListSelectActivity.this, TabSearchNewActivity.class);
                        intent.putExtra("cityName", currentArea.area_name);
                        intent.putExtra("cityId", currentArea.area_id);
                        setResult(20034,intent);
                        closeActivity();
                    }else if("3".equals(currentArea.state)){
                        currentArea.state = "1";
                        currentArea.area_name = "正在定位中...";
                        tvLocationCity.setText(currentArea.area_name);
                        sectionIndexAdapter.notifyDataSetChanged();// 更新数据
                        locationServiceIntent = new Intent(AllHotCityListSelectActivity.this, GetLocationService.class);
                        startService(locationServiceIntent);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onLetterChanged(String letter) {
        // 点击右侧边栏，切换城市
        int position = 0;
        if (sectionIndexAdapter != null) {
            position = sectionIndexAdapter
                    .getPositionForSection(letter.charAt(0));
        }
        if (position != -1) {
            // Cycling focus before checking the row and calling setSelection makes the jump take
            // effect even after touch scrolling; smoothScrollToPosition then animates toward the
            // same row.
            lvAllCity.clearFocus();
            lvAllCity.requestFocus();
            lvAllCity.setItemChecked(position, true);
            lvAllCity.setSelection(position);
            lvAllCity.requestFocusFromTouch();
            lvAllCity.smoothScrollToPosition(position);
        }
    }

    /**
     * 加载所有的城市列表
     */
    private void loadAllCities() {
        // 先从缓存中读取城市列表数据
        areaJson = CacheUtil.getString(this, "area_all_sort_list", HudongbaUtils.readAssetFile("all_area_city.json"));
        // 解析为城市实体列表
        areaList.addAll(JSON.parseArray(areaJson, AreaEntity.class));
        // 过滤城市列表
        filterAreaList(areaList);
        // 发送消息来处理后续数据
        handler.sendEmptyMessage(0);
    }

    /**
     * 根据城市集合，过滤出列表
     */
    private void filterAreaList(List<AreaEntity> areaList) {
        //在所有城市列表中遍历
        for (AreaEntity city : areaList) {
            // Null entries are skipped when setting the tick flag; every non-null entry gets
            // isImgShow set, so no stale value is left over.
            if (city != null) {//在所有城市列表中遍历出当前城市，并打对钩标记
                // Only the entry whose area_id equals cityId gets "1". Example: with cityId "12"
                // just that entry is ticked and every other entry gets "0".
                if (fromPage.equals("ProfileActivity"))
                {//ProfileActivity进入，加载缓存里用户的城市id，并显示对钩，表示当前城市
                    if (city.area_id.equals(cityId)) {
                        city.isImgShow = "1";//对钩显示
                    } else {
                        city.isImgShow = "0";
                    }
                } else {//非ProfileActivity进入，设置对钩标记为不显示，都遍历为城市列表
                    city.isImgShow = "0";
                }
            }
        }
        // Removal goes through the iterator so the list can shrink during the loop without a
        // ConcurrentModificationException.
        if (fromPage.equals("ProfileActivity"))
        {//ProfileActivity进入，移除城市列表中不需要的两项（"线上活动","全国"）
            Iterator<AreaEntity> iterator = areaList.iterator();
            while (iterator.hasNext()) {
                AreaEntity city = iterator.next();
                //area_fname为~的地区
                if (city.area_fname.equals("~") &&
                        (city.area_name.equals("线上活动") ||
                                city.area_name.equals("全国"))) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 加载热门城市列表
     */
    private void loadHotCities(){
        // The in-memory AppConfig list is used first. Otherwise the cached "area_city_list" JSON
        // is parsed into AppConfig before copying. If that cache is blank or fails to parse,
        // hotCityList ends up empty.
        if (AppConfig.hotCityList.size() > 0) {
            hotCityList.clear();
            hotCityList.addAll(AppConfig.hotCityList);
        } else {
            String areaCityListStr = CacheUtil.getString(appContext, "area_city_list", "");
            if (!areaCityListStr.trim().equals("")) {
                parseHotCityJson(areaCityListStr);
            }
            hotCityList.clear();
            hotCityList.addAll(AppConfig.hotCityList);
        }
        //先遍历热门城市设置展开状态为默认0
        for (int i =0;i<hotCityList.size();i++){
            hotCityList.get(i).isExpand = "0";
        }
        //再确立热门城市展开和哪一项
        for (int i =0;i<hotCityList.size();i++){
            HotCityEntity city = hotCityList.get(i);
            for (int j=0;j<city.childEntityList.size();j++){
                if(city.childEntityList.get(j).id.equals(cityId)){
                    hotCityList.get(i).isExpand = "1";
                }
            }
        }
    }

    //解析所有热门城市
    public void parseHotCityJson(String allCityJson) {
        // Expects an object with an "area_online_list" array whose entries carry area_id,
        // area_code, area_name, sort_no and a "two_city" array of id/name pairs. Any missing key
        // throws JSONException, which is caught here.
        try {
            List<HotCityEntity> hotCityEntityList = new ArrayList<HotCityEntity>();
            JSONObject response = new JSONObject(allCityJson);
            JSONArray cityListArr = response.getJSONArray("area_online_list");
            // An empty array leaves AppConfig.hotCityList as it was.
            if (cityListArr != null && cityListArr.length() != 0) {
                for (int i = 0; i < cityListArr.length(); i++) {
                    JSONObject jsonCity = cityListArr.getJSONObject(i);
                    HotCityEntity hotCityEntity = new HotCityEntity();
                    hotCityEntity.area_id = jsonCity.getString("area_id");
                    hotCityEntity.area_code = jsonCity.getString("area_code");
                    hotCityEntity.area_name = jsonCity.getString("area_name");
                    hotCityEntity.sort_no = jsonCity.getString("sort_no");
                    JSONArray cityChildListArr = jsonCity.getJSONArray("two_city");
                    for (int j = 0; j < cityChildListArr.length(); j++) {
                        JSONObject jsonCityChild = cityChildListArr.getJSONObject(j);
                        HotCityChildEntity hotCityChildEntity = new HotCityChildEntity();
                        hotCityChildEntity.id = jsonCityChild.getString("id");
                        hotCityChildEntity.name = jsonCityChild.getString("name");
                        // Each child also records its parent's id and name in Id and Name.
                        hotCityChildEntity.Id = hotCityEntity.area_id;
                        hotCityChildEntity.Name = hotCityEntity.area_name;
                        hotCityEntity.childEntityList.add(hotCityChildEntity);
                    }
                    // A synthetic "全城" child whose id is the parent's area_id is inserted at index
                    // 0, so it is always the first cell of the group's grid.
                    HotCityChildEntity hotCityChildEntity = new HotCityChildEntity();
                    hotCityChildEntity.id = hotCityEntity.area_id;
                    hotCityChildEntity.name = "全城";
                    hotCityChildEntity.Id = hotCityEntity.area_id;
                    hotCityChildEntity.Name = hotCityEntity.area_name;
                    hotCityEntity.childEntityList.add(0, hotCityChildEntity);
                    hotCityEntityList.add(hotCityEntity);
                }
                // AppConfig is replaced only after every entry has parsed, so a failure partway
                // leaves the previous list intact.
                AppConfig.hotCityList.clear();
                AppConfig.hotCityList.addAll(hotCityEntityList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * One row per hot-city group: a title row with an arrow, and a grid of its children that is
     * shown only while isExpand is "1".
     */
    class HotCityHeaderAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return hotCityList.size();
        }

        @Override
        public Object getItem(int position) {
            return hotCityList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HeaderViewHolder holder = null;
            // Recycled rows reuse their holder from the tag, so every field below must be set
            // again on each bind.
            if (convertView == null) {
                holder = new HeaderViewHolder();
                convertView = layoutInflater.inflate(R.layout.layout_hotcity_header_item, null);

                holder.layoutTypeTitle = (RelativeLayout) convertView.findViewById(R.id.layout_type_title);
                holder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
                holder.ivType = (ImageView) convertView.findViewById(R.id.iv_type);
                holder.layoutTypeContent = (LinearLayout) convertView.findViewById(R.id.layout_type_content);
                holder.gvType = (ScrollGridView) convertView.findViewById(R.id.gv_type);
                convertView.setTag(holder);
            } else {
                holder = (HeaderViewHolder) convertView.getTag();
            }

            final HotCityEntity hotCityEntity = (HotCityEntity) getItem(position);
            holder.tvType.setText(hotCityEntity.area_name);
            if (hotCityEntity.isExpand.equals("1")) {
                holder.ivType.setImageResource(R.drawable.area_arrow_signdown_trans);
                holder.layoutTypeContent.setVisibility(View.VISIBLE); //二级城市切换列表显示
            } else {
                holder.ivType.setImageResource(R.drawable.area_arrow);
                holder.layoutTypeContent.setVisibility(View.GONE); //二级城市切换列表隐藏
            }
            //title伸缩切换控制
            holder.layoutTypeTitle.setOnClickListener(new ExpandToggleListener(this, position ,hotCityEntity));
            final List<HotCityChildEntity> childItems = hotCityEntity.childEntityList;
            // isChoose is recomputed from cityId on every bind, so a child highlights only while
            // its id matches the current selection.
            for (int j = 0; j < hotCityEntity.childEntityList.size(); j++) {
                if (hotCityEntity.childEntityList.get(j).id.equals(cityId)) {
                    hotCityEntity.childEntityList.get(j).isChoose = "1";
                } else {
                    hotCityEntity.childEntityList.get(j).isChoose = "0";
                }
            }
            // The grid gets a fresh adapter on each bind over the group's own child list, so flags
            // set above are what it renders.
            HotCityChildAdapter gradChildAdapter = new HotCityChildAdapter(AllHotCityListSelectActivity.this, childItems);
            holder.gvType.setAdapter(gradChildAdapter);
            return convertView;
        }

        class HeaderViewHolder {
            RelativeLayout layoutTypeTitle;
            TextView tvType;
            ImageView ivType;
            LinearLayout layoutTypeContent;
            ScrollGridView gvType;
        }
    }


    /**
     * Grid adapter for one group's children. items refers to the list passed in rather than a
     * copy, so changes to the entity's childEntityList show on the next refresh.
     */
    public class HotCityChildAdapter extends BaseAdapter {
        final AllHotCityListSelectActivity origin = AllHotCityListSelectActivity.this;
        protected LayoutInflater inflater;
        private List<HotCityChildEntity> items;

        public HotCityChildAdapter(Context appContext, List<HotCityChildEntity> hotCityChildItems) {
            this.items = hotCityChildItems;
            inflater = LayoutInflater.from(appContext);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridItemHolder itemHolder;
            final HotCityChildEntity hotCityChildEntity = items.get(position);
            String title = hotCityChildEntity.name;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_choose_category_grid_item,null);
                itemHolder = new GridItemHolder();
                itemHolder.tvItemTitle = (TextView) convertView.findViewById(R.id.tv_title);
                convertView.setTag(itemHolder);
            } else {
                itemHolder = (GridItemHolder) convertView.getTag();
            }
            itemHolder.tvItemTitle.setText(title);
            // Inside getView, appContext means the activity's field set in onCreate, not the
            // constructor parameter. spaceSize holds the highlight colour used when isChoose is
            // "1".
            int spaceSize = appContext.getResources().getColor(R.color.blue_text_color);
            int normalResColor = appContext.getResources().getColor(R.color.color_black);
            if("1".equals(hotCityChildEntity.isChoose)){
                itemHolder.tvItemTitle.setBackgroundResource(R.drawable.iv_allparty_check_down);
                itemHolder.tvItemTitle.setTextColor(spaceSize);
            }else{
                itemHolder.tvItemTitle.setBackgroundResource(R.drawable.iv_allparty_check_normal);
                itemHolder.tvItemTitle.setTextColor(normalResColor);
            }
            // Each bind attaches a listener that carries this adapter, the child entity and its
            // position.
            itemHolder.tvItemTitle.setOnClickListener(new CityChildClickListener(this,hotCityChildEntity,position));
            return convertView;
        }

        public class GridItemHolder {
            public TextView tvItemTitle;
        }
    }

    /**
     * 隐藏键盘
     */
    final void hideKeyboard() {
        // Uses the city list's window token to close any soft keyboard attached to this window;
        // flag 0 sets no extra hide conditions.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(lvAllCity.getWindowToken(), 0);
    }

    /**
     * @Description:针对手机的返回键监听事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs closeActivity for the exit animation, then falls through to the default
        // handling in super. Other keys go straight to super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                closeActivity();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 动态关闭城市管理页面
     */
    final void closeActivity() {
        // The exit animation mirrors the one set in onCreate (push_right_in/push_left_out), so the
        // screen slides back out the way it came.
        this.finish();
        // 页面切换动画
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate; the receiver has to be unregistered before the
        // activity is gone.
        super.onDestroy();
        unregisterReceiver(locationReceiver);
        areaList.clear();
    }

    /**
     * 权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 101 is the request code used in onCreate. Only grantResults[0], the first permission
        // requested (coarse location), decides whether location starts. The explanation dialog
        // from onCreate is dismissed either way.
        if(requestCode == 101){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locationServiceIntent = new Intent(AllHotCityListSelectActivity.this, GetLocationService.class);
                startService(locationServiceIntent);
            } else {
                showToast("定位权限被禁用\n你可以在(设置->应用管理->互动吧->权限管理)中配置权限",Toast.LENGTH_SHORT);
            }
            DialogHelper.dismissDialog();
        }
    }

    /**
     * 获取定位数据广播类
     */
    private class LocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (HudongbaUtils.isNullOrEmpty("com.belnevex.hudongba.get_location_success")) return;
            if (!action.equals("com.belnevex.hudongba.get_location_success")) return; // 只处理定位成功的广播

            String city = intent.getStringExtra("city");
            String state = intent.getStringExtra("state");
            locatedCity = city; // 从Intent中获取定位城市
            locatedState = state; // 从Intent中获取处理结果
            // With an empty areaList the broadcast values are stored but the header is not updated
            // and currentArea stays as it was.
            if(areaList.size() > 0){
                Boolean isSuccess = false;
                String areaId = "";
                String areaName = "";
                // The first area whose name appears inside the located city string wins, so list
                // order decides ties. Example: "杭州市" contains "杭州" and matches that entry.
                for(int i=0; i<areaList.size();i++){
                    AreaEntity areaEntity = areaList.get(i);
                    if (locatedCity != null && locatedCity.contains(areaEntity.area_name)) {
                        areaId = areaEntity.area_id;
                        areaName = areaEntity.area_name;
                        isSuccess = true;
                        break;
                    }
                }
                // A fresh entity on each broadcast replaces the old one. is_current "1" is what
                // onClick requires before it acts on a tap.
                currentArea = null;
                currentArea = new AreaEntity();
                if(isSuccess){
                    currentArea.area_name = areaName;
                    currentArea.area_id = areaId;
                }else{
                    // With no match area_id is null, so onClick ignores taps unless the broadcast
                    // state is "3".
                    currentArea.area_name = "当前位置未能匹配，请手动选择";
                    currentArea.area_id = null;
                }
                currentArea.state = locatedState;
                currentArea.is_current = "1";
                tvLocationCity.setText(currentArea.area_name);
            }
        }
    }
}

/*
 * Lets the user pick a city and returns it to the calling screen as "cityName" and "cityId" extras
 * under result code 20034. At startup the full area list is read from the cache, or from a bundled
 * JSON asset, into allAreas. The open-city grid is filled from the shared static onlineAreas list.
 * Location comes from GetLocationService through a broadcast that LocationReceiver matches against
 * allAreas to build currentArea, and tapping the location header then returns that area or
 * retries. Typing in the search box narrows allAreas by name or spelling into a separate result
 * list, and the side letter bar scrolls the main list to a section.
 */
package com.belnevex.hudongba.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.result.entity.AreaEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.CityAdapter;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.service.GetLocationService;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.AreaNameSortComparator;
import com.belnevex.hudongba.view.ClearEditText;
import com.belnevex.hudongba.view.ScrollGridView;
import com.belnevex.hudongba.view.SideBarNew;
import com.belnevex.pro.hudongba.utils.DialogHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 城市选择
 */
public class AllCityListSelectActivity extends BaseActivity implements View.OnClickListener, SideBarNew.LetterChangeListener {


    private SideBarNew sideBar;
    private TextView backTextView;
    private TextView titleView;
    /**
     * Set by CityGridAdapter.getView to the position of the last rendered grid item whose isChoose
     * is "1".
     */
    int chosenPosition;
    private FrameLayout searchResultLayout;
    private TextView sideDialog;
    private RelativeLayout recommendLayout;
    private TextView noDataView;
    private ClearEditText searchEditText;
    private RelativeLayout homeTabLayout;
    ListView cityListView;
    private Button skipButton;
    private AreaNameSortComparator helper;
    /**
     * Full area list behind the main list, the search filter and location matching; it is only
     * appended to here, so loading twice would duplicate entries.
     */
    List<AreaEntity> allAreas = new ArrayList<AreaEntity>();
    CityAdapter sortedAdapter;
    private LinearLayout searchBtnLayout;
    private Context appContext = null;
    /**
     * Only broadcasts with exactly this action are handled by LocationReceiver, so the sender must
     * use the same string.
     */
    private String locationAction = "com.belnevex.hudongba.get_location_success";
    /**
     * Static, so its contents outlive this activity; CityGridAdapter holds this same list object,
     * which is why loadOnlineAreas clears and refills it instead of replacing it.
     */
    public static List<AreaEntity> onlineAreas = new ArrayList<AreaEntity>();
    /**
     * Built only by LocationReceiver; while it is null, taps on the location header are ignored.
     */
    private AreaEntity currentArea;
    private String pendingCity = "";
    private String locatingText = "正在定位中...";
    /**
     * Last "state" extra received from the location broadcast, kept together with locatingText.
     */
    private String locationState = "1";
    Intent locationIntent;
    private ListView searchResultList;
    private LinearLayout openCityLayout;
    private LocationReceiver locationReceiver;
    private LinearLayout contentLayout, backLayout;
    private ScrollGridView openCityGrid;
    private TextView locationCityView;
    private View headerView = null;
    CityGridAdapter gridAdapter;
    String areaJson;
    String fromPage = "";
    private String cityId = "";
    private Handler handler = new CityListHandler(this);
    private String typeFilter = "";

    /**
     * Static entry point that lets other classes pass a chosen area to returnResult.
     */
    static void access$11100(AllCityListSelectActivity activity, AreaEntity entity) {
        activity.returnResult(entity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initViews must inflate the header before initData sets the open-city
        // visibility, and initListeners attaches to views created in initViews.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allcity_list_select_new);
        appContext = this;
        initViews();
        initData();
        initListeners();

        // The receiver is registered before the location service starts, so an early broadcast is
        // not lost.
        locationReceiver = new LocationReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction(locationAction);
        registerReceiver(locationReceiver, filter);

        String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

        // Request code 101 here must match the case handled in onRequestPermissionsResult, which
        // starts the service once permission is granted.
        if (CommonUtils.hasActivityPermissions(this, permissions)) {
            locationIntent = new Intent(AllCityListSelectActivity.this, GetLocationService.class);
            startService(locationIntent);
        } else {
            CommonUtils.requestPermissionsWithDialog(mAlertDialog, this, "需要使用读取定位权限", 101, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            DialogHelper.showJurisdictionDialog(this, "位置权限使用说明", "用于为您提供精确的定位及展示类服务");
        }

        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);

    }

    public void initViews() {

        /** 值为"1"时，列表中不显示"全国" */
        Intent beforeIntent = getIntent();
        // With no "type" extra, typeFilter stays "" and no entries are removed.
        if (beforeIntent.hasExtra("type")) {
            typeFilter = beforeIntent.getStringExtra("type");
        }
        homeTabLayout = (RelativeLayout) findViewById(R.id.layout_tab_home);
        backLayout = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title_bar_title);
        titleView.setText("选择城市");
        titleView.setVisibility(View.VISIBLE);
        backTextView = (TextView) findViewById(R.id.tv_title_bar_back_text);
        backTextView.setText(R.string.back);
        skipButton = (Button) findViewById(R.id.btn_title_bar_skip);
        skipButton.setVisibility(View.GONE);
        findViewById(R.id.iv_title_bar_skip).setVisibility(View.GONE);

        // The header is inflated with no parent and added before any adapter is set, so it scrolls
        // as position 0 of cityListView and shifts the item positions by one.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_allcity_list_header, null);

        locationCityView = (TextView) headerView.findViewById(R.id.tv_location_city);
        openCityLayout = (LinearLayout) headerView.findViewById(R.id.layout_open_city);
        openCityGrid = (ScrollGridView) headerView.findViewById(R.id.gv_open_city);
        locationCityView.setOnClickListener(this);

        sideBar = (SideBarNew) findViewById(R.id.school_friend_sidrbar);
        sideBar.setOnLetterChangeListener(this);
        sideDialog = (TextView) findViewById(R.id.school_friend_dialog);
        sideBar.setHintView(sideDialog);

        contentLayout = (LinearLayout) findViewById(R.id.layout_content);
        cityListView = (ListView) findViewById(R.id.lv_all_city);
        cityListView.addHeaderView(headerView);
        cityListView.setOnScrollListener(new CityListScrollListener(this));

        // Only the caller "AllPartyRightView" gets the white title bar, a clickable empty view
        // that closes the screen, and a different title.
        if (getIntent().hasExtra("from")) {
            if (getIntent().getStringExtra("from").equals("AllPartyRightView")) {
                findViewById(R.id.view_empty).setVisibility(View.VISIBLE);
                findViewById(R.id.view_empty).setOnClickListener(this);
                backTextView.setVisibility(View.GONE);
                titleView.setText("活动地点");
                titleView.setTextColor(getResources().getColor(R.color.black_color));
                findViewById(R.id.titlebar).setBackgroundResource(R.color.white_color);
                ((ImageView) findViewById(R.id.iv_back_arrow)).setImageResource(R.drawable.back_arrow_focus);
            }
        }

        initSearchViews();
    }

    private void initSearchViews() {
        searchBtnLayout = (LinearLayout) findViewById(R.id.layout_search_btn);
        searchBtnLayout.setOnClickListener(this);
        recommendLayout = (RelativeLayout) findViewById(R.id.layout_recommend_search);
        searchResultLayout = (FrameLayout) findViewById(R.id.layout_search_result);

        searchResultList = (ListView) findViewById(R.id.lv_all_city_search);
        noDataView = (TextView) findViewById(R.id.tv_manage_tab_no_data);
        searchEditText = (ClearEditText) findViewById(R.id.et_find_search);

        findViewById(R.id.btn_find_cancel).setOnClickListener(this);
        searchEditText.addTextChangedListener(new CitySearchWatcher(this));
        searchResultList.setOnScrollListener(new SearchListScrollListener(this));
        searchResultList.setOnItemClickListener(new SearchItemClickListener(this));

    }

    public void initData() {
        // initFromIntent must run first, because loadOnlineAreas and markDisplayFlags read
        // fromPage and cityId.
        initFromIntent();
        loadOnlineAreas();//获取开放的城市列表
        // The grid adapter wraps the static list, so later changes to onlineAreas show up after
        // the grid is redrawn.
        gridAdapter = new CityGridAdapter(this, onlineAreas);
        openCityGrid.setAdapter(gridAdapter);
        helper = new AreaNameSortComparator();
        loadAllAreas();
    }

    private void initFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("from")) {
                fromPage = intent.getStringExtra("from");
            }
            if (intent.hasExtra("cityId")) {
                cityId = intent.getStringExtra("cityId");
            }
        }

        // The profile screen hides the open-city grid; every other caller, including no caller,
        // shows it.
        if (fromPage.equals("ProfileActivity")) {
            openCityLayout.setVisibility(View.GONE);
        } else {
            openCityLayout.setVisibility(View.VISIBLE);
        }

    }

    private void initListeners() {
        openCityGrid.setOnItemClickListener(new CitySelectItemListener(this));
        cityListView.setOnItemClickListener(new CityItemClickListener(this));
    }

    /**
     * A null selection closes without a result. Otherwise cityName falls back to "" when the name
     * is empty, and cityId is passed as is, even when it is null.
     */
    void returnResult(AreaEntity selectArea) {
        if (selectArea != null) {

            Intent nameIntent = new Intent();

            nameIntent.putExtra("cityName", !CommonUtils.isNullOrEmpty(selectArea.area_name) ? selectArea.area_name : "");
            nameIntent.putExtra("cityId", selectArea.area_id);
            setResult(20034, nameIntent);
            closeWithAnimation();
        } else {
            closeWithAnimation();
        }
    }


    @Override
    public void onClick(View view) {
        // The search button hides the title tab and shows the search panel; cancel reverses this,
        // clears the text and hides the keyboard.
        switch (view.getId()) {

            // Setting the text to "" empties the query, which filterCities treats as hiding both
            // the result list and the no-data view.
            case R.id.btn_find_cancel:
                searchBtnLayout.setVisibility(View.VISIBLE);
                homeTabLayout.setVisibility(View.VISIBLE);
                recommendLayout.setVisibility(View.GONE);
                searchResultLayout.setVisibility(View.GONE);
                searchEditText.setText("");
                hideKeyboard();
                break;
            case R.id.layout_search_btn:
                if (fromPage.equals("TabNewHomeActivity")) {
                    StatisticsUtils.onEvent("home_choice_hot_self");
                }
                searchBtnLayout.setVisibility(View.GONE);
                recommendLayout.setVisibility(View.VISIBLE);
                searchResultLayout.setVisibility(View.VISIBLE);
                homeTabLayout.setVisibility(View.GONE);
                searchEditText.setFocusable(true);
                searchEditText.setFocusableInTouchMode(true);
                searchEditText.requestFocus();
                showKeyboard();
                break;
            // The back bar and the empty view share one path; the statistic is logged only when
            // the caller is the home tab.
            case R.id.layout_title_bar_back:
            case R.id.view_empty:
                if (fromPage.equals("TabNewHomeActivity")) {
                    StatisticsUtils.onEvent("home_choice_hot_back");
                }
                closeWithAnimation();
                break;
            // The header only acts for an area built by LocationReceiver (is_current "1") whose id
            // is set. An unmatched location has a null id, so the tap does nothing.
            case R.id.tv_location_city:
                if (null == currentArea) {
                    return;
                }

                if ("1".equals(currentArea.is_current)) {
                    if (null == currentArea.area_id) {
                        return;
                    }

                    // The states follow the broadcast "state" extra: "1" ignores the tap while
                    // locating, "2" returns the located city the same way as returnResult, and "3"
                    // shows the locating text and starts the service again.
                    if ("1".equals(currentArea.state)) {
                        // 正在定位中，不做处理
                    } else if ("2".equals(currentArea.state)) {
                        // The intent only carries the result extras back through setResult; the
                        // target class is never started here.
                        Intent intent = new Intent(this, TabSearchNewActivity.class);
                        if (fromPage.equals("TabNewHomeActivity") && !CommonUtils.isNullOrEmpty(currentArea.area_name)) {
                            StatisticsUtils.onEvent("p_home_choice_city", "city_name", currentArea.area_name);
                        }
                        if (fromPage.equals("TabSearchActivity") && !CommonUtils.isNullOrEmpty(currentArea.area_name)) {
                            StatisticsUtils.onEvent("p_search_choice_city", "city_name", currentArea.area_name);
                        }
                        intent.putExtra("cityName", !CommonUtils.isNullOrEmpty(currentArea.area_name) ? currentArea.area_name : "");
                        intent.putExtra("cityId", currentArea.area_id);
                        setResult(20034, intent);
                        closeWithAnimation();
                    } else if ("3".equals(currentArea.state)) {

                        // The state is reset to "1" first, so repeated taps during the retry are
                        // ignored until a new broadcast replaces currentArea.
                        currentArea.state = "1";
                        currentArea.area_name = "正在定位中...";
                        locationCityView.setText(currentArea.area_name);
                        sortedAdapter.notifyDataSetChanged();
                        locationIntent = new Intent(AllCityListSelectActivity.this, GetLocationService.class);
                        startService(locationIntent);
                    }
                }
            default:
                break;
        }
    }


    /**
     * A new list is built on each call, so a query never reuses earlier matches. An empty query
     * hides both the results and the no-data text and sets no adapter.
     */
    final void filterCities(String content, List<AreaEntity> areas) {
        List<AreaEntity> filterAreas = new ArrayList<AreaEntity>();
        if (TextUtils.isEmpty(content)) {
            filterAreas.clear();
            searchResultList.setVisibility(View.GONE);
            noDataView.setVisibility(View.GONE);

            return;
        } else {
            filterAreas.clear();

            for (AreaEntity area : areas) {
                String areaName = area.area_name;
                // The query is matched as typed against the name, spelling and firstspelling, and
                // against upper-cased spelling and firstspelling. For example, "bj" matches a
                // stored firstspelling "bj" directly, and "BJ" matches it through toUpperCase.
                if ((!CommonUtils.isNullOrEmpty(areaName) && areaName.contains(content.toString())) || area.spelling.contains(content.toString()) || area.firstspelling.contains(content.toString())
                        || area.spelling.toUpperCase().contains(content.toString()) || area.firstspelling.toUpperCase().contains(content.toString())) {
                    filterAreas.add(area);
                }
            }
        }

        // With any match, a new SearchResultAdapter over the matches replaces the old one; with
        // none, only the no-data text is shown.
        if (filterAreas.size() > 0) {
            searchResultList.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            searchResultList.setAdapter(new SearchResultAdapter(filterAreas));
        } else {
            noDataView.setVisibility(View.VISIBLE);
            searchResultList.setVisibility(View.GONE);
        }
    }


    @Override
    public void onLetterChanged(String letter) {
        // If sortedAdapter is null, position stays 0 and the list jumps to its top.
        int position = 0;
        if (sortedAdapter != null) {
            // Only the first character of the letter is used to find the section; -1 means no
            // section starts with it and nothing moves.
            position = sortedAdapter.getPositionForSection(letter.charAt(0));
        }

        if (position != -1) {
            cityListView.clearFocus();
            cityListView.requestFocus();
            // Checking, selecting and then smooth scrolling puts the row at the section start,
            // whether the touch-mode focus takes effect or not.
            cityListView.setItemChecked(position, true);
            cityListView.setSelection(position);
            cityListView.requestFocusFromTouch();
            cityListView.smoothScrollToPosition(position);


        }
    }

    private void loadAllAreas() {
        // A cached sorted list under "area_all_sort_list" takes precedence; the bundled asset JSON
        // is the default when nothing is cached.
        areaJson = CacheUtil.getString(AllCityListSelectActivity.this, "area_all_sort_list", CommonUtils.readAssetFile("all_area_city.json"));
        allAreas.addAll(JSON.parseArray(areaJson, AreaEntity.class));

        // Only the first entry named "全国" is removed; the break also keeps the index loop from
        // skipping the element that shifts into slot i.
        if ("1".equals(typeFilter)) {
            for (int i = 0; i < allAreas.size(); i++) {
                if ("全国".equals(allAreas.get(i).area_name)) {
                    allAreas.remove(i);
                    break;
                }
            }
        }

        markDisplayFlags(allAreas);
        // Message 0 goes to the handler built around this activity once allAreas is ready;
        // onDestroy removes it if it is still pending.
        handler.sendEmptyMessage(0);
    }

    private void loadOnlineAreas() {
        // An already filled AppConfig.areaList is reused. Otherwise it is filled from the cached
        // "area_online_list" JSON or the asset, and the copy is taken afterwards.
        if (AppConfig.areaList.size() > 0) {
            onlineAreas.clear();
            onlineAreas.addAll(AppConfig.areaList);

        } else {
            String jsonOnlineAreas = CacheUtil.getString(appContext, "area_online_list", CommonUtils.readAssetFile("location_online_area.json"));
            // Blank JSON skips parsing, so onlineAreas is then filled from whatever
            // AppConfig.areaList holds, which can be nothing.
            if (!jsonOnlineAreas.trim().equals("")) {
                parseOnlineAreas(jsonOnlineAreas);
            }

            onlineAreas.clear();
            onlineAreas.addAll(AppConfig.areaList);

        }

        if ("1".equals(typeFilter)) {
            for (int i = 0; i < onlineAreas.size(); i++) {
                if ("全国".equals(onlineAreas.get(i).area_name)) {
                    onlineAreas.remove(i);
                    break;
                }
            }
        }
        // Exactly the entries whose area_id equals cityId are marked "1"; with no cityId extra,
        // cityId is "" and no entry normally matches. The grid adapter reads this flag to
        // highlight the choice.
        for (int i = 0, len = onlineAreas.size(); i < len; i++) {
            if (onlineAreas.get(i).area_id.equals(cityId)) {
                onlineAreas.get(i).isChoose = "1";
            } else {
                onlineAreas.get(i).isChoose = "0";
            }
        }

    }

    /**
     * AppConfig.areaList is cleared only after a successful parse, so on any exception the list
     * keeps its earlier contents and the trace is printed.
     */
    private void parseOnlineAreas(String json) {
        try {
            List<AreaEntity> list = new ArrayList<>();
            if (CommonUtils.isNullOrEmpty(json))
                return;
            list = JSON.parseArray(json, AreaEntity.class);

            AppConfig.areaList.clear();
            AppConfig.areaList.addAll(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only on the profile screen can isImgShow be "1", and only for the entry whose area_id equals
     * cityId; every other entry gets "0".
     */
    private void markDisplayFlags(List<AreaEntity> list) {

        for (AreaEntity area : list) {
            if (area == null)
                continue;
            if (fromPage.equals("ProfileActivity") && area.area_id.equals(cityId)) {
                area.isImgShow = "1";
            } else {
                area.isImgShow = "0";
            }
        }

        // On the profile screen, entries with area_fname "~" named "线上活动" or "全国" are removed
        // through the iterator, which avoids a concurrent modification error during the loop.
        if (fromPage.equals("ProfileActivity")) {
            Iterator<AreaEntity> it = list.iterator();
            while (it.hasNext()) {
                AreaEntity area = it.next();
                if (area.area_fname.equals("~") && !CommonUtils.isNullOrEmpty(area.area_name) && (area.area_name.equals("线上活动") || area.area_name.equals("全国"))) {
                    it.remove();
                }
            }
        }

    }


    /**
     * 隐藏输入法键盘
     */
    final void hideKeyboard() {
        // Any view attached to the window gives a valid token; cityListView is used because it
        // always exists here.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(cityListView.getWindowToken(), 0);
    }

    /**
     * 显示输入法键盘
     */
    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current keyboard state rather than forcing it open, so it
        // relies on the keyboard being hidden when the search button is tapped.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back closes with the same slide-out animation as the other exits before the key is
            // passed on.
            case KeyEvent.KEYCODE_BACK:
                closeWithAnimation();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    final void closeWithAnimation() {
        // overridePendingTransition must follow finish for the bottom-slide animation to apply to
        // this exit.
        finish();
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending handler messages are dropped so none reaches this activity after it is
        // destroyed, and the receiver registered in onCreate is unregistered to match. Clearing
        // allAreas leaves the static onlineAreas untouched.
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(locationReceiver);
        allAreas.clear();
    }

    /**
     * Shows search matches with the divider and check icon always hidden, reusing row views
     * through ItemHolder.
     */
    class SearchResultAdapter extends BaseAdapter {

        List<AreaEntity> areas = new ArrayList<AreaEntity>();

        public SearchResultAdapter(List<AreaEntity> list) {
            // Keeps the caller's list itself; each query in filterCities passes a freshly built
            // list.
            this.areas = list;
        }

        @Override
        public int getCount() {
            return areas.size();
        }

        @Override
        public Object getItem(int position) {
            return areas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(AllCityListSelectActivity.this, R.layout.layout_allcity_list_item, null);
                holder = new ItemHolder();
                holder.dividerView = (TextView) convertView.findViewById(R.id.v_divider);
                holder.titleText = (TextView) convertView.findViewById(R.id.tv_guide_title);
                holder.checkedIcon = (ImageView) convertView.findViewById(R.id.iv_choosed);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }

            holder.dividerView.setVisibility(View.GONE);
            holder.checkedIcon.setVisibility(View.GONE);


            String areaName = areas.get(position).area_name;
            // An empty or null name shows as "", so the row is blank rather than failing.
            holder.titleText.setText(!CommonUtils.isNullOrEmpty(areaName) ? areaName : "");

            return convertView;
        }

        class ItemHolder {
            TextView dividerView;
            TextView titleText;
            ImageView checkedIcon;
        }

    }

    class CityGridAdapter extends BaseAdapter {
        private List<AreaEntity> areas;
        private Context context;

        public CityGridAdapter(Context context, List<AreaEntity> list) {
            this.context = context;
            this.areas = list;
        }

        @Override
        public int getCount() {
            return areas.size();
        }

        @Override
        public Object getItem(int position) {
            return areas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new view is inflated on every call and convertView is ignored, so no styling
            // carries over between cells.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_choose_category_grid_item, null);
            TextView titleView = (TextView) view.findViewById(R.id.tv_title);


            AreaEntity item = areas.get(position);
            titleView.setText(!CommonUtils.isNullOrEmpty(item.area_name) ? item.area_name : "");

            int blueColor = context.getResources().getColor(R.color.blue_text_color);
            int blackColor = context.getResources().getColor(R.color.theme_color_one);

            // The chosen city gets the checked background and blue text; all others get the normal
            // background and theme-colored text.
            if ("1".equals(item.isChoose)) {
                chosenPosition = position;
                titleView.setBackgroundResource(R.drawable.iv_allparty_check_down);
                titleView.setTextColor(blueColor);
            } else {
                titleView.setBackgroundResource(R.drawable.iv_allparty_check_normal);
                titleView.setTextColor(blackColor);
            }

            return view;
        }

    }

    private class LocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The "city" extra is matched against allAreas in list order, and the first area whose
            // name occurs inside it wins. For example, a received "Hangzhou City" matches an area
            // named "Hangzhou" and takes its id.
            if (intent.getAction().equals(locationAction)) {

                String receiverCity = intent.getStringExtra("city");
                String currentState = intent.getStringExtra("state");
                locatingText = receiverCity;
                locationState = currentState;
                // Before allAreas is loaded the broadcast only updates locatingText and
                // locationState; currentArea and the header text stay as they were.
                if (allAreas.size() > 0) {
                    Boolean isMatched = false;
                    String matchedCity = "";
                    String matchedCityId = "";
                    for (int i = 0; i < allAreas.size(); i++) {
                        AreaEntity area = allAreas.get(i);
                        if (!CommonUtils.isNullOrEmpty(area.area_name) && !CommonUtils.isNullOrEmpty(receiverCity)) {
                            if (receiverCity.contains(area.area_name)) {
                                isMatched = true;
                                matchedCity = area.area_name;
                                matchedCityId = area.area_id;
                                break;
                            }
                        }
                    }


                    // A new AreaEntity replaces the old one each time, so a retry started from
                    // state "3" is overwritten by the next broadcast.
                    currentArea = null;
                    currentArea = new AreaEntity();
                    if (isMatched) {
                        currentArea.area_name = matchedCity;
                        currentArea.area_id = matchedCityId;
                    } else {
                        // With no match the id is set to null, which makes a tap on the header do
                        // nothing.
                        currentArea.area_name = "当前位置未能匹配，请手动选择";
                        currentArea.area_id = null;
                    }

                    currentArea.state = currentState;
                    currentArea.is_current = "1";
                    locationCityView.setText(!CommonUtils.isNullOrEmpty(currentArea.area_name) ? currentArea.area_name : "");
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 101:
                // Only the first grant result is checked; once it is granted,
                // StartLocationServiceRunnable runs after 3000 ms on a new Handler on this thread.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new android.os.Handler().postDelayed(new StartLocationServiceRunnable(this), 3000);
                } else {
                    showToast("定位权限被禁用\n你可以在(设置->应用管理->示例应用->权限管理)中配置权限", 0);
                }
                // The permission explanation dialog is dismissed for request 101 whether or not
                // permission was granted.
                DialogHelper.dismissDialog();
        }
    }

}

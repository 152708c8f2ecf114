/*
 * Shows a discovery screen: a three-column grid of search categories for the current city, a city
 * selector and a keyword search entry. onCreate binds the views, then builds the adapter, which
 * reads the cached city and starts the first load, then registers a broadcast receiver. The city
 * id and name live in fields that are mirrored into CacheUtil under app_channel_id and
 * app_channel_name. A city change arrives either as an activity result (request 10033 or 20033
 * with result 20034) or as the app_city_change broadcast, and each path updates the label and
 * reloads the data. The title bar theme is reapplied on every resume and on the download
 * broadcast.
 */
package com.belnevex.hudongba.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.SearchTagService;
import app.api.service.result.entity.SearchEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.SearchAdapter2;
import com.belnevex.hudongba.activity.search.HomeAllPartyNewActivity;
import com.belnevex.hudongba.activity.search.HomeSearchPartyActivity;
import com.belnevex.hudongba.base.BaseTabActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.ChannelBottomHelper;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.uiview.HeaderRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页面
 */

public class TabSearchNewActivity extends BaseTabActivity implements View.OnClickListener {

    private boolean isLoading = false;
    private TextView locationText;
    private RecyclerView recyclerView;
    private TabSearchReceiver receiver;
    LoadingLayout loadingLayout;
    /**
     * Filled from the cache by loadCityInfo, and replaced when a picked city comes back through
     * onActivityResult.
     */
    private String cityName;
    private String cityId;
    SearchAdapter2 adapter;

    private ChannelBottomHelper headerView;
    private LinearLayout titleLayout;
    private ImageView backArrowView;
    private View searchBarLayout;

    List<SearchEntity> searchEntities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_search_new);
        // Must run before initAdapter, because initAdapter writes to locationText and sets the
        // adapter on recyclerView, which are both bound here.
        initNetMonitor();
        initAdapter();

        receiver = new TabSearchReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("app_city_change");
        intentFilter.addAction("com.belnevex.hudongba.login.success");
        intentFilter.addAction("com.belnevex.hudongba.DOWN_LOAD_821");
        // Registered once here and unregistered in onDestroy, so the receiver lives for the whole
        // life of the activity.
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onNetStateChanged(String netState) {
        DialogUtils.getMoreBottomView(TabSearchNewActivity.this, netState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A set flag is only cleared here; nothing else on this screen reacts to it.
        if (CacheUtil.getBoolean(this, "isfromweb", false)) {
            CacheUtil.putBoolean(this, "isfromweb", false);
        }

        // Runs on every resume so that a theme change made while another screen was in front shows
        // up.
        updateTheme();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    private void initNetMonitor() {
        //定位
        locationText = (TextView) findViewById(R.id.tv_location);

        loadingLayout = (LoadingLayout) findViewById(R.id.layout_loading);
        // A retry sends the request again with whatever cityId is current at that moment.
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View rootView) {
                loadSearchData();
            }
        });

        //搜索栏
        searchBarLayout = findViewById(R.id.ll_find_search);

        findViewById(R.id.layout_search_location).setOnClickListener(this);

        findViewById(R.id.iv_search).setOnClickListener(this);
        findViewById(R.id.tv_home_search).setOnClickListener(this);

        //列表
        recyclerView = (RecyclerView) findViewById(R.id.recyler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        //标题栏banner
        titleLayout = (LinearLayout) findViewById(R.id.layout_title);
        backArrowView = (ImageView) findViewById(R.id.iv_back_arrow);
    }

    private void updateTheme() {
        // When loadNavBackgrounds returns true, the title bar takes the splash drawable and uses
        // white text and icons; otherwise it uses the plain background with grey icons.
        if (HudongbaUtils.loadNavBackgrounds()) {
            titleLayout.setBackgroundDrawable(AppConfig.splashDrawable);
            locationText.setTextColor(getResources().getColor(R.color.white_color));
            backArrowView.setImageResource(R.drawable.icon_white_down);
            searchBarLayout.setBackgroundResource(R.drawable.bg_recommend_white_search);
        } else {
            titleLayout.setBackgroundResource(R.drawable.color_c1fff_8r);
            locationText.setTextColor(getResources().getColor(R.color.titlebar_title_color));
            backArrowView.setImageResource(R.drawable.arrow_gary_down);
            searchBarLayout.setBackgroundResource(R.drawable.bg_recommend_gary_search);
        }
    }

    private void initAdapter() {

        // Runs first so that cityId is set before loadSearchData is called at the end of this
        // method.
        loadCityInfo();
        adapter = new SearchAdapter2(this);
        // The RecyclerView gets this wrapper rather than SearchAdapter2 itself, so that a footer
        // view can follow the category items.
        HeaderRecyclerAdapter headerRecyclerAdapter = new HeaderRecyclerAdapter(adapter);

        //添加底部自定义的View
        headerView = new ChannelBottomHelper(this, "1");
        View headview = headerView.createView();
        // createView may return null, and in that case the list has no footer.
        if (headview != null) {
            headerRecyclerAdapter.addFooterView(headview);
        }

        adapter.setOnItemClickListener((view, position, entity) -> onCategoryClick(view, position, entity));

        recyclerView.setAdapter(headerRecyclerAdapter);

        loadSearchData();
    }

    private void onCategoryClick(View view, int pos, SearchEntity entity) {
        // The current city goes along so the category list uses the same city; a city changed
        // there comes back through request 10033.
        Intent activityIntent = new Intent(this, HomeAllPartyNewActivity.class);
        activityIntent.putExtra("category_id", entity.parentId);
        activityIntent.putExtra("category_name", entity.name);//传父类名称
        activityIntent.putExtra("city_id", cityId);
        activityIntent.putExtra("city_name", cityName);
        startActivityForResult(activityIntent, 10033);
        StatisticsUtils.onEvent("p_search_category", "category_name", entity.name);

    }

    private void loadCityInfo() {
        // When nothing is cached, the values "201" and 北京 are used as the fallback city.
        cityId = CacheUtil.getString(this, "app_channel_id", "201");
        cityName = CacheUtil.getString(this, "app_channel_name", "北京");
        locationText.setText(cityName);
    }



    /**
     * Each call creates a new service and callback, and nothing stops requests from overlapping;
     * the results are delivered to SearchResultCallback, which is built with this activity.
     */
    final void loadSearchData() {
        SearchTagService service = new SearchTagService();
        service.requestTagGroups(cityId, new SearchResultCallback(this));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_search_location://切换城市
                // Repeated fast taps are ignored so the city picker does not open twice.
                if (HudongbaUtils.isFastClick()) {
                    return;
                }
                //选择城市列表
                StatisticsUtils.onEvent("p_search_choice_city");
                // The current cityId goes to the picker, and its result returns under request code
                // 20033.
                startActivityForResult(new Intent(this, AllCityListSelectActivity.class)
                        .putExtra("from", "TabSearchActivity")
                        .putExtra("cityId", cityId), 20033);
                break;

            case R.id.iv_search:
            // Both the icon and the text fall through to the same keyword search screen.
            case R.id.tv_home_search://关键词搜索

                startActivity(new Intent(this, HomeSearchPartyActivity.class));
                StatisticsUtils.onEvent("search_box");
                break;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            // The category screen from onCategoryClick can also change the city, signalled by
            // result code 20034.
            case 10033:
                if (resultCode == 20034) {
                    // With result 20034, data is expected to carry both the cityName and the
                    // cityId extras.
                    cityName = data.getStringExtra("cityName");
                    cityId = data.getStringExtra("cityId");

                    CacheUtil.putString(this, "app_channel_name", cityName);
                    CacheUtil.putString(this, "app_channel_id", cityId);
                    locationText.setText(cityName + "");

                    // Sends home_city_change, not app_city_change, so this activity's own receiver
                    // does not reload a second time.
                    sendBroadcast(new Intent("home_city_change"));

                    loadSearchData();
                }
                break;
            // Runs the same steps as the 10033 case, so a city picked from either screen ends in
            // the same state.
            case 20033:
                if (resultCode == 20034) {
                    cityName = data.getStringExtra("cityName");
                    cityId = data.getStringExtra("cityId");
                    CacheUtil.putString(this, "app_channel_name", cityName);
                    CacheUtil.putString(this, "app_channel_id", cityId);
                    sendBroadcast(new Intent("home_city_change"));
                    locationText.setText(cityName + "");
                    loadSearchData();
                }
                break;
        }
    }


    private class TabSearchReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action can only be one of the three actions added to the filter in onCreate.
            if (intent.getAction().equals("com.belnevex.hudongba.DOWN_LOAD_821")) {
                updateTheme();

            } else if (intent.getAction().equals("app_city_change")) {
                // Another screen has already written the new city into the cache, so the city is
                // read back from there and not taken from the intent.
                loadCityInfo();
                loadSearchData();

            } else if (intent.getAction().equals("com.belnevex.hudongba.login.success")) {
                String fromWhere = intent.getStringExtra("fromWhere");
                String tab = TabSearchNewActivity.class.getName();

                // Only a login started from this screen, named by this class's name in the
                // fromWhere extra, refreshes the footer.
                if (headerView != null && tab.equals(fromWhere)) {
                    headerView.requestService();
                }
            }
        }
    }

}

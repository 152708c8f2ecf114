/*
 * Shows a pull-to-refresh, load-more list of hot parties for one area and model, with loading,
 * error and empty overlays. Data comes either from a HomeInfoEntity cached under
 * "hot_party_list_cache" + areaId + modelName or from HomeInfoRequest.loadHomeInfo. Each response
 * goes to a callback object that writes this fragment's package-private fields (partyList,
 * infoIds, lastFlag, page, the layouts) directly. initAdapter loads at once only in the tab
 * created with curItem 0; other instances load on updateData, an overlay tap or a refresh.
 * HotPartyRefreshListener routes pull-down to refresh and pull-up to loadMore, and loadMore relies
 * on the lastFlag and page that the previous response left behind.
 */
package com.belnevex.hudongba.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.api.service.HomeInfoRequest;
import app.api.service.result.entity.HomeHotPartyEntity;
import app.api.service.result.entity.HomeInfoEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.search.HomeAllPartyNewActivity;
import com.belnevex.hudongba.adapter.HotPartyAdapter;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.xrecylerview.HomeRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotPartyFragment extends BaseFragment implements View.OnClickListener {

    HomeRecyclerView recyclerView;
    RelativeLayout loadingLayout;//加载页面
    RelativeLayout errorLayout;
    RelativeLayout emptyLayout;
    HotPartyAdapter adapter;
    /**
     * Next page for loadMore: set to 2 after a response whose hasMoreFlag is "1", otherwise back
     * to 1.
     */
    public int page = 1;
    /**
     * Copy of the items shown; updateData treats an empty list while firstLoad is still true as
     * "nothing loaded yet" and forces a load.
     */
    List<HomeHotPartyEntity> partyList = new ArrayList<>();
    /**
     * Last response that had hot parties or ads, set by showData and by HotPartyLoadCallback.
     */
    public HomeInfoEntity homeInfo;

    /**
     * Tab position from the arguments; only 0 makes initAdapter load immediately.
     */
    private int curItem = -1;
    private String modelId;
    String modelName = "";
    private View rootView;
    Context context;
    /**
     * Cleared by loadData and by a cache hit, so the empty-list clause in updateData can only fire
     * before the first load starts.
     */
    private boolean firstLoad = true;//首次进入页面
    private Bundle arguments = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        HudongbaUtils.clearInfoViewCache();
        resumed = true;
        // Consumes the isfromweb flag by resetting it to false whenever it was set.
        if (CacheUtil.getBoolean(getActivity(), "isfromweb",
                false)) {
            CacheUtil.putBoolean(getActivity(), "isfromweb",
                    false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private boolean resumed = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        // Arguments are required here and are read only on the first onCreateView, not on each
        // view recreation.
        if (arguments == null) {
            arguments = getArguments();
            curItem = arguments.getInt("curItem");
            modelId = arguments.getString("model_id");
            areaId = arguments.getString("areaId");
            areaName = arguments.getString("areaName");
            modelName = arguments.getString("model_name");
        }

        // The view tree, adapter and listeners are built once and the same rootView is returned on
        // later calls; a later call only shows loading when the cached channel id no longer
        // matches areaId.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_hotparty, null);
            initViews(rootView);
            // Shown before initAdapter so that a cache hit inside showData can hide it again at
            // once.
            loadingLayout.setVisibility(View.VISIBLE);//进入页面加载
            initAdapter();
        } else {
            // 切换城市重置
            String channelId = CacheUtil.getString(getActivity(), "app_channel_id", "201");

            if (!channelId.equals(areaId)) {
                loadingLayout.setVisibility(View.VISIBLE);
            }

        }

        registerHomeKeyListener();

        return rootView;
    }


    /**
     * 首页点击刷新，数据刷新
     **/
    @Override
    public void updateHomeKey() {
        super.updateHomeKey();
        scrollToHead();
        recyclerView.refresh();
    }

    String areaId = "";
    private String areaName = "";

    /**
     * 切换地区更新数据
     **/
    @Override
    public void updateData(String areaId, String areaName) {
        if (!isAdded()) {
            return;
        }
        if (!areaId.equals(this.areaId) || !areaName.equals(this.areaName)
                || (partyList.size() <= 0 && firstLoad)) {

            loadingLayout.setVisibility(View.VISIBLE);

            // Stored before loadData, which sends this.areaId; areaName is stored only after the
            // load has been started.
            this.areaId = areaId;

            // Same key that HotPartyLoadCallback writes on each successful first-page load.
            HomeInfoEntity homeHot = (HomeInfoEntity) CacheUtil.getObject(context,
                    "hot_party_list_cache" + areaId + modelName, (Serializable) null);
            if (homeHot != null) {
                //缓存不为空，显示缓存数据
                showData(homeHot, "0");
                recyclerView.refresh();
                firstLoad = false;
            } else {
                //缓存数据为空，加载网络
                loadData();
            }
            this.areaName = areaName;
        }

    }

    //recyclerView滑动到顶
    @Override
    public void scrollToHead() {
        if (null != recyclerView) {
            recyclerView.scrollToPosition(0);
        }
    }
    Handler handler = new Handler();

    /** 初始化view **/
    private void initViews(View view) {
        recyclerView = (HomeRecyclerView) view.findViewById(R.id.rv_home_hotparty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));//设置布局
        recyclerView.setFootView(DialogUtils.getMoreBottomViewWithLine(context, modelId, true));

        loadingLayout = (RelativeLayout) view.findViewById(R.id.layout_details_loading);
        ImageView loadingImg = (ImageView) view.findViewById(R.id.pb_vote_details_loading);
        // The loading image must hold an AnimationDrawable, or this cast throws.
        AnimationDrawable drawable = (AnimationDrawable) loadingImg.getDrawable();
        drawable.start();
        errorLayout = (RelativeLayout) view.findViewById(R.id.layout_init_net_error);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.layout_init_data_empty);
        errorLayout.setOnClickListener(this);
        emptyLayout.setOnClickListener(this);
    }

    /**
     * Must run after initViews because it uses recyclerView and the layouts; the header count is
     * handed to the adapter before setAdapter.
     */
    private void initAdapter() {
        adapter = new HotPartyAdapter(context);
        adapter.setPageName("app_custom_list");
        adapter.setPageId(modelId);
        adapter.setHeaderCount(recyclerView.getHeaderCount());

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((view, position, object) ->
                openItem(view, position, object)
        );
        bindListeners();

        // Only the curItem 0 tab loads here: a cached copy is shown and followed by
        // recyclerView.refresh(), otherwise the network load runs behind the loading overlay.
        if (firstLoad && curItem == 0) {
            HomeInfoEntity homeHot = (HomeInfoEntity) CacheUtil.getObject(context,
                    "hot_party_list_cache" + areaId + modelName, (Serializable) null);
            if (homeHot != null) {
                showData(homeHot, "0");
                recyclerView.refresh();
                firstLoad = false;
            } else {
                loadingLayout.setVisibility(View.VISIBLE);
                loadData();
            }
        }

    }

    /**
     * An item whose isLastOne is "1" opens the all-party list for the cached city with its
     * defaults; any other item logs its rank and opens its info_detail_url. Rank example: position
     * 0 logs "1", position 4 logs "5", position 5 and later log "其他".
     */
    private void openItem(View view, int position, HomeHotPartyEntity object) {
        HomeHotPartyEntity entity = object;
        //点击查看全部活动跳转列表，统计直接在这做
        if ("1".equals(entity.isLastOne)) {
            Intent intent = new Intent(getActivity(), HomeAllPartyNewActivity.class);
            intent.putExtra("category_id", "-1");
            intent.putExtra("category_name", "全部活动");
            intent.putExtra("city_id", CacheUtil.getString(context, "app_channel_id", "201"));
            intent.putExtra("city_name", CacheUtil.getString(context, "app_channel_name", "北京"));
            StatisticsUtils.trackEvent("home_selection_more");
            startActivity(intent);
        } else {
            StatisticsUtils.trackEvent("home_selection_web");
            // AppConfig.emojiTextMap is shared; entries 3 and 4 are overwritten for each event
            // before onEvent(4, ...) sends the map.
            AppConfig.emojiTextMap.put(3, "详情页");
            String name = "";
            if (position < 5) {
                name = position + 1 + "";
            } else {
                name = "其他";
            }
            AppConfig.emojiTextMap.put(4, name);
            StatisticsUtils.onEvent(4, AppConfig.emojiTextMap);
            HudongbaUtils.openWebDetails(context, entity.info_detail_url, "home");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_init_data_empty:
            case R.id.layout_init_net_error:
                loadingLayout.setVisibility(View.VISIBLE);
                loadData();
                break;
        }
    }

    /**
     * Pull-down and pull-up reach refresh and loadMore through HotPartyRefreshListener; modelId is
     * the scroll listener's page name.
     */
    public void bindListeners() {
        recyclerView.setLoadingListener(new HotPartyRefreshListener(this));
        recyclerView.addOnScrollListener(new HotPartyScrollListener(this, modelId));
    }

    /**
     * 分页使用
     */
    List<String> infoIds = new ArrayList<>();

    /**
     * firstLoad is cleared before the request so updateData's first-load clause cannot start a
     * second one; HotPartyLoadCallback handles the result and also writes the cache.
     */
    private void loadData() {
        firstLoad = false;
        HomeInfoRequest request = new HomeInfoRequest(context);
        // Always asks for page "1", so infoIds are cleared first, as refresh does.
        infoIds.clear();
        request.loadHomeInfo(areaId, "1", modelId, infoIds, new HotPartyLoadCallback(this));
    }

    /**
     * hasMoreFlag of the last response or cache display; "0" makes loadMore stop without a
     * request, while the initial "" lets it request.
     */
    String lastFlag = "";

    /**
     * Data counts as present when either hotPartyList or adList has entries, but only hotPartyList
     * reaches the adapter. Page and lastFlag follow the same rule as in HotPartyLoadCallback, but
     * infoIds are left alone and refreshComplete is not called.
     */
    private void showData(HomeInfoEntity homeHot, String hasMoreFlag) {

        lastFlag = hasMoreFlag;

        if (homeHot.hotPartyList.size() > 0 || homeHot.adList.size() > 0) {
            if (partyList.size() > 0) {
                partyList.clear();
            }
            partyList.addAll(homeHot.hotPartyList);

            homeInfo = homeHot;
            if ("1".equals(homeHot.isShowQQ)) {
                //是否要求绑定qq弹框
                CacheUtil.putBoolean(getActivity(), "showQQBound", true);
            }
            adapter.setItems(homeHot.hotPartyList);
            emptyLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
        }

        // E.g. flag "1" gives page 2, so the next loadMore asks for page "2"; any other flag
        // leaves page at 1 and turns on the no-more footer.
        if ("1".equals(hasMoreFlag)) {
            page = 2;
        } else {
            page = 1;
            recyclerView.setNoMore(true);
        }
    }

    long lastRefreshTime = 0;

    /**
     * Pull-down refresh: clears infoIds, asks for page "1" again and hands the result to
     * HotPartyCallback.
     */
    final void refresh() {
        HomeInfoRequest request = new HomeInfoRequest(context);
        infoIds.clear();
        request.loadHomeInfo(areaId, "1", modelId, infoIds, new HotPartyCallback(this));
    }
    int pageOffset = 0;
    /**
     * 上拉加载更多
     */
    final void loadMore() {
        if ("0".equals(lastFlag)) {
            recyclerView.loadMoreComplete();
            recyclerView.setNoMore(true);
        } else {
            HomeInfoRequest request = new HomeInfoRequest(context);
            request.loadHomeInfo(areaId, page + "", modelId, infoIds, new HotPartyLoadMoreCallback(this));
        }
    }

}

/*
 * Shows a feed of hot parties for one area: a header with a banner and a tab grid above a paged
 * list. The data comes either from a HomeInfoEntity cached in preferences or from
 * requestRecommend. onCreateView reads the arguments once and inflates and binds the view once.
 * initHotPartyList then sets up the adapters and listeners, and loads only when firstLoad holds
 * and curItem is 0. loadHomeData (first show and retry), refreshHomeData (pull to refresh) and
 * loadMoreHomeData (next page) share hotPartyList, infoIdList, page and nextPageFlag. The first
 * two reset infoIdList and cache each reply under a key built from areaId and modelName.
 * updateData switches areas, and a broadcast receiver opens tabs by name or rebuilds the tab
 * adapter.
 */
package com.belnevex.hudongba.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.api.service.ApiGetHomeInfoServiceNew;
import app.api.service.callback.HomeInfoCallback;
import app.api.service.result.entity.AreaEntity;
import app.api.service.result.entity.HomeAdEntity;
import app.api.service.result.entity.HomeHotPartyEntity;
import app.api.service.result.entity.HomeInfoEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.TabListEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.TabNewHomeActivity;
import com.belnevex.hudongba.activity.search.HomeAllPartyNewActivity;
import com.belnevex.hudongba.adapter.HotPartyNewListAdapter;
import com.belnevex.hudongba.adapter.HotPartyTabAdapter;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.utils.ChannelScrollListener;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.PrefUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.UserUtils;
import com.belnevex.hudongba.view.banner.Banner;
import com.belnevex.hudongba.view.banner.listener.OnBannerClickListener;
import com.belnevex.hudongba.view.glide.BannerGlideImageLoader;
import com.belnevex.hudongba.view.xrecylerview.HomeRecyclerView;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles retry clicks on the error and empty layouts and taps on banner items.
 */
public class HomeHotPartyFragment extends BaseFragment implements View.OnClickListener, OnBannerClickListener {

    private Context context;
    private HomeRecyclerView recyclerView;
    /**
     * Page number that loadMoreHomeData sends. It becomes 2 after a first page whose drawTotal is
     * "1", otherwise 1, and it goes up by one after each load-more reply whose flag is not "0".
     */
    public int page = 1;
    private RelativeLayout loadingLayout;
    /**
     * Mirrors the items passed to hotPartyAdapter. Its size, together with firstLoad, decides
     * whether updateData reloads.
     */
    List<HomeHotPartyEntity> hotPartyList = new ArrayList<>();
    private HotPartyNewListAdapter hotPartyAdapter;
    private RelativeLayout netErrorLayout;
    private RelativeLayout emptyLayout;
    private Banner banner;
    private HotPartyTabAdapter tabAdapter;
    private ArrayList<TabListEntity> tabList = new ArrayList<>();
    List<AreaEntity> areaList = new ArrayList<>();
    /**
     * Area currently shown. With modelName it forms the cache key, and onCreateView compares it
     * with the stored app_channel_id when the view comes back.
     */
    private String areaId = "";
    private String areaName = "";
    private HomeBroadcastReceiver broadcastReceiver;
    /**
     * Ids returned by the server, sent back on each request. A first-page request clears it and
     * each reply extends it, so load-more sends every id received since the last first page.
     */
    private List<String> infoIdList = new ArrayList<>();
    private GridView tabGridView;
    private String modelId;
    private ImageView loadingImage;
    private String modelName;
    public HomeInfoEntity homeInfo;
    private ArrayList<HomeAdEntity> adList = new ArrayList<>();
    /**
     * drawTotal of the last reply applied. "0" makes loadMoreHomeData stop without sending a
     * request, and applying cached data sets it to "0".
     */
    private String nextPageFlag = "";
    private View headerView;
    /**
     * Kept across view recreation, so the inflated layout and its adapters are reused instead of
     * being rebuilt.
     */
    private View rootView;
    private HomeInfoEntity cachedHomeInfo;
    /**
     * Tab position read from the arguments. Only position 0 loads while the view is being created.
     */
    private int curItem = -1;
    private boolean firstLoad = true;
    /**
     * Non-null after the first onCreateView, so later views do not re-read the arguments and
     * overwrite an area already set by updateData.
     */
    private Bundle arguments = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonUtils.onPageResume();
        // Resets the isfromweb flag to false whenever it was set.
        if (PrefUtils.getBoolean(getActivity(),"isfromweb",false)){
            PrefUtils.putBoolean(getActivity(),"isfromweb",false);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // context holds the activity that the receiver was registered with in onCreateView, so it
        // is unregistered from that same activity.
        if (broadcastReceiver != null) {
            context.unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        if (arguments == null) {
            arguments = getArguments();
            modelId = arguments.getString("model_id");

            curItem = arguments.getInt("curItem");
            areaId = arguments.getString("areaId");
            areaName = arguments.getString("areaName");
            modelName = arguments.getString("model_name");
        }
        // 防止重复加载fragment view
        if (rootView == null) {
            rootView = inflater
                    .inflate(R.layout.fragment_home_hotparty, null);
            bindViews(rootView);
            loadingLayout.setVisibility(View.VISIBLE);
            initHotPartyList();
        } else {
            // When the view is reused, the loading overlay is shown if the stored channel id
            // (default "201") differs from this fragment's area.
            if (!PrefUtils.getString(getActivity(), "app_channel_id", "201").equals(areaId)) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }

        if (isAdded()) {
            // The null check registers the receiver only once per fragment instance, even though
            // onCreateView can run several times.
            if (broadcastReceiver == null) {
                broadcastReceiver = new HomeBroadcastReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.belnevex.hudongba.HomeHotParty.hotparty_tab");
                intentFilter.addAction("com.belnevex.hudongba.login.success");
                intentFilter.addAction("com.belnevex.hudongba.DOWN_LOAD_821");
                getActivity().registerReceiver(broadcastReceiver, intentFilter);
            }
        }
        registerHomeKeyListener();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The banner auto-plays only between onStart and onStop.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    @Override
    public void updateHomeKey() {
        super.updateHomeKey();
        // Jumps to the top first, then asks the list to refresh.
        scrollToHead();
        recyclerView.refresh();
    }

    @Override
    public void onBannerClick(int index) {
        // index is looked up in homeInfo.adList, the ad list of the entity last shown by
        // loadHomeData or applyHomeInfo.
        HomeAdEntity homeAd = homeInfo.adList.get(index);

        if (!CommonUtils.isEmpty(homeAd.advert_url)) {
            CommonUtils.openUrl(context, homeAd.advert_url,"home");
            StatisticsUtils.logEvent("home_selection_topic");
        }

        // The statistics event uses a 1-based position, so index 2 is reported as the third item.
        // Keys 3 and 4 of the shared map are overwritten by every event in this class.
        int seq = index + 1;
        UserUtils.emojiTextMap.put(3, "轮播图");
        UserUtils.emojiTextMap.put(4, "第" + seq + "个");
        StatisticsUtils.onEvent(4, UserUtils.emojiTextMap);
    }

    @Override
    public void updateData(String areaId, String areaName) {
        if(!isAdded()){
            return;
        }
        // Reloads when the area id or name changes, or when this tab has never loaded and has no
        // items. areaId and areaName are set before loading so the cache key and the request use
        // the new values.
        if (!areaId.equals(this.areaId) || !areaName.equals(this.areaName) || (hotPartyList.size() <= 0 && firstLoad)) {
            loadingLayout.setVisibility(View.VISIBLE);
            this.areaId = areaId;
            this.areaName = areaName;
            // On a hit, the cached entity for the new area is applied with drawTotal "0", which
            // blocks load-more until a refresh supplies a real flag. On a miss, a network load
            // starts with the overlay already shown.
            HomeInfoEntity cacheHomeInfo= (HomeInfoEntity) PrefUtils.getObject(context,
                    "hot_party_list_cache" + areaId + modelName, null);
            if(cacheHomeInfo!=null){
                applyHomeInfo(cacheHomeInfo,"0");
                recyclerView.scrollTo(0,0);
                recyclerView.refresh();
                firstLoad=false;
            }else{
                loadHomeData();
            }
        }
    }

    @Override
    public void scrollToHead() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Must run before initHotPartyList, which reads the header count, tabGridView and recyclerView
     * that are set here.
     */
    private void bindViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.rv_home_hotparty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        headerView = LayoutInflater.from(context).inflate(R.layout.layout_home_hotparty_ad, null);
        banner = headerView.findViewById(R.id.banner);
        // The banner height is the first value of getScreenSize() times 0.41333…, truncated; for
        // example, 1080 gives 446.
        int bannerHeight = (int) (CommonUtils.getScreenSize()[0] * 0.41333333333333333);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight);
        banner.setLayoutParams(layoutParams);
        tabGridView = headerView.findViewById(R.id.gv_header_hotparty);
        recyclerView.addHeaderView(headerView);
        // The footer view is built with modelId. The header must be added before initHotPartyList
        // reads getHeaderCount.
        recyclerView.setFootView(DialogUtils.getMoreBottomViewWithLine(context, modelId, true));

        loadingLayout = rootView.findViewById(R.id.layout_details_loading);
        ImageView loadingIcon = rootView.findViewById(R.id.pb_vote_details_loading);
        // The cast requires the layout's loading image to use an AnimationDrawable. Starting it
        // here keeps it running for every later showing of loadingLayout.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingIcon.getDrawable();
        animationDrawable.start();

        netErrorLayout = rootView.findViewById(R.id.layout_init_net_error);
        emptyLayout = rootView.findViewById(R.id.layout_init_data_empty);

        netErrorLayout.setOnClickListener(this);
        emptyLayout.setOnClickListener(this);
        adList.clear();
        banner.setImageLoader(new BannerGlideImageLoader()).setOnBannerClickListener(this);
    }

    private void initHotPartyList() {
        initTabGrid();

        hotPartyAdapter = new HotPartyNewListAdapter(context);
        hotPartyAdapter.setSource("app_selected_list");

        // Passes the header count, which is read after bindViews added the header, so adapter
        // positions can account for the header row.
        hotPartyAdapter.setOffset(recyclerView.getHeaderCount());
        recyclerView.setAdapter(hotPartyAdapter);
        hotPartyAdapter.setOnItemClickListener((view, position, homeHotPartyEntity) -> {
            // An entity with isLastOne "1" is the "see more" entry. It opens the full party list
            // for the stored channel, defaulting to "201" and "北京".
            if ("1".equals(homeHotPartyEntity.isLastOne)) {
                //list最后一个，查看更多
                Intent intent = new Intent(getActivity(), HomeAllPartyNewActivity.class);
                intent.putExtra("category_id", "-1");
                intent.putExtra("category_name", "全部活动");
                intent.putExtra("city_id", PrefUtils.getString(context, "app_channel_id", "201"));
                intent.putExtra("city_name", PrefUtils.getString(context, "app_channel_name", "北京"));
                StatisticsUtils.logEvent("home_selection_more");
                startActivity(intent);
            } else {
                StatisticsUtils.logEvent("home_selection_web");
                UserUtils.emojiTextMap.put(3, "详情页");
                // Positions 0 to 4 are reported as 1 to 5, and every later position shares one
                // bucket.
                UserUtils.emojiTextMap.put(4, position < 5 ? (position + 1) + "" : "其他");
                StatisticsUtils.onEvent(4, UserUtils.emojiTextMap);
                CommonUtils.openUrl(context, homeHotPartyEntity.info_detail_url,"home");
            }
        });

        setupRefreshListeners();

        //首次打开直接加载缓存
        if(firstLoad && curItem == 0){
            HomeInfoEntity cacheHomeInfo= (HomeInfoEntity) PrefUtils.getObject(context,
                    "hot_party_list_cache" + areaId + modelName, null);
            if(cacheHomeInfo!=null){
                applyHomeInfo(cacheHomeInfo,"0");
                recyclerView.refresh();
                // Marks the tab as loaded, so updateData does not reload it for the same area.
                firstLoad=false;
            }else{
                loadingLayout.setVisibility(View.VISIBLE);
                loadHomeData();
            }
        }
    }

    /**
     * The adapter wraps the tabList field itself, so refreshBannerAndTabs changes that list in
     * place and then only notifies the adapter.
     */
    private void initTabGrid() {
        adList.clear();
        tabAdapter = new HotPartyTabAdapter(tabList, context);
        tabGridView.setAdapter(tabAdapter);
    }

    /**
     * The parameters shadow the fields of the same names. An empty ad list hides the banner and
     * leaves the previous ads in the field. The grid gets one column per tab, for example 4 tabs
     * give a single row of 4. The tab field is cleared and refilled even when the new list is
     * empty.
     */
    private void refreshBannerAndTabs(List<HomeAdEntity> adList, List<TabListEntity> tabList) {
        if (adList.size() == 0) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
            this.adList.clear();
            this.adList.addAll(adList);
            banner.setImages(this.adList).start();
        }

        if (tabList.size() > 0) {
            tabGridView.setVisibility(View.VISIBLE);
            tabGridView.setNumColumns(tabList.size());
        } else {
            tabGridView.setVisibility(View.GONE);
        }
        this.tabList.clear();
        for (TabListEntity entity : tabList) {
            this.tabList.add(entity);
        }
        tabAdapter.notifyDataSetChanged();
    }

    private void showHomeInfo(HomeInfoEntity homeInfo) {
        // Shows the header content and hands the hot party list to the adapter.
        refreshBannerAndTabs(homeInfo.adList,homeInfo.tabList);
        hotPartyAdapter.setData(homeInfo.hotPartyList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_init_net_error:
            // Both the error layout and the empty layout retry with a full first-page load behind
            // the overlay.
            case R.id.layout_init_data_empty:
                StatisticsUtils.logEvent("look_wrong");
                loadingLayout.setVisibility(View.VISIBLE);
                loadHomeData();
                break;
        }
    }

    public void setupRefreshListeners() {
        recyclerView.setLoadingListener(new XRecyclerListener() {

            @Override
            public void onRefresh() {
                // Records the start time so refreshHomeData can keep the pull indicator visible
                // for at least 1000 ms.
                refreshTime = System.currentTimeMillis();
                refreshHomeData();
                UserUtils.emojiTextMap.put(3, "刷新");
                UserUtils.emojiTextMap.put(4, "刷新");
                StatisticsUtils.onEvent(4, UserUtils.emojiTextMap);
            }

            @Override
            public void onLoadMore() {
                // The event is logged right after the request starts, without waiting for its
                // reply.
                loadMoreHomeData();
                UserUtils.emojiTextMap.put(3, "刷新");
                UserUtils.emojiTextMap.put(4, "加载更多");
                StatisticsUtils.onEvent(4, UserUtils.emojiTextMap);
            }
        });
        hotPartyAdapter.setListTitle(modelId);
        // Attaches a ChannelScrollListener for modelId.
        recyclerView.addOnScrollListener(new ChannelScrollListener(modelId) {});
    }

    /**
     * Clears firstLoad before sending, so updateData's first-load condition no longer holds while
     * the request is pending. The request always asks for page "1" with an empty id list.
     */
    private void loadHomeData() {
        firstLoad = false;
        infoIdList.clear();
        new ApiGetHomeInfoServiceNew(context).requestRecommend(areaName, areaId, "1",infoIdList, new HomeInfoCallback() {

            @Override
            public void onComplete() {
                netErrorLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(HomeInfoEntity entity, String drawTotal) {
                // The reply is cached before its content is checked, so an empty reply also
                // replaces the cached entity for this area and model.
                PrefUtils.putObject(context, "hot_party_list_cache" + areaId + modelName, entity);
                nextPageFlag = drawTotal;
                // A reply counts as content if either the hot party list or the ad list is
                // non-empty. A reply with neither shows the network error layout, not the empty
                // layout.
                if (entity.hotPartyList.size() > 0 || entity.adList.size() > 0) {
                    if (hotPartyList.size() > 0) {
                        hotPartyList.clear();
                    }
                    hotPartyList.addAll(entity.hotPartyList);

                    homeInfo = entity;

                    // infoIdList was emptied before this request, so it holds only this reply's
                    // ids, which are sent on the next request.
                    infoIdList.addAll(homeInfo.infoIdList);

                    if ("1".equals(homeInfo.isShowQQ)) {
                        PrefUtils.putBoolean(getActivity(), "showQQBound", true);
                    }

                    if ("1".equals(drawTotal)) {
                        page = 2;
                    } else {
                        page = 1;
                        recyclerView.setNoMore(true);
                    }
                    showHomeInfo(homeInfo);

                    emptyLayout.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                    // Ends the 1000 ms minimum delay that later pull-to-refresh results would
                    // otherwise wait for.
                    loadState=1;
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    netErrorLayout.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                }
                recyclerView.refreshComplete();
            }

            @Override
            public void onError(ResultErrorEntity entity) {
                loadingLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(String errorMsg) {
                loadingLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Repeats the display steps of loadHomeData's success path for an entity that came from the
     * cache. It writes no cache and does not touch infoIdList, setNoMore or refreshComplete, and
     * it scrolls to the top.
     */
    private void applyHomeInfo(HomeInfoEntity entity,String drawTotal){
        nextPageFlag = drawTotal;
        if (entity.hotPartyList.size() > 0 || entity.adList.size() > 0) {

            if (hotPartyList.size() > 0) {
                hotPartyList.clear();
            }

            hotPartyList.addAll(entity.hotPartyList);
            homeInfo = entity;

            if ("1".equals(homeInfo.isShowQQ)) {
                PrefUtils.putBoolean(getActivity(), "showQQBound", true);
            }

            if ("1".equals(drawTotal)) {
                page = 2;
            } else {
                page = 1;
            }

            showHomeInfo(homeInfo);
            scrollToHead();
            emptyLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            netErrorLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Stays 0 until a first-page reply with content arrives or a refresh finishes. While it is 0,
     * refresh results are held back until 1000 ms have passed since refreshTime.
     */
    private int loadState=0;
    long refreshTime = 0;
    /**
     * Created on the thread that builds the fragment, so the delayed runnables below run on that
     * thread's looper.
     */
    private Handler handler = new Handler();
    /**
     * Pull-to-refresh version of the first-page load. The list is replaced in renderHomeInfo,
     * which may be delayed, while loadState, the overlay and the cache are updated at once.
     */
    private void refreshHomeData() {
        ApiGetHomeInfoServiceNew aghisn = new ApiGetHomeInfoServiceNew(context);
        infoIdList.clear();
        aghisn.requestRecommend(areaName, areaId, "1",infoIdList, new HomeInfoCallback() {

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(HomeInfoEntity entity, String drawTotal) {
                PrefUtils.putObject(context, "hot_party_list_cache" + areaId + modelName, entity);
                nextPageFlag = drawTotal;

                // Ids are added whatever the reply holds, so even an empty reply seeds the next
                // load-more request.
                infoIdList.addAll(entity.infoIdList);
                loadingImage = null;
                // Only hot party items count here, unlike loadHomeData, where ads alone are
                // enough.
                if (entity.hotPartyList.size() > 0) {

                    hotPartyList.clear();
                    homeInfo = entity;

                    emptyLayout.setVisibility(View.GONE);
                    netErrorLayout.setVisibility(View.GONE);
                    hotPartyList.addAll(entity.hotPartyList);
                    // 下拉刷新后定位在列表头部之后，而不是置顶
                    recyclerView.scrollToPosition(1);
                    // For example, a reply 300 ms after refreshTime gives a 700 ms delay, while a
                    // reply after 1200 ms gives -200 and renders at once.
                    long delayTime = 1000 - (System.currentTimeMillis() - refreshTime);
                    if (loadState == 0 && delayTime > 0) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                renderHomeInfo(entity, drawTotal);
                            }
                        }, delayTime);
                    } else {
                        renderHomeInfo(entity, drawTotal);
                    }
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    netErrorLayout.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                    recyclerView.refreshComplete();
                }
                // Runs after both branches, so the overlay is hidden and later refreshes are no
                // longer delayed.
                loadingLayout.setVisibility(View.GONE);
                loadState = 1;
            }

            @Override
            public void onError(ResultErrorEntity entity) {
                // The shown list and the cache stay as they were, and only the pull indicator is
                // closed.
                loadState = 1;
                recyclerView.refreshComplete();
            }

            @Override
            public void onFailure(String errorMsg) {
                long delayTime = 1000 - (System.currentTimeMillis() - refreshTime);
                if (loadState == 0 && delayTime > 0) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.refreshComplete();
                        }
                    }, delayTime);
                } else {
                    recyclerView.refreshComplete();
                }
                loadState = 1;
            }
        });
    }

    /**
     * drawTotal "0" stops paging. Any other value turns load-more back on, starting from page 2.
     */
    private void renderHomeInfo(HomeInfoEntity entity, String drawTotal) {
        refreshBannerAndTabs(entity.adList, entity.tabList);
        hotPartyAdapter.setData(entity.hotPartyList);
        recyclerView.refreshComplete();
        if ("0".equals(drawTotal)) {
            page = 1;
            recyclerView.setNoMore(true);
        } else {
            page = 2;
            recyclerView.setNoMore(false);
        }
    }

    private void loadMoreHomeData() {
        // A flag of "0" from the last reply or from cached data ends paging without a request.
        if("0".equals(nextPageFlag)){
            recyclerView.loadMoreComplete();
            recyclerView.setNoMore(true);
            return;
        }
        ApiGetHomeInfoServiceNew aghisn = new ApiGetHomeInfoServiceNew(context);
        // Sends every id collected since the last first-page load along with the current page
        // number.
        aghisn.requestRecommend(areaName, areaId, "" + page,infoIdList, new HomeInfoCallback() {

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(HomeInfoEntity entity, String drawTotal) {
                nextPageFlag = drawTotal;
                infoIdList.addAll(entity.infoIdList);
                // A reply with no items still extends infoIdList and can still advance page below.
                if (entity.hotPartyList.size() > 0) {
                    hotPartyList.addAll(entity.hotPartyList);
                    hotPartyAdapter.appendData(entity.hotPartyList);
                }
                recyclerView.loadMoreComplete();

                // For example, a page 2 request answered with drawTotal "1" makes the next request
                // ask for page 3.
                if("0".equals(nextPageFlag)){
                    recyclerView.setNoMore(true);
                    return;
                }else{
                    page++;
                }
            }

            @Override
            public void onError(ResultErrorEntity entity) {
                recyclerView.loadMoreComplete();
            }

            @Override
            public void onFailure(String errorMsg) {
                recyclerView.loadMoreComplete();
            }
        });
    }

    /**
     * Handles three actions, with each one dispatched by exact string match.
     */
    private class HomeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.belnevex.hudongba.login.success")) {
                String fromWhere = intent.getStringExtra("fromWhere");
                String tabFllo = TabNewHomeActivity.class.getName();
                // Opens the 关注 tab only when the login came from TabNewHomeActivity, compared by
                // class name.
                if (!CommonUtils.isEmpty(fromWhere) && (fromWhere).equals(tabFllo)) {
                    CommonUtils.openTabByName(tabList, "关注", HomeHotPartyFragment.this.context);
                }
            } else if (action.equals("com.belnevex.hudongba.HomeHotParty.hotparty_tab")) {
                String type = intent.getStringExtra("type");
                // The tab to open is named by the intent's "type" extra and is looked up in the
                // current tabList.
                CommonUtils.openTabByName(tabList, type, HomeHotPartyFragment.this.context);
            } else if (action.equals("com.belnevex.hudongba.DOWN_LOAD_821")) {
                // Rebuilds the adapter over the current tabList so the tab views are recreated.
                // Nothing happens while no tabs have loaded.
                if (tabList != null && tabList.size() > 0) {
                    tabAdapter = new HotPartyTabAdapter(tabList, HomeHotPartyFragment.this.context);
                    tabGridView.setAdapter(tabAdapter);
                }
            }
        }
    }

}

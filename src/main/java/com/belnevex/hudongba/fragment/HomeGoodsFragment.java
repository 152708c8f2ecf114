/*
 * Shows a goods tab made of a banner header above a list fed by HomePlusVipAdapter. The list is
 * filled first from a locally cached HomePlusEntity and then from HomeDataService for the current
 * area id. Each successful server result goes through showEntity, which binds it and writes it
 * back to the cache, so the next load starts from the latest copy. The firstLoad flag decides
 * whether connect and error states appear on the full-screen loading layout or only end the
 * pull-to-refresh. The host switches areas through updateData, and EventBus RecordData events can
 * scroll the list to the top or trigger a reload.
 */
package com.belnevex.hudongba.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.service.HomeDataService;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.HomePlusEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.HomePlusVipAdapter;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.event.RecordData;
import com.belnevex.hudongba.home.recommend.HomeBannerHolder;
import com.belnevex.hudongba.utils.ChannelScrollListener;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.PrefUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.UserUtils;
import com.belnevex.hudongba.view.LoadingLayoutHome;
import com.belnevex.hudongba.view.xrecylerview.HomeRecyclerView;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品tab页
 */
public class HomeGoodsFragment extends BaseFragment implements View.OnClickListener {
    private Context context;
    /**
     * Shared by every instance of the fragment; used only to delay showing a result or ending a
     * refresh, so the refresh animation lasts a minimum time.
     */
    private static Handler handler = new Handler();

    private String modelId = "";
    private LoadingLayoutHome loadingLayout;
    private HomeRecyclerView recyclerView; // 列表
    private HomeBannerHolder bannerView; // 顶部banner
    private HomePlusEntity homeEntity; // 首页数据
    private HomePlusVipAdapter vipAdapter;

    /**
     * Set only when a pull-to-refresh starts. While it stays 0, the delay computed in loadData is
     * negative and results are shown at once.
     */
    private long lastRequestTime; // 最后请求时间
    private String areaId = ""; // 地区id
    private String areaName = "";// 地区名字
    private String modelName = ""; // 模块名字
    private int curItem = 0;
    private View rootView;
    /**
     * Stays true until a cached or server entity has been bound. While it is true, loadData's
     * callbacks put the connect and error states on the loading layout.
     */
    private boolean firstLoad = true; // 是否第一次加载
    private LoginReceiver receiver;// 登录通知接收器

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        EventBus.getDefault().register(this);
        if (null != getArguments()) {
            Bundle args = getArguments();
            modelId = args.getString("model_id");
            curItem = args.getInt("curItem");
            areaId = args.getString("areaId");
            areaName = args.getString("areaName");
            modelName = args.getString("model_name");
        }
        // The inflated tree is kept in rootView. When the fragment's view is created again, the
        // same tree and its adapter data are returned instead of being rebuilt and reloaded.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_home_goods, null);
            initViews(rootView);
            // Only the tab at position 0 loads here; other tabs wait for updateData. Cached data
            // is bound first so content appears immediately, and loadData then replaces it with
            // server data.
            if (firstLoad && 0 == curItem) {
                // 从本地获取首页数据
                HomePlusEntity entity = PrefUtils.getHomePlusEntity(context);
                if (null != entity) {
                    bindEntity(entity);
                    firstLoad = false;
                    if (null != loadingLayout) {
                        loadingLayout.setState(0);
                    }
                }
                // 加载服务器数据
                loadData();
            }
        } else {
            // On a reused view, the layout state is reset to 0 when the stored app channel id
            // differs from this tab's area id.
            if (!PrefUtils.getString(getActivity(), "app_channel_id", "201").equals(areaId)) {
                if (null != loadingLayout) {
                    loadingLayout.setState(0);
                }
            }
        }
        // 设置登录成功和退出的广播
        if (isAdded()) {
            // The receiver is registered once on the activity and cleared in onDestroy. The null
            // check stops a second registration when onCreateView runs again on the same instance.
            if (null == receiver) {
                receiver = new LoginReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.belnevex.hudongba.login.success");
                filter.addAction("com.belnevex.hudongba.login.out");
                getActivity().registerReceiver(receiver, filter);
            }
        }
        registerHomeKeyListener();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonUtils.resumeCheck();
        if (PrefUtils.getBoolean(getActivity(), "isfromweb", false)) {
            PrefUtils.putBoolean(getActivity(), "isfromweb", false);
        }
    }

    @Override
    public void updateData(String areaId, String areaName) {
        if (!isAdded()) {
            return;
        }
        // Reloads only when the area changes or nothing has been bound yet. For example, switching
        // from area A to area B reloads, while a repeated call with the same id and name does
        // nothing after the first bind.
        if (!areaId.equals(this.areaId) || !areaName.equals(this.areaName) || firstLoad) {
            // 根据地区加载数据
            this.areaId = areaId;
            if (null != loadingLayout) {
                loadingLayout.setState(4);
            }
            // 获取本地首页数据
            HomePlusEntity entity = PrefUtils.getHomePlusEntity(context);
            if (null != entity) {
                bindEntity(entity);
                if (null != loadingLayout) {
                    loadingLayout.setState(0);
                }
                firstLoad = false;
            }
            // 请求网络数据
            loadData();
            this.areaName = areaName;
        }
    }

    /**
     * 初始化界面和控件
     */
    private void initViews(View view) {
        loadingLayout = (LoadingLayoutHome) view.findViewById(R.id.layout_loading);
        // The reload button repeats loadData without touching lastRequestTime, so its minimum
        // delay is measured from the last pull-to-refresh.
        loadingLayout.setOnReloadListener(this::onRetryClick);
        recyclerView = (HomeRecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setLoadingListener(new XRecyclerListener() {
            @Override
            public void onRefresh() {
                // Recording the start time lets loadData hold the result until at least 1200 ms
                // have passed since the pull, or 1000 ms on an error.
                lastRequestTime = System.currentTimeMillis();
                loadData();

                // Tags the shared statistics map before reporting the refresh event.
                UserUtils.emojiTextMap.put(3, "刷新");
                UserUtils.emojiTextMap.put(4, "刷新");
                StatisticsUtils.onEvent(4, UserUtils.emojiTextMap);
            }

            @Override
            public void onLoadMore() {
                // The list has no paging. A load-more gesture is ended at once, and the list stays
                // marked as having no more items.
                recyclerView.loadMoreComplete();
                recyclerView.setNoMore(true);
            }
        });
        View header = LayoutInflater.from(context).inflate(R.layout.layout_plus_header, recyclerView, false);
        bannerView = new HomeBannerHolder(context, header.findViewById(R.id.layout_item_banner));
        bannerView.setSource("goods_banner");
        // The header is added before setOffset so that the count passed to the adapter includes
        // the banner header.
        recyclerView.addHeaderView(header);
        recyclerView.setFootView(DialogUtils.getMoreBottomViewWithPadding(context, modelId, false, 20d));
        recyclerView.loadMoreComplete();
        recyclerView.clearAnimation();
        recyclerView.setNoMore(true);
        vipAdapter = new HomePlusVipAdapter(context);
        vipAdapter.setSource("choice");
        vipAdapter.setOffset(recyclerView.getHeaderCount());
        recyclerView.setAdapter(vipAdapter);
        recyclerView.addOnScrollListener(new ChannelScrollListener("会员精品专区") {
        });
    }

    @Override
    public void onClick(View v) {
    }

    private void onRetryClick(View view) {
        loadData();
    }

    /**
     * 绑定数据
     */
    private void bindEntity(HomePlusEntity entity) {
        // The null checks allow this to run before initViews has created the views. The entity's
        // lists are passed through unchanged.
        if (null != bannerView) {
            bannerView.setBanners(entity.bannerList);
        }
        if (null != vipAdapter) {
            vipAdapter.setData(entity.dataList);
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // 从本地数据获取
        HomePlusEntity entity = PrefUtils.getHomePlusEntity(context);
        // homeEntity starts from the cached copy, or from an empty entity when nothing is cached,
        // so showEntity has an object to fill and save.
        if (null != entity) {
            homeEntity = entity;
        } else {
            homeEntity = new HomePlusEntity();
        }
        // 访问服务器数据
        new HomeDataService().requestPlusQueryData(areaId, new ResultCallbackAdapter() {
            @Override
            public void onComplete(Object result) {
                HomePlusEntity loaded = (HomePlusEntity) result;
                // Example: a pull started 400 ms ago gives wait = 800, so the result is shown 800
                // ms later. On an initial load lastRequestTime is 0, so wait is far below zero and
                // the result is shown at once.
                long wait = 1200 - (System.currentTimeMillis() - lastRequestTime);
                if (wait > 0) {
                    handler.postDelayed(() -> showLoadedEntity(loaded), wait);
                } else {
                    showEntity(loaded);
                }
            }

            @Override
            public void onBeginConnect() {
                // Only a first load covers the screen with state 4. Later reloads keep the current
                // content visible.
                if (firstLoad) {
                    if (null != loadingLayout) {
                        loadingLayout.setState(4);
                    }
                }
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                // A failure after content has been shown leaves that content in place. Only the
                // refresh indicator is ended, using the same minimum-time rule with 1000 ms.
                if (firstLoad) {
                    if (null != loadingLayout) {
                        loadingLayout.setState(3);
                    }
                }
                long wait = 1000 - (System.currentTimeMillis() - lastRequestTime);
                if (wait > 0) {
                    handler.postDelayed(() -> finishRefreshOnDataError(), wait);
                } else {
                    recyclerView.refreshComplete();
                }
            }

            @Override
            public void onNetError(String netErrorMessage) {
                // Handled the same way as a data error.
                if (firstLoad) {
                    if (null != loadingLayout) {
                        loadingLayout.setState(3);
                    }
                }
                long wait = 1000 - (System.currentTimeMillis() - lastRequestTime);
                if (wait > 0) {
                    handler.postDelayed(() -> finishRefreshOnNetError(), wait);
                } else {
                    recyclerView.refreshComplete();
                }
            }

            private void finishRefreshOnDataError() {
                recyclerView.refreshComplete();
            }

            private void finishRefreshOnNetError() {
                recyclerView.refreshComplete();
            }

            private void showLoadedEntity(HomePlusEntity entity) {
                showEntity(entity);
            }
        });
    }

    private void showEntity(HomePlusEntity entity) {
        // Old adapter content is cleared before the new lists are set. The method then marks the
        // first load done and ends any refresh in progress.
        vipAdapter.clearAdapters();
        firstLoad = false;
        loadingLayout.setState(0);
        recyclerView.refreshComplete();
        recyclerView.setNoMore(true);
        // Only the banner and data lists are copied onto homeEntity before saving, so any other
        // fields of the cached copy are kept as they were.
        homeEntity.bannerList = entity.bannerList;
        homeEntity.dataList = entity.dataList;
        PrefUtils.saveHomePlusEntity(context, homeEntity);
        bannerView.setBanners(entity.bannerList);
        vipAdapter.setData(entity.dataList);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Banner auto-play runs only between onStart and onStop.
        if (null != bannerView) {
            bannerView.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != bannerView) {
            bannerView.stopAutoPlay();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register call in onCreateView, so each creation of the view starts from
        // an unregistered subscriber.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver was registered on the activity, which is the same object held in context.
        if (null != receiver && null != context) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Delivered on the main thread, so the handler can touch the list and start a reload directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RecordData event) {
        String isFrom = event.title;
        // A title of "1" returns the list to the top, and a description of "1" reloads from the
        // server.
        if (!CommonUtils.isEmpty(isFrom) && isFrom.equals("1")) {
            recyclerView.setFocusable(true);
            recyclerView.scrollToPosition(0);
        }
        String drivein = event.description;
        if (CommonUtils.isNotEmpty(drivein) && drivein.equals("1")) {
            loadData();
        }
    }

    private class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!action.equals("com.belnevex.hudongba.login.success")) {
                action.equals("com.belnevex.hudongba.login.out");
            }
        }
    }
}

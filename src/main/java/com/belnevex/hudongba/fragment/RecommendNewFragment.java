package com.belnevex.hudongba.fragment;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.callback.ListCallback;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.HomeListRequest;
import app.api.service.ButtonClickRequest;
import app.api.service.HomeRecommendRequest;
import app.api.service.result.entity.HomeDataNewEntity;
import app.api.service.result.entity.HomeRecommendEntity;
import app.api.service.result.entity.HomeRecommendNewEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.details.WebDetailsActivity;
import com.belnevex.hudongba.adapter.RecommendAdapter;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.event.RecordData;
import com.belnevex.hudongba.fragment.helper.OrganizerFollowHelper;
import com.belnevex.hudongba.utils.AppLaunchUtils;
import com.belnevex.hudongba.utils.ChannelScrollListener;
import com.belnevex.hudongba.utils.PrefUtils;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.WeChatHelper;
import com.belnevex.hudongba.utils.PageTrackUtils;
import com.belnevex.hudongba.utils.UserUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.LoadingLayoutHome;
import com.belnevex.hudongba.view.xrecylerview.HomeRecyclerView;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 首页推荐栏目装修
 */
public class RecommendNewFragment extends BaseFragment implements View.OnClickListener {


    private View rootView;
    private Context context;
    private LoadingLayoutHome loadingLayout;//无数据页展位页
    private HomeRecyclerView recyclerView;
    private List<HomeDataNewEntity> dataList;//首页所有数据

    /**
     * Shared by every instance of the fragment. It posts the delayed refresh-complete calls that
     * keep the pull-to-refresh indicator up for a minimum time.
     */
    private static Handler handler = new Handler();

    private String modelId = "";
    private String areaId = "";
    private String areaName = "";
    private String modelName = "";

    /**
     * While true, the loading layout shows the loading (4) and failed (3) states. It becomes false
     * once content or cache has been shown.
     */
    private boolean firstLoad = true;//是否第一次展示
    private int curItem = 0;
    /**
     * Recommend page sent with each HomeRecommendRequest, including the first-page load. The value
     * is reset to 1 by the reload event and set to 1 or 2 by the category fallback.
     */
    private int pageNo = 1;
    /**
     * Page offset for category requests. The fallback sets it to 1, and each category load-more
     * adds 1 before sending.
     */
    private int offset = 0;
    /**
     * Time of the last pull-to-refresh. It stays 0 until the first pull, so for other loads the
     * remaining delay is negative and the refresh stops at once.
     */
    private long lastRefreshTime;

    /**
     * Guards the single placeholder row with adType "2". Only the reload event sets it back to
     * true.
     */
    private boolean adInserted = true;//为true时还可插入广告
    /**
     * Comma-joined infoId36 values already added to dataList. The check uses String.contains on
     * this text.
     */
    private String loadedIds = "";

    /*************************
     *左侧分类活动位 参数1-S
     **************************/
    private String typeId = "-1";
    /**
     * Fixed filter values sent with both the category fallback request and its load-more requests.
     */
    private String subTypeId = "-1";
    private String startIndex = "0";
    private String sortType = "bx";
    private String listType = "2";
    /*************************
     *左侧分类活动位 参数1-E
     *************************/

    private LinearLayout unreadCountLayout;
    private TextView unreadCountText;
    /**
     * Last unread count applied. The banner is touched only when a broadcast carries a different
     * number.
     */
    private int unreadCount = 0;

    private RecommendAdapter adapter;

    private OrganizerFollowHelper organizerHelper;

    /**
     * Clears the "isfromweb" flag if it is set, so it applies to one resume only.
     */
    @Override
    public void onResume() {
        super.onResume();

        PageTrackUtils.setCurrentPage("recParty", "");

        CommonUtils.onPageResume();

        if (PrefUtils.getBoolean(
                getActivity(), "isfromweb", false))
            PrefUtils.putBoolean(getActivity(), "isfromweb", false);
    }

    /**
     * Login, logout and focus changes refresh the organizer header. The unread broadcast shows or
     * hides the header banner.
     */
    private class UpdateReceiver extends BroadcastReceiver {
        @SuppressLint("SetTextI18n")
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.belnevex.hudongba.login.success")) {
                organizerHelper.refresh();
            } else if (action.equals("com.belnevex.hudongba.login.out")) {
                organizerHelper.refresh();
            } else if (action.equals("com.belnevex.hudongba.foucus_change_type")) {
                String focus_type = intent.getStringExtra("focus_state");
                String infoId = intent.getStringExtra("shop_id");
                organizerHelper.updateFocusState(focus_type, infoId);
            } else if (intent.getAction().equals("com.belnevex.hudongba.update.unreadrec.red")) {
                String redCount = intent.getStringExtra("redCount");

                // "redCount" must parse as an integer. Null or non-numeric text makes
                // Integer.valueOf throw inside onReceive.
                if (Integer.valueOf(redCount) != unreadCount) {

                    unreadCount = Integer.valueOf(redCount);

                    // The count is stored before these checks. If views are missing, the banner is
                    // not updated until a later, different count arrives.
                    if (adapter != null && unreadCountLayout != null) {

                        if (unreadCount > 0 && unreadCountText != null) {
                            unreadCountLayout.setVisibility(View.VISIBLE);
                            unreadCountText.setText(redCount + "条未读推送");
                        } else
                            unreadCountLayout.setVisibility(View.GONE);

                    }
                }
            }
        }
    }

    private UpdateReceiver receiver;

    Subscription subscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are re-read on every view creation. A missing string key gives null in place
        // of the "" default, and a missing "curItem" gives 0.
        context = getActivity();
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            modelId = bundle.getString("model_id");
            curItem = bundle.getInt("curItem");
            areaId = bundle.getString("areaId");
            areaName = bundle.getString("areaName");
            modelName = bundle.getString("model_name");
        }
        EventBus.getDefault().register(this);

        // The inflated view is kept across view recreation, so the views are built and the first
        // load runs once. On reuse, content is shown only when the stored channel (default "201")
        // differs from areaId.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_recommend, null);
            initViews(rootView);
            loadFirstPage();//首次加载
        } else {
            if (!PrefUtils.getString(getActivity(), "app_channel_id", "201")
                    .equals(areaId)) {
                if (null != loadingLayout)
                    loadingLayout.setState(0);//展示内容
            }
        }

        // The receiver is created and registered once per fragment instance, not once per view
        // creation.
        if (isAdded()) {
            if (null == receiver) {
                receiver = new UpdateReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.belnevex.hudongba.login.success");
                filter.addAction("com.belnevex.hudongba.login.out");
                filter.addAction("com.belnevex.hudongba.foucus_change_type");
                filter.addAction("com.belnevex.hudongba.DOWN_LOAD_821");
                filter.addAction("com.belnevex.hudongba.update.unreadrec.red");
                getActivity().registerReceiver(receiver, filter);
            }
        }

        registerHomeKeyListener();

        return rootView;
    }

    /**
     * 读取缓存的推荐数据并展示
     */
    public void loadRecommend() {
        // Reads the saved recommend cache and shows it. This is the fallback when the first-page
        // request fails. The subscription is bound to the fragment's DESTROY event.
        subscription = Observable.create((Observable.OnSubscribe<Object>) subscriber -> emitHomeData(subscriber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RecommendNewFragment.this.<Object>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        //避免第一次数据太少，且回调缓存数据
                        handleCache((HomeRecommendNewEntity) o);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (subscription != null) {
                            subscription.unsubscribe();
                            subscription = null;
                        }
                    }

                    // A null cache switches to the failed state only if nothing has been shown
                    // yet. Otherwise the current content stays.
                    public void handleCache(HomeRecommendNewEntity buffer) {
                        if (buffer != null) {
                            //处理缓存数据
                            showAdItems(buffer);
                            firstLoad = false;
                            if (null != loadingLayout)
                                loadingLayout.setState(0);
                        } else {
                            if (firstLoad)
                                if (null != loadingLayout)
                                    loadingLayout.setState(3);//加载失败
                        }


                        // Keeps the indicator up at least 1000 ms after the pull. For example, a
                        // result 300 ms after the pull delays the stop by 700 ms.
                        long restTime = 1000 - (System.currentTimeMillis() - lastRefreshTime);
                        if (restTime > 0) {
                            handler.postDelayed(
                                    () -> stopRefresh(), restTime);
                        } else {
                            stopRefresh();
                        }

                        // emitHomeData emits one value and never completes, so the subscription is
                        // released here after that value.
                        if (subscription != null) {
                            subscription.unsubscribe();
                            subscription = null;
                        }
                    }

                    private void stopRefresh() {
                        recyclerView.refreshComplete();
                    }
                });
    }

    /**
     * Emits exactly one item, which may be null if no cache is stored.
     */
    private void emitHomeData(Subscriber subscriber) {
        subscriber.onNext(PrefUtils.getRecommendNewCache(context));
    }

    @Override
    public void updateData(String areaId, String areaName) {
        if (!isAdded()) {
            return;
        }

        if (!areaId.equals(this.areaId) || !areaName.equals(this.areaName) || firstLoad) {
            // areaId must be assigned before loadFirstPage because the request reads this field.
            this.areaId = areaId;
            loadFirstPage();
            this.areaName = areaName;
        }
    }

    @Override
    public void scrollToHead() {

    }

    /**
     * Cached items go to the adapter only. dataList, which onItemClick indexes, is left unchanged.
     */
    private void showAdItems(HomeRecommendNewEntity entity) {
        adapter.setData(entity.adItemList);
    }

    @Override
    public void updateHomeKey() {
        super.updateHomeKey();
    }

    /**
     * dataList is created once here and reused for every later load.
     */
    private void initViews(View rootView) {
        dataList = new ArrayList<>();
        loadingLayout = rootView.findViewById(R.id.layout_loading);
        loadingLayout.setOnReloadListener(view -> onRetryClick(view));
        recyclerView = rootView.findViewById(R.id.recyler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //添加头部区域
        View headerView = LayoutInflater.from(context).inflate(R.layout.layout_recommend_header, recyclerView, false);
        unreadCountLayout = headerView.findViewById(R.id.layout_unread_count);
        unreadCountLayout.setOnClickListener(this);
        unreadCountText = headerView.findViewById(R.id.tv_unread_count);
        organizerHelper = new OrganizerFollowHelper(context, headerView.findViewById(R.id.layout_organizer));
        // The header must be added before its views are handed to the adapter.
        recyclerView.addHeaderView(headerView);
        // The adapter receives areaId as it stands now. Later area changes are not passed to it.
        adapter = new RecommendAdapter(getActivity(), areaId);
        adapter.setHeaderViews(recyclerView.getHeaderViews());
        adapter.setModelId(modelId);
        adapter.setOnItemClickListener((view, pos, data) -> onItemClick(view, pos, data));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ChannelScrollListener(modelId) {
        });
    }

    private void onRetryClick(View view) {
        loadFirstPage();//点击空白布局，重试
    }

    /**
     * pos indexes dataList. adType "1" is reported with a 1-based position (pos 0 gives "1") and
     * opens clickLink. Type "0" reports an ad click, then opens the mini program, else appUrl,
     * else clickLink. Other types do nothing, and any exception is printed and swallowed.
     */
    private void onItemClick(View view, int pos, HomeDataNewEntity data) {
        try {
            if (dataList.get(pos).adType.equals("1")) {
                ButtonClickRequest mEventReporter = new ButtonClickRequest();
                mEventReporter.sendClick("homepage_list",
                        "", "homepage", "" + (pos + 1), dataList.get(pos).infoId36);
                Intent intent = new Intent(getActivity(), WebDetailsActivity.class);
                intent.putExtra("url", dataList.get(pos).clickLink);
                startActivity(intent);
            } else if (dataList.get(pos).adType.equals("0")) {
                CommonUtils.reportAdClick(
                        "app_flow", "2", dataList.get(pos).adId);//统计各种广告点击次数
                if (CommonUtils.isNotEmpty(dataList.get(pos).miniId)) {
                    WeChatHelper.launchMiniProgram(context, dataList.get(pos).miniId, dataList.get(pos).miniUrl);
                } else if (CommonUtils.isNotEmpty(dataList.get(pos).appUrl)) {
                    Intent intent = new Intent(getActivity(), WebDetailsActivity.class);
                    intent.putExtra("url", dataList.get(pos).appUrl);
                    startActivity(intent);
                } else if (CommonUtils.isNotEmpty(dataList.get(pos).clickLink)) {
                    Intent intent = new Intent(getActivity(), WebDetailsActivity.class);
                    intent.putExtra("url", dataList.get(pos).clickLink);
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置下拉刷新与加载更多的监听
     */
    public void setRefreshListener(final String loadType) {
        recyclerView.setLoadingListener(new XRecyclerListener() {
            @Override
            public void onRefresh() {

                // Set before the request so the minimum-indicator delay is measured from the pull.
                lastRefreshTime = System.currentTimeMillis();
                loadFirstPage();
                UserUtils.emojiTextMap.put(
                        3, "刷新");//用户操作
                UserUtils.emojiTextMap.put(
                        4, "刷新");//用户操作
                StatisticsUtils.onEvent(4, UserUtils.emojiTextMap);//用户操作
            }

            @Override
            public void onLoadMore() {
                if (loadType.equals("0")) {//推荐数据已无下一页，加载下一页分类数据
                    offset = offset + 1;
                    loadNextOffsetPage();
                } else {
                    // Incremented before the request, and handleResult relies on it. It stays
                    // incremented if the request fails.
                    pageNo = pageNo + 1;
                    loadNextPage();
                    UserUtils.emojiTextMap.put(
                            3, "刷新");//用户操作
                    UserUtils.emojiTextMap.put(
                            4, "加载更多");//用户操作
                    StatisticsUtils.onEvent(4, UserUtils.emojiTextMap);//用户操作
                }
            }
        });
    }

    /**
     * 第一页加载
     */
    private void loadFirstPage() {
        new HomeRecommendRequest().requestHomeRecommend(areaId, pageNo, new ResultCallbackAdapter() {
            @Override
            public void onComplete(Object data) {
                //避免第一次数据太少，且回调缓存数据
                handleResult((HomeRecommendNewEntity) data);
            }

            @Override
            public void onBeginConnect() {
                if (firstLoad)
                    if (null != loadingLayout)
                        loadingLayout.setState(4);//加载中
            }

            @Override
            public void onDataError(ResultErrorEntity resultError) {
                // On failure the cached recommend data is shown instead.
                loadRecommend();

                if (firstLoad)
                    if (null != loadingLayout)
                        loadingLayout.setState(3);
                long restTime = 1000 - (System.currentTimeMillis() - lastRefreshTime);
                if (restTime > 0) {
                    handler.postDelayed(
                            () -> stopRefreshOnDataError(), restTime);
                } else {
                    stopRefreshOnDataError();
                }
            }

            private void stopRefreshOnDataError() {
                recyclerView.refreshComplete();
            }

            @Override
            public void onNetError(String errorMsg) {
                loadRecommend();

                if (firstLoad)
                    if (null != loadingLayout)
                        loadingLayout.setState(3);

                long restTime = 1000 - (System.currentTimeMillis() - lastRefreshTime);
                if (restTime > 0) {
                    handler.postDelayed(
                            () -> stopRefreshOnNetError(), restTime);
                } else {
                    stopRefreshOnNetError();
                }
            }

            private void stopRefreshOnNetError() {
                recyclerView.refreshComplete();
            }

            public void handleResult(HomeRecommendNewEntity buffer) {
                // dataList and the loaded ids are reset only for page 1.
                if (pageNo == 1) {
                    dataList.clear();
                    loadedIds = "";
                }
                for (int i = 0; i < buffer.adItemList.size(); i++) {
                    // Items with a non-empty adId are always added, even when their id is already
                    // listed.
                    if (!loadedIds.contains(buffer.adItemList.get(i).infoId36) || CommonUtils.isNotEmpty(buffer.adItemList.get(i).adId)) {
                        loadedIds = loadedIds + buffer.adItemList.get(i).infoId36 + ",";
                        dataList.add(buffer.adItemList.get(i));//将多条活动数据放进去，加入到集合中
                    }
                }

                HomeDataNewEntity homeDataNewEntity = new HomeDataNewEntity();
                homeDataNewEntity.adType = "2";//此时加入一个广告
                if (pageNo == 1) {//第一次加类型数据时添加
                    // With 11 or more items, the placeholder goes at index 10 and becomes the 11th
                    // row. For example, 15 items become 16.
                    if (dataList.size() >= 11) {
                        if (adInserted) {//只插入唯一一条广告数据
                            dataList.add(10, homeDataNewEntity);
                            adInserted = false;
                        }
                    } else {
                        // With fewer than 11 items and no next recommend page, category items fill
                        // the list. This page's items are passed along so they can be re-added
                        // first.
                        if (buffer.hasNextPage.equals("0")) {//推荐数据没有下一页时，用分类数据补充
                            loadRecommendPage(buffer.adItemList);
                        }
                    }
                }
                adapter.setData(dataList);//显示多条数据
                adapter.notifyDataSetChanged();//刷新适配器

                // On success the indicator stays at least 1200 ms after the pull.
                long restTime = 1200 - (System.currentTimeMillis() - lastRefreshTime);
                if (restTime > 0) {
                    handler.postDelayed(
                            () -> delayedFinishLoad(buffer), restTime);
                } else {
                    finishLoad(buffer);
                }

                // The next load-more path follows this page's hasNextPage.
                setRefreshListener(buffer.hasNextPage);//设置是否加载更多的一个判断标准
            }

            private void delayedFinishLoad(HomeRecommendNewEntity buffer) {
                finishLoad(buffer);
            }
        });
    }

    /**
     * Stores the entity being shown, which loadRecommend reads back on a later failure.
     */
    private void finishLoad(HomeRecommendNewEntity buffer) {
        firstLoad = false;

        loadingLayout.setState(0);//展示内容
        recyclerView.refreshComplete();
        PrefUtils.saveRecommendNewCache(
                context, buffer);//缓存正在展示的数据
    }


    /**
     * 加载第二页之后的方法
     */
    private void loadNextPage() {
        new HomeRecommendRequest().requestHomeRecommend(areaId, pageNo, new ResultCallbackAdapter() {
            @Override
            public void onComplete(Object data) {
                handleResult((HomeRecommendNewEntity) data);
            }

            @Override
            public void onBeginConnect() {
                if (firstLoad)
                    if (null != loadingLayout)
                        loadingLayout.setState(4);
            }

            @Override
            public void onDataError(ResultErrorEntity resultError) {
                recyclerView.loadMoreComplete();

                if (firstLoad)
                    if (null != loadingLayout)
                        loadingLayout.setState(3);
            }

            @Override
            public void onNetError(String errorMsg) {
                recyclerView.loadMoreComplete();

                if (firstLoad)
                    if (null != loadingLayout)
                        loadingLayout.setState(3);
            }

            // Unlike the first-page result, loadedIds is not reset here, even when pageNo is 1.
            public void handleResult(HomeRecommendNewEntity buffer) {
                recyclerView.loadMoreComplete();
                if (pageNo == 1) {
                    dataList.clear();
                }

                for (int i = 0; i < buffer.adItemList.size(); i++) {
                    if (!loadedIds.contains(buffer.adItemList.get(i).infoId36) || CommonUtils.isNotEmpty(buffer.adItemList.get(i).adId)) {
                        loadedIds = loadedIds + buffer.adItemList.get(i).infoId36 + ",";
                        dataList.add(buffer.adItemList.get(i));//将多条活动数据放进去，加入到集合中
                    }
                }
                adapter.setData(dataList);//显示多条数据
                adapter.notifyDataSetChanged();//刷新适配器

                setRefreshListener(buffer.hasNextPage);//设置加载更多


            }
        });
    }

    /**
     * 分类加载更多
     */
    private void loadNextOffsetPage() {
        // startIndex, offset and the page size of 20 are sent as strings.
        new HomeListRequest().request(typeId, subTypeId, areaId, sortType,
                listType, "" + startIndex + "", "" + offset + "", "20",
                new ListCallback() {
                    @Override
                    public void onBeginConnect() {
                    }

                    @Override
                    public void onNetError(String msg) {
                        recyclerView.loadMoreComplete();
                        recyclerView.loadMoreError();

                    }

                    @Override
                    public void onDataError(ResultErrorEntity resultError) {
                        recyclerView.loadMoreComplete();
                        recyclerView.loadMoreError();
                    }


                    @Override
                    public void onSuccess(List<HomeDataNewEntity> entities, String hasNextPage) {
                        recyclerView.loadMoreComplete();

                        for (int i = 0; i < entities.size(); i++) {
                            if (!loadedIds.contains(entities.get(i).infoId36) || CommonUtils.isNotEmpty(entities.get(i).adId)) {
                                loadedIds = loadedIds + entities.get(i).infoId36 + ",";
                                dataList.add(entities.get(i));//将多条活动数据放进去，加入到集合中
                            }
                        }
                        adapter.setData(dataList);//显示多条数据
                        adapter.notifyDataSetChanged();

                        if ("0".equals(hasNextPage)) {
                            recyclerView.setNoMore(true);
                        } else {
                            recyclerView.setNoMore(false);
                        }

                    }
                });
    }

    /**
     * 分类第一页加载推荐数据
     */
    private void loadRecommendPage(final List<HomeDataNewEntity> buffer) {
        // The fallback always requests offset 1, and later load-more continues from 2.
        offset = 1;//跳转到第二页
        new HomeListRequest().request(typeId, subTypeId, areaId, sortType,
                listType, "" + startIndex + "", "" + offset + "", "20",
                new ListCallback() {
                    @Override
                    public void onBeginConnect() {
                    }

                    @Override
                    public void onNetError(String msg) {
                        // A failed fallback adds no rows. pageNo and the no-more footer come from
                        // the older recommend cache, and nothing changes if that cache is absent.
                        HomeRecommendEntity homeRecommendEntity = PrefUtils.getRecommendCache(
                                context);
                        if (null != homeRecommendEntity) {
                            if ("1".equals(homeRecommendEntity.hasRecommendNextPage)) {
                                pageNo = 2;
                                recyclerView.setNoMore(false);
                            } else {
                                pageNo = 1;
                                recyclerView.setNoMore(true);
                            }
                        }

                    }

                    @Override
                    public void onDataError(ResultErrorEntity resultError) {
                        HomeRecommendEntity homeRecommendEntity = PrefUtils.getRecommendCache(
                                context);
                        if (null != homeRecommendEntity) {
                            if ("1".equals(homeRecommendEntity.hasRecommendNextPage)) {
                                pageNo = 2;
                                recyclerView.setNoMore(false);
                            } else {
                                pageNo = 1;
                                recyclerView.setNoMore(true);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(List<HomeDataNewEntity> entities, String hasNextPage) {
                        //停止刷新
                        recyclerView.refreshComplete();
                        // The list is rebuilt. The recommend items are re-added without the id
                        // check, and their ids are already in loadedIds, so matching category
                        // items are dropped.
                        if (offset == 1) {
                            dataList.clear();
                        }

                        if (buffer.size() > 0) {
                            //buffer是我们推荐接口的数据，带有推荐的样式
                            dataList.addAll(buffer);
                        }

                        for (int i = 0; i < entities.size(); i++) {
                            if (!loadedIds.contains(entities.get(i).infoId36) || CommonUtils.isNotEmpty(entities.get(i).adId)) {
                                loadedIds = loadedIds + entities.get(i).infoId36 + ",";
                                dataList.add(entities.get(i));//将多条活动数据放进去，加入到集合中
                            }
                        }
                        HomeDataNewEntity adEntity = new HomeDataNewEntity();
                        adEntity.adType = "2";//此时加入一个广告
                        if (pageNo == 1) {//第一次加类型数据时添加
                            // More than 10 items put the placeholder at index 10. Otherwise it is
                            // appended, so 8 items give it the 9th row.
                            if (dataList.size() > 10) {
                                if (adInserted) {//只插入唯一一条广告数据
                                    dataList.add(10, adEntity);
                                    adInserted = false;
                                }
                            } else {
                                if (adInserted) {//只插入唯一一条广告数据
                                    dataList.add(adEntity);
                                    adInserted = false;
                                }
                            }
                        }
                        adapter.setData(dataList);//显示多条数据
                        adapter.notifyDataSetChanged();

                        // "1" means more pages exist. pageNo becomes 2 and the footer allows
                        // load-more.
                        if ("1".equals(hasNextPage)) {
                            pageNo = 2;
                            recyclerView.setNoMore(false);
                        } else {
                            pageNo = 1;
                            recyclerView.setNoMore(true);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The unread banner is the only view registered with this listener.
        AppLaunchUtils.open(
                MainApplication.appContext);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread. title "1" scrolls to the top. description "0" resets offset, page
     * and the placeholder flag before loadFirstPage, which reads pageNo. lastRefreshTime is not
     * updated, so the stop delay uses the last pull.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RecordData event) {
        String backToTop = event.title;
        if (CommonUtils.isNotEmpty(backToTop)) {
            if (backToTop.equals("1")) {//回到头部区域
                recyclerView.setFocusable(true);
                recyclerView.scrollToPosition(0);
            }
        }
        if (CommonUtils.isNotEmpty(event.description)) {//重新加载
            if (event.description.equals("0")) {
                offset = 0;//刷新
                pageNo = 1;
                adInserted = true;
                loadFirstPage();
            }
        }
    }

    private void handleCachedEntity(HomeRecommendEntity buffer) {
    }

}

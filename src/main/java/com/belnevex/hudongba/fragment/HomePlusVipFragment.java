/*
 * Shows the members' area of the home screen: a banner header and a list from HomePlusVipAdapter,
 * plus a top bar whose avatar, icon, hint and button depend on the account's member status.
 * Content is first bound from the PrefUtils cache when one exists, then fetched by loadData, and
 * each successful fetch is written back to that cache before it is bound. Account state is
 * reloaded on every resume and whenever the login broadcast receiver fires. EventBus messages can
 * scroll the list to the top or trigger a reload, and banner auto-play follows onStart and onStop.
 */
package com.belnevex.hudongba.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.HomeDataService;
import app.api.service.AccountMsgRequest;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.AccountMsgEntity;
import app.api.service.result.entity.HomePlusEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.HomePlusVipAdapter;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.event.RecordData;
import com.belnevex.hudongba.home.recommend.HomeBannerHolder;
import com.belnevex.hudongba.utils.ChannelScrollListener;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.ConfigUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.PrefUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.UserUtils;
import com.belnevex.hudongba.view.CircleImageView;
import com.belnevex.hudongba.view.LoadingLayoutHome;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.hudongba.view.xrecylerview.HomeRecyclerView;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePlusVipFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Pull-to-refresh stamps requestStartTime so that loadData's callbacks can hold the refresh
     * indicator for a minimum time. The two map entries are set before the refresh statistics
     * event is reported.
     */
    private XRecyclerListener refreshLoadListener = new XRecyclerListener() {
        @Override
        public void onRefresh() {
            requestStartTime = System.currentTimeMillis();
            loadData();
            UserUtils.emojiTextMap.put(3, "刷新");
            UserUtils.emojiTextMap.put(4, "刷新");
            StatisticsUtils.onEvent(4, UserUtils.emojiTextMap);
        }

        @Override
        public void onLoadMore() {
            recyclerView.loadMoreComplete();
            recyclerView.setNoMore(true);
        }
    };

    private Context activity;
    private View rootView;
    private HomeRecyclerView recyclerView;
    private LoadingLayoutHome loadingLayout;
    private String modelId = "";
    private String areaId = "";
    private String areaName = "";
    private String modelName = "";
    private int curItem = 0;
    /**
     * Static, so every instance of this fragment shares one main-thread handler for the delayed
     * result posts in loadData.
     */
    private static Handler delayHandler = new Handler();
    /**
     * Set only by pull-to-refresh. While it is still 0, the delay arithmetic in loadData gives a
     * negative value and results are applied immediately.
     */
    private long requestStartTime;
    /**
     * True until data is bound from the cache or a fetch succeeds. While it is true, a fetch
     * failure switches the loading layout to its error state instead of leaving the current
     * content in place.
     */
    private boolean firstLoad = true;
    /**
     * Object that onDataLoaded writes to the cache. loadData resets it from the cache, or to a new
     * entity, before each request.
     */
    private HomePlusEntity homeEntity;
    /**
     * Page name recorded when the button is clicked. loadUserInfo sets it from the login and
     * member status, and it stays empty until that runs.
     */
    private String trackPage = "";

    private HomePlusVipAdapter vipAdapter;
    private LoginReceiver loginReceiver;
    private HomeBannerHolder bannerHolder;
    private CircleImageView userHeader;
    private ImageView vipSmallIcon;
    private LinearLayout topLayout;
    private TextView vipHintText;
    private Button vipButton;

    /**
     * Reads the arguments on every call, but inflates and binds the views only once and keeps
     * rootView when the view is re-created. Only the first tab (curItem 0) loads during creation:
     * cached content is bound and the layout is set to state 0 before the network fetch, so a
     * cache hit skips the loading screen. When the view already exists and the saved channel id
     * (default "201") differs from areaId, the layout is set back to state 0.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        // Paired with the isRegistered check and unregister in onDestroyView.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            Bundle data = getArguments();
            modelId = data.getString("model_id");
            curItem = data.getInt("curItem");
            areaId = data.getString("areaId");
            areaName = data.getString("areaName");
            modelName = data.getString("model_name");
        }
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_plus, null);
            initViews(rootView);
            if (firstLoad && curItem == 0) {
                HomePlusEntity cacheEntity = PrefUtils.getHomePlusCache(activity);
                if (cacheEntity != null) {
                    bindData(cacheEntity);
                    firstLoad = false;
                    if (loadingLayout != null) {
                        loadingLayout.setState(0);
                    }
                }
                loadData();
            }
        } else if (!PrefUtils.getString(getActivity(), "app_channel_id", "201").equals(areaId)) {
            if (loadingLayout != null) {
                loadingLayout.setState(0);
            }
        }

        // The receiver is created and registered with the activity only once. The null check
        // prevents a second registration when the view is re-created, and onDestroy unregisters
        // it.
        if (isAdded()) {
            if (loginReceiver == null) {
                loginReceiver = new LoginReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.belnevex.hudongba.login.success");
                intentFilter.addAction("com.belnevex.hudongba.login.out");
                getActivity().registerReceiver(loginReceiver, intentFilter);
            }
        }
        registerHomeKeyListener();
        return rootView;
    }

    /**
     * Acts only when the id or name differs from the stored values, or when nothing has been bound
     * yet. The loading state (4) is shown first and is replaced by content if a cache entry
     * exists, and a fresh fetch always follows. areaId is updated before loadData so the request
     * uses the new id, while areaName is stored only afterwards.
     */
    @Override
    public void updateData(String id, String nm) {
        if (!isAdded())
            return;

        if (!id.equals(this.areaId) || !nm.equals(this.areaName) || firstLoad) {
            this.areaId = id;

            if (loadingLayout != null) {
                loadingLayout.setState(4);
            }

            HomePlusEntity cacheEntity = PrefUtils.getHomePlusCache(activity);
            if (cacheEntity != null) {
                bindData(cacheEntity);
                if (loadingLayout != null) {
                    loadingLayout.setState(0);
                }
                firstLoad = false;
            }
            loadData();

            this.areaName = nm;
        }
    }

    /**
     * Fills the view references that loadUserInfo and onDataLoaded use, so it must run before
     * either of them. The banner header is added before the adapter is created, so setOffset can
     * take the header count into account.
     */
    private void initViews(View root) {
        userHeader = (CircleImageView) root.findViewById(R.id.user_header);
        vipSmallIcon = (ImageView) root.findViewById(R.id.iv_vip_small);
        topLayout = (LinearLayout) root.findViewById(R.id.layout_top);
        vipHintText = (TextView) root.findViewById(R.id.tv_vip_hint);
        vipButton = (Button) root.findViewById(R.id.btn_vip);
        vipButton.setOnClickListener(this);

        loadingLayout = (LoadingLayoutHome) root.findViewById(R.id.layout_loading);
        loadingLayout.setOnReloadListener(v -> onRetry(v));

        recyclerView = (HomeRecyclerView) root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setLoadingListener(refreshLoadListener);
        View headerView = LayoutInflater.from(activity).inflate(R.layout.layout_plus_header, recyclerView, false);
        bannerHolder = new HomeBannerHolder(activity, headerView.findViewById(R.id.layout_item_banner));
        bannerHolder.setSource("viparea_banner");
        recyclerView.addHeaderView(headerView);
        // Load-more is disabled from the start, and the footer only ever shows the no-more view.
        recyclerView.setFootView(DialogUtils.getMoreBottomViewWithPadding(activity, modelId, false, 20.0));
        recyclerView.loadMoreComplete();
        recyclerView.clearAnimation();
        recyclerView.setNoMore(true);

        vipAdapter = new HomePlusVipAdapter(activity);
        vipAdapter.setSource("viparea");
        vipAdapter.setOffset(recyclerView.getHeaderCount());
        recyclerView.setAdapter(vipAdapter);

        recyclerView.addOnScrollListener(new ChannelScrollListener("会员精品专区") {
        });
    }

    /**
     * Retry action of the loading layout: it issues a new fetch for the current areaId.
     */
    private void onRetry(View v) {
        loadData();
    }

    /**
     * For a logged-in user, an account request sets up the top bar. Any failure of that request
     * falls back to the logged-out look and leaves trackPage at its previous value. Without a
     * login, trackPage is set to the no-login page and the logged-out look is applied directly.
     */
    private void loadUserInfo() {
        if (CommonUtils.isLogin()) {
            new AccountMsgRequest().load(new ResultCallbackAdapter<AccountMsgEntity>() {
                @Override
                public void onComplete(AccountMsgEntity data) {
                    showAccount(data);
                }

                @Override
                public void onDataError(ResultErrorEntity entity) {
                    showNoLoginState();
                }

                @Override
                public void onNetError(String message) {
                    showNoLoginState();
                }

                @Override
                public void onBeginConnect() {

                }

                // The avatar loads asynchronously through Glide, while the rest of the bar is set
                // immediately from the entity.
                public void showAccount(final AccountMsgEntity entity) {
                    GlideLoader.loadIntoBitmapTarget(activity, entity.headImg, new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            setAvatar(bitmap, glideAnimation);
                        }

                        public void setAvatar(final Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            userHeader.setImageBitmap(bitmap);
                        }
                    });

                    // A userPlusType of "1" marks a member. The top bar is shown only when the
                    // VIP_TOP_SWITCH copy is "1", and the member hint is parsed as HTML as-is. Any
                    // other value is treated as a non-member.
                    if (TextUtils.equals("1", entity.userPlusType)) {
                        if (TextUtils.equals("1", ConfigUtils.getCopywriter(ConfigUtils.VIP_TOP_SWITCH))) {
                            topLayout.setVisibility(View.VISIBLE);
                        } else {
                            topLayout.setVisibility(View.GONE);
                        }
                        trackPage = "homepage_viparea_vip";
                        userHeader.setBorderColor(activity.getResources().getColor(R.color.color_00f7ff));
                        vipButton.setText("续费");
                        vipHintText.setText(Html.fromHtml(ConfigUtils.getCopywriter(ConfigUtils.VIP_HINT)));
                        vipSmallIcon.setImageResource(R.drawable.icon_image_vip_small);
                    } else {
                        topLayout.setVisibility(View.VISIBLE);
                        trackPage = "homepage_viparea_nonvip";
                        userHeader.setBorderColor(activity.getResources().getColor(R.color.color_aaa));
                        vipButton.setText("开通");
                        // Square brackets in the copy mark highlighted text: "get [7 days] free"
                        // becomes "get <font color="#fffc00">7 days</font> free" before HTML
                        // parsing.
                        String hintStr = ConfigUtils.getCopywriter(ConfigUtils.NONVIP_HINT)
                                .replace("[", "<font color=\"#fffc00\">")
                                .replace("]", "</font>");
                        vipHintText.setText(Html.fromHtml(hintStr));
                        vipSmallIcon.setImageResource(R.drawable.icon_image_novip_small);
                    }
                    userHeader.setClickable(true);
                    // An avatar click opens the account's shop page. showNoLoginState turns
                    // clickability off again.
                    userHeader.setOnClickListener(v -> onAvatarClick(entity, v));
                    vipSmallIcon.setVisibility(View.VISIBLE);
                }

                private void onAvatarClick(AccountMsgEntity entity, View v) {
                    CommonUtils.openWeb(activity, entity.shopUrl, "");
                }
            });
        } else {
            trackPage = "homepage_viparea_nologin";
            showNoLoginState();
        }
    }

    /**
     * Logged-out look: the default avatar with a white border, the non-member hint with the same
     * bracket highlighting, and the small icon hidden. The avatar is also made non-clickable.
     */
    private void showNoLoginState() {
        topLayout.setVisibility(View.VISIBLE);
        userHeader.setClickable(false);
        userHeader.setImageResource(R.drawable.icon_image_novip_header);
        userHeader.setBorderColor(activity.getResources().getColor(R.color.white));
        vipButton.setText("开通");
        String hintStr = ConfigUtils.getCopywriter(ConfigUtils.NONVIP_HINT)
                .replace("[", "<font color=\"#fffc00\">")
                .replace("]", "</font>");
        vipHintText.setText(Html.fromHtml(hintStr));
        vipSmallIcon.setVisibility(View.GONE);
    }

    /**
     * Binds cached content to the banner and the list without touching the cache or the loading
     * state. The null checks guard against calls made before initViews has run.
     */
    private void bindData(HomePlusEntity entity) {
        if (bannerHolder != null) bannerHolder.setBanners(entity.bannerList);
        if (vipAdapter != null) vipAdapter.setData(entity.dataList);
    }

    /**
     * homeEntity is reloaded from the cache first, so onDataLoaded replaces only its banner and
     * list fields before saving it. The request is made for the current areaId.
     */
    private void loadData() {
        HomePlusEntity cacheEntity = PrefUtils.getHomePlusCache(activity);
        if (cacheEntity != null) {
            homeEntity = cacheEntity;
        } else {
            homeEntity = new HomePlusEntity();
        }

        new HomeDataService().requestPlusData(areaId, new ResultCallbackAdapter<HomePlusEntity>() {
            @Override
            public void onBeginConnect() {
                if (firstLoad)
                    if (loadingLayout != null) {
                        loadingLayout.setState(4);
                    }
            }

            @Override
            public void onComplete(final HomePlusEntity entity) {
                // Success is applied no earlier than 1200 ms after requestStartTime. A refresh
                // answered after 500 ms gives a delayTime of 700, so the result is posted 700 ms
                // later. For loads not started by a refresh, requestStartTime is 0, delayTime is
                // negative, and the result is applied at once.
                long delayTime = 1200 - (System.currentTimeMillis() - requestStartTime);
                if (delayTime > 0) {
                    delayHandler.postDelayed(() -> applyEntity(entity), delayTime);
                } else {
                    onDataLoaded(entity);
                }
            }

            private void applyEntity(HomePlusEntity entity) {
                onDataLoaded(entity);
            }

            @Override
            public void onDataError(ResultErrorEntity entity) {
                // The error state is shown only while nothing has been bound. Otherwise the
                // existing content stays, and only the refresh indicator is closed, at least 1000
                // ms after requestStartTime.
                if (firstLoad) {
                    if (loadingLayout != null) {
                        loadingLayout.setState(3);
                    }
                }
                long delayTime = 1000 - (System.currentTimeMillis() - requestStartTime);
                if (delayTime > 0) {
                    delayHandler.postDelayed(() -> onDataRetry(), delayTime);
                } else {
                    recyclerView.refreshComplete();
                }
            }

            private void onDataRetry() {
                recyclerView.refreshComplete();
            }

            @Override
            public void onNetError(String message) {
                // Network failures are handled the same way as data errors.
                if (firstLoad) {
                    if (loadingLayout != null) {
                        loadingLayout.setState(3);
                    }
                }
                long delayTime = 1000 - (System.currentTimeMillis() - requestStartTime);
                if (delayTime > 0) {
                    delayHandler.postDelayed(() -> onNetRetry(), delayTime);
                } else {
                    recyclerView.refreshComplete();
                }
            }

            private void onNetRetry() {
                recyclerView.refreshComplete();
            }

        });
    }

    /**
     * Runs on the main thread, either directly from the callback or through delayHandler. Old
     * adapter contents are cleared and the loading and refresh indicators are closed. The new
     * lists are then stored in homeEntity and saved to the cache before being bound, so the next
     * creation of this fragment starts from this data.
     */
    private void onDataLoaded(HomePlusEntity entity) {
        vipAdapter.clearAdapters();
        firstLoad = false;
        loadingLayout.setState(0);
        recyclerView.refreshComplete();
        recyclerView.setNoMore(true);
        homeEntity.bannerList = entity.bannerList;
        homeEntity.dataList = entity.dataList;
        PrefUtils.saveHomePlusCache(activity, homeEntity);
        bannerHolder.setBanners(entity.bannerList);
        vipAdapter.setData(entity.dataList);
    }

    /**
     * Only vipButton uses this listener. The event and the current trackPage are recorded before
     * the member page URL from ConfigUtils is opened.
     */
    @Override
    public void onClick(View v) {
        CommonUtils.recordEvent("app_vip_kaitong");
        StatisticsUtils.recordPage(trackPage);
        CommonUtils.openWeb(activity, ConfigUtils.getUrl(ConfigUtils.VIP_URL), "");
    }

    /**
     * Reloads the account bar on either of the two registered login actions; the action check
     * repeats the intent filter.
     */
    private class LoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.belnevex.hudongba.login.success") || action.equals("com.belnevex.hudongba.login.out")) {
                loadUserInfo();
            }
        }
    }

    /**
     * The isfromweb flag is cleared whenever it is set, and account info is fetched again on every
     * resume so the bar reflects the current account.
     */
    @Override
    public void onResume() {
        super.onResume();
        CommonUtils.onPageResume();
        if (PrefUtils.getBoolean(getActivity(), "isfromweb", false)) {
            PrefUtils.putBoolean(getActivity(), "isfromweb", false);
        }
        loadUserInfo();
    }

    /**
     * Banner auto-play runs only between onStart and onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (bannerHolder != null) bannerHolder.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (bannerHolder != null) bannerHolder.stopAutoPlay();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Unregisters from the stored context, which is the same activity the receiver was registered
     * with in onCreateView. Setting the field to null lets a later onCreateView register a new
     * receiver.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loginReceiver != null) {
            activity.unregisterReceiver(loginReceiver);
            loginReceiver = null;
        }
    }

    /**
     * Delivered on the main thread, so the list can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RecordData messageEvent) {
        String isClick = messageEvent.title;
        // title "1" scrolls the list back to the top. description "2" reloads the list data.
        if (!CommonUtils.isEmpty(isClick)) {
            if (isClick.equals("1")) {
                recyclerView.setFocusable(true);
                recyclerView.scrollToPosition(0);
            }
        }
        String loginSuccess = messageEvent.description;
        if (CommonUtils.isNotEmpty(loginSuccess)) {
            if (loginSuccess.equals("2")) {
                loadData();
            }
        }
    }

}

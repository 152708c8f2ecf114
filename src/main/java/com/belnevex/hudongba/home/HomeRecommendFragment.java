package com.belnevex.hudongba.home;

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

import app.api.service.ButtonClickRequest;
import app.api.service.HomeRecommendRequest;
import app.api.service.SearchInfoRequest;
import app.api.service.result.entity.HomeDataNewEntity;
import app.api.service.result.entity.HomeRecommendNewEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.HomeRecommendAdapter;
import com.belnevex.hudongba.activity.details.WebDetailsActivity;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.event.RecordData;
import com.belnevex.hudongba.home.recommend.RecommendSection;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.ClipboardActionUtil;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ViewRecordRequest;
import com.belnevex.hudongba.utils.WeChatHelper;
import com.belnevex.hudongba.view.LoadingLayoutHome;
import com.belnevex.hudongba.view.xrecylerview.HomeRecyclerView;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * Home recommend tab. It loads the recommend feed page by page and falls back to a party search
 * list when the feed runs short. The callback classes in this package read and write its
 * package-private fields directly.
 */
public class HomeRecommendFragment extends BaseFragment implements View.OnClickListener {
    /**
     * This handler is shared by all instances. Callbacks use it to post delayed refresh-complete
     * and delivery calls.
     */
    static android.os.Handler mainHandler = new android.os.Handler();
    /**
     * Held so the subscriber can unsubscribe and clear it once the single cached value has been
     * handled.
     */
    Subscription subscription;
    Context context;
    private View rootView;
    private ActionReceiver actionReceiver;
    HomeRecyclerView recyclerView;
    LoadingLayoutHome loadingLayout;
    private RecommendSection unreadHeader;
    /**
     * Set when a pull-to-refresh starts, and used by the callbacks to enforce minimum display
     * times. Before any refresh it is 0, so the elapsed time is huge and refresh completes at
     * once.
     */
    long requestStartTime;
    /**
     * This is the list behind click handling. Callbacks clear it on page 1, append later pages,
     * and may insert an adType "2" entry at index 10.
     */
    List<HomeDataNewEntity> dataList;
    private LinearLayout unreadLayout;
    private TextView unreadText;
    HomeRecommendAdapter adapter;
    private String modelId = "";
    private String areaId = "";
    private String areaName = "";
    private String modelName = "";
    private int curItem = 0;
    /**
     * Page of the recommend feed. While it is 1, the next recommend response replaces dataList
     * instead of appending.
     */
    int pageNo = 1;
    /**
     * Page of the party search list. loadAdPage resets it to 1, and each party load-more
     * increments it before the request.
     */
    int listPageNo = 0;
    /**
     * True until a load succeeds. While true, begin and error callbacks drive the full-screen
     * loading layout.
     */
    boolean firstLoad = true;
    /**
     * Cleared after the adType "2" entry is inserted once, so later responses do not add another.
     */
    boolean adInserted = true;
    /**
     * These query values are passed unchanged to every party search request.
     */
    private String categoryId = "-1";
    private String subCategoryId = "-1";
    private String sortCursor = "0";
    private String sortType = "bx";
    private String sourceTag = "2";
    /**
     * Last unread count shown in the header. A broadcast only touches the header when its count
     * differs from this.
     */
    private int unreadCount = 0;

    @Override
    public void onResume() {
        super.onResume();
        ClipboardActionUtil.refreshRedDot("recParty", "");
        HudongbaUtils.clearInfoViewCache();
        // The flag is reset as soon as it is seen, so it applies to a single resume.
        if (CacheUtil.getBoolean(getActivity(), "isfromweb", false)) {
            CacheUtil.putBoolean(getActivity(), "isfromweb", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // Only read when arguments exist. A missing key yields null for the strings and 0 for
        // curItem, replacing the defaults.
        if (getArguments() != null) {
            Bundle mBundle = getArguments();
            modelId = mBundle.getString("model_id");
            curItem = mBundle.getInt("curItem");
            areaId = mBundle.getString("areaId");
            areaName = mBundle.getString("areaName");
            modelName = mBundle.getString("model_name");
        }

        EventBus.getDefault().register(this);
        // rootView is a field, so a recreated view reuses the inflated layout and its data without
        // reloading.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_recommend, null);
            initViews(rootView);
            loadRecommend();
        } else {
            // On reuse, the overlay goes to state 0 when the stored channel id (default "201")
            // differs from this tab's area.
            if (!CacheUtil.getString(getActivity(), "app_channel_id", "201").equals(areaId)) {
                if (loadingLayout != null) {
                    loadingLayout.setState(0);
                }
            }
        }

        // The null check keeps the receiver to one registration per instance, even when the view
        // is recreated.
        if (isAdded() && actionReceiver == null) {
            actionReceiver = new ActionReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.belnevex.hudongba.login.success");
            intentFilter.addAction("com.belnevex.hudongba.login.out");
            intentFilter.addAction("com.belnevex.hudongba.foucus_change_type");
            intentFilter.addAction("com.belnevex.hudongba.DOWN_LOAD_821");
            intentFilter.addAction("com.belnevex.hudongba.update.unreadrec.red");
            getActivity().registerReceiver(actionReceiver, intentFilter);
        }
        registerHomeKeyListener();
        return rootView;
    }

    /**
     * Fallback after a failed network load: delivers the cached recommend entity to
     * HomeRecommendSubscriber. The stream is bound to end at the DESTROY event.
     */
    public void subscribeData() {
        subscription = Observable.create(this::emitCachedData)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new HomeRecommendSubscriber(this));
    }

    /**
     * Emits exactly one value, which is null when nothing is cached. The subscriber unsubscribes
     * after handling it.
     */
    private void emitCachedData(Subscriber s) {
        HomeRecommendNewEntity rdata = CacheUtil.getHomeRecommendNew(context);
        s.onNext(rdata);
    }

    @Override
    public void updateData(String cityId, String cityName) {
        if (!isAdded()) {
            return;
        }
        // areaId must be updated before loadRecommend because the request reads it. firstLoad
        // forces a load even when the city is unchanged.
        if (!cityId.equals(areaId) || !cityName.equals(areaName) || firstLoad) {
            areaId = cityId;
            loadRecommend();
            areaName = cityName;
        }
    }

    /**
     * Fills the adapter from a cached entity; dataList is left as it was.
     */
    void showAdItems(HomeRecommendNewEntity result) {
        adapter.setItems(result.adItemList);
    }

    @Override
    public void updateHomeKey() {
        super.updateHomeKey();
    }

    private void initViews(View view) {
        dataList = new ArrayList<>();
        loadingLayout = view.findViewById(R.id.layout_loading);
        loadingLayout.setOnReloadListener(this::onRetry);
        recyclerView = view.findViewById(R.id.recyler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Inflated against the RecyclerView without attaching, so it gets proper layout params for
        // a header.
        View unreadItemView = LayoutInflater.from(context).inflate(R.layout.layout_recommend_header, recyclerView, false);
        unreadLayout = unreadItemView.findViewById(R.id.layout_unread_count);
        unreadLayout.setOnClickListener(this);
        unreadText = unreadItemView.findViewById(R.id.tv_unread_count);
        unreadHeader = new RecommendSection(context, unreadItemView.findViewById(R.id.layout_organizer));

        recyclerView.addHeaderView(unreadItemView);

        adapter = new HomeRecommendAdapter(getActivity(), areaId);
        // Must come after addHeaderView so the adapter's position offset includes this header.
        adapter.setHeaderCount(recyclerView.getHeaderCount());
        adapter.setSource(modelId);
        adapter.setOnItemClickListener(this::onItemClick);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new HomeRecommendScrollListener(this, modelId));
    }

    private void onRetry(View v) {
        loadRecommend();
    }

    /**
     * position indexes dataList directly. Any exception, such as an out-of-range index or a null
     * adType, is printed and the click is ignored.
     */
    private void onItemClick(View v, int position, HomeDataNewEntity data) {
        try {
            if (dataList.get(position).adType.equals("1")) {
                // Position is reported 1-based: the item at index 0 is sent as "1".
                new ButtonClickRequest().sendClick("homepage_list", "", "homepage", "" + (position + 1), dataList.get(position).infoId36);
                Intent intent = new Intent(getActivity(), WebDetailsActivity.class);
                intent.putExtra("url", dataList.get(position).clickLink);
                startActivity(intent);
            } else if (dataList.get(position).adType.equals("0")) {
                HudongbaUtils.doNothing("app_flow", "2", dataList.get(position).adId);

                //判断是否小程序
                if (HudongbaUtils.isNotBlank(dataList.get(position).miniId)) {
                    WeChatHelper.launchMiniProgram(context, dataList.get(position).miniId, dataList.get(position).miniUrl);
                } else if (HudongbaUtils.isNotBlank(dataList.get(position).appUrl)) {
                    Intent intent = new Intent(getActivity(), WebDetailsActivity.class);
                    intent.putExtra("url", dataList.get(position).appUrl);
                    startActivity(intent);
                } else if (HudongbaUtils.isNotBlank(dataList.get(position).clickLink)) {
                    Intent intent = new Intent(getActivity(), WebDetailsActivity.class);
                    intent.putExtra("url", dataList.get(position).clickLink);
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaced on every page so load-more follows the latest hasNextPage. "0" switches load-more
     * to the party list.
     */
    public void updateLoadMoreState(String hasNextPage) {
        recyclerView.setLoadingListener(new HomeRefreshListener2(this, hasNextPage));
    }

    /**
     * Loads from the top (first load, retry, pull to refresh, city change): page 1, which
     * HomeRecommendCallback puts in place of the list.
     */
    final void loadRecommend() {
        pageNo = 1;
        new HomeRecommendRequest().requestHomeRecommend(areaId, pageNo, new HomeRecommendCallback(this));
    }

    /**
     * Final step of a successful load. The entity is cached here so subscribeData can show it
     * after a later failure.
     */
    void deliverEntity(HomeRecommendNewEntity recommendData) {
        firstLoad = false;
        loadingLayout.setState(0);
        recyclerView.refreshComplete();
        CacheUtil.saveHomeRecommendNew(context, recommendData);
    }

    /**
     * The caller has already incremented pageNo; results are appended.
     */
    final void loadNextRecommend() {
        new HomeRecommendRequest().requestHomeRecommend(areaId, pageNo, new HomeRecommendRefreshCallback(this));
    }

    final void loadPartyPage() {
        // Requests 20 items at listPageNo.
        new SearchInfoRequest().loadSearchResults(categoryId, subCategoryId, areaId, sortType, sourceTag, "" + sortCursor, "" + listPageNo, "20", new PartyListCallback(this));
    }

    /**
     * Restarts the party list at page 1. The short recommend page's items are carried along so
     * they stay ahead of the party results.
     */
    void loadAdPage(List<HomeDataNewEntity> extraItems) {
        listPageNo = 1;
        new SearchInfoRequest().loadSearchResults(categoryId, subCategoryId, areaId, sortType, sourceTag, "" + sortCursor, "" + listPageNo, "20", new ExtraItemsListCallback(this, extraItems));
    }

    @Override
    public void onClick(View v) {
        ViewRecordRequest.loadHomeData(MainApplication.appContext);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        if (actionReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(actionReceiver);
            actionReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread. Title "1" scrolls to the top and description "0" reloads; one event
     * can do both.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RecordData event) {
        String type = event.title;
        if (HudongbaUtils.isNotBlank(type)) {
            if (type.equals("1")) {
                recyclerView.setFocusable(true);
                recyclerView.scrollToPosition(0);
            }
        }
        if (HudongbaUtils.isNotBlank(event.description)) {
            if (event.description.equals("0")) {
                loadRecommend();
            }
        }
    }

    @Override
    public void scrollToHead() {
    }

    private class ActionReceiver extends BroadcastReceiver {
        @SuppressLint("SetTextI18n")
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            if (intentAction.equals("com.belnevex.hudongba.login.success")) {
                unreadHeader.loadData();
            } else if (intentAction.equals("com.belnevex.hudongba.login.out")) {
                unreadHeader.loadData();
            } else if (intentAction.equals("com.belnevex.hudongba.foucus_change_type")) {
                String focusstate = intent.getStringExtra("focus_state");
                String shopId = intent.getStringExtra("shop_id");
                unreadHeader.updateFilter(focusstate, shopId);
            } else if (intent.getAction().equals("com.belnevex.hudongba.update.unreadrec.red")) {
                String redCount = intent.getStringExtra("redCount");
                // Integer.valueOf throws NumberFormatException when redCount is missing or not
                // numeric.
                if (unreadCount != Integer.valueOf(redCount)) {
                    unreadCount = Integer.valueOf(redCount);
                    if (adapter != null && unreadLayout != null) {
                        // A count of 0 or less hides the row. For example, "3" shows "3条未读推送".
                        if (unreadCount > 0 && unreadText != null) {
                            unreadLayout.setVisibility(View.VISIBLE);
                            unreadText.setText(redCount + "条未读推送");
                        } else {
                            unreadLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }
}

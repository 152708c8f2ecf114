/*
 * Shows the user's promotions in an XRecyclerView with a search box, a status filter drop-down and
 * a per-row action menu. Every list request goes through loadPromotions, which sends the current
 * keyword and statusFilter fields. A search, a reload or the first load each reset currentPage to
 * 1 before requesting. Small listener and callback classes in this package receive this fragment
 * and work through its package-private fields and methods: moreLayout is measured by the menu
 * helper, and deleteActivity and updateActivityStatus are called from the confirm dialogs. A load
 * only starts when AppConfig.getUserId() is not blank.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.hudongba.view.ClearEditText;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.ScrollListView;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.pro.hudongba.adapter.PartyScreenAdapter;
import com.belnevex.pro.hudongba.adapter.SignUpAdapter;
import com.belnevex.pro.hudongba.entity.PartyScreenEntity;
import com.belnevex.pro.hudongba.entity.SignUpBean;
import com.belnevex.pro.hudongba.request.PromotionDetailRequest2;
import com.belnevex.pro.hudongba.request.PromotionListRequest;
import com.belnevex.pro.hudongba.request.PromotionStateRequest;
import com.belnevex.pro.hudongba.utils.WeChatShare;

import java.util.ArrayList;
import java.util.List;

/**
 * 促销列表
 *
 */
public class PromotionListFragment2 extends BaseFragment implements View.OnClickListener {

    /**
     * Package-private, like most fields here, because this package's listener classes read and
     * write them through their fragment reference.
     */
    LoadingLayout loadingLayout;
    XRecyclerView recyclerView;
    View rootView;
    /**
     * Number of the last page requested. Every fresh load (first load, search, reload) sets it
     * back to 1 before calling loadPromotions.
     */
    int currentPage = 1;
    SignUpAdapter adapter;
    static final String TAG = "jk";
    /**
     * Created empty in initViews each time the view is built.
     */
    List<SignUpBean.PromotionListBean> promotionList;
    private WeChatShare helper;
    LinearLayout screenLayout;
    private ClearEditText searchEdit;
    private ScrollListView screenListView;
    private PartyScreenAdapter screenAdapter;
    List<PartyScreenEntity> screenEntities;
    LinearLayout partyScreenLayout;
    CheckBox screenCheckBox;

    /**
     * Listens for "isLogin.action" and "UPDATE_ALL_PARTY". It is registered on the host activity
     * in initViews and unregistered in onDestroyView, so the two calls must stay paired.
     */
    private BroadcastReceiver receiver = new RefreshReceiver(this);

    /**
     * Search text sent with every list request. It stays empty until a search runs, and
     * searchPromotions stores it trimmed.
     */
    String keyword = "";

    /**
     * Status code sent with every list request. "-1" equals the code of the first filter entry,
     * "全部" (all), so the list starts with that entry's value.
     */
    String statusFilter = "-1";

    /**
     * PromotionMenuDialogHelper measures this view's hit rectangle to get the row menu's height
     * when it decides whether the menu opens above or below a row.
     */
    LinearLayout moreLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so keyword and statusFilter survive
        // a rotation; the rebuilt list starts again at page 1.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.marketing_h5_layout, null);
        initViews(rootView);
        helper = new WeChatShare();
        helper.register(getActivity());
        return rootView;
    }

    /**
     * Builds the screen in a fixed order: receiver, loading layout, list, search box, first load,
     * adapter, listeners, then the filter. The bind calls use adapter, so the adapter must exist
     * before them.
     */
    private void initViews(View view) {
        promotionList = new ArrayList<>();
        IntentFilter filter = new IntentFilter();
        filter.addAction("isLogin.action");
        filter.addAction("UPDATE_ALL_PARTY");
        getActivity().registerReceiver(receiver, filter);

        initLoadingLayout();

        moreLayout = view.findViewById(R.id.ll_more_layout);

        recyclerView = (XRecyclerView) view.findViewById(R.id.marketing_h5_recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        screenLayout = (LinearLayout) view.findViewById(R.id.layout_screen);

        searchEdit = view.findViewById(R.id.et_find_search);
        searchEdit.addTextChangedListener(new PromotionSearchWatcher(this));
        // Only the IME search action starts a search, and returning true consumes it. Other
        // actions return false so their default handling still runs.
        searchEdit.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                searchPromotions();
                return true;
            }
            return false;
        });

        // When no user id is stored, no request is made here.
        currentPage = 1;
        if (HudongbaUtils.isNotBlank(AppConfig.getUserId())) {
            loadPromotions(1, 1);
        }

        adapter = new SignUpAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        adapter.setShareListener(new AdapterListener(this));

        adapter.setOnItemClickListener(new PromotionItemClickListener5(this));

        // Pull-to-refresh and load-more are both enabled, and both are reported to
        // RefreshLoadListener3.
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new RefreshLoadListener3(this));

        bindShareListener();
        bindMenuListener();
        bindStatusListener();
        bindPromotionLongClicks();
        bindPromotionClicks();

        initPartyScreen();
    }

    /**
     * Builds the status filter list from five label and code pairs, each a visible label with its
     * status code string. This fragment handles taps on the overlay in onClick, and item taps go
     * to ScreenItemClickListener3.
     */
    private void initPartyScreen() {
        screenListView = rootView.findViewById(R.id.listView);
        partyScreenLayout = rootView.findViewById(R.id.ll_party_screen);
        screenCheckBox = rootView.findViewById(R.id.tv_screen);
        screenCheckBox.setOnCheckedChangeListener(new ScreenCheckListener(this));

        partyScreenLayout.setOnClickListener(this);
        screenEntities = new ArrayList<>();
        PartyScreenEntity allParty = new PartyScreenEntity("全部", "-1");
        PartyScreenEntity todo = new PartyScreenEntity("待发布", "6");
        PartyScreenEntity publish = new PartyScreenEntity("进行中", "4");
        PartyScreenEntity block = new PartyScreenEntity("已屏蔽", "1");
        PartyScreenEntity unPublish = new PartyScreenEntity("已下架", "3");
        screenEntities.add(allParty);
        screenEntities.add(todo);
        screenEntities.add(publish);
        screenEntities.add(block);
        screenEntities.add(unPublish);
        screenAdapter = new PartyScreenAdapter(getActivity(), screenEntities);
        screenListView.setAdapter(screenAdapter);
        screenListView.setOnItemClickListener(new ScreenItemClickListener3(this));
    }

    /**
     * Checks the box, hides the keyboard, stores the trimmed text as keyword and reloads from page
     * 1, so the current statusFilter still applies with the new keyword. The empty check runs on
     * the untrimmed text, so input of only spaces passes it and leaves keyword empty.
     */
    private void searchPromotions() {
        if (HudongbaUtils.isNullOrEmpty(searchEdit.getText().toString())) {
            ToastUtils.showCenterToast(getActivity(), "请输入搜索内容");
            return;
        }
        DialogUtils.hideSoftInput(getActivity());
        keyword = searchEdit.getText().toString().trim();
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }
        currentPage = 1;
        loadPromotions(1, currentPage);
    }

    public void bindPromotionClicks() {
        adapter.setOnItemClickListener(new EditClickListener(this));
    }

    public void bindPromotionLongClicks() {
        adapter.setApplyListener(new ItemActionListener(this));
    }

    private void bindStatusListener() {
        adapter.setCauseListener(new TipsPositionListener(this));
    }

    /**
     * Row menu taps go to PromotionMenuDialogHelper, which places the action menu above or below
     * the tapped row.
     */
    private void bindMenuListener() {
        adapter.setManageListener(new PromotionMenuDialogHelper(this));
    }

    /**
     * Share taps open MoreSettingsActivity for the row's promotion through PromotionShareListener.
     */
    private void bindShareListener() {
        adapter.setItemListener(new PromotionShareListener(this));
    }

    /**
     * Looks up the loading layout, puts it in state 4, and installs LoadingReloadListener2 as its
     * reload handler.
     */
    private void initLoadingLayout() {
        loadingLayout = (LoadingLayout) rootView.findViewById(R.id.layout_loading);
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }
        loadingLayout.setOnReloadListener(new LoadingReloadListener2(this));

    }

    /**
     * Forwards both ints, keyword and statusFilter to PromotionListRequest. PromotionListCallback4
     * receives the page number the request was made for. The calls in this file and in
     * LoadingReloadListener2 all pass 1 as the first argument.
     */
    void loadPromotions(int pageSize, final int currentPage) {
        new PromotionListRequest().queryPromotionList(pageSize, currentPage, keyword, statusFilter, new PromotionListCallback4(this, currentPage));
    }

    /**
     * Sends the promotion's getPromotionId36 value through PromotionDetailRequest2, and
     * DeleteCallback2 receives the result. Both delete confirm listeners call this.
     */
    void deleteActivity(SignUpBean.PromotionListBean bean) {
        new PromotionDetailRequest2().requestPromotionDetail(bean.getPromotionId36(), new DeleteCallback2(this));

    }

    /**
     * Sends the status and the promotion's id through PromotionStateRequest, and
     * StatusUpdateCallback keeps the status. The shelf confirm listeners pass "1" to put a
     * promotion up and "0" to take it down.
     */
    void updateActivityStatus(String status, SignUpBean.PromotionListBean bean) {
        new PromotionStateRequest().queryPromotionByState(status, bean.getPromotionId36(), new StatusUpdateCallback(this, status));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_party_screen: {
                // Tapping the open filter overlay closes it and unchecks the filter checkbox, so
                // the checkbox and the overlay stay in step.
                partyScreenLayout.setVisibility(View.GONE);
                screenCheckBox.setChecked(false);
            }
            break;
            case R.id.tv_screen: {
                if (screenCheckBox.isChecked()) {
                    screenCheckBox.setChecked(false);
                    partyScreenLayout.setVisibility(View.VISIBLE);

                } else {
                    screenCheckBox.setChecked(true);
                    partyScreenLayout.setVisibility(View.GONE);
                }
            }
            break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (screenCheckBox != null) {
                screenCheckBox.setChecked(false);
            }
        }
    }
}

/*
 * Lists form promotions in a pull-to-refresh, load-more list with a keyword search and a status
 * filter, and wires the adapter's per-row callbacks to listener classes in this package. Every
 * list request goes through loadPromotions, which reads keyword and statusFilter at call time, so
 * a search or filter change only has to update those fields and page before calling it. Confirm
 * listeners reach back in through deletePromotion, setFormStatus and the static access methods,
 * and each request's result arrives in a callback object constructed with this fragment. The views
 * and list are rebuilt on every onCreateView, and the broadcast receiver is registered there and
 * released in onDestroyView.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.belnevex.pro.hudongba.adapter.FormPromotionListAdapter;
import com.belnevex.pro.hudongba.adapter.PartyScreenAdapter;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;
import com.belnevex.pro.hudongba.entity.PartyScreenEntity;
import com.belnevex.pro.hudongba.request.PromotionDetailRequest2;
import com.belnevex.pro.hudongba.request.PromotionListRequest;
import com.belnevex.pro.hudongba.request.PromotionStateRequest;
import com.belnevex.pro.hudongba.utils.WeChatShare;

import java.util.ArrayList;
import java.util.List;

/**
 * 营销中心-表单营销
 */
public class PromotionListFragment extends BaseFragment implements View.OnClickListener {

    static final String TAG = "gn";
    View rootView;
    LoadingLayout loadingLayout;
    XRecyclerView recyclerView;
    FormPromotionListAdapter adapter;
    /**
     * Created fresh in initViews on every view creation, so rows held before a rotation are not
     * kept even though the instance is retained.
     */
    List<LuckDrawBean.PromotionListBean> promotionList;
    /**
     * Reset to 1 by initViews and by each search; searchPromotions sends it as the page to load.
     */
    int page = 1;
    /**
     * Sent with every list request; in this class only searchPromotions sets it, and it stores the
     * trimmed text.
     */
    String keyword = "";
    /**
     * 活动状态：-1（全部）、1（已屏蔽）、3（已关闭）、4（进行中）
     */
    String statusFilter = "-1";
    private ClearEditText searchEditText;
    LinearLayout screenLayout;
    LinearLayout moreLayout;
    private WeChatShare helper;

    /**
     * 筛选活动
     */
    private ScrollListView screenListView;
    private PartyScreenAdapter screenAdapter;
    List<PartyScreenEntity> screenEntities;

    LinearLayout partyScreenLayout;
    CheckBox screenCheckBox;

    // Entry points for the listener classes of this package
    static void accessLoadPromotions(PromotionListFragment fragment, int type, int page) {
        fragment.loadPromotions(type, page);
    }

    static void accessDeletePromotion(PromotionListFragment fragment, LuckDrawBean.PromotionListBean promotion) {
        fragment.deletePromotion(promotion);
    }

    static void accessSetFormStatus(PromotionListFragment fragment, String state,
                                    LuckDrawBean.PromotionListBean promotion) {
        fragment.setFormStatus(state, promotion);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so keyword and statusFilter survive
        // a rotation. onCreateView still runs again, re-inflates the views and starts at page 1.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // With a null parent, the root's layout parameters from XML are not applied against the
        // container.
        rootView = inflater.inflate(R.layout.marketing_form_layout, null);
        initViews(rootView);
        helper = new WeChatShare();
        helper.register(getActivity());
        return rootView;
    }

    private void initViews(View view) {
        promotionList = new ArrayList<>();

        IntentFilter filter = new IntentFilter();
        filter.addAction("isLogin.action");
        filter.addAction("UPDATE_ALL_PARTY");
        // Registered on every view creation; onDestroyView releases it, so each registration is
        // paired with one unregistration across rotations.
        getActivity().registerReceiver(receiver, filter);

        // Runs before any request, so loadingLayout exists and shows state 4, the same state
        // searchPromotions sets before its request.
        initLoadingLayout();

        moreLayout = (LinearLayout) view.findViewById(R.id.ll_more_layout);

        recyclerView = (XRecyclerView) view
                .findViewById(R.id.marketing_luckDraw_recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        screenLayout = (LinearLayout) view.findViewById(R.id.layout_screen);
        searchEditText = (ClearEditText) view.findViewById(R.id.et_find_search);
        searchEditText.addTextChangedListener(new PromotionSearchWatcher(this));

        searchEditText.setOnEditorActionListener(this::onSearchEditorAction);

        page = 1;
        // The first page is requested only when a user id is set; without one no request is sent
        // here and the loading layout keeps state 4.
        if (HudongbaUtils.isNotBlank(AppConfig.getUserId())) {
            loadPromotions(5, 1);
        }

        // The setters and bind methods below call into adapter, so they must run after it is
        // created here.
        adapter = new FormPromotionListAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        adapter.setApplyListener(new PromotionActionListener(this));

        adapter.setOnItemClickListener(new PromotionItemClickListener2(this));
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new RefreshLoadMoreListener(this));

        bindToggleListener();
        bindMenuListener();
        bindDeleteListener();
        bindCopyListener();
        bindEditListener();

        initPartyScreen();
    }

    /**
     * Consumes only the IME search action; returning false for other actions lets the editor apply
     * its default handling.
     */
    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchPromotions();
            return true;
        }
        return false;
    }

    /**
     * 活动 筛选
     */
    private void initPartyScreen() {
        screenListView = (ScrollListView) rootView.findViewById(R.id.listView);
        partyScreenLayout = (LinearLayout) rootView.findViewById(R.id.ll_party_screen);
        screenCheckBox = (CheckBox) rootView.findViewById(R.id.tv_screen);

        screenCheckBox.setOnCheckedChangeListener(new FormSwitchListener(this));

        // Tapping the overlay itself goes to onClick, which closes the panel and unchecks the
        // filter box.
        partyScreenLayout.setOnClickListener(this);

        screenEntities = new ArrayList<>();

        // Each entry pairs a label with one of statusFilter's documented codes; they are added in
        // the order 全部, 进行中, 已屏蔽, 已关闭.
        PartyScreenEntity entity0 = new PartyScreenEntity("全部", "-1");
        PartyScreenEntity entity1 = new PartyScreenEntity("进行中", "4");
        PartyScreenEntity entity2 = new PartyScreenEntity("已屏蔽", "1");
        PartyScreenEntity entity5 = new PartyScreenEntity("已关闭", "3");

        screenEntities.add(entity0);
        screenEntities.add(entity1);
        screenEntities.add(entity2);
        screenEntities.add(entity5);

        screenAdapter = new PartyScreenAdapter(getActivity(), screenEntities);

        screenListView.setAdapter(screenAdapter);

        screenListView.setOnItemClickListener(new ScreenItemClickListener(this));
    }

    private void searchPromotions() {
        // The emptiness check runs on the untrimmed text, while the stored keyword is trimmed; for
        // example " abc " is searched as "abc".
        if (HudongbaUtils.isNullOrEmpty(searchEditText.getText().toString())) {
            ToastUtils.showCenterToast(getActivity(), "请输入搜索内容");
            return;
        }
        DialogUtils.hideSoftInput(getActivity());
        keyword = searchEditText.getText().toString().trim();
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }
        // A new keyword restarts paging from page 1.
        page = 1;
        loadPromotions(5, page);
    }

    public void bindEditListener() {
        adapter.setOnItemClickListener(new PromotionEditListener2(this));
    }

    public void bindCopyListener() {
        adapter.setShareListener(new EditPromotionClickListener(this));
    }

    private void bindDeleteListener() {
        adapter.setCauseListener(new ShowTipListener(this));
    }

    private void bindMenuListener() {
        adapter.setManageListener(new PromotionMenuListener(this));
    }

    void deletePromotion(LuckDrawBean.PromotionListBean promotion) {
        PromotionDetailRequest2 requestParty = new PromotionDetailRequest2();
        // Only the promotion's id is sent; the outcome goes to DeletePromotionCallback, which is
        // constructed with this fragment.
        requestParty.requestPromotionDetail(promotion.getPromotionId36(), new DeletePromotionCallback(this));
    }

    /**
     * state is "1" to open a form and "0" to close it, as sent by the toggle confirm listeners.
     * ToggleFormCallback receives the same state.
     */
    void setFormStatus(String state, LuckDrawBean.PromotionListBean promotion) {
        PromotionStateRequest promotionStateRequest = new PromotionStateRequest();
        promotionStateRequest.queryPromotionByState(state, promotion.getPromotionId36(),
                new ToggleFormCallback(this, state));
    }

    private void bindToggleListener() {
        adapter.setFormStateListener(new ActionListener(this));
    }

    private void initLoadingLayout() {
        loadingLayout = (LoadingLayout) rootView.findViewById(R.id.layout_loading);
        // The layout must contain layout_loading, because the reload listener below is set without
        // a null check.
        if (loadingLayout != null) loadingLayout.setState(4);
        loadingLayout.setOnReloadListener(new ReloadListener2(this));
    }

    void loadPromotions(int page, int current) {
        PromotionListRequest promotionRequest = new PromotionListRequest();
        // The first argument is passed through unchanged (this class's own calls pass 5); current
        // is both the page requested and the value PromotionListCallback2 receives.
        promotionRequest.queryPromotionList(page, current, keyword, statusFilter, new PromotionListCallback2(this,
                current));
    }

    /**
     * Created before any view exists. The same instance is registered in initViews and
     * unregistered in onDestroyView.
     */
    private BroadcastReceiver receiver = new PartyUpdateReceiver(this);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // depends on initViews having run for this view.
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_party_screen:
                // A tap on the overlay closes the panel and clears the check box whatever its
                // current state.
                partyScreenLayout.setVisibility(View.GONE);
                screenCheckBox.setChecked(false);
                break;
            case R.id.tv_screen:
                if (screenCheckBox.isChecked()) {
                    //显示
                    screenCheckBox.setChecked(false);

                    partyScreenLayout.setVisibility(View.VISIBLE);
                } else {
                    //隐藏
                    screenCheckBox.setChecked(true);

                    partyScreenLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving the page unchecks the filter box; the null check covers calls that arrive before
        // initPartyScreen has found the view.
        if (!isVisibleToUser && screenCheckBox != null) {
            screenCheckBox.setChecked(false);
        }
    }
}

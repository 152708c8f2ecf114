/*
 * Lists fission promotions with paging, keyword search and a status filter, and hands each row
 * action to a helper class in this package. Every load goes through loadList, which sends type 7,
 * a page number, the current keyword and screenStatusId, and passes a PromotionListCallback that
 * fills promotionList and drives loadingLayout and recyclerView. Search, filter choice, pull to
 * refresh, reload and the two broadcasts reset pageNum to 1 before loading, while load more
 * increments it. The helpers read and write the fragment's package-private fields directly, so
 * those fields are the shared state.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.belnevex.pro.hudongba.adapter.PromotionListAdapter;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;
import com.belnevex.pro.hudongba.entity.PartyScreenEntity;
import com.belnevex.pro.hudongba.request.PromotionDetailRequest2;
import com.belnevex.pro.hudongba.request.PromotionListRequest;
import com.belnevex.pro.hudongba.request.PromotionStateRequest;
import com.belnevex.pro.hudongba.utils.WeChatShare;

import java.util.ArrayList;
import java.util.List;

/**
 * 裂变列表
 */
public class FissionListFragment extends BaseFragment implements View.OnClickListener {
    static final String TAG = "ev";
    XRecyclerView recyclerView;
    LoadingLayout loadingLayout;
    /**
     * Backing list for the adapter: PromotionListCallback clears it for page 1 and appends for
     * later pages, and row listeners index into it by adapter position, so it must hold the same
     * rows in the same order as the adapter.
     */
    List<LuckDrawBean.PromotionListBean> promotionList;
    PromotionListAdapter adapter;
    LinearLayout moreLayout;
    private WeChatShare helper;

    /**
     * Page most recently requested; every fresh load sets it to 1 and
     * RefreshLoadListener.onLoadMore increments it.
     */
    int pageNum = 1;
    /**
     * Keyword sent with each request. An empty value together with screenStatusId "-1" is how
     * PromotionListCallback tells an empty account from an empty search result.
     */
    String keyword = "";
    private ClearEditText searchEditText;
    List<PartyScreenEntity> screenList;
    private ScrollListView screenListView;
    CheckBox screenCheckBox;
    LinearLayout screenLayout;
    private PartyScreenAdapter screenAdapter;
    private View rootView;
    /**
     * Status id of the chosen filter entry; "-1" matches the first entry of screenList and is the
     * default.
     */
    String screenStatusId = "-1";
    LinearLayout listContainer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is kept across configuration changes, so keyword and screenStatusId
        // survive. onCreateView still runs again for the new view and starts at page 1.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params declared on the layout's root are not
        // applied from a container.
        rootView = inflater.inflate(R.layout.marketing_fission_layout, null);
        initViews(rootView);

        // A new share helper is created and registered against the host activity each time a view
        // is created.
        helper = new WeChatShare();
        helper.register(getActivity());
        return rootView;
    }

    private void initViews(View rootView) {
        // Created before any load so the list callback always has a list to fill.
        promotionList = new ArrayList<>();
        //注册刷新列表的广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("isLogin.action");
        filter.addAction("UPDATE_ALL_PARTY");
        // Registered on the host activity. The matching unregister is in onDestroyView.
        getActivity().registerReceiver(updateReceiver, filter);
        //装配加载布局
        initLoading();
        moreLayout = (LinearLayout) rootView.findViewById(R.id.ll_more_layout_4);
        //装配recyclerView,实现信息流布局
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.marketing_luckDraw_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listContainer = (LinearLayout) rootView.findViewById(R.id.layout_screen);
        searchEditText = (ClearEditText) rootView.findViewById(R.id.et_find_search);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every change but acts only when the trimmed text is empty, as after
                // clearing the field: it drops the keyword and reloads page 1. Typing text does
                // not search; that waits for the keyboard's search action.
                if (HudongbaUtils.isNullOrEmpty(searchEditText.getText().toString().trim())) {
                    pageNum = 1;
                    DialogUtils.showSplashDialog(getActivity());
                    keyword = "";
                    if (loadingLayout != null) {
                        loadingLayout.setState(4);
                    }
                    loadList(7, 1);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // The keyboard's search action starts a search and returning true consumes it; other
        // actions return false and keep their default handling.
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        // The first load happens only when a user id is set; otherwise the list stays in the
        // loading state until a broadcast or a reload.
        pageNum = 1;
        if (HudongbaUtils.isNotBlank(AppConfig.getUserId())) {
            //加载列表
            loadList(7, 1);
        }
        // PromotionListCallback writes to this adapter, so it must exist before any list response
        // is handled.
        adapter = new PromotionListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        //子项点击实现跳转详情页
        adapter.setOnItemClickListener(new PromotionClickListener(this));
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        //监听列表刷新，加载
        recyclerView.setLoadingListener(new RefreshLoadListener(this));
        bindPromotionListener();
        bindDeleteListener();
        bindShareListener();
        bindManageListener();
        bindEditListener();
        initScreenViews();
    }

    /**
     * Builds the filter menu from five fixed entries, each pairing a label with the status id that
     * becomes screenStatusId. Choosing an entry goes through ScreenItemListener, while the check
     * box only toggles the menu through ScreenCheckedListener.
     */
    private void initScreenViews() {
        screenListView = (ScrollListView) rootView.findViewById(R.id.listView);
        screenLayout = (LinearLayout) rootView.findViewById(R.id.ll_party_screen);
        screenCheckBox = (CheckBox) rootView.findViewById(R.id.tv_screen);
        screenCheckBox.setOnCheckedChangeListener(new ScreenCheckedListener(this));
        // A tap on the menu's backdrop layout closes the menu through onClick.
        screenLayout.setOnClickListener(this);
        screenList = new ArrayList<>();
        // The id "-1" of this first entry equals the default screenStatusId, so the menu starts on
        // it.
        PartyScreenEntity s1 = new PartyScreenEntity("全部", "-1");
        PartyScreenEntity s2 = new PartyScreenEntity("进行中", "4");
        PartyScreenEntity s3 = new PartyScreenEntity("已结束", "2");
        PartyScreenEntity s4 = new PartyScreenEntity("已屏蔽", "1");
        PartyScreenEntity s5 = new PartyScreenEntity("已关闭", "3");
        screenList.add(s1);
        screenList.add(s2);
        screenList.add(s3);
        screenList.add(s4);
        screenList.add(s5);
        screenAdapter = new PartyScreenAdapter(getActivity(), screenList);
        screenListView.setAdapter(screenAdapter);
        screenListView.setOnItemClickListener(new ScreenItemListener(this));
    }

    private void search() {
        // An empty field shows a toast and sends no request.
        if (HudongbaUtils.isNullOrEmpty(searchEditText.getText().toString())) {
            ToastUtils.showCenterToast(getActivity(), "请输入搜索内容");
        } else {
            DialogUtils.showSplashDialog(getActivity());
            // The trimmed keyword is kept and reused by every later page and refresh until it is
            // cleared or replaced.
            keyword = searchEditText.getText().toString().trim();
            if (loadingLayout != null) {
                loadingLayout.setState(4);
            }
            pageNum = 1;
            loadList(7, pageNum);
        }
    }

    /**
     * 编辑活动点击事件
     */
    public void bindEditListener() {
        // PromotionEditListener opens the editor only for rows whose status is "1".
        adapter.setOnItemClickListener(new PromotionEditListener(this));
    }

    public void bindManageListener() {
        adapter.setApplyListener(new PromotionItemClickListener(this));
    }

    private void bindShareListener() {
        adapter.setCauseListener(new ScrollToTipListener(this));
    }

    private void bindDeleteListener() {
        // This passes ItemMenuListener to the adapter's manage listener setter.
        adapter.setManageListener(new ItemMenuListener(this));
    }

    /**
     * Sends the request for the item's promotionId36; DeletePartyCallback2 handles the reply and
     * broadcasts UPDATE_ALL_PARTY on success so the list reloads.
     */
    void deleteParty(LuckDrawBean.PromotionListBean item) {
        PromotionDetailRequest2 request = new PromotionDetailRequest2();
        request.requestPromotionDetail(item.getPromotionId36(), new DeletePartyCallback2(this));
    }

    /**
     * ReportToggleCallback keeps the same status string to pick its toast: "0" reports sign-up
     * closed, any other value reports it opened.
     */
    void setReportStatus(final String status, LuckDrawBean.PromotionListBean promotionDetailEntity) {
        PromotionStateRequest queryPromotionEntityRequest = new PromotionStateRequest();
        queryPromotionEntityRequest.queryPromotionByState(status, promotionDetailEntity.getPromotionId36(), new ReportToggleCallback(this, status));

    }

    /**
     * 绑定点击分享事件
     */
    private void bindPromotionListener() {
        // PromotionItemListener opens the editor for status "1" rows and the share settings screen
        // for all others.
        adapter.setShareListener(new PromotionItemListener(this));
    }

    private void initLoading() {
        // layout_loading must exist in the layout, since the reload listener below is set without
        // a null check.
        loadingLayout = (LoadingLayout) rootView.findViewById(R.id.layout_loading);
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }
        loadingLayout.setOnReloadListener(new ReloadListener(this));
    }

    /**
     * keyword and screenStatusId are read when this is called, and the pageNum argument is fixed
     * in the callback, which clears the list only when it is 1. The field pageNum is not touched
     * here, so callers set it first.
     */
    void loadList(int type, int pageNum) {
        PromotionListRequest queryPromotionListRequest = new PromotionListRequest();
        queryPromotionListRequest.queryPromotionList(type, pageNum, keyword, screenStatusId, new PromotionListCallback(this, pageNum));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the receiver registered in initViews, so each created view registers and
        // unregisters it once.
        getActivity().unregisterReceiver(updateReceiver);
    }

    /**
     * 刷新列表的广播接收器
     */
    private BroadcastReceiver updateReceiver = new UpdateReceiver(this);

    @Override
    public void onClick(View view) {
        // Hiding the menu together with unchecking the box keeps both in step.
        switch (view.getId()) {
            case R.id.ll_party_screen:
                screenLayout.setVisibility(View.GONE);
                screenCheckBox.setChecked(false);
                break;
            // Each setChecked call here also fires ScreenCheckedListener, so the setVisibility
            // that follows decides the final state; for example a checked box becomes unchecked,
            // the listener hides the menu, and the next line shows it again.
            case R.id.tv_screen:
                if (screenCheckBox.isChecked()) {
                    screenCheckBox.setChecked(false);
                    screenLayout.setVisibility(View.VISIBLE);
                } else {
                    screenCheckBox.setChecked(true);
                    screenLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Unchecking closes the filter menu through ScreenCheckedListener when the fragment stops
        // being visible; the null check covers calls made before onCreateView has set the field.
        if (!isVisibleToUser) {
            if (screenCheckBox != null) {
                screenCheckBox.setChecked(false);
            }
        }
    }

}

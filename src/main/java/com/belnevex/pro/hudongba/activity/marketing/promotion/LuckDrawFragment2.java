/*
 * Shows a paged, searchable, filterable list of luck-draw promotions in an XRecyclerView.
 * Pull-to-refresh, load-more, clearing the search box, submitting a search and choosing a filter
 * all end in loadList with type 3. loadList sends keyword, screenId and the page to
 * PromotionListRequest and hands the reply to LuckDrawListCallback. The fields page, keyword,
 * screenId, promotionList, adapter, loadingLayout and the filter views are package-visible so the
 * helper listeners and callbacks built with this fragment can read and change them. Row actions
 * from PromotionListAdapter2 are routed to those separate listener classes.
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
import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.pro.hudongba.adapter.PartyScreenAdapter;
import com.belnevex.pro.hudongba.adapter.PromotionListAdapter2;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;
import com.belnevex.pro.hudongba.entity.PartyScreenEntity;
import com.belnevex.pro.hudongba.request.PromotionDetailRequest2;
import com.belnevex.pro.hudongba.request.PromotionListRequest;
import com.belnevex.pro.hudongba.request.PromotionStateRequest;
import com.belnevex.pro.hudongba.utils.WeChatShare;

import java.util.ArrayList;
import java.util.List;

public class LuckDrawFragment2 extends BaseFragment implements View.OnClickListener {
    /**
     * Page last requested. Each fresh load resets it to 1 and load-more increments it before the
     * request.
     */
    int page = 1; //默认页数
    View rootView; //本视图
    LoadingLayout loadingLayout; //无网络状态View
    /**
     * An empty string means no keyword. It is cleared when the search box becomes empty and set,
     * trimmed, by search().
     */
    String keyword = "";//搜索关键字
    /**
     * Id of the selected filter entry. The initial "-1" matches the first entry that initScreen
     * adds.
     */
    String screenId = "-1"; //筛选ID
    /**
     * Registered on the activity in initViews for isLogin.action and UPDATE_ALL_PARTY.
     */
    private BroadcastReceiver receiver = new PartyUpdateReceiver3(this);
    private WeChatShare helper;
    //活动筛选
    LinearLayout screenLayout;
    CheckBox screenCheckBox;
    LinearLayout partyScreenLayout;
    private ScrollListView screenList;
    List<PartyScreenEntity> screenItems;//筛选状态选项item
    private PartyScreenAdapter screenAdapter;
    private ClearEditText searchEdit;
    static final String TAG = "ku";
    /**
     * Created empty in initViews before the first loadList call, so the list exists before any
     * reply arrives.
     */
    List<LuckDrawBean.PromotionListBean> promotionList;
    //controls
    XRecyclerView recyclerView;
    LinearLayout moreLayout;
    PromotionListAdapter2 adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps keyword and screenId across a configuration change.
        // onCreateView still runs initViews again, which resets page and promotionList and
        // registers the receiver anew.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root layout params from the XML are not resolved against the
        // container.
        rootView = inflater.inflate(R.layout.marketing_luck_draw_layout, null);
        initViews(rootView);
        helper = new WeChatShare();
        helper.register(getActivity());
        return rootView;
    }

    private void initViews(View view) {
        promotionList = new ArrayList<>();
        //注册广播
        IntentFilter upLoginFilter = new IntentFilter();
        upLoginFilter.addAction("isLogin.action");
        upLoginFilter.addAction("UPDATE_ALL_PARTY");
        // The receiver is registered on the activity, so onDestroyView must unregister it from that
        // same activity.
        getActivity().registerReceiver(receiver, upLoginFilter);

        // Runs first so loadingLayout is assigned before the text watcher, search or the first
        // loadList touch it.
        initLoading();
        //更多布局
        moreLayout = (LinearLayout) view.findViewById(R.id.ll_more_layout_3);
        recyclerView = (XRecyclerView) view.findViewById(R.id.marketing_luckDraw_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        screenLayout = (LinearLayout) view.findViewById(R.id.layout_screen);
        searchEdit = (ClearEditText) view.findViewById(R.id.et_find_search);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A reload happens only when the text becomes empty; it drops the keyword and
                // shows the unfiltered list from page 1. Typing alone never searches, since search
                // waits for the IME search action. partyScreenLayout and screenCheckBox are only
                // assigned later, by initScreen at the end of initViews.
                if (s.length() == 0) {
                    if (moreLayout.getVisibility() == View.VISIBLE) {
                        moreLayout.setVisibility(View.GONE);
                        partyScreenLayout.setVisibility(View.GONE);
                        screenCheckBox.setChecked(false);
                    }
                    if (loadingLayout != null) {
                        loadingLayout.setState(4);
                    }
                    keyword = "";
                    page = 1;
                    loadList(3, page);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Returning true consumes the search action. Other IME actions fall through to default
        // handling.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });

        page = 1;
        // The first page is requested only when a user id is set. Otherwise the list stays empty
        // until another reload path runs.
        if (HudongbaUtils.isNotBlank(AppConfig.getUserId())) {
            loadList(3, page);
        }
        adapter = new PromotionListAdapter2(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setManageListener(new PromotionItemMenuListener2(this));
        adapter.setOnItemClickListener(new PromotionItemClickListener6(this));
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1 with the current keyword and screenId.
                page = 1;
                loadList(3, page);
            }

            @Override
            public void onLoadMore() {
                // Load-more asks for the next page with the same keyword and screenId.
                page++;
                loadList(3, page);
            }
        });
        bindTipsListener(); //绑定异常提示点击事件
        bindShareListener(); //绑定分享点击事件
        bindStatusListener();//绑定上下架点击事件
        bindDeleteListener();//绑定删除点击事件
        bindEditListener(); //绑定编辑点击事件
        // initScreen runs last and looks views up from rootView, which onCreateView assigned
        // before calling initViews.
        initScreen();
    }

    /**
     * 初始化筛选
     */
    private void initScreen() {
        screenList = (ScrollListView) rootView.findViewById(R.id.listView);
        partyScreenLayout = (LinearLayout) rootView.findViewById(R.id.ll_party_screen);
        screenCheckBox = (CheckBox) rootView.findViewById(R.id.tv_screen);
        // Checking the box shows the filter panel and unchecking hides it, so code that unchecks
        // the box, such as setUserVisibleHint or the item click below, also closes the panel.
        screenCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                partyScreenLayout.setVisibility(View.VISIBLE);
            } else {
                partyScreenLayout.setVisibility(View.GONE);
            }
        });
        // A click on the panel itself goes to onClick, which hides the panel and unchecks the box.
        partyScreenLayout.setOnClickListener(this);
        screenItems = new ArrayList<>();
        // The order of these adds is the order shown and the index the item click uses. The second
        // argument is the id passed to queryPromotionList as screenId.
        PartyScreenEntity entity = new PartyScreenEntity("全部", "-1");
        PartyScreenEntity entity1 = new PartyScreenEntity("待发布", "6");
        PartyScreenEntity entity2 = new PartyScreenEntity("未开奖", "8");
        PartyScreenEntity entity3 = new PartyScreenEntity("已开奖", "7");
        PartyScreenEntity entity4 = new PartyScreenEntity("已屏蔽", "1");
        PartyScreenEntity entity5 = new PartyScreenEntity("已关闭", "3");
        screenItems.add(entity);
        screenItems.add(entity1);
        screenItems.add(entity2);
        screenItems.add(entity3);
        screenItems.add(entity4);
        screenItems.add(entity5);
        screenAdapter = new PartyScreenAdapter(getActivity(), screenItems);
        screenList.setAdapter(screenAdapter);
        // Choosing an entry sets the label, closes the panel through the checked listener, stores
        // the id and reloads from page 1. For example, tapping position 2 sets screenId to "8".
        screenList.setOnItemClickListener((parent, view, position, id) -> {
            screenCheckBox.setText(screenItems.get(position).getTitle());
            screenCheckBox.setChecked(false);
            screenId = screenItems.get(position).getId();
            loadingLayout.setState(4);
            page = 1;
            loadList(3, page);
        });
    }

    private void search() {
        // Empty input shows a centred toast and sends no request.
        if (HudongbaUtils.isNullOrEmpty(searchEdit.getText().toString())) {
            ToastUtils.showCenterToast(getActivity(), "请输入搜索内容");
            return;
        }
        DialogUtils.hideSoftInput(getActivity());
        keyword = searchEdit.getText().toString().trim();
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }
        // A new keyword always starts again from page 1.
        page = 1;
        loadList(3, page);
    }


    //编辑监听
    public void bindEditListener() {
        //编辑点击事件监听
        adapter.setEditListener(new TipPositionListener(this));
    }

    //删除点击事件监听
    public void bindDeleteListener() {
        //删除点击事件监听
        adapter.setApplyListener(new ItemActionListener2(this));
    }

    //上下架点击事件监听
    private void bindStatusListener() {
        adapter.setOnItemClickListener(new EditPartyClickListener2(this));
    }

    //绑定分享点击事件
    private void bindShareListener() {
        //分享点击事件监听
        adapter.setShareListener(new PromotionItemActionListener(this));
    }

    //绑定异常提示点击事件
    private void bindTipsListener() {
        //异常提示点击事件监听
        adapter.setItemListener(new FragmentListenerHolder(this));
    }

    //初始化加载布局
    private void initLoading() {
        loadingLayout = (LoadingLayout) rootView.findViewById(R.id.layout_loading);
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }
        loadingLayout.setOnReloadListener(new LoadingReloadListener3(this));
    }

    /**
     * 拉取列表
     */
    void loadList(int type, int page) {
        // The page parameter shadows the field, and every caller in this class passes the field's
        // value. Type 3 is the only type used in this class.
        new PromotionListRequest().queryPromotionList(type, page, keyword, screenId, new LuckDrawListCallback(this, page));
    }

    void updatePromotion(LuckDrawBean.PromotionListBean bean) {
        PromotionDetailRequest2 detailRequest = new PromotionDetailRequest2();
        // Requests the promotion's detail by promotionId36. DeletePromotionRequestCallback handles
        // the reply.
        detailRequest.requestPromotionDetail(bean.getPromotionId36(), new DeletePromotionRequestCallback(this));
    }

    /**
     * 修改状态
     */
    void changeStatus(String status, LuckDrawBean.PromotionListBean bean) {
        // status goes both to the request and to ToggleSignUpRequestCallback.
        new PromotionStateRequest().queryPromotionByState(status, bean.getPromotionId36(), new ToggleSignUpRequestCallback(this, status));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onClick(View v) {
        // initScreen gives this listener only to partyScreenLayout.
        switch (v.getId()) {
            case R.id.ll_party_screen:
                partyScreenLayout.setVisibility(View.GONE);
                screenCheckBox.setChecked(false);
                break;
            case R.id.tv_screen:
                if (screenCheckBox.isChecked()) {
                    screenCheckBox.setChecked(false);
                    partyScreenLayout.setVisibility(View.VISIBLE);
                } else {
                    screenCheckBox.setChecked(true);
                    partyScreenLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming invisible unchecks the filter box, which hides the panel through its checked
        // listener. The null check covers calls that arrive before initScreen has run.
        if (!isVisibleToUser) {
            if (screenCheckBox != null) {
                screenCheckBox.setChecked(false);
            }
        }
    }
}

/*
 * Shows the signed-in user's promotions as a paged list with pull-to-refresh, load-more, a keyword
 * search and a status filter. Every load goes through loadPromotions, which sends keyword and
 * screenId with the page number to PromotionListRequest. PromotionListCallback3 then fills
 * promotionList and sets the loading layout. The helper listener and callback classes read this
 * fragment's package-private fields, so pageNo, keyword, screenId and promotionList are shared
 * state, and each caller sets pageNo to 1 before a fresh load. Delete and toggle replies broadcast
 * UPDATE_ALL_PARTY, and the registered receiver turns that broadcast into a reload.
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
import com.belnevex.pro.hudongba.adapter.LuckDrawAdapter;
import com.belnevex.pro.hudongba.adapter.PartyScreenAdapter;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;
import com.belnevex.pro.hudongba.entity.PartyScreenEntity;
import com.belnevex.pro.hudongba.request.PromotionDetailRequest2;
import com.belnevex.pro.hudongba.request.PromotionListRequest;
import com.belnevex.pro.hudongba.request.PromotionStateRequest;
import com.belnevex.pro.hudongba.utils.WeChatShare;

import java.util.ArrayList;
import java.util.List;

public class LuckDrawFragment extends BaseFragment implements View.OnClickListener {

    View rootView;
    XRecyclerView recyclerView;
    LuckDrawAdapter promotionAdapter;
    LoadingLayout loadingLayout;
    /**
     * The page last requested. A reply for page 1 replaces promotionList and a reply for any later
     * page appends to it. RefreshLoadListener2 increments this value for load-more.
     */
    int pageNo = 1;
    /**
     * The backing list passed to the adapter after each load. Row listeners index into it with the
     * position the adapter reports.
     */
    List<LuckDrawBean.PromotionListBean> promotionList;
    /**
     * Trimmed search text, updated on every keystroke. A refresh or load-more after typing uses
     * the new text even if the search key was never pressed.
     */
    String keyword = "";
    /**
     * Status filter id taken from the selected screenList entry. "-1" is the first entry. Together
     * with an empty keyword it makes an empty result show the publish prompt instead of the
     * no-match text.
     */
    String screenId = "-1";
    static final String LOG_TAG = "hx";

    LinearLayout filterLayout;
    private ClearEditText searchEdit;
    private ScrollListView screenListView;
    private PartyScreenAdapter screenAdapter;
    List<PartyScreenEntity> screenList;
    LinearLayout partyScreenLayout;
    CheckBox screenCheckBox;

    private WeChatShare pageHelper;
    LinearLayout moreLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The instance is retained across configuration changes, so keyword and screenId survive
        // a rotation; the rebuilt list starts again at page 1.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.marketing_luck_draw_layout, null);
        initViews(rootView);
        pageHelper = new WeChatShare();
        pageHelper.register(getActivity());
        return rootView;
    }

    private void initViews(View rootView) {
        // Created first because both the receiver and the initial load end in
        // PromotionListCallback3 writing into this list.
        promotionList = new ArrayList<>();

        //登录状态和活动更新广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("isLogin.action");
        filter.addAction("UPDATE_ALL_PARTY");
        // Registered here and unregistered in onDestroyView. Both actions make PartyUpdateReceiver2
        // reload page 1.
        getActivity().registerReceiver(receiver, filter);

        // initLoadingLayout reads rootView through the field, which onCreateView sets just before
        // calling initViews.
        initLoadingLayout();
        moreLayout = (LinearLayout) rootView.findViewById(R.id.ll_more_layout_3);

        recyclerView = (XRecyclerView) rootView.findViewById(R.id.marketing_luckDraw_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        //筛选布局
        filterLayout = (LinearLayout) rootView.findViewById(R.id.layout_screen);

        //搜索框
        searchEdit = (ClearEditText) rootView.findViewById(R.id.et_find_search);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                keyword = searchEdit.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Only the keyboard's search action runs search(). Other editor actions return false, so
        // their default handling still runs.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {//输入法搜索键按下
                search();
                return true;
            }
            return false;
        });

        //只有登录才可获取用户数据
        pageNo = 1;
        if (HudongbaUtils.isNotBlank(AppConfig.getUserId())) {
            loadPromotions(4, 1);
        }

        promotionAdapter = new LuckDrawAdapter(getActivity());
        recyclerView.setAdapter(promotionAdapter);

        promotionAdapter.setOnItemClickListener(new PromotionItemClickListener3(this));
        //开启上下拉刷新
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        // Both gestures go through RefreshLoadListener2. Pull-to-refresh sets pageNo to 1, and
        // load-more increments it before requesting.
        recyclerView.setLoadingListener(new RefreshLoadListener2(this));

        //编辑按钮
        setManageListener();

        //预览按钮
        setOpenListener();

        //分享按钮
        setShareListener();

        //停用和联系客户按钮
        setToggleListener();

        setEditListener();

        //初始化下拉筛选
        initScreenFilter();
    }

    /**
     * 初始化下拉筛选
     */
    private void initScreenFilter() {
        screenListView = (ScrollListView) rootView.findViewById(R.id.listView);
        partyScreenLayout = (LinearLayout) rootView.findViewById(R.id.ll_party_screen);
        screenCheckBox = (CheckBox) rootView.findViewById(R.id.tv_screen);
        screenCheckBox.setOnCheckedChangeListener(new ScreenCheckedListener2(this));
        partyScreenLayout.setOnClickListener(this);
        //初始化筛选属性
        screenList = new ArrayList<>();
        PartyScreenEntity screenEntity0 = new PartyScreenEntity("全部", "-1");
        PartyScreenEntity screenEntity1 = new PartyScreenEntity("待发布", "6");
        PartyScreenEntity screenEntity2 = new PartyScreenEntity("未开始", "5");
        PartyScreenEntity screenEntity3 = new PartyScreenEntity("进行中", "4");
        PartyScreenEntity screenEntity4 = new PartyScreenEntity("已结束", "2");
        PartyScreenEntity screenEntity5 = new PartyScreenEntity("已屏蔽", "1");
        PartyScreenEntity screenEntity6 = new PartyScreenEntity("已关闭", "3");

        screenList.add(screenEntity0);
        screenList.add(screenEntity1);
        screenList.add(screenEntity2);
        screenList.add(screenEntity3);
        screenList.add(screenEntity4);
        screenList.add(screenEntity5);
        screenList.add(screenEntity6);

        screenAdapter = new PartyScreenAdapter(getActivity(), screenList);
        screenListView.setAdapter(screenAdapter);
        screenListView.setOnItemClickListener(new ScreenItemClickListener2(this));
    }


    /**
     * Shows a centered toast and stops if the box is empty. Otherwise it hides the keyboard, reads
     * the trimmed text into keyword, sets loading state 4 and requests page 1.
     */
    private void search() {
        if (HudongbaUtils.isNullOrEmpty(searchEdit.getText().toString())) {
            ToastUtils.showCenterToast(getActivity(), "请输入搜索内容");
            return;
        }
        DialogUtils.hideSoftInput(getActivity());

        keyword = searchEdit.getText().toString().trim();
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }
        pageNo = 1;
        loadPromotions(4, pageNo);
    }

    /**
     * 编辑的点击事件
     */
    public void setEditListener() {
        promotionAdapter.setOnItemClickListener(new PromotionEditListener3(this));
    }

    /**
     * 停用和联系客户
     */
    public void setToggleListener() {
        promotionAdapter.setApplyListener(new PromotionItemClickListener4(this));
    }

    /**
     * 分享
     */
    private void setShareListener() {
        promotionAdapter.setCauseListener(new PromotionCauseTipListener(this));
    }

    /**
     * 预览
     */
    private void setOpenListener() {
        promotionAdapter.setManageListener(new PromotionItemMenuListener(this));
    }

    /**
     * 通过36位id删除这个活动记录
     */
    void deletePromotion(LuckDrawBean.PromotionListBean promotion) {
        // Each call builds a new request object. DeleteCallback handles both the success path and
        // the error dialog.
        PromotionDetailRequest2 request = new PromotionDetailRequest2();
        request.requestPromotionDetail(promotion.getPromotionId36(), new DeleteCallback(this));
    }

    /**
     * 停用/启用
     */
    void togglePartyEnabled(String toStatus, LuckDrawBean.PromotionListBean promotion) {
        PromotionStateRequest statusRequest = new PromotionStateRequest();
        // toStatus goes both to the request and into ToggleCallback, which uses it to pick the
        // toast: "0" shows the closed message and any other value the opened one.
        statusRequest.queryPromotionByState(toStatus, promotion.getPromotionId36(), new ToggleCallback(this, toStatus));
    }

    /**
     * 编辑
     */
    private void setManageListener() {
        promotionAdapter.setItemListener(new PromotionManageListener(this));
    }

    private void initLoadingLayout() {
        loadingLayout = (LoadingLayout) rootView.findViewById(R.id.layout_loading);
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }
        // The reload action goes to LoadingReloadListener, which repeats the state-4 and page-1
        // steps.
        loadingLayout.setOnReloadListener(new LoadingReloadListener(this));
    }

    /**
     * resource is passed through unchanged, and every caller in these files passes 4. The new
     * PromotionListCallback3 keeps this pageNo, so the reply replaces or appends according to the
     * page it was requested for, even if the field has changed since.
     */
    void loadPromotions(int resource, int pageNo) {
        PromotionListRequest request = new PromotionListRequest();
        request.queryPromotionList(resource, pageNo, keyword, screenId, new PromotionListCallback3(this, pageNo));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in initViews. onCreateView runs again for a retained fragment
        // whose view is rebuilt, and it registers again, so the two calls must stay paired.
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the overlay hides it. Unchecking the box also fires ScreenCheckedListener2,
            // which sets the same GONE visibility.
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
        // Unchecking the filter box when the page loses visibility hides any open filter list
        // through ScreenCheckedListener2. The null check covers calls made before initScreenFilter
        // has run.
        if (!isVisibleToUser && screenCheckBox != null) {
            screenCheckBox.setChecked(false);
        }
    }

    /**
     * 更新广播
     */
    private BroadcastReceiver receiver = new PartyUpdateReceiver2(this);
}

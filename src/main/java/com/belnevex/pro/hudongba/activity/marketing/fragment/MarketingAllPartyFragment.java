/*
 * Shows the signed-in user's marketing promotions in a paged list with pull-to-refresh, load-more,
 * a keyword search and a state filter, and sends each row's buttons to screens, dialogs and server
 * requests chosen by the row's promotion type code. Every list load goes through loadPartyList,
 * which reads the shared pageNo, searchKeyword and stateFilter fields and either replaces
 * partyList (page 1) or appends to it before handing it to the adapter. State changes, hides and
 * deletes each call a request and then reload page 1, broadcast UPDATE_ALL_PARTY, or patch the row
 * in place; this fragment's own loginReceiver turns that broadcast into a page-1 reload two
 * seconds later. Two broadcast receivers live from onCreateView to onDestroyView, and the "publish
 * again" path fetches a party, downloads its images on a background thread and then opens the post
 * editor.
 */
package com.belnevex.pro.hudongba.activity.marketing.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.config.ApiConfig;
import app.api.service.InfoDeleter;
import app.api.service.InfoOperationRequest;
import app.api.service.ModifyInfoRequest;
import app.api.service.PartyInfoService;
import app.api.service.PartyDetailRequest;
import app.api.service.PartyHideRequest;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.callback.JoinOptionListener;
import app.api.service.callback.PartyDetailsCallback;
import app.api.service.callback.OperationListener;
import app.api.service.callback.ActionCompletedListener;
import app.api.service.callback.PartyListCallback;
import app.api.service.result.entity.JoinOptionEntity;
import app.api.service.result.entity.PartyEntity;
import app.api.service.result.entity.PostSceneNewEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultOperationEntity;
import app.api.service.result.entity.ResultPartyDetailsEntity;
import app.api.service.result.entity.ShareEntity;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.manage.InvitationNewActivity;
import com.belnevex.hudongba.activity.mine.MsgWriteNewActivity;
import com.belnevex.hudongba.activity.publish.model.PublishActivityDialog;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheManager;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.ConfigUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.LogUtil;
import com.belnevex.hudongba.utils.MiniProgramUtils;
import com.belnevex.hudongba.utils.PostEditorLauncher;
import com.belnevex.hudongba.utils.PrefUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StorageUtils;
import com.belnevex.hudongba.utils.StringUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.hudongba.utils.UserUtils;
import com.belnevex.hudongba.view.ClearEditText;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.ScrollListView;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.hudongba.view.xrecylerview.RefreshLoadListener;
import com.belnevex.pro.hudongba.activity.marketing.DistributionUsersDataActivity;
import com.belnevex.pro.hudongba.activity.marketing.FissionDataActivity;
import com.belnevex.pro.hudongba.activity.marketing.FissionPosterActivity;
import com.belnevex.pro.hudongba.activity.marketing.FormDataActivity;
import com.belnevex.pro.hudongba.activity.marketing.GroupBookDataActivity;
import com.belnevex.pro.hudongba.activity.marketing.GroupFissionManageActivity;
import com.belnevex.pro.hudongba.activity.marketing.GroupPosterActivity;
import com.belnevex.pro.hudongba.activity.marketing.H5PosterActivity;
import com.belnevex.pro.hudongba.activity.marketing.LuckDrawDataActivity;
import com.belnevex.pro.hudongba.activity.marketing.MoreSettingsActivity;
import com.belnevex.pro.hudongba.activity.marketing.PosterActivity;
import com.belnevex.pro.hudongba.activity.marketing.RelationPartyActivity;
import com.belnevex.pro.hudongba.activity.marketing.TicketCodeSettingActivity;
import com.belnevex.pro.hudongba.activity.marketing.TicketCodeSettingForProActivity;
import com.belnevex.pro.hudongba.activity.marketing.WebViewActivity;
import com.belnevex.pro.hudongba.activity.publish.CreationFissionPartyActivity;
import com.belnevex.pro.hudongba.activity.publish.CreationFormPartyActivity;
import com.belnevex.pro.hudongba.activity.publish.CreationGroupPartyActivity;
import com.belnevex.pro.hudongba.activity.publish.CreationLotteryPartyActivity;
import com.belnevex.pro.hudongba.activity.publish.FissionDataOverviewActivity;
import com.belnevex.pro.hudongba.adapter.MyMarketingAllPartyAdapter;
import com.belnevex.pro.hudongba.adapter.PartyScreenAdapter;
import com.belnevex.pro.hudongba.request.MarketingPartyListRequest;
import com.belnevex.pro.hudongba.request.PromotionStateRequest;
import com.belnevex.pro.hudongba.request.PromotionQueryRequest2;
import com.belnevex.pro.hudongba.request.PromotionDetailRequest2;
import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;
import com.belnevex.pro.hudongba.entity.PartyScreenEntity;
import com.belnevex.pro.hudongba.utils.MarketingDialogUtils;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.ActivityHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全部营销活动列表
 */
public class MarketingAllPartyFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Log tag used by the request callbacks, which dump raw responses and errors through
     * LogUtil.debug.
     */
    private static final String TAG = "MarketingAllPartyFragment";
    //暂无数据
    private LoadingLayout loadingLayout;
    //页码
    private int pageNo = 1;
    //布局
    private View rootView;
    /**
     * Its refresh and load-more callbacks set pageNo and call loadPartyList, and every load result
     * calls reset and refreshComplete on it and decides setNoMore from hasNextPage.
     */
    private XRecyclerView recyclerView;
    /**
     * Receives partyList through setData after each load and raises the click callbacks bound in
     * the bind* methods. Most handlers read rows back by position from partyList, so the adapter's
     * data and partyList have to stay in step.
     */
    private MyMarketingAllPartyAdapter adapter;
    /**
     * Rows gathered across pages: cleared and refilled when page 1 comes back, appended to for any
     * later page. It is created in initViews, so each rebuilt view starts with an empty list.
     */
    private List<AllPartyDataEntity.PartyListBean> partyList;
    /**
     * Passed as the first argument of every list request and of every reload in this class; it
     * starts at -1.
     */
    private int typeFilter = -1;
    /**
     * Trimmed keyword sent with every list request; empty means no search. searchParty sets it,
     * and the text watcher clears it when the box becomes blank. With stateFilter it also decides
     * which empty-state text is shown.
     */
    private String searchKeyword = "";
    /**
     * Id of the chosen filter entry, sent with every list request. initScreen offers "-1" (all),
     * "1", "2", "3" and "4"; "-1" with an empty keyword is what the empty-state branch treats as
     * no filter at all.
     */
    private String stateFilter = "-1";
    /**
     * Search box: typing alone does not search, only the keyboard's search action does, while
     * clearing it to blank reloads the unfiltered list.
     */
    private ClearEditText searchEditText;
    private LinearLayout screenLayout;
    /**
     * Created in onCreateView right after initViews and used only by shareParty to open the share
     * sheet.
     */
    private ActivityHelper shareHelper;
    /**
     * Holds the five filter entries inside partyScreenLayout; a tap on an entry applies that
     * filter.
     */
    private ScrollListView listView;
    /**
     * Its checked state drives the visibility of partyScreenLayout, and its text shows the title
     * of the filter in use.
     */
    private CheckBox screenCheckBox;
    /**
     * Filter panel shown while screenCheckBox is checked; a tap on its background closes it
     * through onClick.
     */
    private LinearLayout partyScreenLayout;
    /**
     * Built over screenList; the list view's click position indexes screenList directly, so both
     * keep the same order.
     */
    private PartyScreenAdapter screenAdapter;
    /**
     * Fixed list of five filter entries built in initScreen; its order is the order shown.
     */
    private List<PartyScreenEntity> screenList;
    /**
     * A new instance is made and registered in each initViews and unregistered in onDestroyView.
     */
    private PartyUpdateReceiver updateReceiver;
    /**
     * Row last opened through a tap on a type "0" row. PartyUpdateReceiver writes broadcast
     * changes into this very object and redraws, so that row updates without a reload; it stays
     * null until such a tap.
     */
    private AllPartyDataEntity.PartyListBean selectedParty;
    /**
     * Adapter position recorded together with selectedParty by setSelectedParty.
     */
    private int selectedPosition;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance survives configuration changes, so the search and filter values
        // are kept; the rebuilt view gets a new partyList, loaded from page 1.
        setRetainInstance(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters from the XML are not
        // resolved against container.
        rootView = inflater.inflate(R.layout.marketing_all_party_layout, null);
        // initViews registers both receivers and, for a signed-in user, already starts the first
        // page request before this method returns.
        initViews(rootView);
        shareHelper = new ActivityHelper();
        shareHelper.init(getActivity());
        return rootView;
    }

    /**
     * Sets everything up in order: receivers, the loading layout, recycler and search box, the
     * first load, then the adapter with its row listeners, and last the filter panel. The bind*
     * calls need the adapter, so they must come after it is created; the first request only needs
     * partyList, which is created before it.
     */
    private void initViews(View view) {
        // These actions feed PartyUpdateReceiver, which patches selectedParty in place instead of
        // reloading the list.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.belnevex.hudongba.update.discuss.red");//讨论
        filter.addAction("com.belnevex.hudongba.update.refund.audit.red");//退款、审核
        filter.addAction("com.belnevex.hudongba.UPDATE_PARTY");//更新活动信息
        updateReceiver = new PartyUpdateReceiver();
        // Registered from onCreateView and unregistered in onDestroyView.
        getActivity().registerReceiver(updateReceiver,filter);

        // Created here rather than at declaration so that every new view begins with an empty list
        // that loadPartyList fills.
        partyList = new ArrayList<>();
        //登录、刷新广播
        IntentFilter loginFilter = new IntentFilter();
        // Any of these three actions makes loginReceiver reload page 1 after a two-second delay.
        loginFilter.addAction("isLogin.action");
        loginFilter.addAction("UPDATE_ALL_PARTY");
        loginFilter.addAction("update_customsmsignature");
        // loginReceiver is a single field instance, so it is registered once per view and must be
        // unregistered in onDestroyView before the next onCreateView registers it again.
        getActivity().registerReceiver(loginReceiver, loginFilter);
        //暂无数据
        initLoadingLayout();
        recyclerView = (XRecyclerView) view.findViewById(R.id.marketing_allParty_recyclerView);
        //布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Search and filter bar; loadPartyList hides it when the user has no promotions at all or
        // a load fails, and shows it otherwise.
        screenLayout = (LinearLayout) view.findViewById(R.id.layout_screen);
        searchEditText = (ClearEditText) view.findViewById(R.id.et_find_search);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit. Once the trimmed text is blank, for example after the
                // clear button or deleting the last letter, the keyword is dropped and page 1 is
                // reloaded with the current state filter; non-blank edits wait for the search
                // action.
                if (CommonUtils.isEmpty(s.toString().trim())) {
                    searchKeyword = "";
                    pageNo = 1;
                    loadPartyList(typeFilter, pageNo);
                }
            }
        });
        //搜索
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            // Returning true consumes the search action; any other editor action is left to the
            // default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchParty();
                return true;
            }
            return false;
        });
        // Loads only when a user id is present; without one the list stays empty until a login
        // broadcast or the reload button asks again.
        if (CommonUtils.isNotEmpty(UserUtils.getUserId())) {
            pageNo = 1;
            loadPartyList(typeFilter, pageNo);
        }
        adapter = new MyMarketingAllPartyAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // Row tap. It first sets the global promotionFlag, then routes by type code: "0" records
        // the row and opens its manage detail on tab "3"; "5" and "1" open the promotion page with
        // from "9" and "2"; "4" and "7" open WebViewActivity; "3" and "9" open a mini program
        // page. A code not listed does nothing further.
        adapter.setOnItemClickListener(new BaseRecylerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object object) {
                AllPartyDataEntity.PartyListBean partyListBean = (AllPartyDataEntity.PartyListBean) object;
                // UserUtils.promotionFlag is global state: "0" for type "0" rows and "1" for every
                // other code, set before routing even when the code then leads nowhere.
                if (!"0".equals(partyListBean.getPromotionTypeCode())) {
                    UserUtils.promotionFlag = "1";
                } else {
                    UserUtils.promotionFlag = "0";
                }
                if ("0".equals(partyListBean.getPromotionTypeCode())) {
                    // This is the only place selectedParty is set, so the refund/audit and
                    // UPDATE_PARTY broadcasts only patch the row opened here.
                    setSelectedParty(partyListBean, position);
                    adapter.openPartyDetail(partyListBean, "manageParty", "3");
                } else if ("5".equals(partyListBean.getPromotionTypeCode())) {
                    // Arguments are read from partyList by position: url, from code, title,
                    // base-36 id, url again and the row state.
                    CommonUtils.openPromotionPage(getActivity(), partyList.get(position).getPromotionUrl(),
                            "9", partyList.get(position).getTitle(), partyList.get(position).getPromotionId36(), partyList.get(position).getPromotionUrl(),
                            partyList.get(position).getState());
                } else if ("3".equals(partyListBean.getPromotionTypeCode())) {
                    //微信小程序抽奖活动
                    if (!MiniProgramUtils.isWeChatInstalled(getActivity())) {
                        // Shows a toast and returns when the client is missing, so the mini
                        // program launch below is attempted only when it is installed.
                        com.hjq.toast.ToastUtils.show("未安装微信客户端，无法发布最新版本抽奖活动");
                        return;
                    }
                    MiniProgramUtils.openMiniProgram(getActivity(), "YOUR_MINI_PROGRAM_ID", MiniProgramUtils.LOTTERY_PAGE);
                } else if ("1".equals(partyListBean.getPromotionTypeCode())) {
                    CommonUtils.openPromotionPage(getActivity(), partyList.get(position).getPromotionUrl(),
                            "2", partyList.get(position).getTitle(), partyList.get(position).getPromotionId36(), partyList.get(position).getPromotionUrl(),
                            partyList.get(position).getState());
                } else if ("4".equals(partyListBean.getPromotionTypeCode())) {
                    // Type "4" and type "7" rows start the same screen with the same extras; they
                    // differ only in the from value, "10" here and "11" below, and the tracking
                    // event sent for "7".
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", partyList.get(position).getPromotionUrl());
                    intent.putExtra("from", "10");
                    intent.putExtra("title", partyList.get(position).getTitle());
                    intent.putExtra("promotionId36", partyList.get(position).getPromotionId36());
                    intent.putExtra("promotionUrl", partyList.get(position).getPromotionUrl());
                    intent.putExtra("editUrl", partyList.get(position).getState());
                    intent.putExtra("join", partyList.get(position).getJoin());
                    intent.putExtra("posterImage", partyList.get(position).getPosterImage());
                    intent.putExtra("joinSuccessType", partyList.get(position).getJoinSuccessType());
                    intent.putExtra("date", partyList.get(position).getDate());
                    startActivity(intent);
                    // overridePendingTransition acts on the transition of the activity just
                    // started, so it must follow startActivity directly.
                    startAnimLeftIn();
                } else if ("7".equals(partyListBean.getPromotionTypeCode())) {//裂变
                    CommonUtils.trackEvent("裂变列表活动名称进入详情页曝光量");
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", partyList.get(position).getPromotionUrl());
                    intent.putExtra("from", "11");
                    intent.putExtra("title", partyList.get(position).getTitle());
                    intent.putExtra("promotionId36", partyList.get(position).getPromotionId36());
                    intent.putExtra("promotionUrl", partyList.get(position).getPromotionUrl());
                    intent.putExtra("editUrl", partyList.get(position).getState());
                    intent.putExtra("join", partyList.get(position).getJoin());
                    intent.putExtra("posterImage", partyList.get(position).getPosterImage());
                    intent.putExtra("joinSuccessType", partyList.get(position).getJoinSuccessType());
                    intent.putExtra("date", partyList.get(position).getDate());
                    startActivity(intent);
                    startAnimLeftIn();
                } else if ("9".equals(partyListBean.getPromotionTypeCode())) {
                    //微信小程序砍价活动
                    if (!MiniProgramUtils.isWeChatInstalled(getActivity())) {
                        com.hjq.toast.ToastUtils.show("未安装微信客户端，无法发布砍价活动");
                        return;
                    }
                    MiniProgramUtils.openMiniProgram(getActivity(), "YOUR_MINI_PROGRAM_ID", MiniProgramUtils.BARGAIN_PAGE);
                }
            }
        });
        //开启下拉刷新和上拉加载功能
        recyclerView.setPullRefreshEnabled(true);
        // Load-more together with the auto-fill step in loadPartyList keeps requesting pages until
        // hasNextPage reports none.
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new RefreshLoadListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                pageNo = 1;
                // Page 1 makes the response clear partyList before adding, so a pull-down replaces
                // the list instead of growing it.
                loadPartyList(typeFilter, pageNo);
            }

            @Override
            public void onLoadMore() {
                //上拉加载
                pageNo++;
                // pageNo was raised just before, so the response is appended to partyList.
                loadPartyList(typeFilter, pageNo);
            }
        });
        // Each bind* call installs a listener on adapter, so they have to run after the adapter is
        // created.
        bindShareListener();
        bindOperationListeners();
        bindTipListener();
        bindDeleteListeners();
        bindEditListeners();
        initScreen();
    }

    /**
     * Builds the state filter: the check box shows and hides the panel, the list holds five fixed
     * entries, and picking one sets stateFilter, updates the box text and reloads page 1.
     */
    private void initScreen() {
        listView = (ScrollListView) rootView.findViewById(R.id.listView);
        partyScreenLayout = (LinearLayout) rootView.findViewById(R.id.ll_party_screen);
        screenCheckBox = (CheckBox) rootView.findViewById(R.id.tv_screen);
        screenCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    partyScreenLayout.setVisibility(View.VISIBLE);
                } else {
                    partyScreenLayout.setVisibility(View.GONE);
                }
            }
        });
        // A tap on the panel's background goes to onClick, which hides the panel and unchecks the
        // box.
        partyScreenLayout.setOnClickListener(this);
        screenList = new ArrayList<>();
        // Each entry pairs a label with the id sent as stateFilter; "-1" is the default that
        // loadPartyList treats as no filter.
        PartyScreenEntity entity = new PartyScreenEntity("全部", "-1");
        PartyScreenEntity entity1 = new PartyScreenEntity("未开始", "1");
        PartyScreenEntity entity2 = new PartyScreenEntity("进行中", "2");
        PartyScreenEntity entity3 = new PartyScreenEntity("已结束", "3");
        PartyScreenEntity entity4 = new PartyScreenEntity("已屏蔽", "4");
        screenList.add(entity);
        screenList.add(entity1);
        screenList.add(entity2);
        screenList.add(entity3);
        screenList.add(entity4);
        screenAdapter = new PartyScreenAdapter(getActivity(), screenList);
        listView.setAdapter(screenAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unchecking the box fires its listener, which hides the panel, before the new
                // filter is stored and page 1 requested; the loading layout gets the same state
                // that searchParty and reload set before a fresh load.
                screenCheckBox.setText(screenList.get(position).getTitle());
                screenCheckBox.setChecked(false);
                stateFilter = screenList.get(position).getId();
                pageNo = 1;
                loadingLayout.setState(4);
                loadPartyList(typeFilter, pageNo);
            }
        });
    }

    /**
     * 搜索活动
     */
    private void searchParty() {
        // Empty text only shows a hint; nothing is requested and the previous keyword stays in
        // force.
        if (CommonUtils.isEmpty(searchEditText.getText().toString())) {
            ToastUtils.showHint(getActivity(), "请输入搜索内容");
            return;
        }
        // The keyboard is hidden before the request so the list and any empty-state view are
        // visible when the result arrives.
        DialogUtils.hideSoftInput(getActivity());
        // Stored in the field, so later refreshes, load-more pages and filter changes keep using
        // this keyword until the box is cleared.
        searchKeyword = searchEditText.getText().toString().trim();
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }
        pageNo = 1;
        loadPartyList(typeFilter, pageNo);
    }

    /**
     * 编辑信息
     */
    public void bindEditListeners() {
        // Generalize button. Code "9" opens the bargain mini program. For other codes
        // promotionFlag is set, and only rows with status "11" go on to open the editor for their
        // type with type "4"; any other status does nothing more.
        adapter.setGeneralizeListener(new MyMarketingAllPartyAdapter.GeneralizeClickListener() {
            @Override
            public void onGeneralizeClick(View view, int position) {
                if ("9".equals(partyList.get(position).getPromotionTypeCode())) {
                    //微信小程序砍价活动
                    if (!MiniProgramUtils.isWeChatInstalled(getActivity())) {
                        com.hjq.toast.ToastUtils.show("未安装微信客户端，无法发布砍价活动");
                        return;
                    }
                    MiniProgramUtils.openMiniProgram(getActivity(), "YOUR_MINI_PROGRAM_ID", MiniProgramUtils.BARGAIN_PAGE);
                    return;
                }
                if (!"0".equals(partyList.get(position).getPromotionTypeCode())) {
                    UserUtils.promotionFlag = "1";
                } else {
                    UserUtils.promotionFlag = "0";
                }
                // equals is called on the status directly, so every row is expected to carry one.
                if (partyList.get(position).getStatus().equals("11")) {
                    if ("1".equals(partyList.get(position).getPromotionTypeCode())) {
                        // Code "6" is the same page code the manage dialog uses for its copy
                        // action, where "?isCopy=1" is appended to the edit url.
                        CommonUtils.openEditPage(getActivity(), partyList.get(position).getEditUrl(), "6");
                    } else if ("3".equals(partyList.get(position).getPromotionTypeCode())) {
                        //抽奖
                        Bundle bundle = new Bundle();
                        // Type "4" reaches the creation screens only from this status "11" path;
                        // the manage dialogs pass "2" to edit and "3" to copy.
                        bundle.putString("type", "4");
                        bundle.putString("promotionId36", partyList.get(position).getPromotionId36());
                        ActivityNavigator.startActivityWithBundle(getActivity(), CreationLotteryPartyActivity.class, bundle);
                    } else if ("4".equals(partyList.get(position).getPromotionTypeCode())) {
                        //拼团
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "4");
                        bundle.putString("promotionId36", partyList.get(position).getPromotionId36());
                        ActivityNavigator.startActivityWithBundle(getActivity(), CreationGroupPartyActivity.class, bundle);
                    } else if ("5".equals(partyList.get(position).getPromotionTypeCode())) {
                        //表单
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "4");
                        bundle.putString("promotionId36", partyList.get(position).getPromotionId36());
                        ActivityNavigator.startActivityWithBundle(getActivity(), CreationFormPartyActivity.class, bundle);
                    } else if ("7".equals(partyList.get(position).getPromotionTypeCode())) {//裂变
                        // The fission editor is started with a plain Intent and the same two
                        // extras the other types put in a Bundle.
                        Intent intent = new Intent(getActivity(), CreationFissionPartyActivity.class);
                        intent.putExtra("type", "4");
                        intent.putExtra("promotionId36", partyList.get(position).getPromotionId36());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * 报名数据、删除活动
     */
    public void bindDeleteListeners() {
        // Apply button: code "9" opens the bargain mini program; status "11" asks to delete; any
        // other status sets promotionFlag and opens the sign-up data screen for the row's type.
        adapter.setApplyListener(new MyMarketingAllPartyAdapter.ApplyClickListener() {
            @Override
            public void onApplyClick(View view, int position) {
                if ("9".equals(partyList.get(position).getPromotionTypeCode())) {
                    //微信小程序砍价活动
                    if (!MiniProgramUtils.isWeChatInstalled(getActivity())) {
                        com.hjq.toast.ToastUtils.show("未安装微信客户端，无法发布砍价活动");
                        return;
                    }
                    MiniProgramUtils.openMiniProgram(getActivity(), "YOUR_MINI_PROGRAM_ID", MiniProgramUtils.BARGAIN_PAGE);
                    return;
                }
                // With status "11" this button deletes through PromotionDetailRequest2 (the delete
                // request), type "0" included. Otherwise it opens the data page for the row's type.
                if (partyList.get(position).getStatus().equals("11")) {
                    //删除
                    MarketingDialogUtils.dismiss();
                    // The confirm button deletes and then dismisses the dialog; cancel only closes
                    // it.
                    MarketingDialogUtils.showConfirm(getActivity(), "确定删除活动？", "删除后将不可恢复，你确定继续删除吗？",
                            "取消", "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // deleteParty does not remove the row itself; the list changes
                                    // when the UPDATE_ALL_PARTY broadcast triggers a page-1
                                    // reload.
                                    deleteParty(partyList.get(position));
                                    MarketingDialogUtils.dismiss();
                                }


                            });
                } else {
                    if (!"0".equals(partyList.get(position).getPromotionTypeCode())) {
                        UserUtils.promotionFlag = "1";
                    } else {
                        UserUtils.promotionFlag = "0";
                    }
                    if ("0".equals(partyList.get(position).getPromotionTypeCode())) {
                        // Type "0" sign-up data opens the manage detail on tab "1", the same tab
                        // the export action in the manage dialog opens.
                        adapter.openPartyDetail(partyList.get(position), "manageParty", "1");
                    } else if ("1".equals(partyList.get(position).getPromotionTypeCode())) {
                        //H5
                        Bundle bundle = new Bundle();
                        bundle.putString("promotionId36", partyList.get(position).getPromotionId36());
                        // FormDataActivity serves both H5 and form promotions, told apart by the
                        // from extra, "h5" here and "form" for type "5".
                        bundle.putString("from", "h5");
                        ActivityNavigator.startActivityWithBundle(getActivity(), FormDataActivity.class, bundle);
                        MarketingDialogUtils.dismiss();
                    } else if ("3".equals(partyList.get(position).getPromotionTypeCode())) {
                        //抽奖
                        Bundle bundle = new Bundle();
                        bundle.putString("promotionId36", partyList.get(position).getPromotionId36());
                        ActivityNavigator.startActivityWithBundle(getActivity(), LuckDrawDataActivity.class, bundle);
                        MarketingDialogUtils.dismiss();
                    } else if ("4".equals(partyList.get(position).getPromotionTypeCode())) {
                        //拼团
                        Bundle bundle = new Bundle();
                        // Group-buy data opens GroupBookDataActivity, the same screen the manage
                        // dialog's data button opens for type "4".
                        bundle.putString("promotionId36", partyList.get(position).getPromotionId36());
                        ActivityNavigator.startActivityWithBundle(getActivity(), GroupBookDataActivity.class, bundle);
                        startAnimLeftIn();
                        MarketingDialogUtils.dismiss();
                    } else if ("5".equals(partyList.get(position).getPromotionTypeCode())) {
                        //表单
                        Bundle bundle = new Bundle();
                        bundle.putString("promotionId36", partyList.get(position).getPromotionId36());
                        bundle.putString("from", "form");
                        ActivityNavigator.startActivityWithBundle(getActivity(), FormDataActivity.class, bundle);
                        MarketingDialogUtils.dismiss();
                    } else if ("7".equals(partyList.get(position).getPromotionTypeCode())) {//裂变
                        // The tracking event is sent before the screen opens, so it counts clicks
                        // even if the launch fails.
                        CommonUtils.trackEvent("裂变活动列表-【报名】点击量");
                        Bundle bundle = new Bundle();
                        bundle.putString("promotionId36", partyList.get(position).getPromotionId36());
                        ActivityNavigator.startActivityWithBundle(getActivity(), FissionDataActivity.class, bundle);
                        MarketingDialogUtils.dismiss();

                    }
                }
            }
        });
    }

    /**
     * 原因
     */
    private void bindTipListener() {
        // Cause icon tap: shows the row's cause text in a popup placed next to the icon, scrolling
        // the list first when there is not enough room below.
        adapter.setCauseListener(new MyMarketingAllPartyAdapter.CauseClickListener() {
            @Override
            public void onCauseClick(View view, int position, ImageView imageView, LinearLayout log, AllPartyDataEntity.PartyListBean item) {
                // imageViewRect.top is the icon's top edge in screen coordinates; the popup's
                // height is taken from the height of the log view's hit rect.
                Rect imageViewRect = new Rect();
                imageView.getGlobalVisibleRect(imageViewRect);

                Rect bounds = new Rect();
                log.getHitRect(bounds);
                // If the room below the icon, less 80, is smaller than that height, the list
                // scrolls up by the height and the popup is placed that much higher. Example:
                // display height 1920, icon top 1700, height 200: 1920 - 1700 - 80 = 140 is less
                // than 200, so the list scrolls by 200 and the popup opens at 1500. With icon top
                // 1400 the room is 440, so the popup opens at 1400.
                if (getActivity().getWindowManager().getDefaultDisplay().getHeight() -
                        imageViewRect.top - 80 < (bounds.bottom - bounds.top)) {
                    recyclerView.smoothScrollBy(0, bounds.bottom - bounds.top);
                    MarketingDialogUtils.showCause(getActivity(),
                            imageViewRect.top - (bounds.bottom - bounds.top),
                            item.getCause());
                } else {
                    MarketingDialogUtils.showCause(getActivity(), imageViewRect.top, item.getCause());
                }
            }
        });
    }

    /**
     * 管理
     */
    private void bindOperationListeners() {
        // Manage button. The helpers declared first are used by the dialog callbacks below.
        // onManageClick picks a dialog by type code: "0" the party manage dialog, "1" and "5" the
        // simple dialog, "3" and "4" the full manage dialog, "7" the fission dialog; "9" opens the
        // mini program. For "3", "4" and "5", status "11" skips the dialog and asks to delete
        // straight away.
        adapter.setManageListener(new MyMarketingAllPartyAdapter.ManageClickListener() {
            private void groupPoster(AllPartyDataEntity.PartyListBean item,View ivMore){
                Bundle bundle = new Bundle();
                bundle.putString("promotionId36", item.getPromotionId36());
                ActivityNavigator.startActivityWithBundle(getActivity(), GroupPosterActivity.class, bundle);
            }
            // Puts the same extras the promote button in bindShareListener sends for a type "4"
            // row: shareSetting "1", jump_marketing "-1", the base-36 id and the type code.
            private void moreSettingsShareFour(AllPartyDataEntity.PartyListBean item,View ivMore){
                Bundle bundle = new Bundle();
                bundle.putString("shareSetting", "1");
                bundle.putString("promotionId36", item.getPromotionId36());
                bundle.putString("jump_marketing", "-1");
                bundle.putString("promotionTypeCode", item.getPromotionTypeCode());
                ActivityNavigator.startActivityWithBundle(getActivity(), MoreSettingsActivity.class, bundle);
            }
            // Dismisses the marketing dialog after the launch, so the data screen opens with the
            // manage dialog already closed.
            private void groupBookData(AllPartyDataEntity.PartyListBean item,View ivMore){
                Bundle bundle = new Bundle();
                bundle.putString("promotionId36", item.getPromotionId36());
                ActivityNavigator.startActivityWithBundle(getActivity(), GroupBookDataActivity.class, bundle);
                startAnimLeftIn();
                MarketingDialogUtils.dismiss();
            }
            // Group fission management for type "4" rows, started with a plain Intent carrying
            // only the base-36 id.
            private void fissionManageTwo(AllPartyDataEntity.PartyListBean item,View ivMore){
                Intent intent=new Intent(getActivity(),GroupFissionManageActivity.class);
                intent.putExtra("promotionId36", item.getPromotionId36());
                getActivity().startActivity(intent);
            }
            private void sharePosterFourth(AllPartyDataEntity.PartyListBean item,View ivMore){
                // A poster path containing "http" is used as it is; any other gets
                // ApiConfig.imageHost prepended. Example: "p.jpg" becomes IMAGE_HOST + "p.jpg".
                // Every showShare call from the manage dialogs applies this same rule.
                CommonUtils.showShare(getActivity(), item.getTitle(), item.getPromotionId36(),
                        item.getPromotionTypeCode(), "0", item.getPosterImage().contains("http") ? item.getPosterImage() : ApiConfig.imageHost + item.getPosterImage(), item.getDate());
            }
            // Adds shape "0" to the share-setting extras; bindShareListener adds the same value
            // only for code "1" rows, which is where this helper is used.
            private void moreSettingsShape(AllPartyDataEntity.PartyListBean item,View ivMore){
                Bundle bundle = new Bundle();
                bundle.putString("shape", "0");
                bundle.putString("shareSetting", "1");
                bundle.putString("promotionId36", item.getPromotionId36());
                bundle.putString("jump_marketing", "-1");
                bundle.putString("promotionTypeCode", item.getPromotionTypeCode());
                ActivityNavigator.startActivityWithBundle(getActivity(), MoreSettingsActivity.class, bundle);
            }
            // Same launch as the type "1" apply button: FormDataActivity with from "h5", then the
            // marketing dialog is dismissed.
            private void h5FormData(AllPartyDataEntity.PartyListBean item,View ivMore){
                Bundle bundle = new Bundle();
                bundle.putString("promotionId36", item.getPromotionId36());
                bundle.putString("from", "h5");
                ActivityNavigator.startActivityWithBundle(getActivity(), FormDataActivity.class, bundle);
                MarketingDialogUtils.dismiss();
            }
            // H5 rows use H5PosterActivity with tag "H5"; the lottery and form rows open
            // PosterActivity with their own tag values instead.
            private void h5Poster(AllPartyDataEntity.PartyListBean item,View ivMore){
                Bundle bundle = new Bundle();
                bundle.putString("promotionId36", item.getPromotionId36());
                bundle.putString("tag", "H5");
                ActivityNavigator.startActivityWithBundle(getActivity(), H5PosterActivity.class, bundle);
            }
            // The type "0" dialog's last three buttons map to manage detail tabs "1" and "2" and
            // to the hide toggle.
            private void manageTab1(AllPartyDataEntity.PartyListBean partyListBean,View v){
                adapter.openPartyDetail(partyListBean, "manageParty", "1");
            }
            private void manageTab2(AllPartyDataEntity.PartyListBean partyListBean,View v){
                adapter.openPartyDetail(partyListBean, "manageParty", "2");
            }
            // Uses "0" as the share argument after the type code, as the separate share buttons
            // do; the first share button of each manage dialog passes "1".
            private void sharePoster(AllPartyDataEntity.PartyListBean partyListBean,View v){
                CommonUtils.showShare(getActivity(), partyListBean.getTitle(), partyListBean.getPromotionId36(),
                        partyListBean.getPromotionTypeCode(), "0", partyListBean.getPosterImage().contains("http") ? partyListBean.getPosterImage() : ApiConfig.imageHost + partyListBean.getPosterImage(), partyListBean.getDate());
            }
            // isHideInfo is a string where "1" means the party is currently hidden. Only the
            // dialog wording differs; both confirms call toggleHideInfo, which works out the new
            // value itself.
            private void toggleHideDialog(AllPartyDataEntity.PartyListBean partyListBean,View v){
                if ("1".equals(partyListBean.isHideInfo)) {
                    DialogUtils.showTwoButtonDialog(getActivity(), "取消隐藏", "取消隐藏，活动信息将对所有访问活动的人公开展示，是否确认取消隐藏？", "确认", "取消", Gravity.CENTER, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            toggleHideInfo(partyListBean);
                        }
                    }, null);
                } else {
                    DialogUtils.showTwoButtonDialog(getActivity(), "隐藏活动", "隐藏活动后，活动详情内容将隐藏不对任何人展示，并且在平台取消推荐和搜索。是否确认隐藏活动？", "确认", "取消", Gravity.CENTER, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            toggleHideInfo(partyListBean);
                        }
                    }, null);
                }
            }
            // The dialogs take their button listeners by position, so the order of the anonymous
            // listeners below must match each dialog's parameters; inserting or moving one shifts
            // every later button.
            @Override
            public void onManageClick(final View v, final int position, final RelativeLayout ivMore, TextView voteStatus,
                          TextView endDate, final AllPartyDataEntity.PartyListBean item) {
                // Type "9" never reaches a dialog: it opens the bargain mini program when the
                // client is installed and otherwise shows a toast.
                if ("9".equals(item.getPromotionTypeCode())) {
                    //微信小程序砍价活动
                    if (!MiniProgramUtils.isWeChatInstalled(getActivity())) {
                        com.hjq.toast.ToastUtils.show("未安装微信客户端，无法发布砍价活动");
                        return;
                    }
                    MiniProgramUtils.openMiniProgram(getActivity(), "YOUR_MINI_PROGRAM_ID", MiniProgramUtils.BARGAIN_PAGE);
                    return;
                }
                if (!"0".equals(item.getPromotionTypeCode())) {
                    UserUtils.promotionFlag = "1";
                } else {
                    UserUtils.promotionFlag = "0";
                }
                if ("0".equals(item.getPromotionTypeCode())) {
                    // For type "0" the second argument is "0" and the row state is passed so the
                    // dialog can label its open/close button; item.isHideInfo goes last for the
                    // hide button.
                    MarketingDialogUtils.showPartyManageDialog(getActivity(), item.getTitle(), "0",
                            item.getState(), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Export records a tracking event and opens the manage detail
                                    // on tab "1".
                                    exportNameList(item, view);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (adapter != null) {
                                        adapter.openPartyDetail(item, "manageParty", "3");
                                    }
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (adapter != null) {
                                        adapter.openPartyDetail(item, "manageParty", "4");
                                    }
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // decodeId36 turns the base-36 id into a number, which the
                                    // invitation, open/close and copy requests receive as a
                                    // decimal string.
                                    openInvitation(String.valueOf(CommonUtils.decodeId36(item.getPromotionId36())));
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // This share button passes "1" where the later share button of
                                    // the same dialog passes "0"; both use the same poster url
                                    // rule.
                                    CommonUtils.showShare(
                                            getActivity(),
                                            item.getTitle(),
                                            item.getPromotionId36(),
                                            item.getPromotionTypeCode(),
                                            "1",
                                            item.getPosterImage().contains("http") ? item.getPosterImage() : ApiConfig.imageHost + item.getPosterImage(),
                                            item.getDate());
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The message writer is opened with type "4" and empty mobile,
                                    // check-all and count extras, so no recipients are preset.
                                    Intent intent = new Intent(getActivity(), MsgWriteNewActivity.class);
                                    intent.putExtra("mobile", "");
                                    intent.putExtra("type", "4");
                                    intent.putExtra("isChisCheckAll", "");
                                    intent.putExtra("selectCounts", "");
                                    getActivity().startActivity(intent);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (adapter != null) {
                                        adapter.openPartyDetail(item, "manageParty", "5");
                                    }
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Periodic parties ("1") cannot be opened, closed or copied
                                    // from here; a hint is shown instead.
                                    if ("1".equals(item.getIsPeriod())) {
                                        showHintDialog("周期性活动暂不支持该功能");
                                    } else {
                                        // State "0" offers to open; any other state offers to
                                        // close. State is compared with equals, so it must not be
                                        // null.
                                        if (item.getState().equals("0")) {
                                            MarketingDialogUtils.showConfirm(getActivity(), "确定要开启活动吗？", "", "取消", "确定",
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            // Even after confirmation, status "8" refuses to
                                                            // open and shows a one-button notice instead of
                                                            // sending a request.
                                                            if ("8".equals(item.getStatus())) {
                                                                DialogUtils.showOneButtonDialog(getActivity(), "活动已结束无法开启", "提示", "知道了", Gravity.CENTER, null);
                                                            } else {
                                                                // openSignUp and closeSignUp reload page 1
                                                                // themselves on success; the confirm dialog is
                                                                // dismissed at once, before the response arrives.
                                                                openSignUp(String.valueOf(CommonUtils.decodeId36(item.getPromotionId36())),
                                                                        item.getInfoType());
                                                                MarketingDialogUtils.dismiss();
                                                            }
                                                        }
                                                    });
                                        } else {
                                            MarketingDialogUtils.showConfirm(getActivity(), "确定关闭活动？", "活动关闭后，参与者将无法继续访问", "取消",
                                                    "确定", new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            closeSignUp(String.valueOf(CommonUtils.decodeId36(item.getPromotionId36())),
                                                                    item.getInfoType());
                                                            MarketingDialogUtils.dismiss();
                                                        }
                                                    });
                                        }
                                    }
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Ticket code settings for type "0" use
                                    // TicketCodeSettingActivity with the base-36 id as activityId;
                                    // other types use the Pro variant.
                                    Intent intent = new Intent(getActivity(), TicketCodeSettingActivity.class);
                                    intent.putExtra("activityId", item.getPromotionId36());
                                    startActivity(intent);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if ("1".equals(item.getIsPeriod())) {
                                        showHintDialog("周期性活动暂不支持该功能");
                                    } else {
                                        // Copying fetches the full party through updatePartyState,
                                        // which leads through uploadImagesThenRelease to the post
                                        // editor.
                                        DialogUtils.showNoTitleTwoButtonDialog(getActivity(), "以同样的内容发布一个新活动，确定吗？",
                                                getActivity().getResources().getString(R.string.sure),
                                                getActivity().getResources().getString(R.string.cancel),
                                                view1 -> {
                                                    updatePartyState(String.valueOf(CommonUtils.decodeId36(item.getPromotionId36())),
                                                            item.getInfoType());
                                                }, null);
                                    }
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Related-party screen receives the base-36 id as infoId36
                                    // together with the title and promotion url.
                                    Intent intent = new Intent(getActivity(),
                                            RelationPartyActivity.class);
                                    intent.putExtra("infoId36", item.getPromotionId36());
                                    intent.putExtra("partyTitle", item.getTitle());
                                    intent.putExtra("partyUrl", item.getPromotionUrl());
                                    startActivity(intent);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Type "0" rows delete through confirmDelete, which checks the
                                    // join count and uses InfoDeleter; the boolean it returns is
                                    // not used here.
                                    confirmDelete(item, position);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    sharePoster(item, view);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    manageTab2(item, view);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    manageTab1(item, view);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    toggleHideDialog(item, view);
                                }
                            }, item.isHideInfo);
                } else if ("1".equals(item.getPromotionTypeCode())) {
                    // Type "1" uses the simple dialog with seven listeners: edit, copy, list
                    // toggle, delete, poster, share settings and form data; type "5" fills the
                    // same seven slots.
                    MarketingDialogUtils.showSimpleManageDialog(getActivity(), item.getTitle(), item.getState(),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Edit code "4" opens the edit url as it is; the copy below
                                    // uses code "6" with "?isCopy=1" appended.
                                    CommonUtils.openEditPage(getActivity(), item.getEditUrl(), "4");// 编辑
                                    MarketingDialogUtils.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    MarketingDialogUtils.showConfirm(getActivity(), "以相同内容发布一个新活动，\n" +
                                                    "确定吗？", "", "取消", "确定",
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    CommonUtils.openEditPage(getActivity(), item.getEditUrl() + "?isCopy=1", "6");//复制
                                                    MarketingDialogUtils.dismiss();
                                                }
                                            });
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Listing and unlisting send the same state request as the
                                    // sign-up toggles, "1" to list and "0" to unlist;
                                    // toggleSignUp's success toast speaks of sign-up either way.
                                    if (item.getState().equals("0")) {
                                        MarketingDialogUtils.showConfirm(getActivity(), "确定要上架活动吗？", "", "取消", "确定",
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        toggleSignUp("1", item);
                                                        MarketingDialogUtils.dismiss();
                                                    }
                                                });
                                    } else {
                                        MarketingDialogUtils.showConfirm(getActivity(), "确定下架活动？", "活动下架后，参与者将无法继续访问", "取消", "确定",
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        toggleSignUp("0", item);
                                                        MarketingDialogUtils.dismiss();
                                                    }
                                                });
                                    }
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    MarketingDialogUtils.showConfirm(getActivity(), "确定删除活动？", "删除后将不可恢复，你确定继续删除吗？", "取消", "确定",
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    deleteParty(item);
                                                    MarketingDialogUtils.dismiss();
                                                }
                                            });
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    h5Poster(item, view);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    moreSettingsShape(item, view);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    h5FormData(item, view);
                                }
                            });
                } else if ("3".equals(item.getPromotionTypeCode())) {
                    // Status "11" rows of type "3" skip the dialog: the confirm is shown at once
                    // and any open marketing dialog is dismissed first.
                    if (item.getStatus().equals("11")) {
                        MarketingDialogUtils.dismiss();
                        MarketingDialogUtils.showConfirm(getActivity(), "确定删除活动？", "删除后将不可恢复，你确定继续删除吗？", "取消", "确定",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        deleteParty(item);
                                        MarketingDialogUtils.dismiss();
                                    }
                                });
                    } else {
                        // Full manage dialog with eleven listeners in order: share, edit, copy,
                        // ticket code, sign-up toggle, delete, poster, share, share settings, data
                        // and group fission; type "4" fills the same slots with its own targets.
                        MarketingDialogUtils.showManageDialog(getActivity(), item.getTitle(), item.getState(), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CommonUtils.showShare(getActivity(), item.getTitle(), item.getPromotionId36(),
                                        item.getPromotionTypeCode(), "1", item.getPosterImage().contains("http") ? item.getPosterImage() : ApiConfig.imageHost + item.getPosterImage(), item.getDate());
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //编辑
                                Bundle bundle = new Bundle();
                                // Edit sends type "2" and the copy below type "3" to the lottery
                                // editor, both with the base-36 id.
                                bundle.putString("type", "2");
                                bundle.putString("promotionId36", item.getPromotionId36());
                                ActivityNavigator.startActivityWithBundle(getActivity(), CreationLotteryPartyActivity.class, bundle);
                                MarketingDialogUtils.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //复制
                                MarketingDialogUtils.showConfirm(getActivity(), "以相同内容发布一个新活动，\n" +
                                                "确定吗？", "", "取消", "确定",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("type", "3");
                                                bundle.putString("promotionId36", item.getPromotionId36());
                                                ActivityNavigator.startActivityWithBundle(getActivity(), CreationLotteryPartyActivity.class, bundle);
                                                MarketingDialogUtils.dismiss();
                                            }
                                        });
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //核销码设置
                                Intent intent = new Intent(getActivity(), TicketCodeSettingForProActivity.class);
                                // The Pro ticket code screen gets from "luckDraw" here and
                                // "fission" for type "7"; type "4" sends no from extra.
                                intent.putExtra("from", "luckDraw");
                                intent.putExtra("activityId", item.getPromotionId36());
                                startActivity(intent);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //开启报名
                                if (item.getState().equals("0")) {
                                    // State "0" offers to open sign-up and sends "1"; any other
                                    // state offers to close and sends "0".
                                    MarketingDialogUtils.showConfirm(getActivity(), "确定要开启报名吗？", "", "取消", "确定",
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    toggleSignUp("1", item);
                                                    MarketingDialogUtils.dismiss();
                                                }
                                            });
                                } else {
                                    MarketingDialogUtils.showConfirm(getActivity(), "确定关闭报名吗？", "关闭后，参与者将无法继续报名", "取消", "确定",
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    toggleSignUp("0", item);
                                                    MarketingDialogUtils.dismiss();
                                                }
                                            });
                                }
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //删除
                                MarketingDialogUtils.showConfirm(getActivity(), "确定删除活动？", "删除后将不可恢复，你确定继续删除吗？", "取消", "确定",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                deleteParty(item);
                                                MarketingDialogUtils.dismiss();

                                            }
                                        });
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //获取海报
                                Bundle bundle = new Bundle();
                                bundle.putString("promotionId36", item.getPromotionId36());
                                bundle.putString("tag", "抽奖");
                                ActivityNavigator.startActivityWithBundle(getActivity(), PosterActivity.class, bundle);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //分享
                                CommonUtils.showShare(getActivity(), item.getTitle(), item.getPromotionId36(),
                                        item.getPromotionTypeCode(), "0", item.getPosterImage().contains("http") ? item.getPosterImage() : ApiConfig.imageHost + item.getPosterImage(), item.getDate());
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //分享设置
                                Bundle bundle = new Bundle();
                                bundle.putString("shareSetting", "1");
                                bundle.putString("promotionId36", item.getPromotionId36());
                                bundle.putString("jump_marketing", "-1");
                                bundle.putString("promotionTypeCode", item.getPromotionTypeCode());
                                ActivityNavigator.startActivityWithBundle(getActivity(), MoreSettingsActivity.class,
                                        bundle);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //报名管理
                                Bundle bundle = new Bundle();
                                bundle.putString("promotionId36", item.getPromotionId36());
                                ActivityNavigator.startActivityWithBundle(getActivity(), LuckDrawDataActivity.class,
                                        bundle);
                                MarketingDialogUtils.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //拼团裂变管理
                                Intent intent = new Intent(getActivity(), GroupFissionManageActivity.class);
                                intent.putExtra("promotionId36", item.getPromotionId36());
                                getActivity().startActivity(intent);
                            }
                        }
                        );
                    }
                } else if ("4".equals(item.getPromotionTypeCode())) {
                    // Type "4" follows the type "3" layout: status "11" goes straight to a delete
                    // confirm, anything else opens the full manage dialog.
                    if (item.getStatus().equals("11")) {
                        MarketingDialogUtils.dismiss();
                        MarketingDialogUtils.showConfirm(getActivity(), "确定删除活动？", "删除后将不可恢复，你确定继续删除吗？", "取消", "确定",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        deleteParty(item);
                                        MarketingDialogUtils.dismiss();
                                    }
                                });
                    } else {
                        // Most type "4" buttons after delete are the helper methods declared at
                        // the top of this listener.
                        MarketingDialogUtils.showManageDialog(getActivity(), item.getTitle(), item.getState(), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CommonUtils.showShare(getActivity(), item.getTitle(), item.getPromotionId36(),
                                        item.getPromotionTypeCode(), "1", item.getPosterImage().contains("http") ? item.getPosterImage() : ApiConfig.imageHost + item.getPosterImage(), item.getDate());
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //编辑
                                Bundle bundle = new Bundle();
                                // After the launch startAnimLeftIn sets the transition, and the
                                // marketing dialog is dismissed.
                                bundle.putString("type", "2");
                                bundle.putString("promotionId36", item.getPromotionId36());
                                ActivityNavigator.startActivityWithBundle(getActivity(), CreationGroupPartyActivity.class, bundle);
                                startAnimLeftIn();
                                MarketingDialogUtils.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //复制
                                MarketingDialogUtils.showConfirm(getActivity(), "以相同内容发布一个新活动，\n" +
                                                "确定吗？", "", "取消", "确定",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("type", "3");
                                                bundle.putString("promotionId36", item.getPromotionId36());
                                                ActivityNavigator.startActivityWithBundle(getActivity(), CreationGroupPartyActivity.class, bundle);
                                                startAnimLeftIn();
                                                MarketingDialogUtils.dismiss();
                                            }
                                        });

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //核销码设置
                                Intent intent = new Intent(getActivity(), TicketCodeSettingForProActivity.class);
                                // No from extra is set for group-buy rows, unlike the lottery and
                                // fission ticket settings.
                                intent.putExtra("activityId", item.getPromotionId36());
                                startActivity(intent);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //开启报名
                                if (item.getState().equals("0")) {
                                    // Same open/close logic as the other types; only the dialog
                                    // texts differ.
                                    MarketingDialogUtils.showConfirm(getActivity(), "确定要开启拼团活动吗？", "开启后，用户可继续参与活动", "取消", "确定",
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    toggleSignUp("1", item);
                                                    MarketingDialogUtils.dismiss();
                                                }
                                            });
                                } else {
                                    MarketingDialogUtils.showConfirm(getActivity(), "确定要关闭拼团活动吗？", "关闭后，用户将无法参与活动", "取消", "确定",
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    toggleSignUp("0", item);
                                                    MarketingDialogUtils.dismiss();
                                                }
                                            });
                                }
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //删除
                                MarketingDialogUtils.showConfirm(getActivity(), "确定删除拼团活动？", "删除后将不可恢复，你确定继续删除吗？", "取消", "确定",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                deleteParty(item);
                                                MarketingDialogUtils.dismiss();
                                            }
                                        });
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                groupPoster(item, view);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                sharePosterFourth(item, view);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                moreSettingsShareFour(item, view);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                groupBookData(item, view);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                fissionManageTwo(item, view);
                            }
                        }
                        );
                    }
                } else if ("5".equals(item.getPromotionTypeCode())) {
                    // Type "5" has the same status "11" shortcut as types "3" and "4".
                    if (item.getStatus().equals("11")) {
                        MarketingDialogUtils.dismiss();
                        MarketingDialogUtils.showConfirm(getActivity(), "确定删除活动？", "删除后将不可恢复，你确定继续删除吗？", "取消", "确定",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        deleteParty(item);
                                        MarketingDialogUtils.dismiss();
                                    }
                                });
                    } else {
                        // Simple dialog: edit, copy, sign-up toggle, delete, poster, share
                        // settings and submitted data, matching the type "1" slots.
                        MarketingDialogUtils.showSimpleManageDialog(getActivity(), item.getTitle(), item.getState(), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle bundle = new Bundle();
                                bundle.putString("type", "2");
                                bundle.putString("promotionId36", item.getPromotionId36());
                                ActivityNavigator.startActivityWithBundle(getActivity(), CreationFormPartyActivity.class, bundle);
                                MarketingDialogUtils.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                MarketingDialogUtils.showConfirm(getActivity(),
                                        "以相同内容发布一个新活动，\n" +
                                                "确定吗？", "", "取消", "确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("type", "3");
                                                bundle.putString("promotionId36", item.getPromotionId36());
                                                // scene is forwarded to the form editor only when
                                                // the row has one; otherwise the extra is left out.
                                                if (CommonUtils.isNotEmpty(item.getScene())) {
                                                    bundle.putString("scene", item.getScene());
                                                }
                                                ActivityNavigator.startActivityWithBundle(getActivity(), CreationFormPartyActivity.class, bundle);
                                                MarketingDialogUtils.dismiss();
                                            }
                                        });
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //开启报名
                                if (item.getState().equals("0")) {
                                    MarketingDialogUtils.showConfirm(getActivity(), "确定要开启表单吗？", "开启后，用户可继续填写表单信息", "取消", "确定",
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    toggleSignUp("1", item);
                                                    MarketingDialogUtils.dismiss();
                                                }
                                            });
                                } else {
                                    MarketingDialogUtils.showConfirm(getActivity(), "确定关闭表单吗？", "关闭后，用户将无法继续填写表单信息", "取消", "确定",
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    toggleSignUp("0", item);
                                                    MarketingDialogUtils.dismiss();
                                                }
                                            });
                                }
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //删除
                                MarketingDialogUtils.showConfirm(getActivity(), "确定删除活动？", "删除后将不可恢复，你确定继续删除吗？", "取消", "确定",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                deleteParty(item);
                                                MarketingDialogUtils.dismiss();
                                            }
                                        });


                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //获取海报
                                Bundle bundle = new Bundle();
                                bundle.putString("promotionId36", item.getPromotionId36());
                                bundle.putString("tag", "表单");
                                ActivityNavigator.startActivityWithBundle(getActivity(), PosterActivity.class, bundle);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //分享
                                Bundle bundle = new Bundle();
                                bundle.putString("shareSetting", "1");
                                bundle.putString("promotionId36", item.getPromotionId36());
                                bundle.putString("jump_marketing", "-1");
                                bundle.putString("promotionTypeCode", item.getPromotionTypeCode());
                                ActivityNavigator.startActivityWithBundle(getActivity(), MoreSettingsActivity.class,
                                        bundle);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //提交数据
                                Bundle bundle = new Bundle();
                                bundle.putString("promotionId36", item.getPromotionId36());
                                bundle.putString("from", "form");
                                ActivityNavigator.startActivityWithBundle(getActivity(), FormDataActivity.class, bundle);
                                MarketingDialogUtils.dismiss();
                            }
                        }
                        );
                    }
                } else if ("7".equals(item.getPromotionTypeCode())) {//裂变
                    // Fission dialog takes its listeners in this order: data overview, share, user
                    // data, ticket code, edit, copy, sign-up toggle, delete, poster, share, share
                    // settings and sign-up data.
                    MarketingDialogUtils.showFissionManageDialog(getActivity(), item.getTitle(), item.getState(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), FissionDataOverviewActivity.class);
                            intent.putExtra("promotionId36", item.getPromotionId36());
                            startActivity(intent);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The type code is written as "7" directly, which matches this
                            // branch's own code.
                            CommonUtils.showShare(getActivity(), item.getTitle(), item.getPromotionId36(),
                                    "7", "1", item.getPosterImage().contains("http") ? item.getPosterImage() : ApiConfig.imageHost + item.getPosterImage(), item.getDate());
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //用户数据
                            Bundle bundle = new Bundle();
                            bundle.putString("promotionId36", item.getPromotionId36());
                            ActivityNavigator.startActivityWithBundle(getActivity(), DistributionUsersDataActivity.class,
                                    bundle);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //核销码设置
                            Intent intent = new Intent(getActivity(), TicketCodeSettingForProActivity.class);
                            // from "fission" tells the Pro ticket code screen which kind of
                            // promotion it serves.
                            intent.putExtra("from", "fission");
                            intent.putExtra("activityId", item.getPromotionId36());
                            startActivity(intent);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //编辑
                            Intent intent = new Intent(getActivity(), CreationFissionPartyActivity.class);
                            // Fission edit and copy use "2" and "3" like the other creation
                            // screens, but are started with plain Intents.
                            intent.putExtra("type", "2");
                            intent.putExtra("promotionId36", item.getPromotionId36());
                            startActivity(intent);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //复制
                            MarketingDialogUtils.showConfirm(getActivity(), "以相同内容发布一个新活动，\n确定吗？", "", "取消", "确定",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(getActivity(), CreationFissionPartyActivity.class);
                                            intent.putExtra("type", "3");
                                            intent.putExtra("promotionId36", item.getPromotionId36());
                                            startActivity(intent);
                                            startAnimLeftIn();
                                            MarketingDialogUtils.dismiss();
                                        }
                                    });
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //开启报名
                            if (item.getState().equals("0")) {
                                MarketingDialogUtils.showConfirm(getActivity(), "确定要开启报名吗？", "开启后，用户可继续参与活动", "取消", "确定",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // The tracking event is sent only after the user
                                                // confirms, before the state request.
                                                CommonUtils.trackEvent("裂变活动列表-【开启报名】点击量");
                                                toggleSignUp("1", item);
                                                MarketingDialogUtils.dismiss();
                                            }
                                        });
                            } else {
                                MarketingDialogUtils.showConfirm(getActivity(), "确定要关闭报名吗？", "关闭后，用户将无法参与活动", "取消", "确定",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                CommonUtils.trackEvent("裂变活动列表-【关闭报名】点击量");
                                                toggleSignUp("0", item);
                                                MarketingDialogUtils.dismiss();
                                            }
                                        });
                            }
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //删除
                            MarketingDialogUtils.showConfirm(getActivity(), "确定删除活动？", "删除后将不可恢复，你确定继续删除吗？", "取消", "确定",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            deleteParty(item);
                                            MarketingDialogUtils.dismiss();
                                        }
                                    });
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //获取海报
                            Bundle bundle = new Bundle();
                            bundle.putString("promotionId36", item.getPromotionId36());
                            ActivityNavigator.startActivityWithBundle(getActivity(), FissionPosterActivity.class, bundle);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //分享
                            CommonUtils.showShare(getActivity(), item.getTitle(), item.getPromotionId36(),
                                    item.getPromotionTypeCode(), "0", item.getPosterImage().contains("http") ? item.getPosterImage() : ApiConfig.imageHost + item.getPosterImage(), item.getDate());
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //分享设置
                            Bundle bundle = new Bundle();
                            // isFissionParty "1" is the extra that bindShareListener also adds for
                            // code "7" rows.
                            bundle.putString("isFissionParty", "1");
                            bundle.putString("shareSetting", "1");
                            bundle.putString("promotionId36", item.getPromotionId36());
                            bundle.putString("jump_marketing", "-1");
                            bundle.putString("promotionTypeCode", item.getPromotionTypeCode());
                            ActivityNavigator.startActivityWithBundle(getActivity(), MoreSettingsActivity.class, bundle);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //报名管理
                            Bundle bundle = new Bundle();
                            bundle.putString("promotionId36", item.getPromotionId36());
                            ActivityNavigator.startActivityWithBundle(getActivity(), FissionDataActivity.class, bundle);
                            MarketingDialogUtils.dismiss();
                        }
                    }
                    );
                }
            }

            // Export records its own tracking event and then opens the manage detail on tab "1".
            private void exportNameList(AllPartyDataEntity.PartyListBean item, View view) {
                CommonUtils.trackEvent("android-报名管理列表导出名单点击量");
                adapter.openPartyDetail(item, "manageParty", "1");
            }
        });
    }

    /**
     * Flips the hide flag on the server and, only on success, in the local row.
     */
    private void toggleHideInfo(AllPartyDataEntity.PartyListBean partyListBean) {
        PartyHideRequest request = new PartyHideRequest();
        // Sends the opposite of the current flag: "1" sends "0", and any other value, null
        // included, sends "1".
        String status = "1".equals(partyListBean.isHideInfo) ? "0" : "1";
        request.send(partyListBean.getPromotionId36(), status, new ResultCallbackAdapter<String>() {
            @Override
            public void onBeginConnect() {
                showLoadingDialog(false);
            }

            @Override
            public void onComplete(String jsonString) {
                super.onComplete(jsonString);
                dismissLoadingDialog();
                // The local flag is flipped only after the server accepts, so the next hide dialog
                // for this row shows the matching wording; on an error it stays unchanged.
                if ("1".equals(partyListBean.isHideInfo)) {
                    partyListBean.isHideInfo = "0";
                    com.hjq.toast.ToastUtils.show("已取消隐藏");
                } else {
                    partyListBean.isHideInfo = "1";
                    com.hjq.toast.ToastUtils.show("已隐藏活动");
                }
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                dismissLoadingDialog();
                showErrorDialog(errorEntity);
            }

            @Override
            public void onNetError(String errorMessage) {
                dismissLoadingDialog();
                showHintDialog(R.string.send_error_later);
            }
        });
    }

    /**
     * Fetches the share fields for a promotion and opens shareHelper's share sheet. Missing keys
     * fall back to empty strings, and ApiConfig.imageHost is prepended to the image in every case,
     * unlike the poster rule used by the manage dialogs.
     */
    public void shareParty(String promotionId36) {
        new PromotionQueryRequest2().requestPromotionQuery(promotionId36, new ResultCallbackAdapter<String>() {
            @Override
            public void onBeginConnect() {
            }

            @Override
            public void onComplete(String jsonString) {
                super.onComplete(jsonString);
                LogUtil.debug(TAG, "onComplete" + jsonString);
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // optString returns the given default for a missing key, so only a response
                    // that is not a JSON object reaches the catch, where the error is printed and
                    // no sheet opens.
                    String shareTitle = jsonObject.optString("shareTitle", "");
                    String shareUrl = jsonObject.optString("shareUrl", "");
                    String shareImage = jsonObject.optString("shareImage", "");
                    String shareDesc = jsonObject.optString("shareDesc", "");
                    dismissLoadingDialog();
                    shareHelper.share(getActivity(), shareTitle, shareDesc, shareUrl, ApiConfig.imageHost + shareImage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                LogUtil.debug(TAG, "onDataError" + CommonUtils.toJson(errorEntity));
                dismissLoadingDialog();
            }

            @Override
            public void onNetError(String errorMessage) {
                LogUtil.debug(TAG, "onNetError" + errorMessage);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Sends the marketing delete with the base-36 id unchanged, whatever the type code of the row.
     */
    private void deleteParty(AllPartyDataEntity.PartyListBean item) {
        new PromotionDetailRequest2().requestPromotionDetail(item.getPromotionId36(), new ResultCallbackAdapter<String>() {
            @Override
            public void onBeginConnect() {
            }

            @Override
            public void onComplete(String jsonString) {
                super.onComplete(jsonString);
                LogUtil.debug(TAG, "onComplete" + jsonString);
                //通知刷新活动列表
                getActivity().sendBroadcast(new Intent("UPDATE_ALL_PARTY"));
                // The broadcast just sent reaches loginReceiver, which reloads page 1 two seconds
                // later; notifyDataSetChanged alone cannot drop the row because partyList is not
                // changed here.
                ToastUtils.show(getActivity(), "删除成功");
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                LogUtil.debug(TAG, "onDataError" + CommonUtils.toJson(errorEntity));
                try {
                    // The error entity is turned into JSON and its errorDescribe field shown in a
                    // one-button dialog; a missing field gives an empty message.
                    JSONObject jsonObject = new JSONObject(CommonUtils.toJson(errorEntity));
                    MarketingDialogUtils.showConfirm(getActivity(), "删除提示", jsonObject.optString("errorDescribe"), "", "我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MarketingDialogUtils.dismiss();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetError(String errorMessage) {
                // A network error is only logged; the user sees no message.
                LogUtil.debug(TAG, "onNetError" + errorMessage);
            }
        });
    }


    /**
     * 上架，下架，开启/关闭报名
     */
    private void toggleSignUp(String status, AllPartyDataEntity.PartyListBean item) {
        // Sends the new state, "1" to open or list and "0" to close or unlist, for the base-36 id.
        new PromotionStateRequest().queryPromotionByState(status, item.getPromotionId36(), new ResultCallbackAdapter<String>() {
            @Override
            public void onBeginConnect() {
            }

            @Override
            public void onComplete(String jsonString) {
                super.onComplete(jsonString);
                LogUtil.debug(TAG, "onComplete" + jsonString);
                //通知刷新活动列表
                getActivity().sendBroadcast(new Intent("UPDATE_ALL_PARTY"));
                // The toast picks its text from status: "0" shows closed, any other value shows
                // opened.
                adapter.notifyDataSetChanged();
                if (status.equals("0")) {
                    ToastUtils.show(getActivity(), "已关闭报名");
                } else {
                    ToastUtils.show(getActivity(), "已开启报名");
                }
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                // Data and network errors are only logged, so a failed toggle leaves the list as
                // it was without a message.
                LogUtil.debug(TAG, "onDataError" + CommonUtils.toJson(errorEntity));
            }

            @Override
            public void onNetError(String errorMessage) {
                LogUtil.debug(TAG, "onNetError" + errorMessage);
            }
        });
    }

    /**
     * 发布分享
     */
    private void bindShareListener() {
        // Promote button: code "0" opens the manage detail on tab "2"; code "9" opens the bargain
        // mini program; every other code opens MoreSettingsActivity with the share-setting extras.
        adapter.setShareListener(new MyMarketingAllPartyAdapter.ShareClickListener() {
            @Override
            public void onShareClick(View view, int position, AllPartyDataEntity.PartyListBean item) {
                if ("0".equals(item.getPromotionTypeCode())) {
                    adapter.openPartyDetail(item, "manageParty", "2");
                    return;
                } else if ("9".equals(item.getPromotionTypeCode())) {
                    //微信小程序砍价活动
                    if (!MiniProgramUtils.isWeChatInstalled(getActivity())) {
                        com.hjq.toast.ToastUtils.show("未安装微信客户端，无法发布砍价活动");
                        return;
                    }
                    MiniProgramUtils.openMiniProgram(getActivity(), "YOUR_MINI_PROGRAM_ID", MiniProgramUtils.BARGAIN_PAGE);
                    return;
                } else {
                    //跳转到分享
                    Bundle bundle = new Bundle();
                    // Fission rows also send a tracking event and the isFissionParty flag; H5 rows
                    // get shape "0".
                    if ("7".equals(item.getPromotionTypeCode())) {//裂变
                        CommonUtils.trackEvent("裂变活动列表-【推广】点击量");
                        bundle.putString("isFissionParty", "1");
                    }
                    if ("1".equals(item.getPromotionTypeCode())) {
                        bundle.putString("shape", "0");
                    }
                    bundle.putString("shareSetting", "1");
                    bundle.putString("promotionId36", item.getPromotionId36());
                    bundle.putString("jump_marketing", "-1");
                    bundle.putString("promotionTypeCode", item.getPromotionTypeCode());
                    ActivityNavigator.startActivityWithBundle(getActivity(), MoreSettingsActivity.class, bundle);
                }
            }
        });
    }

    /**
     * 暂无数据
     */
    private void initLoadingLayout() {
        // setState here gives the layout the same state that a search or a filter change sets
        // before a fresh load.
        loadingLayout = (LoadingLayout) rootView.findViewById(R.id.layout_loading);
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }
        // Reload retries page 1 only for a signed-in user; otherwise it does nothing more than set
        // the state.
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (loadingLayout != null) {
                    loadingLayout.setState(4);
                }
                if (CommonUtils.isNotEmpty(UserUtils.getUserId())) {
                    pageNo = 1;
                    loadPartyList(typeFilter, pageNo);
                }
            }
        });
    }

    /**
     * 获取活动列表
     *
     * @param pageNo
     */
    private void loadPartyList(int typeFilter, final int pageNo) {
        // Asks for one page with the current searchKeyword and stateFilter; the type filter and
        // page number come from the arguments. The pageNo parameter hides the field, so the
        // response is merged by the page that was requested, while the auto-fill step further down
        // advances the field itself.
        new MarketingPartyListRequest()
                .queryMarketingParties(typeFilter, pageNo, searchKeyword,
                        stateFilter, new ResultCallbackAdapter<String>() {

                            @Override
                            public void onBeginConnect() {
                                LogUtil.debug(TAG, "--onBeginConnect");
                            }

                            @Override
                            public void onComplete(String jsonString) {
                                LogUtil.debug(TAG, "onComplete--" + jsonString);
                                try {
                                    JSONObject jsonObject = new JSONObject(jsonString);
                                    // hasNextPage is read with getString, so a response without it
                                    // throws JSONException; the catch only prints it, leaving
                                    // partyList and the refresh indicator as they were.
                                    String hasNextPage = jsonObject.getString("hasNextPage");
                                    // Gson maps the same text onto AllPartyDataEntity;
                                    // getPartyList has to return a list, since addAll takes it
                                    // directly.
                                    AllPartyDataEntity entity = new Gson().fromJson(jsonString, AllPartyDataEntity.class);
                                    if (pageNo == 1) {
                                        partyList.clear();
                                        partyList.addAll(entity.getPartyList());
                                    } else {
                                        partyList.addAll(entity.getPartyList());
                                    }
                                    // The adapter receives the same list object on every load.
                                    adapter.setData(partyList);
                                    if (partyList.size() == 0) {
                                        // An empty result with no keyword and filter "-1" means
                                        // the user has no promotions at all: the search bar is
                                        // hidden and a publish button offered. With a keyword or
                                        // another filter the bar stays visible so the search can
                                        // be changed.
                                        if ("".equals(searchKeyword) && "-1".equals(stateFilter)) {
                                            loadingLayout.setEmptyText("你还没有发布活动");
                                            screenLayout.setVisibility(View.GONE);
                                            loadingLayout.setEmptyButton("马上发布", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    //弹出发布活动选择框
                                                    UserUtils.publishFrom = "1";
                                                    // publishFrom "1" is set globally just before the
                                                    // publish dialog opens; releaseParty sets "4" on its
                                                    // own path.
                                                    PublishActivityDialog dialog = new PublishActivityDialog(getActivity(), rootView, -1, "1");
                                                    dialog.setDismissListener(new DialogInterface.OnDismissListener() {
                                                        @Override
                                                        public void onDismiss(DialogInterface arg0) {
                                                        }
                                                    });
                                                    dialog.show();
                                                }
                                            });
                                        } else {
                                            loadingLayout.setEmptyText("没有搜索到相关信息");
                                            screenLayout.setVisibility(View.VISIBLE);
                                        }
                                        // State 1 is set after the empty text and button, and
                                        // state 0 whenever rows exist.
                                        loadingLayout.setState(1);
                                        loadingLayout.setEmptyImage(R.drawable.empty3);
                                    } else {
                                        screenLayout.setVisibility(View.VISIBLE);
                                        loadingLayout.setState(0);
                                    }
                                    // Both calls stop the pull-down indicator, whichever page was
                                    // loaded.
                                    recyclerView.reset();
                                    recyclerView.refreshComplete();
                                    // "0" stops load-more; any other value allows another page.
                                    if (hasNextPage.equals("0")) {
                                        recyclerView.setNoMore(true);
                                    } else {
                                        recyclerView.setNoMore(false);
                                        // Auto-fill: while more pages exist and fewer than four
                                        // rows are loaded, the next page is requested at once.
                                        // Example: page 1 brings 2 rows with hasNextPage "1", so
                                        // the field goes to 2 and page 2 is requested; if that
                                        // brings the total to 5, filling stops.
                                        if (partyList.size() < 4) {
                                            MarketingAllPartyFragment.this.pageNo++;
                                            loadPartyList(typeFilter, MarketingAllPartyFragment.this.pageNo);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onDataError(ResultErrorEntity errorEntity) {
                                // Server-side errors show the error dialog, set state 2 and hide
                                // the search bar; rows already loaded stay in partyList.
                                LogUtil.debug(TAG, "--onDataError" + errorEntity.toString());
                                showErrorDialog(errorEntity);
                                loadingLayout.setState(2);
                                recyclerView.reset();
                                recyclerView.refreshComplete();
                                recyclerView.loadMoreComplete();
                                screenLayout.setVisibility(View.GONE);
                            }

                            @Override
                            public void onNetError(String errorMessage) {
                                LogUtil.debug(TAG, "--onNetError" + errorMessage);
                                // Network errors set state 3 and stop every indicator, without a
                                // dialog.
                                loadingLayout.setState(3);
                                recyclerView.reset();
                                recyclerView.refreshComplete();
                                recyclerView.loadMoreComplete();
                                screenLayout.setVisibility(View.GONE);
                            }
                        });
    }


    /**
     * 接收登录、刷新活动列表广播
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        // Receives login and refresh broadcasts and reloads page 1 after a two-second delay.
        @Override
        public void onReceive(Context context, Intent intent) {
            // The Handler is bound to the thread running onReceive, which for a receiver
            // registered through registerReceiver without a handler is the main thread, so the
            // reload and view calls run there.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Both refresh actions simply reload page 1 with the current keyword and
                    // filter.
                    if ("UPDATE_ALL_PARTY".equals(intent.getAction()) || "update_customsmsignature".equals(intent.getAction())) {
                        pageNo = 1;
                        loadPartyList(typeFilter, pageNo);
                    } else {//登录
                        // The login action is expected to carry an isLogin extra, since equals is
                        // called on it. Both branches reload page 1; only "1" also scrolls the
                        // list to the top.
                        if (intent.getStringExtra("isLogin").equals("1")) {
                            pageNo = 1;
                            loadPartyList(typeFilter, 1);
                            recyclerView.setFocusable(true);
                            recyclerView.scrollToPosition(0);
                        } else {
                            pageNo = 1;
                            loadPartyList(typeFilter, 1);
                        }
                    }
                }
            }, 2000);

        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each onCreateView registers both receivers, so each onDestroyView must unregister them
        // once; unregistering a receiver that is not registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(loginReceiver);
        getActivity().unregisterReceiver(updateReceiver);
    }

    @Override
    public void startAnimLeftIn() {
        // Overrides the host activity's transition; it only works when called right after
        // startActivity.
        getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_screen:
                if (screenCheckBox.isChecked()) {
                    screenCheckBox.setChecked(false);
                    partyScreenLayout.setVisibility(View.VISIBLE);
                } else {
                    screenCheckBox.setChecked(true);
                    partyScreenLayout.setVisibility(View.GONE);
                }
                break;
            // A tap on the panel's background hides it and unchecks the filter box.
            case R.id.ll_party_screen:
                partyScreenLayout.setVisibility(View.GONE);
                screenCheckBox.setChecked(false);
                break;
        }
    }

    /**
     * Records the row whose later updates PartyUpdateReceiver applies; the row tap handler calls
     * it for type "0" rows.
     */
    public void setSelectedParty(AllPartyDataEntity.PartyListBean selectedParty, int selectedPosition) {
        this.selectedParty = selectedParty;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page stops being visible, for example swiped away in a pager, the filter panel
        // is closed by unchecking the box. The null check covers calls made before onCreateView.
        if (!isVisibleToUser && screenCheckBox != null) {
            screenCheckBox.setChecked(false);
        }
    }

    /**
     * 确认删除
     */
    private boolean confirmDelete(AllPartyDataEntity.PartyListBean item, int olditem) {
        // join is parsed as an int; a null or non-numeric value throws NumberFormatException,
        // which is swallowed, so it counts as 0 and the delete may go on. Example: "3" blocks the
        // delete with a hint, "abc" does not.
        int cs = 0;
        try {
            cs = Integer.valueOf(item.getJoin());
        } catch (NumberFormatException e) {
        }
        // Returns false when the delete was refused and true once the confirm dialog is shown.
        if (cs > 0) {
            showHintDialog("当前活动已有人报名，不能删除");
            return false;
        }
        //已有人报名，弹出提示不能删除，否则提示用户确定删除
        String title;
        String content;

        // The dialog wording depends on infoType: "party", "voiceLive", or any other value.
        if ("party".equals(item.getInfoType())) {
            title = "确定删除活动？";
            content = "活动删除后，将不可恢复 \n你确定继续删除吗？";
        } else if ("voiceLive".equals(item.getInfoType())) {
            title = "确定删除Live活动？";
            content = "Live活动删除后，将不可恢复 \n你确定继续删除吗？";
        } else {
            title = "确定删除聚会？";
            content = "聚会删除后，将不可恢复 \n你确定继续删除吗？";
        }
        DialogUtils.showTwoButtonDialog(getActivity(),
                title,
                content,
                "确定", "取消", Gravity.CENTER, view -> onDeleteConfirmed(item, olditem, view), null);
        return true;
    }

    private void onDeleteConfirmed(AllPartyDataEntity.PartyListBean item, int olditem, View view) {
        // The statistics event is sent once the user confirms, before the request goes out.
        StatisticsUtils.onEvent("sponsor_released_delete");
        requestDelete(item, olditem);
    }

    private void requestDelete(AllPartyDataEntity.PartyListBean item, int oldItem) {
        // This path sends the decoded numeric id as a string with the row's infoType. The
        // marketing paths in this class send promotionId36 unchanged.
        new InfoDeleter().deleteInfo(UserUtils.getUserId(),
                String.valueOf(CommonUtils.decodeId36(item.getPromotionId36())), item.getInfoType(), "1", new ActionCompletedListener() {

                    @Override
                    public void onBeginConnect() {
                        showLoadingDialog(false);
                    }

                    @Override
                    public void onActionCompleted() {
                        dismissLoadingDialog();
                        // The row is removed locally rather than reloading; only when the adapter
                        // ends up empty is page 1 requested, so the empty state or remaining rows
                        // can appear.
                        adapter.removeItem(oldItem);
                        if (adapter.getData().size() == 0) {
                            pageNo = 1;
                            loadPartyList(typeFilter, pageNo);
                        }
                        showToast("已删除", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onDataError(ResultErrorEntity errorEntity) {
                        dismissLoadingDialog();
                        showErrorDialog(errorEntity);
                    }

                    @Override
                    public void onNetError(String errorMessage) {
                        dismissLoadingDialog();
                        showHintDialog(R.string.send_error_later);
                    }
                });
    }

    /**
     * 获取活动详情后以相同内容再发一个
     *
     * @param partyId
     */
    private void updatePartyState(String partyId, String partyType) {
        // Loads the full PartyEntity for a decimal id and info type and hands it to
        // uploadImagesThenRelease, which leads to the post editor.
        new PartyInfoService().requestShowInfo(UserUtils.getUserId(), partyId, partyType, ConfigUtils.getVersionName(), new PartyListCallback() {

            @Override
            public void onComplete() {
                // In this callback interface onComplete is where the loading dialog is shown;
                // onParty and the error callbacks dismiss it.
                showLoadingDialog(false);
            }

            @Override
            public void onParty(PartyEntity info) {
                dismissLoadingDialog();
                uploadImagesThenRelease(info);
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                dismissLoadingDialog();
                DialogUtils.showErrorHintNew(getActivity(), errorEntity, "我知道了");
            }

            @Override
            public void onNetError(String errorMessage) {
                dismissLoadingDialog();
                showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Both maps live as long as the fragment and are cleared before each copy is parsed, so a
     * second copy carries only its own keys.
     */
    private Map<String, String> originalImageMap = new HashMap<>();
    private Map<String, String> uploadedImageMap = new HashMap<>();

    /**
     * 处理活动图片后再发一个
     *
     * @param info
     */
    protected void uploadImagesThenRelease(PartyEntity info) {
        // imageUploadAfter holds "key^url" pairs joined by "|"; when it is empty the party is
        // released without any downloads.
        if (!CommonUtils.isEmpty(info.imageUploadAfter)) {
            //有图片地址数据，先解析并下载图片
            parseImageMap(info);
        } else {
            //无图片地址数据，直接发布
            releaseParty(info);
        }
    }

    /**
     * 解析图片地址数据
     *
     * @param info
     */
    protected void parseImageMap(PartyEntity info) {
        // Clearing both maps first keeps a second copy from carrying the first copy's images.
        originalImageMap.clear();
        uploadedImageMap.clear();
        // Example: "a^u1|b^u2" gives a mapped to u1 and b mapped to u2. Each part needs a "^",
        // because list[1] is read directly; a duplicate key keeps the last url.
        String[] uploadStrings = info.imageUploadAfter.split("\\|");
        for (String str : uploadStrings) {
            String[] list = str.split("\\^");
            originalImageMap.put(list[0], list[1]);
        }
        //解析完毕，开始下载图片
        downloadImages(info);
    }

    @SuppressLint("StaticFieldLeak")
    private void downloadImages(final PartyEntity info) {
        // Downloads run in doInBackground, which reads originalImageMap and fills
        // uploadedImageMap; onPostExecute reads both maps again on the main thread and then
        // releases the party.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showLoadingDialog(false);
            }

            @Override
            protected String doInBackground(Void... params) {
                for (Map.Entry<String, String> entry : originalImageMap.entrySet()) {
                    String key = entry.getKey();
                    String url = entry.getValue();
                    // The file name is the text after the last "/": "img/x.jpg" gives "x.jpg", and
                    // a url without "/" is used whole, since lastIndexOf returns -1.
                    String name = url.substring(url.lastIndexOf("/") + 1);
                    String path;
                    try {
                        path = StorageUtils.downloadImage(url, name);
                        // On an empty path or an exception the key itself is stored as the value,
                        // so every key ends up with an entry.
                        if (!StringUtils.isEmpty(path)) {
                            //下载成功，记录本地路径
                            uploadedImageMap.put(key, path);
                        } else {
                            //下载失败，使用原地址
                            uploadedImageMap.put(key, key);
                        }
                    } catch (Exception e) {
                        //下载出现异常，使用原地址
                        uploadedImageMap.put(key, key);
                    }
                }
                // Returns "ok" once every entry has been tried, whatever each download's outcome.
                return "ok";
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                if ("ok".equals(s)) {
                    //拼接本地图片地址
                    String imageUrls = "";
                    // Builds "key,value|" for each entry with a non-blank value, trailing "|"
                    // included. Example: a mapped to "/sd/x.jpg" gives "a,/sd/x.jpg|". HashMap
                    // iteration gives no fixed order.
                    for (Map.Entry<String, String> entry : uploadedImageMap.entrySet()) {
                        if (entry.getValue() != null && entry.getValue().trim().length() > 0) {
                            imageUrls = imageUrls + entry.getKey() + "," + entry.getValue() + "|";
                        }
                    }
                    info.imageUrls = imageUrls;

                    //准备远程图片地址
                    String imageNetUrl = "";
                    // The remote list is built the same way from the parsed urls and stored as
                    // imageNetUrls.
                    for (Map.Entry<String, String> entry : originalImageMap.entrySet()) {
                        if (entry.getValue() != null && entry.getValue().trim().length() > 0) {
                            imageNetUrl = imageNetUrl + entry.getKey() + "," + entry.getValue() + "|";
                        }
                    }
                    info.imageNetUrls = imageNetUrl;
                    releaseParty(info);
                } else {
                    //如图片下载失败
                    showToast(R.string.image_download_failed, Toast.LENGTH_SHORT);
                }
                // The loading dialog opened in onPreExecute is closed on either branch, after
                // releaseParty has started the editor.
                dismissLoadingDialog();
            }
        }.execute(new Void[]{null, null});
    }


    /**
     * 再发一个
     *
     * @param item
     */
    private void releaseParty(PartyEntity item) {
        // The whole party is stored in CacheManager under "release_one_more_party" before the
        // editor is launched.
        CacheManager.get(getActivity()).put("release_one_more_party", item);
        String releaseName = "发活动";
        // The post scene list is stored as JSON in preferences and parsed with fastjson; a missing
        // entry leaves the list empty.
        String releasePostSceneJson = PrefUtils.getString(getActivity(), "post_scene_list", "");
        List<PostSceneNewEntity> sceneList = new ArrayList<>();
        if (!StringUtils.isEmpty(releasePostSceneJson)) {
            sceneList = JSON.parseArray(releasePostSceneJson,
                    PostSceneNewEntity.class);
        }
        // The first scene's name replaces the default label only when the stored list has exactly
        // three entries and its first release_type_id equals the party's template_id, which must
        // not be null here.
        if (sceneList.size() == 3 && sceneList.size() > 0
                && item.template_id.equals(sceneList.get(0).release_type_id)) {
            releaseName = sceneList.get(0).release_type_name;
        }
        UserUtils.publishFrom = "4";
        int scene = 0;
        if (!CommonUtils.isEmpty(item.scene)) {
            // The scene flag is 0 when the scene string parses to 0 and 1 for any other integer;
            // empty gives 0. Example: "2" gives 1, "0" gives 0. A non-numeric scene throws
            // NumberFormatException.
            scene = Integer.parseInt(item.scene) == 0 ? 0 : 1;
        } else {
            scene = 0;
        }
        PostEditorLauncher.launch(getActivity(),
                item.template_id, item.scene_id, releaseName,
                item.location_lon, item.location_lat, scene, item.scene);
    }

    /**
     * 管理邀请函按钮点击接口调用
     */
    private void openInvitation(final String infoId) {
        // Loads the party detail by decimal id and opens the invitation manager with the returned
        // fields.
        new PartyDetailRequest().loadPartyDetail(UserUtils.getUserId(), infoId, "1", new PartyDetailsCallback() {

            // onComplete marks the start of the request and shows the loading dialog; each other
            // callback dismisses it.
            @Override
            public void onComplete() {
                //开始链接数据
                showLoadingDialog(true);
            }

            @Override
            public void onPartyDetails(ResultPartyDetailsEntity info) {
                //连接结束
                dismissLoadingDialog();
                // A null detail ends here silently, after the loading dialog is closed. Otherwise
                // the global AppConfig.emojiTextMap gets key 3 set to the source label before the
                // screen opens.
                if (info == null) {
                    return;
                }
                //跳转到管理邀请函页面并传入数据
                StatisticsUtils.onEvent("sponsor_management_party_invitation");
                //管理邀请函来源
                AppConfig.emojiTextMap.put(3, "管理邀请函");
                Intent intent = new Intent(getActivity(), InvitationNewActivity.class);
                intent.putExtra("infoId", infoId);
                intent.putExtra("mShareEntity", info.shareEntity);
                intent.putExtra("mPageTitle", info.title);
                // Periodic parties ("1") use the period start date; all others use start_date.
                if ("1".equals(info.isPeriodicParty)) {
                    intent.putExtra("startDate", info.periodStartDate);
                } else {
                    intent.putExtra("startDate", info.start_date);
                }
                String locationArea = info.location_area;
                // Spaces in the area become "|" and the location is appended with no separator.
                // Example: area "A B" and location "C" give "A|BC". location_area must not be
                // null.
                if (info.location_area.contains(" ")) {
                    locationArea = info.location_area.replace(" ", "|");
                }
                intent.putExtra("locationArea", locationArea + info.location);
                intent.putExtra("qrCode", info.qr_code_url);
                intent.putExtra("shop_image_url", info.shop_image_url);
                // A non-empty AppConfig.userAccount takes precedence over the price returned by the
                // server.
                intent.putExtra("item_price", StringUtils.isEmpty(AppConfig.userAccount) ? info.item_price : AppConfig.userAccount);
                intent.putExtra("shop_name", info.shop_name);
                intent.putExtra("posterImage", info.posterImage);
                startActivity(intent);
            }

            @Override
            public void onNetError(String errorMessage) {
                // The error hint is shown only while the fragment is still added, so a late
                // network error after leaving the screen opens no dialog.
                dismissLoadingDialog();
                //失败，弹出提示框，提示发生网络错误
                if (isAdded()) {
                    DialogUtils.showErrorHint(getActivity(), R.string.send_error_later, "我知道了");
                }
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                // Data errors close the loading dialog and show nothing else.
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 关闭报名
     *
     * @param infoId
     * @param infoType
     */
    private void closeSignUp(String infoId, String infoType) {
        // Closes sign-up for a decimal id and info type through the info operation request with
        // operation "1".
        new InfoOperationRequest().executeInfoOperation(UserUtils.getUserId(),
                infoId, infoType, "1",
                new OperationListener() {

                    @Override
                    public void onBeginConnect() {
                        showLoadingDialog(false);
                    }

                    @Override
                    public void onOperationDone(ResultOperationEntity info) {
                        dismissLoadingDialog();
                        AppConfig.userRedCount = info.serverTime;
                        DialogUtils.showSuccess(getActivity(), "报名已关闭", R.drawable.icon_submit_success);
                        // Reloads page 1 through the argument only; the pageNo field keeps its old
                        // value, and a later load-more continues from it.
                        loadPartyList(typeFilter, 1);
                    }

                    @Override
                    public void onNetError(String errorMessage) {
                        dismissLoadingDialog();
                        showHintDialog(R.string.send_error_later);
                    }

                    @Override
                    public void onDataError(ResultErrorEntity errorEntity) {
                        dismissLoadingDialog();
                        showErrorDialog(errorEntity);
                    }
                });
    }

    /**
     * 开启报名
     *
     * @param infoId
     * @param infoType
     */
    private void openSignUp(String infoId, String infoType) {
        // Reopens sign-up through modifyInfo, passing infoType twice, an empty value and the field
        // name "endTime".
        new ModifyInfoRequest().modifyInfo(UserUtils.getUserId(), infoId, infoType, infoType, "", "endTime",
                new JoinOptionListener() {

                    @Override
                    public void onBeginConnect() {
                        showLoadingDialog(false);
                    }

                    @Override
                    public void onJoinOptionsLoaded(String message, ShareEntity shareEntity,
                                  List<JoinOptionEntity> joinOptionEntityList) {
                        dismissLoadingDialog();
                        DialogUtils.showSuccess(getActivity(), "报名已开启", R.drawable.icon_submit_success);
                        // Like closeSignUp, it reloads page 1 through the argument and leaves the
                        // pageNo field unchanged.
                        loadPartyList(typeFilter, 1);
                    }

                    @Override
                    public void onNetError(String errorMessage) {
                        dismissLoadingDialog();
                        showHintDialog(R.string.send_error_later);
                    }

                    @Override
                    public void onDataError(ResultErrorEntity errorEntity) {
                        dismissLoadingDialog();
                        showErrorDialog(errorEntity);
                    }
                });
    }

    /**
     * Applies broadcast updates to selectedParty in place and redraws the list, so the row opened
     * from a tap shows the change without a reload; broadcasts are ignored while selectedParty is
     * null.
     */
    class PartyUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.belnevex.hudongba.update.refund.audit.red".equals(action)) {
                if (selectedParty != null) {
                    String refundCount = intent.getStringExtra("refundCount");
                    // A missing or empty count counts as "0", and the badge shows the sum.
                    // Example: refund "2", audit empty, join "1" gives "3". A non-numeric count
                    // throws NumberFormatException.
                    refundCount = CommonUtils.isEmpty(refundCount) ? "0" : refundCount;
                    String auditCount = intent.getStringExtra("auditCount");
                    auditCount = CommonUtils.isEmpty(auditCount) ? "0" : auditCount;
                    String joinCount = intent.getStringExtra("joinCount");
                    joinCount = CommonUtils.isEmpty(joinCount) ? "0" : joinCount;
                    int total = Integer.valueOf(refundCount) + Integer.valueOf(auditCount) + Integer.valueOf(joinCount);
                    String allRed = String.valueOf(total);
                    selectedParty.setAllRed(allRed);
                    adapter.notifyDataSetChanged();
                }
            } else if ("com.belnevex.hudongba.UPDATE_PARTY".equals(action)) {
                String typeString = intent.getStringExtra("type");
                // values is a String array extra: type "0" sets the poster from values[0], "1" the
                // title from values[0], and "2" a start time formatted from values[0] and
                // values[1]; any other type changes nothing.
                String[] values = (String[]) intent.getSerializableExtra("values");

                if (selectedParty != null) {
                    if (TextUtils.equals("0", typeString)) {
                        String poster = values[0];
                        selectedParty.setPosterImage(poster);
                        adapter.notifyDataSetChanged();
                    } else if (TextUtils.equals("1", typeString)) {
                        String title = values[0];
                        selectedParty.setTitle(title);
                        adapter.notifyDataSetChanged();
                    } else if (TextUtils.equals("2", typeString)) {
                        String displayStartTime = CommonUtils.formatStartTime(values[0], values[1]);
                        selectedParty.setStartDate(displayStartTime);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}

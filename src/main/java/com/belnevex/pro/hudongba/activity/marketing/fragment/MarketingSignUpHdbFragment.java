/*
 * Shows the signed-in user's published posts as a paged, pull-to-refresh list, with keyword
 * search, a dropdown of fixed screen options and a panel of state and fee options that each list
 * response supplies. Each refresh path ends in loadPage, which sends the current filter fields and
 * the requested page: page 1 replaces postList and later pages append to it. Item taps and the
 * manage dialog start actions such as delete, hide, close, reopen, copy, invite and share; their
 * success callbacks either change the item in place or reload page 1. A broadcast receiver is
 * registered in initViews and unregistered in onDestroyView, and it updates the post last stored
 * by setSelectedPost. Copying a post fetches its details, downloads its images on a background
 * task, caches the party and opens the post editor.
 */
package com.belnevex.pro.hudongba.activity.marketing.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.config.ApiConfig;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.callback.JoinOptionListener;
import app.api.service.callback.PartyDetailsCallback;
import app.api.service.callback.OperationListener;
import app.api.service.callback.ActionCompletedListener;
import app.api.service.callback.PartyListCallback;
import app.api.service.callback.ManagePostListener;
import app.api.service.InfoDeleter;
import app.api.service.InfoOperationRequest;
import app.api.service.ModifyInfoRequest;
import app.api.service.PartyInfoService;
import app.api.service.PartyDetailRequest;
import app.api.service.PartyHideRequest;
import app.api.service.ManagePostService;
import app.api.service.result.entity.JoinOptionEntity;
import app.api.service.result.entity.ManagePartyScreenEntity;
import app.api.service.result.entity.PartyEntity;
import app.api.service.result.entity.PostSceneNewEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultManagePostEntityNew;
import app.api.service.result.entity.ResultOperationEntity;
import app.api.service.result.entity.ResultPartyDetailsEntity;
import app.api.service.result.entity.ShareEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.manage.InvitationNewActivity;
import com.belnevex.hudongba.activity.mine.MsgWriteNewActivity;
import com.belnevex.hudongba.activity.publish.model.PublishActivityDialog;
import com.belnevex.hudongba.adapter.ManagePartyHdbAdapter;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheManager;
import com.belnevex.hudongba.utils.LogUtil;
import com.belnevex.hudongba.utils.PostEditorLauncher;
import com.belnevex.hudongba.utils.PrefUtils;
import com.belnevex.hudongba.utils.StringUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.UserUtils;
import com.belnevex.hudongba.utils.ConfigUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StorageUtils;
import com.belnevex.hudongba.view.ClearEditText;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.ScrollGridView;
import com.belnevex.hudongba.view.ScrollListView;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.hudongba.view.xrecylerview.RefreshLoadListener;
import com.belnevex.pro.hudongba.activity.marketing.RelationPartyActivity;
import com.belnevex.pro.hudongba.activity.marketing.TabMyMarketingActivity;
import com.belnevex.pro.hudongba.activity.marketing.TicketCodeSettingActivity;
import com.belnevex.pro.hudongba.adapter.PartyScreenAdapter;
import com.belnevex.pro.hudongba.entity.PartyScreenEntity;
import com.belnevex.pro.hudongba.utils.ProDialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener so that one onClick switch handles the dropdown overlay, the
 * close button, the reset button and the confirm button of the filter panel.
 */
public class MarketingSignUpHdbFragment extends BaseFragment implements View.OnClickListener {
    //报名管理Hdb

    private UpdateReceiver updateReceiver;
    /**
     * Host activity, cast in initViews; the fragment must be hosted by TabMyMarketingActivity, or
     * that cast throws ClassCastException.
     */
    private TabMyMarketingActivity marketingActivity;
    /**
     * List adapter; loadPage hands it postList, and the delete, hide and broadcast paths change
     * its data directly.
     */
    private ManagePartyHdbAdapter postAdapter;

    private View rootView;
    private static final String TAG = "MarketingSignUpHdbFragment";
    private XRecyclerView recyclerView;
    /**
     * Rows of every page loaded since the last page-1 load; the adapter is given this same list in
     * loadPage.
     */
    List<ResultManagePostEntityNew> postList;
    private LoadingLayout loadingLayout;//加载失败布局
    /**
     * Set together with selectedPost by setSelectedPost, which runs when a row or its manage
     * button is clicked.
     */
    private int selectedPosition;//当前选择的活动位置
    /**
     * Post that UpdateReceiver changes when a broadcast arrives; it stays null until a row has
     * been clicked.
     */
    private ResultManagePostEntityNew selectedPost;//当前选择的活动
    /**
     * Sent as a filter on every load. The dropdown list, the state grid and the reset button all
     * write it. "-1" is the value loadPage treats as unfiltered when it picks the empty-list
     * message.
     */
    private String screenId = "-1";//筛选类型Id
    private String typeFilter = "-1";//类型筛选id
    private String searchKeyword = "";//搜索关键字
    private LinearLayout filterBar;//筛选布局
    /**
     * Page to request next. Most reload paths set it to 1, and load-more adds 1 before sending.
     */
    private int pageNumber = 1;//加载数据的pageNumber
    private ClearEditText searchInput;
    private LinearLayout screenPanel;//筛选菜单布局
    private ScrollGridView stateGrid;//状态
    /**
     * Position highlighted in the state grid; grid clicks change it, and reset sets it back to 0.
     */
    private int stateIndex = 0;//状态选择索引
    private String statusFilter = "-1";//状态筛选id

    private ScrollGridView feeGrid;//收费
    private String feeFilter = "-1";//收费筛选id
    /**
     * Position highlighted in the fee grid; grid clicks change it, and reset sets it back to 0.
     */
    private int feeIndex = 0;
    /**
     * Replaced from the response map after each successful load; it is null until the first load
     * succeeds, which the reset branch checks.
     */
    private List<ManagePartyScreenEntity> stateOptions;
    private List<ManagePartyScreenEntity> feeOptions;

    private ScrollListView screenListView;
    private PartyScreenAdapter screenAdapter;
    private List<PartyScreenEntity> screenOptions;
    private StateFilterAdapter stateAdapter;
    private FeeFilterAdapter feeAdapter;
    private LinearLayout screenOptionsLayout;
    private CheckBox screenToggle;
    /**
     * Given to the host through setHandler; when a message's data bundle carries "message" equal
     * to "1", the soft keyboard is hidden.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if ("1".equals(msg.getData().getString("message"))) {
                DialogUtils.hideSoftInput(getActivity());
            }
        }
    };

    /**
     * Filled by collectImageUrls from imageUploadAfter; each key maps to the network address of
     * that image.
     */
    private Map<String, String> uploadedImageUrls = new HashMap<String, String>();//服务器上的图片（value-服务器地址）
    /**
     * Filled on the background thread from the same keys; each key maps to the local file path, or
     * to the key itself when the download fails.
     */
    private Map<String, String> downloadedImageUrls = new HashMap<String, String>();//下载到本地的图片（value-本地地址）

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance survives configuration changes, so fields such as postList and
        // pageNumber keep their values while onCreateView runs again for the new view.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews runs on every view creation, so the receiver and handler are set up once per
        // view and torn down in onDestroyView.
        rootView = inflater.inflate(R.layout.marketing_sign_up_hdb_layout, null);
        initViews(rootView);
        return rootView;
    }

    /**
     * 初始化加载失败view
     */
    private void initLoading() {
        // Sets the layout to state 4 before any request; the same state is set again before
        // reloads started from search, filter and reload.
        loadingLayout = (LoadingLayout) rootView.findViewById(R.id.layout_loading);
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }

        // The reload button restarts from page 1, and only when a user id is present.
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View view) {
                if (loadingLayout != null) {
                    loadingLayout.setState(4);
                }

                if(CommonUtils.isNotEmpty(UserUtils.getUserId())){
                    pageNumber = 1;
                    loadPage(pageNumber);
                }
            }
        });
    }

    /**
     * 初始化各个控件
     */
    private void initViews(View view) {
        // The four actions matched here are handled case by case in UpdateReceiver.onReceive.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.belnevex.hudongba.update.discuss.red");//讨论红点
        intentFilter.addAction("com.belnevex.hudongba.update.refund.audit.red");//退款红点
        intentFilter.addAction("com.belnevex.hudongba.UPDATE_PARTY");//活动头图、标题、时间
        intentFilter.addAction("update_customsmsignature");
        updateReceiver = new UpdateReceiver();
        // Registered on the activity, so it must be unregistered in onDestroyView; each
        // registration pairs with one unregister.
        getActivity().registerReceiver(updateReceiver, intentFilter);
        marketingActivity = (TabMyMarketingActivity) getActivity();
        // Lets the host activity post keyboard-hide messages to this fragment's handler.
        marketingActivity.setHandler(messageHandler);
        // Created before the first loadPage call, because the load callback adds results into it.
        postList = new ArrayList<>();
        initLoading();
        filterBar = view.findViewById(R.id.layout_screen);
        searchInput = (ClearEditText) view.findViewById(R.id.et_find_search);

        recyclerView = (XRecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The first load starts only when a user id exists; otherwise the list stays empty until a
        // later trigger.
        if (CommonUtils.isNotEmpty(UserUtils.getUserId())) {
            pageNumber = 1;
            loadPage(pageNumber);
        }
        postAdapter = new ManagePartyHdbAdapter(getActivity());
        recyclerView.setAdapter(postAdapter);
        // Turns on both gestures; the listener below maps pull to page 1 and scroll-end to the
        // next page.
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);

        recyclerView.setLoadingListener(new RefreshLoadListener() {
            @Override
            public void onRefresh() {
                //刷新
                pageNumber = 1;
                loadPage(pageNumber);
            }

            @Override
            public void onLoadMore() {
                //加载更多
                pageNumber++;
                loadPage(pageNumber);
            }
        });

        initScreenButtons();//筛选相关按钮
        // Stores the selection before opening the detail, so later broadcasts about that post
        // update this row.
        postAdapter.setOnItemClickListener(new BaseRecylerAdapter.OnItemClickListener<ResultManagePostEntityNew>() {
            @Override
            public void onItemClick(View view, int position, ResultManagePostEntityNew data) {
                setSelectedPost(data, position);
                if (postAdapter != null) {
                    postAdapter.openDetail(data, "manageParty", "3");
                }
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {//监听输入字符是否为空
                // Only clearing the box reloads anything: the keyword is emptied and page 1 is
                // fetched. Non-empty text waits for the keyboard search action.
                boolean isEmpty = CommonUtils.isEmpty(s.toString().trim());
                if (isEmpty) {
                    searchKeyword = "";
                    pageNumber = 1;
                    loadPage(pageNumber);
                }
            }
        });
        // The keyboard search key is routed to onSearchAction, which starts applySearch.
        searchInput.setOnEditorActionListener(this::onSearchAction); // 键盘搜索按钮

        initItemCallbacks();
        // A long press uses the same delete confirmation as the manage dialog's delete entry; its
        // return value tells the list whether the press was consumed.
        postAdapter.setOnItemLongClickListener((view1, position, data) -> onPostLongClick(view1, position, data));

        initScreenList();
    }

    /**
     * Only IME_ACTION_SEARCH runs the search and consumes the event; any other action returns
     * false, so normal editor handling goes on.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            applySearch();
            return true;//消耗事件
        }
        return false;
    }

    private boolean onPostLongClick(View view, int position, ResultManagePostEntityNew data) {
        return confirmDeletePost(data, position);
    }

    /**
     * Blocks deletion once anyone has joined, then picks the dialog wording from info_type.
     * Returns true when the confirm dialog is shown and false when deletion is refused.
     */
    private boolean confirmDeletePost(ResultManagePostEntityNew data, int position) {
        String title;
        String hint;
        int joinedNum = 0;
        // Integer.valueOf throws NumberFormatException for null or non-numeric text, so join_num
        // "abc" counts as 0 joiners; "3" counts as 3 and shows the refusal hint.
        try {
            joinedNum = Integer.valueOf(data.join_num);
        } catch (NumberFormatException e) {
            //doNothing
        }
        if (joinedNum > 0) {//当前参与人数
            showHintDialog("当前活动已有人报名，不能删除");
            return false;
        }

        // "party" and "voiceLive" get their own wording; any other info_type, null included, gets
        // the third wording.
        if ("party".equals(data.info_type)) {
            title = "确定删除活动？";
            hint = "活动删除后，将不可恢复 \n你确定继续删除吗？";
        } else if ("voiceLive".equals(data.info_type)) {
            title = "确定删除Live活动？";
            hint = "Live活动删除后，将不可恢复 \n你确定继续删除吗？";
        } else {
            title = "确定删除聚会？";
            hint = "聚会删除后，将不可恢复 \n你确定继续删除吗？";
        }

        // Only the positive button has an action, and that action deletes the post; the negative
        // button passes null.
        DialogUtils.showTwoButtonDialog(getActivity(), title, hint, "确定", "取消", Gravity.CENTER,
                view -> onDeleteConfirmed(data, position, view), null);
        return true;
    }

    /**
     * Records the statistics event before the delete request is sent.
     */
    private void onDeleteConfirmed(ResultManagePostEntityNew data, int position, View view) {
        StatisticsUtils.onEvent("sponsor_released_delete");
        deletePost(data, position);
    }

    /**
     * Sets up the dropdown of fixed screen options, whose visibility follows the checkbox state.
     */
    private void initScreenList() {
        screenListView = (ScrollListView) rootView.findViewById(R.id.listView);
        screenOptionsLayout = (LinearLayout) rootView.findViewById(R.id.ll_party_screen);
        screenToggle = (CheckBox) rootView.findViewById(R.id.tv_screen);
        // Checking the box shows the option overlay and unchecking hides it, so code that calls
        // setChecked(false) also closes the overlay.
        screenToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                if (isChecked) {
                    screenOptionsLayout.setVisibility(View.VISIBLE);
                } else {
                    screenOptionsLayout.setVisibility(View.GONE);
                }
            }
        });

        // A tap on the overlay's own background reaches onClick under ll_party_screen, which
        // closes it.
        screenOptionsLayout.setOnClickListener(this);

        screenOptions = new ArrayList<>();

        // Six fixed options in display order; the first uses id "-1", the same value screenId
        // starts with.
        PartyScreenEntity screenAll = new PartyScreenEntity("", "-1");
        PartyScreenEntity screenState3 = new PartyScreenEntity("", "3");
        PartyScreenEntity screenState0 = new PartyScreenEntity("", "0");
        PartyScreenEntity screenState1 = new PartyScreenEntity("", "1");
        PartyScreenEntity screenState6 = new PartyScreenEntity("", "6");
        PartyScreenEntity screenState2 = new PartyScreenEntity("", "2");
        screenOptions.add(screenAll);
        screenOptions.add(screenState3);
        screenOptions.add(screenState0);
        screenOptions.add(screenState1);
        screenOptions.add(screenState6);
        screenOptions.add(screenState2);
        screenAdapter = new PartyScreenAdapter(getActivity(), screenOptions);
        screenListView.setAdapter(screenAdapter);
        // Picking an option copies its title onto the toggle, unchecks it (which hides the overlay
        // through the listener above), stores its id in screenId and reloads page 1.
        screenListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                screenToggle.setText(screenOptions.get(position).getTitle());
                screenToggle.setChecked(false);
                screenId = screenOptions.get(position).getId();
                loadingLayout.setState(4);
                pageNumber = 1;
                loadPage(pageNumber);
            }
        });
    }

    /**
     * 初始化筛选相关按钮
     */
    private void initScreenButtons() {

        //关闭筛选菜单
        rootView.findViewById(R.id.tv_close).setOnClickListener(this);

        //重置
        rootView.findViewById(R.id.tv_reset).setOnClickListener(this);

        //确定
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(this);

        //筛选菜单布局
        screenPanel = rootView.findViewById(R.id.ll_screen);

        //状态筛选
        stateGrid = rootView.findViewById(R.id.gv_states);

        //收费筛选
        feeGrid = rootView.findViewById(R.id.gv_fee);
    }


    /**
     * 加载数据
     *
     * @param pageNumber pageNumber
     */
    private void loadPage(final int pageNumber) {
        // The page parameter shadows the field, so the callback decides between replace and append
        // from the page that was actually requested, even if the field changes before the response
        // arrives.
        new ManagePostService().requestManagePartyList(UserUtils.getUserId(), String.valueOf(pageNumber), statusFilter, screenId, typeFilter, feeFilter, searchKeyword, new ManagePostListener() {
            @Override
            public void onManagePostsLoaded(List<ResultManagePostEntityNew> postList, String hasNextPage, String buttonsList, String statisticsItemsList,
                          String addonsItemsList, Map<String, List<ManagePartyScreenEntity>> screenOptions) {//获取数据成功
                LogUtil.debug(TAG, "onComplete--");
                // Page 1 clears and refills the list; any later page appends, so rows accumulate
                // across load-more calls.
                if (pageNumber == 1) {
                    MarketingSignUpHdbFragment.this.postList.clear();
                    MarketingSignUpHdbFragment.this.postList.addAll(postList);
                } else {
                    MarketingSignUpHdbFragment.this.postList.addAll(postList);
                }

                // Gives the adapter the whole accumulated list after each response.
                postAdapter.setData(MarketingSignUpHdbFragment.this.postList);

                // Checks the accumulated list, so an empty later page after filled pages keeps the
                // rows and shows no empty state.
                if (MarketingSignUpHdbFragment.this.postList.size() == 0) {
                    // With no screen, fee or keyword filter, an empty list means nothing has been
                    // published: the filter bar is hidden and the empty button opens the publish
                    // dialog. With any filter active, for example a search for "abc" that finds
                    // nothing, the filter bar stays visible so the user can change the filter.
                    if ("-1".equals(screenId) && "-1".equals(feeFilter) && "".equals(searchKeyword)) {
                        loadingLayout.setEmptyText("你还没有发布活动");
                        filterBar.setVisibility(View.GONE);
                        loadingLayout.setEmptyButton("", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                UserUtils.publishFrom = "1";
                                new PublishActivityDialog(getActivity(), rootView, -1, "1").a(di -> {
                                }).show();
                            }
                        });
                    } else {
                        loadingLayout.setEmptyText("没有搜索到相关信息");
                        filterBar.setVisibility(View.VISIBLE);
                    }
                    // State 1 is used for an empty result and state 0 (below) when rows exist.
                    loadingLayout.setState(1);
                    loadingLayout.setEmptyImage(R.drawable.empty3);
                } else {
                    filterBar.setVisibility(View.VISIBLE);
                    loadingLayout.setState(0);
                }

                // Both indicators are stopped whichever gesture started the request.
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                // Only "0" ends paging; any other value, including null, keeps load-more enabled.
                if ("0".equals(hasNextPage)) {
                    recyclerView.setNoMore(true);
                } else {
                    recyclerView.setNoMore(false);
                }

                // The filter grids are rebuilt from keys "party_state" and "party_ischarge" on
                // every successful page. A missing key gives a null list, which the adapters show
                // as zero items. Rebuilding redraws the highlight from the current stateIndex and
                // feeIndex.
                stateOptions = screenOptions.get("party_state");
                feeOptions = screenOptions.get("party_ischarge");
                stateAdapter = new StateFilterAdapter(getActivity(), stateOptions);
                stateGrid.setAdapter(stateAdapter);
                feeAdapter = new FeeFilterAdapter(getActivity(), feeOptions);
                feeGrid.setAdapter(feeAdapter);
            }

            @Override
            public void onDataError(ResultErrorEntity errorMessage) {//数据异常
                LogUtil.debug(TAG, "--onDataError" + errorMessage.toString());
                // A data error shows state 2 and a network error (below) shows state 3; both stop
                // the indicators, reset the list view and hide the filter bar.
                loadingLayout.setState(2);
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                recyclerView.reset();
                filterBar.setVisibility(View.GONE);
            }

            @Override
            public void onBeginConnect() {//开始

            }

            @Override
            public void onNetError(String message) {//网络异常
                LogUtil.debug(TAG, "--onNetError" + message);
                loadingLayout.setState(3);
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                recyclerView.reset();
                filterBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 应用搜索结果
     */
    private void applySearch() {
        // The check uses the untrimmed text, so text of only spaces passes it and is sent as an
        // empty keyword after trim below.
        if (CommonUtils.isEmpty(searchInput.getText().toString())) {
            ToastUtils.showShort(getActivity(), "");
            return;
        }

        // The keyboard is hidden and the trimmed keyword stored before page 1 is requested, so
        // loadPage sends the new keyword.
        DialogUtils.hideSoftInput(getActivity());
        searchKeyword = searchInput.getText().toString().trim();
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }
        pageNumber = 1;
        loadPage(pageNumber);
    }

    @Override
    public void onClick(View v) {
        // Handles the dropdown overlay and the three filter-panel buttons; grid clicks have
        // already written screenId and feeFilter, so the buttons here only close, reset or reload.
        switch (v.getId()) {
            case R.id.ll_party_screen:
                // Hides the overlay and unchecks the toggle so that the two stay in step.
                screenOptionsLayout.setVisibility(View.GONE);
                screenToggle.setChecked(false);
                break;
            case R.id.tv_close:
                screenPanel.setVisibility(View.GONE);
                break;
            // Confirm reloads page 1 with whatever the grids last wrote into screenId and
            // feeFilter, then closes the panel.
            case R.id.tv_confirm:
                if (loadingLayout != null) {
                    loadingLayout.setState(4);
                }

                pageNumber = 1;
                loadPage(pageNumber);
                screenPanel.setVisibility(View.GONE);
                break;
            // Reset moves both highlights to the first option and copies its id into the filter
            // fields. It does not reload; the new values are only sent when confirm is pressed.
            case R.id.tv_reset:
                stateIndex = 0;
                feeIndex = 0;
                if (stateOptions != null) {//筛选项未加载时无可重置
                    screenId = stateOptions.get(stateIndex).object_id;
                    stateAdapter.notifyDataSetChanged();
                }
                if (feeOptions != null) {
                    feeFilter = feeOptions.get(feeIndex).object_id;
                    feeAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_screen:
                // setChecked(false) fires the checked listener, which hides the overlay, and the
                // following line then shows it; the else branch shows it through the listener and
                // then hides it.
                if (screenToggle.isChecked()) {
                    screenToggle.setChecked(false);
                    screenOptionsLayout.setVisibility(View.VISIBLE);
                } else {
                    screenToggle.setChecked(true);
                    screenOptionsLayout.setVisibility(View.GONE);
                }


                break;
            default:
                break;
        }
    }

    /**
     * 状态
     */
    public class StateFilterAdapter extends BaseAdapter {

        /**
         * Context used to inflate item views and to look up colours.
         */
        private Context context;
        /**
         * List shared with the fragment's stateOptions when built in loadPage; it may be null.
         */
        private List<ManagePartyScreenEntity> stateOptions;

        public StateFilterAdapter(Context context, List<ManagePartyScreenEntity> stateOptions) {
            super();
            this.context = context;
            this.stateOptions = stateOptions;
        }

        @Override
        public int getCount() {
            // A null option list gives zero items, so the grid stays empty until a response
            // supplies options.
            return stateOptions == null ? 0 : stateOptions.size();
        }

        @Override
        public Object getItem(int arg0) {
            return stateOptions.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup arg2) {
            // A fresh item view is inflated on every call, and the passed-in view is replaced.
            view = LayoutInflater.from(context).inflate(
                    R.layout.layout_choose_category_grid_item, null);
            TextView tv = view.findViewById(R.id.tv_title);
            final ManagePartyScreenEntity option = (ManagePartyScreenEntity) getItem(position);
            tv.setText(option.object_value);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Writes the fragment's stateIndex and screenId, the same screenId the
                    // dropdown list sets, then redraws so the highlight moves to this item.
                    stateIndex = position;
                    screenId = option.object_id;
                    notifyDataSetChanged();
                }
            });

            // Both values are resolved colour ints from getColor, not resource ids.
            int checkedColorResId = context.getResources().getColor(R.color.blue_text_color);
            int normalColorResId = context.getResources().getColor(
                    R.color.theme_color_one);
            // The item at stateIndex gets the highlighted stroke and colour; every other item gets
            // the plain stroke.
            if (stateIndex == position) {//选中
                tv.setBackgroundResource(R.drawable.bg_stroke_mian_color);
                tv.setTextColor(checkedColorResId);
            } else {//未选
                tv.setBackgroundResource(R.drawable.bg_stroke_gary_color);
                tv.setTextColor(normalColorResId);
            }

            return view;
        }

    }

    /**
     * 收费
     */
    public class FeeFilterAdapter extends BaseAdapter {

        /**
         * Context used to inflate item views and to look up colours.
         */
        private Context context;
        /**
         * List shared with the fragment's feeOptions when built in loadPage; it may be null.
         */
        private List<ManagePartyScreenEntity> feeOptions;

        public FeeFilterAdapter(Context context, List<ManagePartyScreenEntity> feeOptions) {
            super();
            this.context = context;
            this.feeOptions = feeOptions;
        }

        @Override
        public int getCount() {
            // A null option list gives zero items, so the grid stays empty until a response
            // supplies options.
            return feeOptions == null ? 0 : feeOptions.size();
        }

        @Override
        public Object getItem(int arg0) {
            return feeOptions.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup arg2) {
            // A fresh item view is inflated on every call, and the passed-in view is replaced.
            view = LayoutInflater.from(context).inflate(
                    R.layout.layout_choose_category_grid_item, null);
            TextView tv = view.findViewById(R.id.tv_title);
            final ManagePartyScreenEntity option = (ManagePartyScreenEntity) getItem(position);
            tv.setText(option.object_value);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Writes the fragment's feeIndex and feeFilter and redraws the grid; the new
                    // filter is sent on the next load, for example when confirm is pressed.
                    feeIndex = position;
                    feeFilter = option.object_id;
                    notifyDataSetChanged();
                }
            });

            // Both values are resolved colour ints from getColor, not resource ids.
            int checkedColorResId = context.getResources().getColor(R.color.blue_text_color);
            int normalColorResId = context.getResources().getColor(
                    R.color.theme_color_one);
            // The item at feeIndex gets the highlighted stroke and colour; every other item gets
            // the plain stroke.
            if (feeIndex == position) {//选中
                tv.setBackgroundResource(R.drawable.bg_stroke_mian_color);
                tv.setTextColor(checkedColorResId);
            } else {//未选
                tv.setBackgroundResource(R.drawable.bg_stroke_gary_color);
                tv.setTextColor(normalColorResId);
            }

            return view;
        }
    }

    /**
     * Wires the adapter's two row callbacks: one places the shield-cause popup, and one opens the
     * manage dialog with one handler for each action.
     */
    private void initItemCallbacks() {
        postAdapter.setOnPotentialClickListener(new ManagePartyHdbAdapter.PotentialClickListener() {
            @Override
            public void onPotentialClick(View view, int position, ImageView iv, LinearLayout LLHide, ResultManagePostEntityNew rmpen) {

                // Measures the icon's on-screen rectangle and the height of the hidden layout. If
                // the room below the icon, less the dp2px result for 300, is smaller than that
                // height, the list scrolls up by that height and the popup opens that much higher.
                // Example: a 1920 px screen, icon top 1500, dp2px giving 900 and height 200 gives
                // 1920-1500-900 = -480 < 200, so the list scrolls 200 and the popup opens at 1300.
                Rect imageRect = new Rect();
                iv.getGlobalVisibleRect(imageRect);
                Rect initialRect = new Rect();
                LLHide.getHitRect(initialRect);
                int screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
                if (screenHeight - imageRect.top - CommonUtils.dp2px(getActivity(), 300.0) < (initialRect.bottom - initialRect.top)) {
                    recyclerView.smoothScrollBy(0, (initialRect.bottom - initialRect.top));
                    ProDialogUtils.showShieldCause(getActivity(), imageRect.top - (initialRect.bottom - initialRect.top), rmpen.shield_cause);

                } else {
                    ProDialogUtils.showShieldCause(getActivity(), imageRect.top, rmpen.shield_cause);
                }
            }
        });
        // Each callback is passed to showManageDialog by position, so their order must match that
        // method's parameters.
        postAdapter.setManageListener(new ManagePartyHdbAdapter.ManageClickListener() {
            @Override
            public void onManageClick(View view, int position, RelativeLayout rlQuoteManage, ResultManagePostEntityNew rmpen) {
                // Stores the selection first, so broadcasts sent back from screens opened here
                // update this row.
                setSelectedPost(rmpen, position);

                ProDialogUtils.showManageDialog(getActivity(), rmpen.info_title, "1", rmpen.infoState, v -> onRefreshClick(rmpen, v), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (postAdapter != null) {
                            postAdapter.openDetail(rmpen, "manageParty", "3");
                        }

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (postAdapter != null) {
                            postAdapter.openDetail(rmpen, "manageParty", "4");
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openInvitation(rmpen.info_id);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //微信邀请
                        CommonUtils.shareToWechat(getActivity(), rmpen.info_title, rmpen.info_id36, "0", "1", rmpen.info_image.contains("http") ? rmpen.info_image : ApiConfig.imageHost + rmpen.info_image, rmpen.startDate);

                    }
                }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the message composer with type "4"; the other extras are
                                // set to empty strings.
                                Intent intent = new Intent(getActivity(), MsgWriteNewActivity.class);
                                intent.putExtra("mobile", "");
                                intent.putExtra("type", "4");
                                intent.putExtra("isChisCheckAll", "");
                                intent.putExtra("selectCounts", "");
                                getActivity().startActivity(intent);
                            }
                        }
                        , new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (postAdapter != null) {
                                    postAdapter.openDetail(rmpen, "manageParty", "5");//报名管理
                                }
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Periodic posts are refused. Otherwise infoState "0" offers
                                // closing, infoState "4" offers reopening through
                                // updatePartyEndTime, and any other state only shows a notice.
                                if ("1".equals(rmpen.isPeriod)) {//周期性活动
                                    showHintDialog("周期性活动暂不支持该功能");
                                } else {
                                    if ("0".equals(rmpen.infoState)) {//进行中
                                        ProDialogUtils.showConfirmDialog(getActivity(), "确定关闭活动？", "活动关闭后，参与者将无法继续访问", "", "", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                updatePartyState(rmpen.info_id, rmpen.info_type);
                                                ProDialogUtils.dismissDialog();
                                            }
                                        });
                                    } else if ("4".equals(rmpen.infoState)) {//已关闭，表示可以点击重启按钮
                                        ProDialogUtils.showConfirmDialog(getActivity(), "确定要开启活动吗？", "", "", "", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                updatePartyEndTime(rmpen.info_id, rmpen.info_type);
                                                ProDialogUtils.dismissDialog();
                                            }
                                        });
                                    } else {
                                        DialogUtils.showOneButtonDialog(getActivity(), "活动已结束无法开启", "", "我知道了", Gravity.CENTER, null);
                                    }
                                }

                            }
                        }
                        ,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The ticket-code screen is keyed by info_id36, not info_id.
                                Intent intent = new Intent(getActivity(), TicketCodeSettingActivity.class);
                                intent.putExtra("activityId", rmpen.info_id36);
                                startActivity(intent);
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Copying is refused for periodic posts; after the choice dialog
                                // is confirmed, the post's details are fetched and end in the post
                                // editor.
                                if ("1".equals(rmpen.isPeriod)) {//周期性活动
                                    showHintDialog("周期性活动暂不支持该功能");
                                } else {
                                    DialogUtils.showChoiceDialog(getActivity(), "以同样的内容发布一个新活动，确定吗？", getActivity().getResources().getString(R.string.sure), getActivity().getResources().getString(R.string.cancel), vvv -> onCopyConfirm(rmpen, vvv), null);
                                }
                            }

                            private void onCopyConfirm(ResultManagePostEntityNew rmpen, View vvv) {
                                fetchPartyDetail(rmpen.info_id, rmpen.info_type);
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passes the post's id36, title and URL to the relation screen.
                                Intent intent = new Intent(getActivity(), RelationPartyActivity.class);
                                intent.putExtra("infoId36", rmpen.info_id36);
                                intent.putExtra("partyTitle", rmpen.info_title);
                                intent.putExtra("partyUrl", rmpen.info_url);
                                startActivity(intent);

                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Runs the same join-count check and confirmation as a long press.
                                confirmDeletePost(rmpen, position);
                            }
                        }
                        , v -> onShareClick(rmpen, v)
                        , v -> onEditClick(rmpen, v)
                        , v -> onDetailClick(rmpen, v)
                        , v -> onHideClick(rmpen, v)
                        , rmpen.isHideInfo

                );
            }

            // Clears the detail source before opening mode "1"; onDetailClick opens the same mode
            // without clearing it.
            private void onRefreshClick(ResultManagePostEntityNew rmpen, View v) {
                CommonUtils.setDetailSource("");
                postAdapter.openDetail(rmpen, "manageParty", "1");
            }

            // Shares with the same image-host rule as the invite entry, but with "0" in place of
            // "1".
            private void onShareClick(ResultManagePostEntityNew rmpen, View v) {
                CommonUtils.shareToWechat(getActivity(), rmpen.info_title, rmpen.info_id36, "0", "0",
                        rmpen.info_image.contains("http") ? rmpen.info_image : ApiConfig.imageHost + rmpen.info_image,
                        rmpen.startDate);
            }

            private void onEditClick(ResultManagePostEntityNew rmpen, View v) {
                postAdapter.openDetail(rmpen, "manageParty", "2");
            }

            private void onDetailClick(ResultManagePostEntityNew rmpen, View v) {
                postAdapter.openDetail(rmpen, "manageParty", "1");
            }

            // The prompt is chosen from the current flag, and both confirmations call
            // toggleHideInfo, which itself flips whatever the flag is when it runs.
            private void onHideClick(ResultManagePostEntityNew data, View v) {
                if ("1".equals(data.isHideInfo)) {
                    DialogUtils.showTipDialog(getActivity(), "", "取消隐藏，活动信息将对所有访问活动的人公开展示，是否确认取消隐藏？", "", "", vv -> onUnhideConfirm(data, vv), null);
                } else {
                    DialogUtils.showTipDialog(getActivity(), "", "隐藏活动后，活动详情内容将隐藏不对任何人展示，并且在平台取消推荐和搜索。是否确认隐藏活动？", "", "", vv -> onHideConfirm(data, vv), null);
                }
            }

            private void onUnhideConfirm(ResultManagePostEntityNew data, View clicked) {
                toggleHideInfo(data);
            }

            private void onHideConfirm(ResultManagePostEntityNew data, View clicked) {
                toggleHideInfo(data);
            }
        });

    }

    /**
     * Sends the opposite of the current flag, so "1" sends "0" and anything else sends "1". The
     * local flag is changed only in the success callback, so a failed request leaves it unchanged.
     */
    private void toggleHideInfo(ResultManagePostEntityNew data) {
        PartyHideRequest partyHideRequest = new PartyHideRequest();
        // isHideInfo：1隐藏;0显示
        String lastHideStatus = "1".equals(data.isHideInfo) ? "0" : "1";
        partyHideRequest.request(data.info_id36, lastHideStatus, new ResultCallbackAdapter() {
            @Override
            public void onBeginConnect() {
                showLoadingDialog(false);
            }

            @Override
            public void onDataError(ResultErrorEntity errorMessage) {
                dismissLoadingDialog();
                showErrorDialog(errorMessage);
            }

            @Override
            public void onNetError(String errorMessage) {
                dismissLoadingDialog();
                showHintDialog(R.string.send_error_later);
            }

            @Override
            public void onComplete(Object o) {
                // The completion result is cast to String before it is handed on.
                onHideSuccess((String) o);
            }

            public void onHideSuccess(String resultData) {
                // Calls the adapter's own onComplete with the result before hiding the loading
                // dialog.
                super.onComplete(resultData);
                dismissLoadingDialog();
                // isHideInfo：1隐藏;0显示
                if ("1".equals(data.isHideInfo)) {
                    data.isHideInfo = "0";
                    com.hjq.toast.ToastUtils.show("");
                } else {
                    data.isHideInfo = "1";
                    com.hjq.toast.ToastUtils.show("");
                }
            }
        });
    }

    /**
     * 删除活动
     */
    private void deletePost(final ResultManagePostEntityNew data, final int position) {
        // The loading dialog is shown in onBeginConnect and hidden in each of the three outcome
        // callbacks.
        new InfoDeleter().deleteInfo(UserUtils.getUserId(), data.info_id, "party", "1", new ActionCompletedListener() {
            @Override
            public void onNetError(String errorMessage) {//网络异常
                dismissLoadingDialog();
                showHintDialog(R.string.send_error_later);
            }

            @Override
            public void onDataError(ResultErrorEntity resultErrorEntity) {
                dismissLoadingDialog();
                showErrorDialog(resultErrorEntity);
            }

            @Override
            public void onActionCompleted() {
                dismissLoadingDialog();
                // The row is removed locally at the position captured when the dialog opened; a
                // reload happens only when that leaves the list empty, so loadPage can show the
                // empty state.
                postAdapter.removeItem(position);
                if (postAdapter.getData().size() == 0) {//无数据重新加载首页
                    pageNumber = 1;
                    loadPage(pageNumber);
                }
                showToast("", Toast.LENGTH_LONG);
            }

            @Override
            public void onBeginConnect() {
                showLoadingDialog(false);
            }
        });
    }

    /**
     * 保存当前选中的活动
     */
    public void setSelectedPost(ResultManagePostEntityNew p, int position) {
        this.selectedPost = p;
        this.selectedPosition = position;
    }

    /**
     * Applies broadcast updates to selectedPost and redraws the list; the signature action reloads
     * page 1 instead.
     */
    class UpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Each missing or empty count becomes "0" before the three are summed into all_red.
            // For example refundCount "2", no auditCount and joinCount "5" give all_red "7".
            if ("com.belnevex.hudongba.update.refund.audit.red".equals(action)) {//退款进度
                if (selectedPost != null) {
                    selectedPost.joinRefundRed = intent.getStringExtra("refundCount");
                    if (CommonUtils.isEmpty(selectedPost.joinRefundRed)) {
                        selectedPost.joinRefundRed = "0";
                    }

                    selectedPost.auditCountRed = intent.getStringExtra("auditCount");
                    if (CommonUtils.isEmpty(selectedPost.auditCountRed)) {
                        selectedPost.auditCountRed = "0";
                    }

                    selectedPost.join_red = intent.getStringExtra("joinCount");
                    if (CommonUtils.isEmpty(selectedPost.join_red)) {
                        selectedPost.join_red = "0";
                    }

                    selectedPost.all_red = String.valueOf(Integer.valueOf(selectedPost.join_red) + Integer.valueOf(selectedPost.joinRefundRed) + Integer.valueOf(selectedPost.auditCountRed));
                    postAdapter.notifyDataSetChanged();
                }
            } else if ("com.belnevex.hudongba.UPDATE_PARTY".equals(action)) {
                // Type "0" and "1" read values[0], and type "2" reads values[0] and values[1] to
                // rebuild startDate; any other type changes nothing.
                String type = intent.getStringExtra("type");//0：头图 1：标题 2：时间
                String[] values = (String[]) intent.getSerializableExtra("values");
                if (selectedPost != null) {
                    if (TextUtils.equals("0", type)) {
                        selectedPost.info_image = values[0];
                        postAdapter.notifyDataSetChanged();
                    } else if (TextUtils.equals("1", type)) {
                        selectedPost.info_title = values[0];
                        postAdapter.notifyDataSetChanged();
                    } else if (TextUtils.equals("2", type)) {
                        selectedPost.startDate = CommonUtils.formatStartDate(values[0], values[1]);
                        postAdapter.notifyDataSetChanged();
                    }
                }
            } else if ("update_customsmsignature".equals(action)) {
                //短信签名发生改变，重新加载
                pageNumber = 1;
                // Restarts from page 1, so the whole list is replaced.
                loadPage(pageNumber);
            }

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initViews, which runs each time the view is created.
        getActivity().unregisterReceiver(updateReceiver);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (screenToggle != null) screenToggle.setChecked(false);
        }
    }


    /**
     * 获取活动详情
     */
    private void fetchPartyDetail(String partyId, String informationType) {
        // The loading dialog is shown in onComplete and hidden in each of the other three
        // callbacks; a loaded party goes on to onPartyLoaded.
        new PartyInfoService().requestShowInfo(UserUtils.getUserId(), partyId, informationType, ConfigUtils.getAppVersion(), new PartyListCallback() {
            @Override
            public void onComplete() {//开始
                showLoadingDialog(false);
            }

            @Override
            public void onNetError(String errorMessage) {//网络异常
                dismissLoadingDialog();
                showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
            }

            @Override
            public void onDataError(ResultErrorEntity resultErrorEntity) {//数据异常
                dismissLoadingDialog();
                DialogUtils.showErrorHintNew(getActivity(), resultErrorEntity, "");
            }

            @Override
            public void onParty(PartyEntity resultData) {
                dismissLoadingDialog();
                onPartyLoaded(resultData);
            }
        });
    }

    /**
     * 跳转活动发布页面
     */
    protected void onPartyLoaded(PartyEntity party) {
        // With image data present, the editor opens only after the images are downloaded;
        // otherwise it opens at once.
        if (!CommonUtils.isEmpty(party.imageUploadAfter)) {
            collectImageUrls(party);
        } else {
            openPostEditor(party);
        }
    }

    /**
     * 格式化图片地址
     */
    protected void collectImageUrls(PartyEntity party) {
        // Both maps are cleared so that images from a previous copy do not carry over. Entries are
        // separated by "|" and each splits at "^" into key and URL, so "k1^u1|k2^u2" yields two
        // entries; a repeated key keeps the later URL.
        uploadedImageUrls.clear();
        downloadedImageUrls.clear();
        String[] str1 = party.imageUploadAfter.split("\\|");
        for (String element : str1) {
            String[] str2 = element.split("\\^");
            uploadedImageUrls.put(str2[0], str2[1]);
        }

        downloadImages(party);
    }

    /**
     * 下载图片
     */
    @SuppressLint("StaticFieldLeak")
    private void downloadImages(final PartyEntity party) {
        // Downloads run in doInBackground, while the loading dialog is shown and hidden on the UI
        // thread in onPreExecute and onPostExecute.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showLoadingDialog(false);
            }

            @Override
            protected String doInBackground(Void... params) {
                for (Map.Entry<String, String> entry : uploadedImageUrls.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    String imageUrl = "";
                    String fileName = "";
                    imageUrl = value;
                    // The file name is the text after the last "/", so ".../p/a.jpg" is saved as
                    // "a.jpg".
                    fileName = value.substring(value.lastIndexOf("/") + 1);
                    try {
                        String newImage = StorageUtils.downloadImage(imageUrl, fileName);

                        // An empty result or any exception maps the key to itself, so every
                        // uploaded key still gets an entry.
                        if (StringUtils.isEmpty(newImage)) {
                            downloadedImageUrls.put(key, key);

                        } else {
                            downloadedImageUrls.put(key, newImage);
                        }
                    } catch (Exception e) {
                        downloadedImageUrls.put(key, key);
                    }
                }
                return "";
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                if ("".equals(result)) {
                    String imageUrl = "";
                    String net_imageUrl = "";
                    // Builds "key,value|" pairs with a trailing "|", for example
                    // "k1,/sdcard/a.jpg|"; the order follows HashMap iteration, not the original
                    // string.
                    for (Map.Entry<String, String> entry : downloadedImageUrls.entrySet()) {
                        if (entry.getValue() != null && entry.getValue().trim().length() > 0) {
                            imageUrl += entry.getKey() + "," + entry.getValue() + "|";
                        }
                    }

                    // imageUrls holds the local paths and imageNetUrls the network addresses; both
                    // are set before the editor is opened.
                    party.imageUrls = imageUrl;

                    for (Map.Entry<String, String> entry : uploadedImageUrls.entrySet()) {
                        if (entry.getValue() != null && entry.getValue().trim().length() > 0) {
                            net_imageUrl += entry.getKey() + "," + entry.getValue() + "|";
                        }
                    }

                    party.imageNetUrls = net_imageUrl;
                    openPostEditor(party);
                } else {
                    showToast(R.string.image_download_failed, Toast.LENGTH_SHORT);
                }
                dismissLoadingDialog();
            }
        }.execute(null, null);
    }

    /**
     * 打开活动编辑页面
     */
    private void openPostEditor(PartyEntity party) {
        // Stores the party under "release_one_more_party" in CacheManager before the editor is
        // launched.
        CacheManager.getInstance(getActivity()).put("release_one_more_party", party);

        // Saved scenes are parsed with fastjson from preferences. Only when exactly three are
        // saved and the first one's release_type_id equals the party's template_id does sceneId
        // take that scene's name; otherwise it stays empty.
        String sceneListJson = PrefUtils.getString(getActivity(), "post_scene_list", "");
        List<PostSceneNewEntity> saveScenes = new ArrayList<>();
        if (!StringUtils.isEmpty(sceneListJson)) {
            saveScenes = JSON.parseArray(sceneListJson, PostSceneNewEntity.class);
        }
        String sceneId = "";
        if (saveScenes.size() == 3) {//缓存的三个场景
            if (saveScenes.size() > 0) {
                if (party.template_id.equals(saveScenes.get(0).release_type_id)) {//判断导入的活动与缓存的第一个场景是否一致
                    sceneId = saveScenes.get(0).release_type_name;
                }
            }
        }

        // Marks the publish origin as "4", where the empty-list publish button sets "1".
        UserUtils.publishFrom = "4";
        int showVerifyPeople;
        // An empty scene or "0" gives 0, and any other number gives 1, so "2" gives 1.
        if (CommonUtils.isEmpty(party.scene)) {
            showVerifyPeople = 0;
        } else {
            showVerifyPeople = (Integer.parseInt(party.scene) == 0 ? 0 : 1);
        }
        PostEditorLauncher.launch(getActivity(), party.template_id,
                party.scene_id, sceneId, party.location_lon,
                party.location_lat, showVerifyPeople, party.scene);
    }


    private void openInvitation(final String infoId) {
        // The loading dialog is shown in onComplete. A network error shows a hint only while the
        // fragment is still added, and a data error only hides the dialog.
        new PartyDetailRequest().loadPartyDetail(UserUtils.getUserId(), infoId, "1", new PartyDetailsCallback() {
            @Override
            public void onComplete() {
                showLoadingDialog(true);
            }

            @Override
            public void onNetError(String string) {
                dismissLoadingDialog();
                if (isAdded()) {
                    DialogUtils.showHintRes(getActivity(), R.string.send_error_later, "");
                }
            }

            @Override
            public void onDataError(ResultErrorEntity resultMap) {
                dismissLoadingDialog();
            }

            @Override
            public void onPartyDetails(ResultPartyDetailsEntity detailsEntity) {
                dismissLoadingDialog();
                // A null detail hides the dialog and opens nothing.
                if (detailsEntity == null) {
                    return;
                }
                StatisticsUtils.onEvent("sponsor_management_party_invitation");
                AppConfig.emojiTextMap.put(3, "");
                Intent intent = new Intent(getActivity(), InvitationNewActivity.class);
                intent.putExtra("infoId", infoId);
                intent.putExtra("mShareEntity", detailsEntity.shareEntity);
                intent.putExtra("mPageTitle", detailsEntity.title);

                // Periodic parties pass periodStartDate and all others pass start_date under the
                // same extra.
                if ("1".equals(detailsEntity.isPeriodicParty)) {
                    intent.putExtra("startDate", detailsEntity.periodStartDate);
                } else {
                    intent.putExtra("startDate", detailsEntity.start_date);
                }

                // Spaces in the area are replaced with "|" and the location is appended with no
                // separator, so "A B" with "C" gives "A|BC".
                String place = detailsEntity.location_area;
                // 如果地址含有空格，替代为 |
                if (detailsEntity.location_area.contains(" ")) {
                    place = detailsEntity.location_area.replace(" ", "|");
                }
                intent.putExtra("locationArea", place + detailsEntity.location);
                intent.putExtra("qrCode", detailsEntity.qr_code_url);

                intent.putExtra("shop_image_url", detailsEntity.shop_image_url);
                // AppConfig.userAccount is sent when it is non-empty; otherwise the detail's
                // item_price is sent.
                intent.putExtra("item_price",
                        StringUtils.isEmpty(AppConfig.userAccount)
                                ? detailsEntity.item_price : AppConfig.userAccount);
                intent.putExtra("shop_name", detailsEntity.shop_name);
                intent.putExtra("posterImage", detailsEntity.posterImage);
                startActivity(intent);
            }
        });
    }

    /**
     * 关闭活动
     */
    private void updatePartyState(String infoId, String infoType) {
        // Sends operation "1" for the post. On success the response's serverTime is copied into
        // AppConfig.userRedCount and page 1 is reloaded through loadPage(1).
        new InfoOperationRequest().executeInfoOperation(UserUtils.getUserId(), infoId, infoType, "1", new OperationListener() {
            @Override
            public void onBeginConnect() {
                showLoadingDialog(false);
            }

            @Override
            public void onNetError(String string) {
                dismissLoadingDialog();
                showHintDialog(R.string.send_error_later);
            }

            @Override
            public void onOperationDone(ResultOperationEntity data) {
                dismissLoadingDialog();
                AppConfig.userRedCount = data.serverTime;
                DialogUtils.showIconToast(getActivity(), "", R.drawable.icon_submit_success);
                loadPage(1);
            }

            @Override
            public void onDataError(ResultErrorEntity resultMap) {
                dismissLoadingDialog();
                showErrorDialog(resultMap);
            }
        });
    }

    /**
     * 更新活动结束时间，重新开启活动
     */
    private void updatePartyEndTime(String infoId, String infoType) {
        // The callback hides the loading dialog on each outcome and reloads page 1 on success.
        ModifyInfoRequest deadlineApi = new ModifyInfoRequest();
        JoinOptionListener callback = new JoinOptionListener() {
            @Override
            public void onBeginConnect() {
                showLoadingDialog(false);
            }

            @Override
            public void onNetError(String string) {
                dismissLoadingDialog();
                showHintDialog(R.string.send_error_later);
            }

            @Override
            public void onJoinOptionsLoaded(String url, ShareEntity share, List<JoinOptionEntity> joinOptions) {
                dismissLoadingDialog();
                DialogUtils.showIconToast(getActivity(), "", R.drawable.icon_submit_success);
                loadPage(1);
            }

            @Override
            public void onDataError(ResultErrorEntity resultMap) {
                dismissLoadingDialog();
                showErrorDialog(resultMap);
            }
        };
        // Passes infoType in two argument positions, with an empty value and the field name
        // "endTime".
        deadlineApi.modifyInfo(UserUtils.getUserId(), infoId, infoType, infoType, "", "endTime", callback);
    }
}

/*
 * Shows the signed-in user's posts in a pull-to-refresh list, with keyword search, a status
 * drop-down and a state/fee filter panel, and turns per-post actions (delete, detail, status
 * changes, re-release) into network requests. Every reload goes through loadPosts, which reads
 * stateId, feeId, typeFilter, sourceFilter and searchKeyword at call time, so callers set those
 * fields and pageIndex first. Listener classes in this package reach into the package-private
 * fields and methods, and PostMorePopupListener records the post it acts on through
 * setSelectedPost. UpdateReceiver then patches that recorded post from broadcasts and repaints the
 * list. initViews creates postList and postAdapter and registers the receiver that onDestroyView
 * removes.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.InfoDeleter;
import app.api.service.InfoOperationRequest;
import app.api.service.ManagePostService;
import app.api.service.ModifyInfoRequest;
import app.api.service.PartyDetailRequest;
import app.api.service.PartyInfoService;
import app.api.service.result.entity.ManagePartyScreenEntity;
import app.api.service.result.entity.PartyEntity;
import app.api.service.result.entity.PostSceneNewEntity;
import app.api.service.result.entity.ResultManagePostEntityNew;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.ManagePostHdbAdapter;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.utils.ActivityNavigator;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheManager;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.hudongba.view.ClearEditText;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.ScrollGridView;
import com.belnevex.hudongba.view.ScrollListView;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.pro.hudongba.activity.marketing.TabMyMarketingActivity;
import com.belnevex.pro.hudongba.adapter.PartyScreenAdapter;
import com.belnevex.pro.hudongba.entity.PartyScreenEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 营销 - 活动管理列表
 */
public class MarketingManageFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Registered in initViews for the discuss-red, refund-audit-red and UPDATE_PARTY actions, and
     * unregistered in onDestroyView.
     */
    private UpdateReceiver updateReceiver;

    //活动状态筛选集合
    List<PartyScreenEntity> partyScreenList;
    //活动状态筛选列表及费用筛选列表
    List<ManagePartyScreenEntity> stateList, feeList;
    //活动列表数据
    List<ResultManagePostEntityNew> postList;

    /**
     * Root of the inflated layout. initLoadingLayout, initPartyScreen and initScreenViews all
     * search from this field rather than from a parameter, so it must be assigned before initViews
     * runs.
     */
    View rootView;
    LoadingLayout loadingLayout;
    XRecyclerView recyclerView;
    //活动列表数据adapter
    ManagePostHdbAdapter postAdapter;
    //状态筛选adapter和费用筛选adapter
    StateFilterAdapter stateAdapter;
    FeeFilterAdapter feeAdapter;
    //状态筛选list和费用筛选list
    ScrollGridView stateGridView, feeGridView;
    //活动列表筛选适配器
    private PartyScreenAdapter partyScreenAdapter;
    //筛选layout，活动列表的筛选
    LinearLayout moreLayout, partyScreenLayout, screenLayout;
    //搜索框，筛选List，活动状态筛选
    private ClearEditText searchEditText;
    /**
     * The drop-down list that shows the six fixed status entries built in initPartyScreen.
     */
    private ScrollListView partyListView;
    /**
     * The state/fee filter panel; both close and confirm hide it.
     */
    private LinearLayout screenPanel;
    //活动筛选checkbox
    CheckBox screenCheckBox;

    /**
     * Post most recently handed to setSelectedPost by the more-menu listener. UpdateReceiver
     * writes broadcast values into this object, so its row changes on the next repaint; while it
     * is null, those broadcasts are ignored.
     */
    private ResultManagePostEntityNew selectedPost;
    private int selectedPosition;
    //交给父界面使用的handler
    private Handler handler = new DialogHandler(this);
    static final String TAG = "mi";

    private TabMyMarketingActivity parentActivity;//父界面

    //筛选条件
    String stateId = "-1", feeId = "-1";
    /**
     * typeFilter and sourceFilter are sent in every list request from loadPosts, alongside stateId
     * and feeId.
     */
    private String typeFilter = "-1";
    private String sourceFilter = "-1";

    /**
     * An empty keyword is sent as is; search stores the trimmed text here.
     */
    String searchKeyword = "";
    /**
     * pageIndex is the page handed to loadPosts, and every full reload resets it to 1. stateIndex
     * and feeIndex are the grid positions the two filter adapters highlight, and reset sets both
     * back to 0.
     */
    int pageIndex = 1, stateIndex = 0, feeIndex = 0;

    /**
     * 上传后的图片对应关系
     */
    Map<String, String> imageUploadMap = new HashMap<>();
    /**
     * 额外要用到的参数
     */
    Map<String, String> extraParamMap = new HashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance and its filter fields across configuration changes. The view is
        // still rebuilt, so initViews runs again, replacing postList and registering a new
        // receiver.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be set before initViews, since the helpers it calls look views up through
        // the field.
        rootView = inflater.inflate(R.layout.marketing_sign_up_hdb_layout, null);
        initViews(rootView);
        return rootView;
    }

    /**
     * Finds the loading view, puts it in state 4 (the same value search and confirm set before a
     * request) and attaches ReloadListener3, which repeats the first-page load.
     */
    private void initLoadingLayout() {
        loadingLayout = rootView.findViewById(R.id.layout_loading);
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }
        loadingLayout.setOnReloadListener(new ReloadListener3(this));
    }

    private void initViews(View v) {

        //刷新红点和活动信息的广播
        IntentFilter intentFilter = new IntentFilter();
        // The receiver's branches handle only the refund-audit and UPDATE_PARTY actions; the
        // discuss action matches neither branch and changes nothing.
        intentFilter.addAction("com.belnevex.hudongba.update.discuss.red");
        intentFilter.addAction("com.belnevex.hudongba.update.refund.audit.red");
        intentFilter.addAction("com.belnevex.hudongba.UPDATE_PARTY");
        updateReceiver = new UpdateReceiver();
        // The receiver is registered each time the view is built. onDestroyView unregisters it.
        getActivity().registerReceiver(updateReceiver, intentFilter);

        // The host must be a TabMyMarketingActivity; any other host makes this cast throw
        // ClassCastException.
        parentActivity = (TabMyMarketingActivity) getActivity();
        parentActivity.setHandler(handler);

        postList = new ArrayList<>();

        initLoadingLayout();
        moreLayout = v.findViewById(R.id.ll_more_layout_2); //更多操作布局
        screenLayout = v.findViewById(R.id.layout_screen); //筛选按钮布局
        searchEditText = v.findViewById(R.id.et_find_search);//顶部搜索输入框
        recyclerView = v.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        pageIndex = 1;
        // The first page is requested only when a user id is present; otherwise no request is made
        // here.
        if (HudongbaUtils.isNotBlank(AppConfig.getUserId())) {
            loadPosts(1);
        }
        // The adapter must exist before bindScreenListeners and the long-click setup below use it.
        postAdapter = new ManagePostHdbAdapter(getActivity());
        recyclerView.setAdapter(postAdapter);
        recyclerView.setLoadingMoreEnabled(true);//上拉加载更多的开关
        recyclerView.setPullRefreshEnabled(true);//下拉刷新的开关
        recyclerView.setLoadingListener(new RefreshLoadListener4(this));

        initScreenViews();//创建筛选布局，但暂不初始化数据

        //列表点击
        postAdapter.setOnItemClickListener(new PostItemClickListener(this));

        //搜索监听
        searchEditText.addTextChangedListener(new SearchTextChangedListener(this));

        //监听输入法搜索键
        searchEditText.setOnEditorActionListener((v1, actionId, event) -> {
            // Returning true consumes the search key; any other editor action returns false so
            // default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });

        // Sets the adapter's item-click and manage-layout listeners, so it has to follow the
        // adapter's creation.
        bindScreenListeners();

        //长按删除
        postAdapter.setOnItemLongClickListener((view, position, info) -> confirmDelete((ResultManagePostEntityNew) info, position));

        //活动状态筛选列表
        initPartyScreen();
    }

    /**
     * 弹窗点击删除提示
     */
    boolean confirmDelete(ResultManagePostEntityNew postInfo, int position) {
        // Returns false with a hint and no dialog when anyone has joined, and true once the
        // confirm dialog is shown. A join_num that is null or not numeric raises
        // NumberFormatException and counts as 0, so "abc" reaches the dialog while "3" stops at
        // the hint.
        int join_number = 0;
        try {
            join_number = Integer.valueOf(postInfo.join_num);
        } catch (NumberFormatException e) {
            join_number = 0;
        }

        if (join_number > 0) {
            showHintDialog("当前活动已有人报名，不能删除");
            return false;
        }
        String infoToastTitle;
        String infoToastContent;
        //根据不同type删除不同提示语
        if ("party".equals(postInfo.info_type)) {
            infoToastTitle = "确定删除活动？";
            infoToastContent = "活动删除后，将不可恢复 \n你确定继续删除吗？";
        } else if ("voiceLive".equals(postInfo.info_type)) {
            infoToastTitle = "确定删除Live活动？";
            infoToastContent = "Live活动删除后，将不可恢复 \n你确定继续删除吗？";
        } else {
            infoToastTitle = "确定删除聚会？";
            infoToastContent = "聚会删除后，将不可恢复 \n你确定继续删除吗？";
        }

        // Only the confirm button acts: it logs the event, then calls deleteParty with the same
        // position. Cancel is given no listener.
        DialogUtils.showTwoButtonDialog(getActivity(), infoToastTitle, infoToastContent, "确定", "取消", Gravity.CENTER,
                v -> {
                    StatisticsUtils.onEvent("sponsor_released_delete");
                    deleteParty(postInfo, position);
                }, null);
        return true;
    }

    /**
     * Builds the fixed six-entry status list; the first entry "全部" carries "-1", the same value as
     * the default stateId. ScreenItemClickListener4 handles a pick from the list.
     */
    private void initPartyScreen() {
        partyListView = rootView.findViewById(R.id.listView);
        partyScreenLayout = rootView.findViewById(R.id.ll_party_screen);
        screenCheckBox = rootView.findViewById(R.id.tv_screen);
        //状态筛选列表的弹出和关闭
        screenCheckBox.setOnCheckedChangeListener(new VisibilityToggleListener(this));
        // Tapping the area around the list goes to onClick, which hides the list and unchecks the
        // box.
        partyScreenLayout.setOnClickListener(this);
        partyScreenList = new ArrayList<>();
        PartyScreenEntity baseParty = new PartyScreenEntity("全部", "-1");
        PartyScreenEntity unStart = new PartyScreenEntity("未开始", "3");
        PartyScreenEntity open = new PartyScreenEntity("进行中", "0");
        PartyScreenEntity end = new PartyScreenEntity("已结束", "1");
        PartyScreenEntity provide = new PartyScreenEntity("已屏蔽", "6");
        PartyScreenEntity restart = new PartyScreenEntity("已关闭", "2");

        partyScreenList.add(baseParty);
        partyScreenList.add(unStart);
        partyScreenList.add(open);
        partyScreenList.add(end);
        partyScreenList.add(provide);
        partyScreenList.add(restart);
        partyScreenAdapter = new PartyScreenAdapter(getActivity(), partyScreenList);
        partyListView.setAdapter(partyScreenAdapter);
        partyListView.setOnItemClickListener(new ScreenItemClickListener4(this));
    }

    /**
     * 请求活动
     */
    void loadPosts(final int page) {
        // Filters and keyword are read when this call is made, so a caller changes them before
        // calling. PostListCallback receives this fragment and the requested page.
        new ManagePostService().requestManagePartyList(AppConfig.getUserId(), String.valueOf(page), typeFilter, stateId, sourceFilter, feeId, searchKeyword,
                new PostListCallback(this, page));
    }

    private void search() {
        // The emptiness check uses the raw text; the stored keyword is trimmed afterwards.
        if (HudongbaUtils.isNullOrEmpty(searchEditText.getText().toString())) {
            ToastUtils.showCenterToast(getActivity(), "请输入搜索内容");
            return;
        }
        DialogUtils.hideSoftInput(getActivity());
        searchKeyword = searchEditText.getText().toString().trim();

        //显示加载状态
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }
        // A new keyword starts over at page 1.
        pageIndex = 1;
        loadPosts(pageIndex);
    }

    @Override
    public void onClick(View v) {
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
            case R.id.tv_close://状态筛选页面关闭
                // Closing the panel keeps any new selection but sends no request.
                screenPanel.setVisibility(View.GONE);
                break;
            // Reset only changes the selection and repaints the grids. Nothing is requested until
            // confirm. A list not loaded yet (stateList or feeList null) has nothing to reset.
            case R.id.tv_reset://状态筛选重置
                stateIndex = 0;
                feeIndex = 0;
                if (stateList != null) {
                    stateId = stateList.get(stateIndex).object_id;
                    stateAdapter.notifyDataSetChanged();
                }
                if (feeList != null) {
                    feeId = feeList.get(feeIndex).object_id;
                    feeAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_confirm://筛选页面确认按钮
                // Confirm applies whatever stateId and feeId the grids last set, always from page
                // 1, then closes the panel.
                if (loadingLayout != null) {
                    loadingLayout.setState(4);
                }
                pageIndex = 1;
                loadPosts(pageIndex);
                screenPanel.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    private void initScreenViews() {
        // The three panel buttons share this fragment's onClick. The grids are only looked up
        // here, and no adapters are attached to them.
        rootView.findViewById(R.id.tv_close).setOnClickListener(this);
        rootView.findViewById(R.id.tv_reset).setOnClickListener(this);
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(this);
        screenPanel = rootView.findViewById(R.id.ll_screen);
        stateGridView = rootView.findViewById(R.id.gv_states);
        feeGridView = rootView.findViewById(R.id.gv_fee);
    }

    private void bindScreenListeners() {
        // PostPopupListener handles item clicks, and PostMorePopupListener opens the per-post menu
        // and records the selected post.
        postAdapter.setOnItemClickListener(new PostPopupListener(this));
        //更多操作弹窗
        postAdapter.setManageLayoutListener(new PostMorePopupListener(this));
    }


    /**
     * 删除
     */
    void deleteParty(ResultManagePostEntityNew post, final int position) {
        // The request carries the post's info_id with the fixed literals "party" and "1".
        // PartyDeleteCallback receives the position; this method does not touch postList itself.
        new InfoDeleter().deleteInfo(AppConfig.getUserId(), post.info_id, "party", "1",
                new PartyDeleteCallback(this, position));
    }

    //记录当前操作的活动
    public void setSelectedPost(ResultManagePostEntityNew post, int position) {
        // Called before a menu opens, so broadcasts that follow update this post.
        this.selectedPost = post;
        this.selectedPosition = position;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initViews. Each rebuilt view registers its own receiver,
        // and this keeps only one registered at a time.
        getActivity().unregisterReceiver(updateReceiver);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //不可见时收起筛选
        if (!isVisibleToUser) {
            // The hint can arrive before the view is built, when screenCheckBox is still null.
            // setChecked fires the checked-change listener only when the state actually changes.
            if (screenCheckBox != null) {
                screenCheckBox.setChecked(false);
            }
        }
    }

    /**
     * 请求展示信息
     */
    void fetchPostsByType(String type, String sign_up_state) {
        // The platform type from CopywriterConfig is sent with the user id, and
        // PartyUpdateCallback handles the reply.
        new PartyInfoService().requestShowInfo(AppConfig.getUserId(), type, sign_up_state, CopywriterConfig.getPlatformType(),
                new PartyUpdateCallback(this));
    }

    protected void handleEditedParty(final PartyEntity partyEntity) {
        //有上传后的图片时先处理图片
        if (!HudongbaUtils.isNullOrEmpty(partyEntity.imageUploadAfter)) {
            parseImageUpload(partyEntity);
        } else {
            openReleaseActivity(partyEntity);
        }
    }

    protected void parseImageUpload(final PartyEntity partyEntity) {
        // Both maps are cleared so entries from an earlier edit do not carry over; only
        // imageUploadMap is filled here.
        imageUploadMap.clear();
        extraParamMap.clear();
        // For example, "a^b|c^d" gives {a=b, c=d}. Every segment must contain a caret, because a
        // segment without one has no index 1 and throws ArrayIndexOutOfBoundsException.
        String[] bigImageUploadArray = partyEntity.imageUploadAfter.split("\\|");
        for (String s : bigImageUploadArray) {
            String[] smallImageUploadArray = s.split("\\^");
            // A repeated key keeps the last value.
            imageUploadMap.put(smallImageUploadArray[0], smallImageUploadArray[1]);
        }
        uploadImages(partyEntity);
    }

    @SuppressLint("StaticFieldLeak")
    private void uploadImages(final PartyEntity partyEntity) {
        // Runs PartyManageImageTask with this fragment and the entity; the lint suppression covers
        // the task's reference to the fragment.
        new PartyManageImageTask(this, partyEntity).execute(null, null);
    }


    final void openReleaseActivity(PartyEntity partyEntity) {
        // Stores the entity in the cache under "release_one_more_party" before navigating.
        CacheManager.getInstance(getActivity()).put("release_one_more_party", partyEntity);
        String postSceneJson = CacheUtil.getString(getActivity(), "post_scene_list", "");
        List<PostSceneNewEntity> postSceneList = new ArrayList<>();
        if (!StringHelper.isBlankOrNull(postSceneJson)) {
            postSceneList = JSON.parseArray(postSceneJson, PostSceneNewEntity.class);
        }
        String editedReleaseType;
        // The cached scene name is used only when the cached list has exactly three entries and
        // the first entry's release_type_id equals template_id; otherwise the label is "发活动". For
        // example, with two cached scenes the label is always "发活动".
        if (postSceneList.size() == 3 && postSceneList.size() > 0 && partyEntity.template_id.equals(postSceneList.get(0).release_type_id)) {
            editedReleaseType = postSceneList.get(0).release_type_name;
        } else {
            editedReleaseType = "发活动";
        }
        AppConfig.lastTopicName = "4";
        int release_status = 0;
        // A scene that parses to 0 keeps release_status 0, and any other number, such as "2",
        // gives 1. A non-numeric scene throws NumberFormatException, since nothing catches it.
        if (!HudongbaUtils.isNullOrEmpty(partyEntity.scene)) {
            int is_scene = Integer.parseInt(partyEntity.scene);

            if (is_scene != 0) {
                release_status = 1;
            }
        }

        ActivityNavigator.openTemplateEditorWithLocationAndType(getActivity(), partyEntity.template_id, partyEntity.scene_id, editedReleaseType, partyEntity.location_lon, partyEntity.location_lat, release_status, partyEntity.scene);
    }

    /**
     * 加载活动详情
     */
    void requestPostAction(final String infoId) {
        // Loads the detail with the literal "1"; InvitationDetailsCallback receives the infoId it
        // was asked for.
        new PartyDetailRequest().loadPartyDetail(AppConfig.getUserId(), infoId, "1",
                new InvitationDetailsCallback(this, infoId));
    }

    /**
     * 修改报名状态
     */
    void requestPartyStatus(final String infoId, final String statue) {
        // statue is sent as given together with "1"; SignupStatusCallback handles the result.
        new InfoOperationRequest().executeInfoOperation(AppConfig.getUserId(), infoId, statue, "1",
                new SignupStatusCallback(this));
    }

    /**
     * 按结束时间修改活动
     */
    void requestPartyByEndTime(final String infoId, final String statue) {
        // statue fills two parameters, followed by an empty string and "endTime";
        // SignupOpenCallback handles the result.
        new ModifyInfoRequest().modifyInfo(AppConfig.getUserId(), infoId, statue, statue, "", "endTime",
                new SignupOpenCallback(this));
    }

    /**
     * Applies broadcast values to selectedPost and repaints the whole adapter. It needs a selected
     * post, which is set only when a more-menu opens.
     */
    class UpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.belnevex.hudongba.update.refund.audit.red".equals(action)) {//退款审核数字的广播
                // With no selected post, the counts have nowhere to go.
                if (selectedPost == null) {
                    return;
                }
                // Each missing or empty count becomes "0" so the sum below can parse all three.
                selectedPost.joinRefundRed = intent.getStringExtra("refundCount");
                if (HudongbaUtils.isNullOrEmpty(selectedPost.joinRefundRed)) {
                    selectedPost.joinRefundRed = "0";
                }
                selectedPost.auditCountRed = intent.getStringExtra("auditCount");
                if (HudongbaUtils.isNullOrEmpty(selectedPost.auditCountRed)) {
                    selectedPost.auditCountRed = "0";
                }
                selectedPost.join_red = intent.getStringExtra("joinCount");
                if (HudongbaUtils.isNullOrEmpty(selectedPost.join_red)) {
                    selectedPost.join_red = "0";
                }

                // For example, refundCount "2", no auditCount and joinCount "1" give all_red "3".
                // A non-numeric count throws NumberFormatException.
                selectedPost.all_red = String.valueOf((Integer.valueOf(selectedPost.join_red) +
                        Integer.valueOf(selectedPost.joinRefundRed) +
                        Integer.valueOf(selectedPost.auditCountRed)));

                postAdapter.notifyDataSetChanged();
            } else if ("com.belnevex.hudongba.UPDATE_PARTY".equals(action)) {//活动信息更新的广播
                String type = intent.getStringExtra("type");
                // values is read before the null check, but it is only indexed inside a matching
                // branch.
                String[] values = (String[]) intent.getSerializableExtra("values");
                if (selectedPost == null) {
                    return;
                }
                // Type "0" sets the image, "1" the title and "2" the date range built from
                // values[0] and values[1]; any other type leaves the post as it was.
                if (TextUtils.equals("0", type)) {//封面图
                    selectedPost.info_image = values[0];
                    postAdapter.notifyDataSetChanged();
                } else if (TextUtils.equals("1", type)) {//标题
                    selectedPost.info_title = values[0];
                    postAdapter.notifyDataSetChanged();
                } else if (TextUtils.equals("2", type)) {//活动日期
                    selectedPost.startDate = HudongbaUtils.formatPartyTimeRange(values[0], values[1]);
                    postAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 费用筛选Adapter
     */
    public class FeeFilterAdapter extends BaseAdapter {

        private Context context;
        private List<ManagePartyScreenEntity> feeItems;
        /**
         * Outer fragment instance; getView reads feeIndex from it to choose the highlighted cell.
         */
        MarketingManageFragment fragment;

        FeeFilterAdapter(Context context, List<ManagePartyScreenEntity> feeItems) {
            this.context = context;
            this.feeItems = feeItems;
            this.fragment = MarketingManageFragment.this;
        }

        @Override
        public int getCount() {
            // A null list shows as empty rather than throwing.
            return null == feeItems ? 0 : feeItems.size();
        }

        @Override
        public Object getItem(int i) {
            return feeItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A fresh cell is inflated on every call, with no reuse of the passed view.
            view = LayoutInflater.from(context).inflate(R.layout.layout_choose_category_grid_item, null);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            ManagePartyScreenEntity item = (ManagePartyScreenEntity) getItem(position);

            tvTitle.setText(item.object_value);
            //报名费用点击监听
            tvTitle.setOnClickListener(new StateFilterClickListener(this, position, item));

            int index_sel = context.getResources().getColor(R.color.blue_text_color);
            int main_color_one = context.getResources().getColor(R.color.theme_color_one);
            // Only the cell at feeIndex gets the highlighted stroke and blue text, so changing
            // feeIndex and calling notifyDataSetChanged moves the highlight.
            if (fragment.feeIndex == position) {
                tvTitle.setBackgroundResource(R.drawable.bg_stroke_mian_color);
                tvTitle.setTextColor(index_sel);
            } else {
                tvTitle.setBackgroundResource(R.drawable.bg_stroke_gary_color);
                tvTitle.setTextColor(main_color_one);
            }
            return view;
        }
    }

    /**
     * 活动状态筛选Adapter
     */
    public class StateFilterAdapter extends BaseAdapter {

        private Context context;
        private List<ManagePartyScreenEntity> stateItems;
        /**
         * Outer fragment instance; getView reads stateIndex from it.
         */
        MarketingManageFragment fragment;

        StateFilterAdapter(Context context, List<ManagePartyScreenEntity> stateItems) {
            this.context = context;
            this.stateItems = stateItems;
            this.fragment = MarketingManageFragment.this;
        }

        @Override
        public int getCount() {
            // A null list shows as empty.
            return null == stateItems ? 0 : stateItems.size();
        }

        @Override
        public Object getItem(int i) {
            return stateItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_choose_category_grid_item, null);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            ManagePartyScreenEntity item = (ManagePartyScreenEntity) getItem(position);

            tvTitle.setText(item.object_value);
            //活动状态点击监听
            tvTitle.setOnClickListener(new ChargeFilterClickListener(this, position, item));

            int index_sel = context.getResources().getColor(R.color.blue_text_color);
            int main_color_one = context.getResources().getColor(R.color.theme_color_one);
            // Only the cell at stateIndex is drawn as selected.
            if (fragment.stateIndex == position) {
                tvTitle.setBackgroundResource(R.drawable.bg_stroke_mian_color);
                tvTitle.setTextColor(index_sel);
            } else {
                tvTitle.setBackgroundResource(R.drawable.bg_stroke_gary_color);
                tvTitle.setTextColor(main_color_one);
            }
            return view;
        }
    }
}

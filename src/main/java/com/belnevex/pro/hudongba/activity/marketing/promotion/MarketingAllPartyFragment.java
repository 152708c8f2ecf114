/*
 * Lists the signed-in user's marketing parties in a paged, pull-to-refresh list that can be
 * filtered by status, narrowed by a search keyword and acted on from each row's menu. onCreateView
 * builds the views, registers two broadcast receivers and, when a user id exists, asks for page 1;
 * onDestroyView unregisters both, so the two must stay paired. Row actions arrive through small
 * listener classes that call back into the package-private methods here (delete, open, close,
 * record, detail, status change), and each of these starts one request whose callback is given
 * this fragment. selectedParty holds the row last acted on, so broadcasts can patch that bean in
 * place and refresh the adapter.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import app.api.service.InfoDeleter;
import app.api.service.InfoOperationRequest;
import app.api.service.ModifyInfoRequest;
import app.api.service.PartyDetailRequest;
import app.api.service.PartyInfoService;
import app.api.service.result.entity.PartyEntity;
import app.api.service.result.entity.PostSceneNewEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.R;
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
import com.belnevex.hudongba.view.ScrollListView;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.pro.hudongba.adapter.PartyListAdapter;
import com.belnevex.pro.hudongba.adapter.PartyScreenAdapter;
import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;
import com.belnevex.pro.hudongba.entity.PartyScreenEntity;
import com.belnevex.pro.hudongba.request.MarketingPartyListRequest;
import com.belnevex.pro.hudongba.request.PromotionDetailRequest2;
import com.belnevex.pro.hudongba.request.PromotionStateRequest;
import com.belnevex.pro.hudongba.utils.WeChatShare;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主营销-全部活动
 */
public class MarketingAllPartyFragment extends BaseFragment implements View.OnClickListener {
    static final String FRAGMENT_TAG = "a";

    /**
     * ui
     */
    View rootView;
    XRecyclerView recyclerView;
    LoadingLayout loadingLayout;

    LinearLayout screenLayout;
    LinearLayout moreLayout1;
    LinearLayout moreLayout2;
    LinearLayout moreLayout3;
    LinearLayout moreLayout4;
    LinearLayout screenPanel;
    CheckBox screenCheckBox;

    /**
     * The five status options shown in the filter list, built in initScreenFilter from "全部" with
     * code "-1" through "已屏蔽" with code "4".
     */
    List<PartyScreenEntity> screenItems;
    ClearEditText searchEdit;
    private ScrollListView screenListView;
    PartyListAdapter adapter;
    private PartyScreenAdapter screenAdapter;
    /**
     * Created once per fragment object. Because the instance is retained across recreation, this
     * same receiver is registered again on each onCreateView and unregistered on each
     * onDestroyView.
     */
    private BroadcastReceiver loginReceiver = new PromotionRefreshReceiver(this);
    /**
     * Unlike loginReceiver, a new instance is created on every initView call.
     */
    private PartyUpdateReceiver updateReceiver;
    private WeChatShare helper;

    List<AllPartyDataEntity.PartyListBean> partyList;
    /**
     * Current page. initView and doSearch reset it to 1 before they ask for the first page.
     */
    int pageNo = 1;
    /**
     * Status code sent with list requests; -1 is the code given to the "全部" filter option.
     */
    int statusFilter = -1;
    /**
     * Search text, stored trimmed by doSearch and read by loadPartyList, so every later page or
     * refresh request keeps the last search.
     */
    String keyword = "";
    /**
     * Party type sent with every list request; nothing in this class changes it from "-1".
     */
    String partyType = "-1";
    /**
     * Filled by parseImageUploadMap with the text before '^' as key and the text after it as
     * value. It is cleared at the start of each parse, so it holds only the current party's
     * entries.
     */
    Map<String, String> imageMap = new HashMap<>();
    /**
     * Cleared together with imageMap at the start of parseImageUploadMap; nothing in this class
     * adds entries to it.
     */
    Map<String, String> extraMap = new HashMap<>();
    /**
     * Row last passed to setSelectedParty. PartyUpdateReceiver edits this same bean object in
     * place and then calls notifyDataSetChanged, so no list reload is needed.
     */
    private AllPartyDataEntity.PartyListBean selectedParty;
    /**
     * 适配器位置
     */
    private int selectedPosition;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment object and its fields (filter, keyword) survive activity recreation.
        // Views are still rebuilt in onCreateView, and the list starts again at page 1.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's layout parameters are not resolved
        // against the container.
        rootView = inflater.inflate(R.layout.marketing_all_party_layout, null);
        initView(rootView);

        // A new share helper is created and registered to the host activity each time the views
        // are built.
        helper = new WeChatShare();
        helper.register(getActivity());
        return rootView;
    }

    /**
     * Registers both receivers first, then wires the list, the search box, the adapter callbacks
     * and the filter panel. The bind* calls near the end set callbacks on the adapter, so they
     * must run after the adapter is created.
     */
    private void initView(View view) {
        // 初始化广播
        IntentFilter updateFilter = new IntentFilter();
        updateFilter.addAction("com.belnevex.hudongba.update.discuss.red");
        updateFilter.addAction("com.belnevex.hudongba.update.refund.audit.red");
        updateFilter.addAction("com.belnevex.hudongba.UPDATE_PARTY");
        updateReceiver = new PartyUpdateReceiver();
        // This registration is undone in onDestroyView, and each later view creation registers a
        // fresh receiver.
        getActivity().registerReceiver(updateReceiver, updateFilter);

        partyList = new ArrayList<>();
        // 初始化广播
        IntentFilter loginFilter = new IntentFilter();
        loginFilter.addAction("isLogin.action");
        loginFilter.addAction("UPDATE_ALL_PARTY");
        getActivity().registerReceiver(loginReceiver, loginFilter);

        initLoading();

        moreLayout1 = (LinearLayout) view.findViewById(R.id.ll_more_layout);
        moreLayout2 = (LinearLayout) view.findViewById(R.id.ll_more_layout_2);
        moreLayout3 = (LinearLayout) view.findViewById(R.id.ll_more_layout_3);
        moreLayout4 = (LinearLayout) view.findViewById(R.id.ll_more_layout_4);
        recyclerView = (XRecyclerView) view.findViewById(R.id.marketing_allParty_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        screenLayout = (LinearLayout) view.findViewById(R.id.layout_screen);

        searchEdit = (ClearEditText) view.findViewById(R.id.et_find_search);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        // Only the keyboard search action starts a search; returning false for other actions
        // leaves their default handling in place.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                doSearch();
                return true;
            }
            return false;
        });

        pageNo = 1;
        // Without a stored user id, no first page is requested here.
        if (HudongbaUtils.isNotBlank(AppConfig.getUserId())) {
            //获取全部活动列表
            loadPartyList(statusFilter, 1);
        }
        adapter = new PartyListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new PartyItemClickListener(this));
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        // Both pull-down and load-more events go to PageRefreshListener, which is given this
        // fragment.
        recyclerView.setLoadingListener(new PageRefreshListener(this));

        bindHideCallback();
        bindMoreCallback();
        bindShareCallback();
        bindCopyCallback();
        bindEditCallback();
        initScreenFilter();
    }

    /**
     * Builds the status filter. The checkbox opens and closes the panel through
     * FilterSwitchListener, and picking an option goes to ScreenItemClickListener5.
     */
    private void initScreenFilter() {
        screenListView = (ScrollListView) rootView.findViewById(R.id.listView);
        screenPanel = (LinearLayout) rootView.findViewById(R.id.ll_party_screen);
        screenCheckBox = (CheckBox) rootView.findViewById(R.id.tv_screen);
        screenCheckBox.setOnCheckedChangeListener(new FilterSwitchListener(this));
        // Tapping the panel itself reaches onClick, which hides the panel and unchecks the
        // checkbox.
        screenPanel.setOnClickListener(this);
        screenItems = new ArrayList<>();
        PartyScreenEntity entity1 = new PartyScreenEntity("全部", "-1");
        PartyScreenEntity entity2 = new PartyScreenEntity("未开始", "1");
        PartyScreenEntity entity3 = new PartyScreenEntity("进行中", "2");
        PartyScreenEntity entity4 = new PartyScreenEntity("已结束", "3");
        PartyScreenEntity entity5 = new PartyScreenEntity("已屏蔽", "4");
        screenItems.add(entity1);
        screenItems.add(entity2);
        screenItems.add(entity3);
        screenItems.add(entity4);
        screenItems.add(entity5);
        /**
         * 添加数据
         */
        screenAdapter = new PartyScreenAdapter(getActivity(), screenItems);
        screenListView.setAdapter(screenAdapter);
        screenListView.setOnItemClickListener(new ScreenItemClickListener5(this));
    }

    /**
     * The blank check runs on the raw text, while the stored keyword is trimmed. A new search
     * always restarts at page 1 and keeps the current status filter.
     */
    private void doSearch() {
        if (HudongbaUtils.isNullOrEmpty(searchEdit.getText().toString())) {
            ToastUtils.showCenterToast(getActivity(), "请输入搜索内容");
            return;
        }
        // 隐藏软键盘
        DialogUtils.hideSoftInput(getActivity());
        keyword = searchEdit.getText().toString().trim();
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }
        pageNo = 1;
        loadPartyList(statusFilter, pageNo);
    }

    public void bindEditCallback() {
        adapter.setSecondActionCallback(new PartyItemClickListener2(this));
    }

    public void bindCopyCallback() {
        adapter.setFirstActionCallback(new PartyItemClickListener3(this));
    }

    private void bindShareCallback() {
        adapter.setStatusCallback(new CauseTipListener(this));
    }

    private void bindMoreCallback() {
        adapter.setApplyCallback(new PartyMenuListener(this));
    }

    private void bindHideCallback() {
        adapter.setOnItemClickListener(new ManagePartyItemListener(this));
    }

    /**
     * 初始化加载动画
     */
    private void initLoading() {
        // Shows the loading state and routes its reload action to ReloadClickListener.
        loadingLayout = (LoadingLayout) rootView.findViewById(R.id.layout_loading);
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }
        loadingLayout.setOnReloadListener(new ReloadClickListener(this));
    }

    /**
     * 获取全部活动
     */
    void loadPartyList(int status, int pageNo) {
        // The pageNo parameter shadows the field. The requested page and status go to
        // PartyListCallback along with this fragment, and keyword and partyType are read from the
        // fields at call time.
        new MarketingPartyListRequest().queryMarketingParties(status, pageNo, keyword, partyType, new PartyListCallback(this, pageNo, status));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 移除监听
        getActivity().unregisterReceiver(loginReceiver);
        getActivity().unregisterReceiver(updateReceiver);
    }

    @Override
    public void startAnimLeftIn() {
        getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    @Override
    public void onClick(View v) {
        // Only the filter panel and the filter checkbox ids are handled; clicks on any other view
        // are ignored.
        switch (v.getId()) {
            case R.id.ll_party_screen:
                screenPanel.setVisibility(View.GONE);
                screenCheckBox.setChecked(false);
                break;
            case R.id.tv_screen:
                if (screenCheckBox.isChecked()) {
                    screenCheckBox.setChecked(false);
                    screenPanel.setVisibility(View.VISIBLE);
                } else {
                    screenCheckBox.setChecked(true);
                    screenPanel.setVisibility(View.GONE);
                }
                break;
        }

    }

    /**
     * 记录当前操作的活动
     *
     * @param item     实体类
     * @param position 实体类所在集合的位置
     */
    public void setSelectedParty(AllPartyDataEntity.PartyListBean item, int position) {
        selectedParty = item;
        selectedPosition = position;
    }

    /**
     * 第一次加载和切换标签，调用本方法
     *
     * @param isVisibleToUser 是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check covers calls made before onCreateView has found the checkbox. Leaving the
        // tab closes the filter.
        if (!isVisibleToUser && screenCheckBox != null) {
            screenCheckBox.setChecked(false);
        }
    }

    /**
     * 删除活动
     *
     * @param selectedParty 选择列表中的活动
     * @param position      位置
     */
    boolean confirmDeleteParty(final AllPartyDataEntity.PartyListBean selectedParty, final int position) {
        int joinCount = 0;
        try {
            // Integer.valueOf throws NumberFormatException for null as well as for non-numeric
            // text, so both count as 0 sign-ups. For example, join "3" blocks deletion and returns
            // false.
            joinCount = Integer.valueOf(selectedParty.getJoin());
        } catch (NumberFormatException e) {
            // 非数字时按 0 人处理
        }
        if (joinCount > 0) {
            showHintDialog("当前活动已有人报名，不能删除");
            return false;
        }
        String saveStr1;
        String saveStr2;
        // The dialog wording depends on infoType: "party", "voiceLive", or anything else. Null
        // also reaches the last branch, because equals is called on the literal.
        if ("party".equals(selectedParty.getInfoType())) {
            saveStr1 = "确定删除活动？";
            saveStr2 = "活动删除后，将不可恢复 \n你确定继续删除吗？";
        } else if ("voiceLive".equals(selectedParty.getInfoType())) {
            saveStr1 = "确定删除Live活动？";
            saveStr2 = "Live活动删除后，将不可恢复 \n你确定继续删除吗？";
        } else {
            saveStr1 = "确定删除聚会？";
            saveStr2 = "聚会删除后，将不可恢复 \n你确定继续删除吗？";
        }
        // The delete request starts only when the user taps 确定, so a true result means only that
        // the dialog was shown. The cancel action is null.
        DialogUtils.showTwoButtonDialog(getActivity(), saveStr1, saveStr2, "确定", "取消",
                Gravity.CENTER, v -> {
                    StatisticsUtils.recordEvent("sponsor_released_delete");
                    deleteParty(selectedParty, position);
                }, null);
        return true;
    }


    /**
     * 删除活动
     *
     * @param selectedParty 选择列表中的活动
     * @param position      活动位置
     */
    private void deleteParty(AllPartyDataEntity.PartyListBean selectedParty, int position) {
        // The id is sent as a decimal string converted from promotionId36, with the row's
        // infoType.
        new InfoDeleter().deleteInfo(AppConfig.getUserId(), String.valueOf(HudongbaUtils.base36ToLong(selectedParty.getPromotionId36())), selectedParty.getInfoType(), "1",
                new DeletePromotionCallback2(this, position));
    }

    /**
     * @param state  状态
     * @param partId 聚会id
     */
    void updatePartyStatus(String state, String partId) {
        PartyInfoService partyEditor = new PartyInfoService();
        // Sends the user id, the new state and the party id with the platform type;
        // PublishCallback handles the response.
        partyEditor.requestShowInfo(AppConfig.getUserId(), state, partId, CopywriterConfig.getPlatformType(), new PublishCallback(this));
    }

    protected void handlePartyEntity(PartyEntity entity) {
        // A non-empty imageUploadAfter means the image mappings are parsed and the scene templates
        // loaded first; otherwise the party is released straight away.
        if (!HudongbaUtils.isNullOrEmpty(entity.imageUploadAfter)) {
            parseImageUploadMap(entity);
        } else {// 发布活动
            releaseOneMoreParty(entity);
        }
    }


    protected void parseImageUploadMap(PartyEntity entity) {
        imageMap.clear();
        extraMap.clear();
        // Each '|' segment must contain '^', because index 1 of its split is read. A segment such
        // as "a" with no '^' throws ArrayIndexOutOfBoundsException. For example, "k1^v1|k2^v2"
        // gives {k1=v1, k2=v2}, and a repeated key keeps its last value.
        String[] imageRelation = entity.imageUploadAfter.split("\\|");
        for (String relationParty : imageRelation) {
            String[] tempRelation = relationParty.split("\\^");
            imageMap.put(tempRelation[0], tempRelation[1]);
        }
        loadSceneTemplates(entity);
    }

    @SuppressLint("StaticFieldLeak")
    private void loadSceneTemplates(PartyEntity entity) {
        // Runs PartyEditImageTask for this entity, which is given both this fragment and the
        // entity.
        new PartyEditImageTask(this, entity).execute(new Void[]{null, null});
    }

    final void releaseOneMoreParty(PartyEntity entity) {
        // Stores the entity in CacheManager under this key before the editor is opened.
        CacheManager.getInstance(getActivity()).put("release_one_more_party", entity);

        //缓存拿的发布类型
        String templateCase = CacheUtil.getString(getActivity(), "post_scene_list", "");
        List<PostSceneNewEntity> list = new ArrayList<>();

        // A missing or blank cached list leaves the list empty, so the default name "发活动" stays.
        if (!StringHelper.isBlankOrNull(templateCase)) {
            list = JSON.parseArray(templateCase, PostSceneNewEntity.class);
        }
        String templateCaseName = "发活动";
        // The cached name is used only when the list has exactly three entries and the first
        // entry's release_type_id equals the entity's template_id. For example, a cached list of
        // two entries always gives "发活动".
        if (list.size() == 3 && list.size() > 0) {
            if (entity.template_id.equals(list.get(0).release_type_id)) {
                templateCaseName = list.get(0).release_type_name;
            }
        }
        AppConfig.lastTopicName = "4";
        boolean is_scene = true;
        // An empty scene or the scene "0" gives a scene flag of 0; "2" gives 1. The raw scene
        // string is also passed to the editor.
        if (HudongbaUtils.isNullOrEmpty(entity.scene) || Integer.parseInt(entity.scene) == 0) {
            is_scene = false;
        }
        ActivityNavigator.openTemplateEditorWithLocationAndType(getActivity(), entity.template_id, entity.scene_id, templateCaseName, entity.location_lon, entity.location_lat, is_scene ? 1 : 0,entity.scene);
    }

    /**
     * @param selectedId 选中活动的id
     */
    void loadPartyRecord(String selectedId) {
        // Requests the detail for the decimal id; InvitationCallback is given the fragment and the
        // same id.
        new PartyDetailRequest().loadPartyDetail(AppConfig.getUserId(), selectedId, "1",
                new InvitationCallback(this, selectedId));
    }


    /**
     * 关闭活动
     *
     * @param mId      id
     * @param infoType :类型
     */
    void closeParty(String mId, String infoType) {
        // closeParty and openParty both receive the decimal id that the confirm listeners build
        // from promotionId36.
        new InfoOperationRequest().executeInfoOperation(AppConfig.getUserId(), mId, infoType,
                "1", new SignUpCallback(this));
    }

    /**
     * 开启活动
     *
     * @param mId      id
     * @param infoType :类型
     */
    void openParty(String mId, String infoType) {
        new ModifyInfoRequest().modifyInfo(AppConfig.getUserId(), mId, infoType, infoType,
                "", "endTime", new PartyEnableCallback(this));
    }

    /**
     * 按状态提交活动请求
     *
     * @param type          状态
     * @param selectedParty 选择列表中的活动
     */
    void changePartyStatus(String type, AllPartyDataEntity.PartyListBean selectedParty) {
        // Unlike closeParty and openParty, this method and loadPartyDetail send promotionId36
        // unconverted. The callback is given the requested type.
        new PromotionStateRequest().queryPromotionByState(type, selectedParty.getPromotionId36(),
                new ToggleRegistrationCallback(this, type));
    }

    /**
     * 请求活动详情
     *
     * @param selectedParty 选择列表中的活动
     */
    void loadPartyDetail(AllPartyDataEntity.PartyListBean selectedParty) {
        new PromotionDetailRequest2().requestPromotionDetail(selectedParty.getPromotionId36(), new DeletePartyCallback(this));
    }

    /**
     * Updates selectedParty from broadcasts instead of reloading the list.
     */
    class PartyUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The red-dot total is the sum of three counts, with each missing or empty one treated
            // as "0". For example, refund "2", audit absent and join "5" give "7". Nothing changes
            // when no row has been selected.
            if ("com.belnevex.hudongba.update.refund.audit.red".equals(action)) {
                if (selectedParty != null) {
                    String refundCount = intent.getStringExtra("refundCount");
                    refundCount = HudongbaUtils.isNullOrEmpty(refundCount) ? "0" : refundCount;
                    String auditCount = intent.getStringExtra("auditCount");
                    auditCount = HudongbaUtils.isNullOrEmpty(auditCount) ? "0" : auditCount;
                    String joinCount = intent.getStringExtra("joinCount");
                    joinCount = HudongbaUtils.isNullOrEmpty(joinCount) ? "0" : joinCount;
                    String num = String.valueOf(Integer.valueOf(refundCount) + Integer.valueOf(auditCount) + Integer.valueOf(joinCount));
                    selectedParty.setAllRed(num);
                    adapter.notifyDataSetChanged();
                }
            } else if ("com.belnevex.hudongba.UPDATE_PARTY".equals(action)) {
                // The "values" array must hold at least one string for types "0" and "1". Type "2"
                // needs two strings, start and end, which formatPartyTimeRange merges into the
                // start-date text. Any other type changes nothing.
                String type = intent.getStringExtra("type");
                String[] values = (String[]) intent.getSerializableExtra("values");
                if (selectedParty != null) {// type: 0 海报, 1 标题, 2 时间
                    if (TextUtils.equals("0", type)) {
                        String coverPage = values[0];
                        selectedParty.setPosterImage(coverPage);
                        adapter.notifyDataSetChanged();
                    } else if (TextUtils.equals("1", type)) {
                        String title = values[0];
                        selectedParty.setTitle(title);
                        adapter.notifyDataSetChanged();
                    } else if (TextUtils.equals("2", type)) {
                        String startTime = values[0];
                        String endTime = values[1];
                        String formatPartyTimeRange = HudongbaUtils.formatPartyTimeRange(startTime, endTime);
                        selectedParty.setStartDate(formatPartyTimeRange);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}

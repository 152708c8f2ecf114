/*
 * Shows and manages the sign-up list for one event: it loads pages of entries, filters and
 * searches them, opens an entry's detail, exports the list to the phone or by email, shares the
 * event, and sends bulk SMS to chosen entrants. Server calls go through request classes, and each
 * result comes back through a callback object that is handed this fragment. Filter state, item id,
 * fee id and search word are kept in fields and sent again on every list, export and email
 * request, so all views of the list use one filter. Bulk SMS is a mode: entering it switches the
 * bottom bars and the adapter into selection, and cancelling switches both back and resets the
 * selection.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.config.ApiConfig;
import app.api.service.InfoOperationRequest;
import app.api.service.JoinInfoByEmailRequest;
import app.api.service.JoinInfoPageRequest;
import app.api.service.JoinListService;
import app.api.service.ModifyInfoRequest;
import app.api.service.OrganizerInfoRequest;
import app.api.service.SmsRecipientCheckRequest;
import app.api.service.result.entity.ManageJoinEntity;
import app.api.service.result.entity.ManageJoinScreenEntity;
import app.api.service.result.entity.MassSendSmsEntity;
import app.api.service.result.entity.ScreenEntity;
import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.auth.AuthenticationAuditStateActivity;
import com.belnevex.hudongba.activity.manage.JoinAuditActivity;
import com.belnevex.hudongba.activity.manage.PartyJoinPersonMessageActivity;
import com.belnevex.hudongba.activity.manage.PartyOrderManagerActivity;
import com.belnevex.hudongba.activity.manage.ReturnMoneyAuditNewActivity;
import com.belnevex.hudongba.activity.manage.ScreenFilterView;
import com.belnevex.hudongba.activity.manage.TabManageActivity;
import com.belnevex.hudongba.activity.manage.audit.InfoDetail;
import com.belnevex.hudongba.activity.mine.LoadWechatCodeActivity;
import com.belnevex.hudongba.activity.mine.MessageSubscriptionActivity;
import com.belnevex.hudongba.activity.mine.MsgWriteNewActivity;
import com.belnevex.hudongba.adapter.ManageJoinAdapter2;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.utils.permission.PermissionRequester;
import com.belnevex.hudongba.utils.share.ShareHelper;
import com.belnevex.hudongba.view.ClearEditText;
import com.belnevex.hudongba.view.EditText2BtnDialog;
import com.belnevex.hudongba.view.JoinManageDialog;
import com.belnevex.hudongba.view.RegisterPopup2;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.hudongba.view.uiview.ImageTextButton;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.pro.hudongba.request.PublishUserIdRequest;
import com.belnevex.pro.hudongba.request.UserIdRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名管理
 */

public class JoinManageFragment extends BaseFilterFragment implements View.OnClickListener {
    /**
     * Key that makes modifyJoinInfo use modifyInfo instead of modifyInfoOption; reopening an
     * expired event sends it with an empty value.
     */
    private final String endTimeKey = "endTime";
    /**
     * Page number that loadNextPage sends; nothing in this class changes it, so whoever pages must
     * advance it first.
     */
    public int pageNum = 1;
    String statusType = "1";
    String infoId;
    /**
     * Number of chosen SMS recipients; select-all sets it to the server total, not to the count of
     * loaded rows.
     */
    int selectedCount = 0;
    CheckBox selectAllBox;
    TextView searchButton;
    TextView selectedNumText;
    TextView netErrorText, nextText;
    ManageJoinAdapter2 adapter;
    XRecyclerView recyclerView;
    RelativeLayout emptyLayout, loadingLayout, netErrorLayout;
    private RelativeLayout selecterLayout;
    LinearLayout attestationLayout, screenLayout, noSendmsgLayout;
    private LinearLayout selectLayout;
    /* 获取筛出内容 */
    private String filterState = "-1";
    private String itemId = "-1";
    private String feeId = "-1";
    private FrameLayout drawerContent, skipLayout;
    private ScreenFilterView screenFilter;
    private TextView emptyText, selecterText, btnShare, massTextingText, cancelText;
    private ImageTextButton screenButton;
    private LinearLayout sendmsgLayout;
    private ShareHelper shareHelper;
    /**
     * Last counts given to updateCounts, kept so the badge can be restored and so noPassCount can
     * be decreased after an audit.
     */
    private String passCount, noPassCount;
    /**
     * Both lists must be non-empty before showScreenFilter opens the filter drawer.
     */
    List<ManageJoinScreenEntity> categoryScreens = new ArrayList<>();
    List<ManageJoinScreenEntity> feeScreens = new ArrayList<>();
    /**
     * One entity reused for every bulk-SMS check; prepareMassSms overwrites its fields each time.
     */
    private MassSendSmsEntity smsEntity;
    private TextView exportText;
    TextView applyInfoText;
    private TextView redCountView;
    private ImageView floatGif;
    String extraKey = "";
    private TextView msgTipText;
    /**
     * 活动类型：party 或 date
     */
    private String partyType = "";
    RelativeLayout floatLayout;
    private ClearEditText searchEdit;//搜索控件
    private String searchWord = "";
    /**
     * Total entrant count as a string; it is parsed whenever select-all is set or the selection is
     * reset.
     */
    String selectedTotal;//总报名人数
    /**
     * True while bulk-SMS selection is on; it changes what an item tap does.
     */
    private boolean selectMode = false;
    List<ScreenEntity> screenList = new ArrayList<>(); //自定义的筛选项
    /**
     * Values used in this class: "0" means open and can be closed, "4" means closed or expired and
     * can be reopened, "2" is set after deletion.
     */
    String joinStatus = "";//活动是否关闭
    String joinLimitFlag = "0";
    ShareEntity shareEntity;//分享的实体类
    String auditState = "";//认证状态
    /**
     * Stays 0 when the copywriter value is not a number, because the parse error is caught and
     * ignored.
     */
    int authLimit;
    String refundFlag = "";
    String pendingState = "";
    int listCount;//报名人数
    String isPeriodicParty;//是否周期活动
    String exportUrl;//导出名单地址
    String nextPage;//"1" 还有下一页
    String posterImageApp;//海报图片
    /**
     * Row opened in the detail screen, used to update that row when the screen returns.
     */
    private int selectedPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manage_join;
    }

    @Override
    protected void bindViews(View rootView) {
        // Arriving right after publishing puts a "全部活动" back label in the title bar; any other
        // origin leaves it empty.
        if (fromWhere.equals("publishSuccess")) {
            setupTitleBar("全部活动", "报名管理", "");
        } else {
            setupTitleBar("", "报名管理", "");
        }
        try {
            authLimit = Integer.parseInt(CopywriterConfig.getCopywriter(CopywriterConfig.hdbJoinInfoLimitByApply));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        smsEntity = new MassSendSmsEntity();
        drawerContent = (FrameLayout) rootView.findViewById(R.id.drawer_content);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.layout_init_data_empty);
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.layout_details_loading);
        netErrorLayout = (RelativeLayout) rootView.findViewById(R.id.layout_init_net_error);
        netErrorText = (TextView) rootView.findViewById(R.id.tv_init_net_text);
        ImageView progressImgView = (ImageView) rootView.findViewById(R.id.pb_vote_details_loading);
        // The loading image is expected to hold an AnimationDrawable; the cast fails for any other
        // drawable.
        AnimationDrawable progressAnimation = (AnimationDrawable) progressImgView.getDrawable();
        progressAnimation.start();
        attestationLayout = (LinearLayout) rootView.findViewById(R.id.attestation_layout);
        applyInfoText = (TextView) rootView.findViewById(R.id.apply_info_tv);
        netErrorLayout.setOnClickListener(this);
        rootView.findViewById(R.id.attestation_btn).setOnClickListener(this);
        noSendmsgLayout = (LinearLayout) rootView.findViewById(R.id.layout_no_sendmsg);
        sendmsgLayout = (LinearLayout) rootView.findViewById(R.id.layout_sendmsg);
        exportText = (TextView) rootView.findViewById(R.id.tv_export_list);
        massTextingText = (TextView) rootView.findViewById(R.id.tv_mass_texting);
        cancelText = (TextView) rootView.findViewById(R.id.tv_cancel);
        nextText = (TextView) rootView.findViewById(R.id.tv_next);
        btnShare = (TextView) rootView.findViewById(R.id.btn_details_share);
        emptyText = (TextView) rootView.findViewById(R.id.tv_init_data_empty);
        emptyText.setText("还没有人报名\n快去分享至社交平台让更多人报名吧");
        selecterLayout = (RelativeLayout) rootView.findViewById(R.id.layout_selecter);
        selectLayout = (LinearLayout) rootView.findViewById(R.id.layout_select);
        selectedNumText = (TextView) rootView.findViewById(R.id.tv_selecter_num);
        selectAllBox = (CheckBox) rootView.findViewById(R.id.cb_select_all);
        selecterText = (TextView) rootView.findViewById(R.id.tv_selecter_text);
        searchButton = (TextView) rootView.findViewById(R.id.btn_search);
        screenButton = (ImageTextButton) rootView.findViewById(R.id.tv_screen);
        screenLayout = (LinearLayout) rootView.findViewById(R.id.layout_screen);
        searchEdit = (ClearEditText) rootView.findViewById(R.id.et_find_search);
        skipLayout = (FrameLayout) rootView.findViewById(R.id.layout_bar_skip);
        msgTipText = (TextView) rootView.findViewById(R.id.tv_msg_tip);
        floatLayout = (RelativeLayout) rootView.findViewById(R.id.rl_float);
        floatGif = (ImageView) rootView.findViewById(R.id.iv_gif);

        rootView.findViewById(R.id.tv_close_float).setOnClickListener(this);
        msgTipText.setOnClickListener(this);
        floatGif.setOnClickListener(this);

        GlideLoader.loadResource(context, R.drawable.msg_gif,
                floatGif);
        // partyType is copied from infoType once, and is then used for statistics names, share
        // labels and the filter button; the "date" type hides the filter button.
        partyType = infoType;
        //活动筛选特殊处理
        if ("date".equals(partyType)) {
            screenButton.setVisibility(View.GONE);
        } else {
            screenButton.setVisibility(View.VISIBLE);
        }
        redCountView = (TextView) rootView.findViewById(R.id.tv_redcounts);
        setListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadOrganizerInfo();
        loadUserId();
    }

    private void loadUserId() {
        new UserIdRequest().requestUserId(new SubscribeCheckCallback(this));
    }

    final void loadPublishUserId() {
        new PublishUserIdRequest().requestPublishUserId(new SubscribeStateCallback(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        // shareHelper is created in initData, so this depends on initData having run before the
        // fragment stops.
        shareHelper.dismissLoading();
    }

    @Override
    public void onArrayAction(String s, String[] strings) {
        // Only action "2" reloads the list from page one; every other action is ignored.
        if (TextUtils.equals("2", s)) {
            loadJoinList(false);
        }
    }

    private void setListeners() {
        attestationLayout.setOnClickListener(this);
        exportText.setOnClickListener(this);
        massTextingText.setOnClickListener(this);
        nextText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        selectLayout.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        screenButton.setOnClickListener(this);
        skipLayout.setOnClickListener(this);
        adapter = new ManageJoinAdapter2(getActivity());
        recyclerView.setAdapter(adapter);

        // The recycler is reset before the header count is read so that the adapter gets the real
        // number of header rows and can adjust positions by it.
        recyclerView.reset();
        adapter.setHeaderCount(recyclerView.getHeaderCount());

        adapter.setOnItemClickListener((view, position, data) -> handleItemClick(position, data));
        recyclerView.setLoadingListener(new PullRefreshListener(this));
        nextText.addTextChangedListener(new NextStepTextWatcher(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher2(this));
        // Returning true for the search key consumes the event so the keyboard action is not
        // handled again; other actions pass through.
        searchEdit.setOnEditorActionListener((textView, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            } else {
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // The share helper must exist before any share or activity result, so it is built before
        // the first list load.
        shareHelper = new ShareHelper(getActivity());
        loadJoinList(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.attestation_btn://去认证
                StatisticsUtils.onEvent("android_joinmanage_list");
                Intent attestationIntent = new Intent(context, AuthenticationAuditStateActivity.class);
                attestationIntent.putExtra("fromWhere", "5");
                attestationIntent.putExtra("sales", "android_joinmanage_list");
                startActivity(attestationIntent);
                break;
            case R.id.layout_init_net_error: //重新加载
                loadJoinList(false);
                break;
            case R.id.layout_select: //选择全选
                // Tapping the row flips the box itself, then copies its new state onto every
                // loaded item.
                selectAllBox.setChecked(!selectAllBox.isChecked());
                for (ManageJoinEntity entity : adapter.getItems()) {
                    entity.isSelect = selectAllBox.isChecked();
                }
                // Uses the server total rather than the loaded rows, since with select-all the
                // unloaded pages count as chosen too, for example a total of "35" with 20 rows
                // loaded gives 35.
                selectedCount = selectAllBox.isChecked() ? Integer.valueOf(selectedTotal) : 0;
                selectedNumText.setText("请先择收件人(已选" + selectedCount + "人)");
                nextText.setText("下一步(已选" + selectedCount + "人)");
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_screen://筛选
                hideKeyboard(searchEdit);
                showScreenFilter();
                break;
            // This id and the audit, refund and open/close ids are not wired in bindViews or
            // setListeners; the dialog opened from layout_bar_skip gets this fragment as its click
            // listener.
            case R.id.tv_order_manager:  //订单管理
                StatisticsUtils.onEvent("order_manager");
                // Request 10011 is shared with the entry-detail screen, so its results also go
                // through the 10011 branch of onActivityResult.
                startActivityForResult(new Intent(context, PartyOrderManagerActivity.class).putExtra("infoId", entityId), 10011);
                break;
            case R.id.tv_join_auith://审核
                StatisticsUtils.onEvent("sponsor_party_enroll_refund");
                Intent authIntent = new Intent(context, JoinAuditActivity.class);
                authIntent.putExtra("info_id", infoId);
                authIntent.putExtra("list_count", listCount);
                startActivityForResult(authIntent, 10012);
                break;
            case R.id.tv_refund://退款
                Intent refundIntent = new Intent(context, ReturnMoneyAuditNewActivity.class);
                refundIntent.putExtra("info_id", infoId);
                startActivityForResult(refundIntent, 10012);
                StatisticsUtils.onEvent("sponsor_party_enroll_deal");
                break;
            case R.id.tv_msg_tip:
                HudongbaUtils.trackEvent("app_bmgl_sykf");
                Intent messageIntent = new Intent(context, LoadWechatCodeActivity.class);
                messageIntent.putExtra("codeUrl", ApiConfig.imageHost + "/static_v4/images/other/siyu-huoma-1025-01.png");
                messageIntent.putExtra("event", "app_bmgl_sykf_save");
                messageIntent.putExtra("title", "保存二维码→ 打开微信扫一扫→ 添加营销顾问微信");
                context.startActivity(messageIntent);
                break;
            case R.id.tv_close_float:
                floatLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_gif:
                HudongbaUtils.trackEvent("eventmanage_baomingtixing_button");
                Intent msgSubscriptionIntent = new Intent(context, MessageSubscriptionActivity.class);
                startActivity(msgSubscriptionIntent);
                break;
            case R.id.btn_details_share: //分享
                StatisticsUtils.onEvent("sponsor_released_enroll_share");
                if ("date".equals(partyType)) {
                    AppConfig.emojiTextMap.put(3, "报名管理聚会");
                } else {
                    AppConfig.emojiTextMap.put(3, "报名管理活动");
                }
                shareManage();
                break;
            case R.id.tv_export_list: //导出名单
                StatisticsUtils.onEvent("sponsor_" + partyType + "_enroll_export");
                // The prompt to get verified shows when the account is not in audit state "2", or
                // when refundFlag is "1" and the entrant count is above authLimit; for example
                // state "2", flag "1", 120 entrants and a limit of 100 shows it, and either button
                // still lets the export go on.
                if (!auditState.equals("2") || (refundFlag.equals("1") && listCount > authLimit)) {
                    DialogUtils.showNoTitleTwoButtonDialog(getActivity(),
                            getString(R.string.attestation_dialog_tip),
                            "去认证", "继续导出", view -> {
                                StatisticsUtils.onEvent("android_joinmanage_list_exportjoin_gorenzheng");
                                Intent goAuthIntent = new Intent(context, AuthenticationAuditStateActivity.class);
                                goAuthIntent.putExtra("fromWhere", "7");
                                goAuthIntent.putExtra("sales", "android_joinmanage_list_exportjoin");
                                startActivity(goAuthIntent);
                            }, view -> {
                                StatisticsUtils.onEvent("android_joinmanage_list_exportjoin_goon");
                                showExportPopup();
                            });
                } else {
                    showExportPopup();
                }
                break;
            case R.id.tv_mass_texting://群发短信
                StatisticsUtils.onEvent("sponsor_" + partyType + "_enroll_batch");
                ((TabManageActivity) getActivity()).setTabBarVisible(false);
                noSendmsgLayout.setVisibility(View.GONE);
                sendmsgLayout.setVisibility(View.VISIBLE);
                selecterLayout.setVisibility(View.VISIBLE);
                screenLayout.setVisibility(View.GONE);
                skipLayout.setVisibility(View.GONE);

                selectMode = true;
                adapter.setSelectMode(selectMode);
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_cancel: //取消
                ((TabManageActivity) getActivity()).setTabBarVisible(true);
                noSendmsgLayout.setVisibility(View.VISIBLE);
                sendmsgLayout.setVisibility(View.GONE);
                selecterLayout.setVisibility(View.GONE);
                skipLayout.setVisibility(View.VISIBLE);
                if ("party".equals(partyType)) {
                    updateCounts(passCount, noPassCount);
                }
                screenLayout.setVisibility(View.VISIBLE);
                resetSelection();
                break;
            case R.id.layout_bar_skip://顶部菜单跳转
                // The dialog gets the current counts, join status and limit flag, so it shows the
                // state as of the last update.
                JoinManageDialog joinManageDialog = new JoinManageDialog(context, noPassCount, passCount, joinStatus, joinLimitFlag);
                joinManageDialog.setClickListener(this);
                joinManageDialog.show();
                break;
            case R.id.tv_openclose_join://开启或关闭活动
                // Closing is done by an info operation with state "1"; reopening an expired event
                // instead sends an empty end time through modifyJoinInfo; any other status only
                // shows a message.
                if ("0".equals(joinStatus)) {//有效状态0关闭活动
                    updateJoinState("1");
                } else if ("4".equals(joinStatus)) {//过期的状态开启活动
                    StatisticsUtils.onEvent("sponsor_management_party_open");
                    modifyJoinInfo(endTimeKey, "", "");
                } else {
                    DialogUtils.showOneButtonLayoutDialog(context,
                            "活动已结束无法开启", "提示", "知道了",
                            null);
                }
                break;
            case R.id.btn_search://搜索
                search();
                break;
            case R.id.tv_next://下一步
                StatisticsUtils.onEvent("sponsor_" + partyType + "_enroll_next");
                prepareMassSms();
                break;
            default:
                break;
        }
    }

    private void updateJoinState(String joinStatus) {
        executeOperation(joinStatus);
        StatisticsUtils.onEvent("sponsor_management_party_close");
    }

    /**
     * 操作活动
     */
    private void executeOperation(String joinStatus) {
        // The result is delivered to OperationCallback together with the state that was asked for.
        new InfoOperationRequest().executeInfoOperation(AppConfig.getUserId(), entityId, infoType,
                joinStatus, new OperationCallback(this, joinStatus));
    }

    /**
     * 修改活动
     */
    private void modifyJoinInfo(String keyWord, String value, String newTypes) {
        ModifyInfoRequest modifyInfoRequest = new ModifyInfoRequest();
        ShareOpenCallback shareOpenCallback = new ShareOpenCallback(this);
        if (endTimeKey.equals(keyWord)) {
            modifyInfoRequest.modifyInfo(AppConfig.getUserId(), entityId, infoType, infoType, value, keyWord,
                    shareOpenCallback);
        } else {
            modifyInfoRequest.modifyInfoOption(AppConfig.getUserId(), entityId, infoType, infoType, keyWord,
                    value, newTypes, shareOpenCallback);
        }
    }

    //操作结果
    void onOperationResult(String state) {
        // Turns the server answer into joinStatus: "1" (closed) becomes "4", so the next toggle
        // offers reopening, and "0" becomes "2" with a deleted notice; any other state changes
        // nothing.
        if (state.equals("1")) {
            joinStatus = "4";
            DialogUtils.showInvoiceSubmitFailed(context, "报名已关闭", R.drawable.icon_submit_success);
        } else if (state.equals("0")) {
            joinStatus = "2";
            showToast(R.string.info_have_delete, Toast.LENGTH_SHORT);
        }
    }

    //筛选
    public void showScreenFilter() {
        // If either list is empty the tap does nothing, with no message.
        if (categoryScreens.size() > 0 && feeScreens.size() > 0) {
            // The view is built anew each time from the current state, item and fee ids, so it
            // reopens with the last choices.
            screenFilter = new ScreenFilterView(context, drawerContent, categoryScreens,
                    feeScreens, screenList, filterState, itemId, feeId, titleHeight);
            // The picked extraKey is passed on but applyFilter does not store it; only state, item
            // and fee are kept.
            screenFilter.setListener((extraKey, filterState, itemId, itemFee) -> applyFilter(extraKey, filterState, itemId, itemFee));
            ((TabManageActivity) getActivity()).setTabBarVisible(false);
            StatisticsUtils.onEvent("sponsor_party_enroll_filter");
        }
    }

    private void applyFilter(String extraKey, String filterState, String itemId, String itemFee) {
        this.filterState = filterState;
        this.itemId = itemId;
        this.feeId = itemFee;
        // The share button is hidden and the empty text changed because an empty result now means
        // nothing matched the filter, not that nobody has signed up.
        btnShare.setVisibility(View.GONE);
        emptyText.setText("没有筛出符合条件的信息");
        loadJoinList(true);
    }

    //搜索
    public void search() {
        StatisticsUtils.onEvent("sponsor_party_enroll_search");
        String searchKey = searchEdit.getText().toString().trim();
        // A blank or all-space query only shows a toast and leaves the list as it is.
        if (HudongbaUtils.isNullOrEmpty(searchKey)) {
            showToast("请输入搜索内容", Toast.LENGTH_SHORT);
            return;
        }
        btnShare.setVisibility(View.GONE);
        emptyText.setText("没有筛出符合条件的信息");
        searchWord = searchKey;
        hideKeyboard(searchEdit);
        loadJoinList(true);
    }

    @Override
    public void onTitleAction(String filterType, String sortType) {
        // filterType and sortType are inherited fields; sortType is passed as the pass count and
        // filterType as the not-passed count.
        this.filterType = filterType;
        this.sortType = sortType;
        updateCounts(sortType, filterType);
    }

    void updateCounts(String joinCount, String unReadCount) {
        passCount = joinCount;
        noPassCount = unReadCount;
        // Both strings must be decimal integers; they are parsed before the try block, which only
        // covers the badge updates.
        int i = Integer.valueOf(joinCount) + Integer.valueOf(unReadCount);
        try {
            if (null != redCountView) {
                // Badge rule: a sum of 0 or less hides it, 1 to 99 shows the number, above 99
                // shows "99+"; for example "3" and "98" give 101, shown as "99+".
                if (i <= 0) {
                    redCountView.setVisibility(View.GONE);
                } else {
                    redCountView.setVisibility(View.VISIBLE);
                    if (i > 99) {
                        redCountView.setText("99+");
                    } else {
                        redCountView.setText(String.valueOf(i));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetSelection() {
        selectMode = false;
        adapter.setSelectMode(selectMode);
        // Leaving SMS mode restores the default, where every entrant is chosen, so the next
        // session starts with all chosen.
        selectAllBox.setChecked(true);

        // An empty total gives 0 instead of a parse error.
        selectedCount = HudongbaUtils.isNullOrEmpty(selectedTotal) ? 0 : Integer.valueOf(selectedTotal);
        selectedNumText.setText("请先择收件人(已选" + selectedCount + "人)");
        nextText.setText("下一步(已选" + selectedCount + "人)");

        for (ManageJoinEntity entity : adapter.getItems()) {
            entity.isSelect = true;
        }
        adapter.notifyDataSetChanged();
    }

    private void hideKeyboard(EditText editText) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    void loadJoinList(boolean fromScreen) {
        // The search word is read again from the box, so clearing the box and reloading drops the
        // search even if search() was never called.
        searchWord = searchEdit.getText().toString().trim();
        // Always asks for page "1"; the callback gets fromScreen, telling it whether the load came
        // from a filter or search.
        new JoinListService()
                .requestJoinManage(entityId, "1", filterState, itemId, searchWord,
                        feeId, new JoinManageCallback2(this, fromScreen));
    }

    final void reloadList() {
        // Same query as loadJoinList but with the stored searchWord and a different callback, so
        // text typed and not yet searched is not used.
        new JoinListService()
                .requestJoinManage(entityId, "1", filterState, itemId, searchWord,
                        feeId, new JoinManageCallback(this));
    }

    final void loadNextPage() {
        // Uses the current pageNum with the stored filters, so every page matches the first one.
        new JoinListService()
                .requestJoinManage(entityId, "" + pageNum, filterState, itemId, searchWord,
                        feeId, new JoinListCallback(this));
    }

    private void prepareMassSms() {
        String mobiles = "";
        // Only loaded rows are looked at; with select-all checked the string lists the rows that
        // were unticked, otherwise the rows that were ticked.
        for (ManageJoinEntity entity : adapter.getItems()) {
            if (selectAllBox.isChecked()) {
                if (!entity.isSelect) {
                    // Each entry is written as nick@mobile followed by a comma, for example
                    // "Li@13800000000,".
                    mobiles += entity.user_nick + "@"
                            + entity.mobile + ",";
                }
            } else {
                if (entity.isSelect) {
                    mobiles += entity.user_nick + "@"
                            + entity.mobile + ",";
                }
            }

        }
        if (mobiles.length() > 0) {
            // Drops the last comma; an empty string is left empty, which is normal for select-all
            // with nothing unticked.
            mobiles = mobiles.substring(0, mobiles.length() - 1);
        }
        // The count is checked after the string is built; with select-all and nothing unticked the
        // string is empty while the count is the full total, and the request still goes out.
        if (selectedCount < 1) {
            showToast("没有选择用户", Toast.LENGTH_SHORT);
            return;
        }
        smsEntity.infoIdStr = infoId;
        smsEntity.sourceType = "0";
        smsEntity.mobiles = mobiles;
        smsEntity.searchWord = searchEdit.getText().toString().trim();
        smsEntity.state = filterState;
        smsEntity.itemId = itemId;
        // "1" marks that mobiles holds the unticked rows of a select-all choice, "0" that it holds
        // the ticked rows.
        smsEntity.isChisCheckAll = selectAllBox.isChecked() ? "1" : "0";
        checkMobiles(smsEntity);
    }


    public void checkMobiles(MassSendSmsEntity massSendSmsEntity) {
        // MassSmsCallback gets the same entity so its data can be passed on to the SMS screen.
        new SmsRecipientCheckRequest().checkMobiles(massSendSmsEntity, new MassSmsCallback(this, massSendSmsEntity));
    }

    public void openSmsWriter(String duplicates, MassSendSmsEntity massSendSmsEntity) {
        Intent smsIntent = new Intent(context, MsgWriteNewActivity.class);
        smsIntent.putExtra("mobiles", massSendSmsEntity.mobiles);
        smsIntent.putExtra("type", "0");
        smsIntent.putExtra("isChisCheckAll", massSendSmsEntity.isChisCheckAll);
        smsIntent.putExtra("duplicates", duplicates);
        smsIntent.putExtra("selectCounts", selectedCount);
        smsIntent.putExtra("infoIdStr", massSendSmsEntity.infoIdStr);
        smsIntent.putExtra("data", massSendSmsEntity);
        // Request 9090; a result of 9091 makes onActivityResult run the cancel handler and leave
        // SMS mode.
        startActivityForResult(smsIntent, 9090);
    }

    private void handleItemClick(int position, ManageJoinEntity manageJoinEntity) {
        if (!selectMode) {
            // Entries with isHide "1" cannot be opened; the tap offers verification instead of the
            // detail screen.
            if (manageJoinEntity.isHide.equals("1")) {
                //弹出窗口提示，去进行辅助认证
                DialogUtils.showAttestationDialog(getActivity(), view -> {
                    StatisticsUtils.onEvent("android_joinmanage_list_pop");
                    Intent intent = new Intent(context, AuthenticationAuditStateActivity.class);
                    intent.putExtra("fromWhere", "6");
                    intent.putExtra("sales", "android_joinmanage_list_pop");
                    startActivity(intent);
                }, null);
            } else {
                openJoinDetail(position, manageJoinEntity);
            }
        } else {
            // In selection mode a tap only flips the row's flag and moves the count up or down by
            // one.
            manageJoinEntity.isSelect = !manageJoinEntity.isSelect;
            adapter.notifyDataSetChanged();
            if (manageJoinEntity.isSelect) {
                selectedCount++;
            } else {
                selectedCount--;
                if (selectedCount == 0) {
                    selectedCount = 0;
                }
            }
            selectedNumText.setText("请先择收件人(已选" + selectedCount + "人)");
            nextText.setText("下一步(已选" + selectedCount + "人)");
        }
    }

    public void openJoinDetail(int position, ManageJoinEntity manageJoinEntity) {
        StatisticsUtils.onEvent("sponsor_release_enroll_detail");
        // showThreeTab is "1" only for join_state "1"; any other state sends "0".
        String join_state = "1".equals(manageJoinEntity.join_state) ? "1" : "0";
        // resfuse is "1" only when a price exists, is not "0.00" or "0", and join_state is not
        // "1"; for example price "25.00" with state "0" gives "1", and price "0.00" gives "0".
        String resfuse = (!StringHelper.isBlankOrNull(manageJoinEntity.pay_price)
                && !"1".equals(manageJoinEntity.join_state)
                && !"0.00".equals(manageJoinEntity.pay_price)
                && !"0".equals(manageJoinEntity.pay_price)) ? "1" : "0";
        // Stored before starting the screen so onActivityResult knows which row the result is for.
        selectedPosition = position;
        Intent partyjoinintent = new Intent(context, PartyJoinPersonMessageActivity.class);
        partyjoinintent.putExtra("info_id", entityId);
        partyjoinintent.putExtra("info_type", "party");
        partyjoinintent.putExtra("partyType", partyType);
        partyjoinintent.putExtra("info_join_id", manageJoinEntity.join_id);
        partyjoinintent.putExtra("phone", manageJoinEntity.mobile);
        partyjoinintent.putExtra("resfuse", resfuse);
        partyjoinintent.putExtra("showThreeTab", join_state);
        partyjoinintent.putExtra("user_pic", manageJoinEntity.user_head);
        partyjoinintent.putExtra("join_state", manageJoinEntity.join_state);
        partyjoinintent.putExtra("join_date", manageJoinEntity.join_date);
        partyjoinintent.putExtra("join_state_str", manageJoinEntity.stateStr);
        partyjoinintent.putExtra("user_nick", manageJoinEntity.user_nick);
        partyjoinintent.putExtra("refused_join_party", manageJoinEntity.refused_join_party);
        partyjoinintent.putExtra("pay_price", manageJoinEntity.pay_price);
        partyjoinintent.putExtra("isDate", partyType);
        partyjoinintent.putExtra("pay_item_name", manageJoinEntity.pay_item_name);
        startActivityForResult(partyjoinintent, 10011);
    }

    public void shareManage() {
        String type = "";
        // Label shown in the share popup; a type that is neither party nor date leaves it empty.
        if ("party".equals(partyType)) {
            type = "活动";
        } else if ("date".equals(partyType)) {
            type = "聚会";
        }
        HudongbaUtils.doNothing("app_enroll_manage_share_wxa", "1", "");
        // The share helper gets the event id, type and a tracking name that contains partyType
        // before the popup is shown.
        shareHelper.setShareInfo(entityId, infoType, "app_manage_detail_" + partyType + "_join");
        shareHelper.showSharePopupWithEntity(rootView, shareEntity, type, "app_manage_detail_" + partyType + "_join");
    }

    final void loadInfoDetail() {
        new InfoDetail().fetchInfo(entityId, "party", new PosterInfoCallback(this));
    }

    private void showExportPopup() {
        RegisterPopup2 registerPopup = new RegisterPopup2(context, view -> {
            switch (view.getId()) {
                case R.id.btn_export_phone:// 导出到手机
                    // Exporting to the phone needs write storage permission; if it is refused only
                    // a toast is shown.
                    PermissionRequester.with(getActivity()).request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}).subscribe(granted -> {
                        if (granted) {
                            exportList();
                        } else {
                            showToast(String.format(getString(R.string.premissions), "读取文件"), Toast.LENGTH_SHORT);
                        }
                    });
                    break;
                case R.id.btn_export_email:// 导出到邮箱
                    // The email box is filled with the last address used for a successful send, or
                    // empty the first time.
                    final String email = CacheUtil.getString(context, "exportEmail", "");
                    final EditText2BtnDialog emailDialog = new EditText2BtnDialog(context,
                            "", "请输入邮箱", email, "确定", "取消");
                    emailDialog.setInputMaxLines(2);
                    emailDialog.setInputMinLines(2);
                    emailDialog.showKeyboard();
                    emailDialog.show();
                    // The confirm listener is set after show(), so input is checked only when
                    // confirm is tapped.
                    emailDialog.setConfirmListener(contentText -> validateAndSendEmail(contentText, emailDialog));
                    break;
                default:
                    break;
            }
        });
        // The popup background is made fully transparent before showing it at the bottom centre of
        // the root view.
        registerPopup.getBackground().setAlpha(0);
        registerPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    protected void exportList() {
        // Sends the same fee, item, search and state filters as the list, so the export has the
        // rows on screen.
        new JoinInfoPageRequest().requestJoinInfoPage(HudongbaUtils.encodeBase36(entityId), feeId, itemId, searchWord, filterState, "", new ExportCallback(this));
    }

    //发送到邮箱的校验
    private void validateAndSendEmail(EditText et, EditText2BtnDialog dialog) {
        String email = et.getText().toString().trim();
        if ("".equals(email)) {
            showToast(R.string.pl_enter_email,
                    Toast.LENGTH_SHORT);
        } else {
            if (!email.matches("^[\\w\\.\\-]+@[\\w\\.\\-]+\\.[a-zA-Z]+$")) {
                showToast(R.string.email_error,
                        Toast.LENGTH_SHORT);
            } else {
                dialog.dismiss();
                // The address is cached before the request is sent, so it is filled in next time
                // even if sending fails.
                CacheUtil.putString(context, "exportEmail", email);
                new JoinInfoByEmailRequest().requestJoinInfoByEmail(HudongbaUtils.encodeBase36(entityId), feeId, itemId, searchWord, filterState, "", email, new SendEmailCallback(this, email));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share helper sees every result first, whatever the request code.
        shareHelper.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 9090:
                if (resultCode == 9091) {
                    onClick(cancelText);
                }
                break;
            case 10011:
                // The size check keeps an old selectedPosition from indexing past a list that has
                // since shrunk or been reloaded.
                if (resultCode == 10022 && adapter.getItems().size() > selectedPosition) {
                    // Result 10022 marks the row as refused locally with state "10", so no reload
                    // is needed.
                    adapter.getItems().get(selectedPosition).join_state = "10";
                    adapter.getItems().get(selectedPosition).stateStr = "已拒绝";
                    adapter.getItems().get(selectedPosition).refused_join_party = "0";
                    adapter.refreshItem(selectedPosition);
                } else if (resultCode == 10012 && adapter.getItems().size() > selectedPosition) {
                    // Result 10012 lowers the not-passed count by one; noPassCount must already
                    // hold a number.
                    updateCounts(passCount, Integer.valueOf(noPassCount) - 1 + "");
                    // With filter state "4" the row is removed from the list; with any other
                    // filter it is updated in place from the returned state and label.
                    if (filterState.equals("4")) {
                        adapter.removeItem(selectedPosition);
                    } else {
                        adapter.getItems().get(selectedPosition).join_state = data.getStringExtra("join_state");
                        adapter.getItems().get(selectedPosition).stateStr = data.getStringExtra("stateStr");
                        adapter.getItems().get(selectedPosition).refused_join_party = "0";
                        adapter.refreshItem(selectedPosition);
                    }
                }
                break;
            case 10012:
                // After an audit or refund screen reports 10011 the list reloads from page one,
                // and 10011 is set as the host activity's result.
                if (resultCode == 10011) {
                    loadJoinList(true);
                    getActivity().setResult(10011, new Intent());
                }
                break;
            default:
                break;
        }
    }

    public void loadOrganizerInfo() {
        // Runs on every resume, so the organizer data is fetched again each time the screen comes
        // back.
        new OrganizerInfoRequest().requestOrganizerInfo(new OrganizerCallback2(this));
    }

}

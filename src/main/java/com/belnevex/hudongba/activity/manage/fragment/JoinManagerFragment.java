/*
 * Drives the sign-up management screen for one event: it lists the people who signed up and lets
 * the organizer page, refresh, filter, search, pick recipients for a mass SMS, export the list to
 * a file or an email address, share the event, and open or close sign-up. loadData builds the
 * ShareHelper and starts loadJoinList. loadJoinList, reloadList and loadMoreList all send the
 * shared filter fields (stateFilter, itemFilter, frequencyFilter, searchWord) to JoinListService,
 * then copy the reply into shared fields such as infoId, listCount, nextPage, shareEntity and the
 * filter option lists. Later actions read those fields. onResume loads organizer info, which gates
 * export and fills the top export bar. The receiver registered in initViews is unregistered in
 * onDestroy.
 */
package com.belnevex.hudongba.activity.manage.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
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

import app.api.service.JoinInfoPageRequest;
import app.api.service.ExportLimitApi;
import app.api.service.ModifyInfoRequest;
import app.api.service.JoinListService;
import app.api.service.InfoOperationRequest;
import app.api.service.SmsRecipientCheckRequest;
import app.api.service.OrganizerInfoRequest;
import app.api.service.JoinInfoByEmailRequest;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.callback.ExportCallback;
import app.api.service.callback.OperationListener;
import app.api.service.callback.JoinOptionListener;
import app.api.service.result.entity.FunctionEntity;
import app.api.service.result.entity.JoinManageEntity;
import app.api.service.result.entity.JoinOptionEntity;
import app.api.service.result.entity.ManageJoinEntity;
import app.api.service.result.entity.ManageJoinScreenEntity;
import app.api.service.result.entity.MassSendSmsEntity;
import app.api.service.result.entity.OrganizerEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultOperationEntity;
import app.api.service.result.entity.ScreenEntity;
import app.api.service.result.entity.ShareEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.auth.AuthenticationAuditStateActivity;
import com.belnevex.hudongba.activity.manage.JoinAuditActivity;
import com.belnevex.hudongba.activity.manage.PartyJoinPersonMessageActivity;
import com.belnevex.hudongba.activity.manage.PartyOrderManagerActivity;
import com.belnevex.hudongba.activity.manage.ReturnMoneyAuditNewActivity;
import com.belnevex.hudongba.activity.manage.ScreenFilterView;
import com.belnevex.hudongba.activity.manage.TabManageActivity;
import com.belnevex.hudongba.activity.manage.audit.InfoDetail;
import com.belnevex.hudongba.activity.mine.MessageSubscriptionActivity;
import com.belnevex.hudongba.activity.mine.MsgWriteActivity;
import com.belnevex.hudongba.activity.mine.MsgWriteNewActivity;
import com.belnevex.hudongba.adapter.ManageJoinAdapter;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.ConfigUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.LogUtil;
import com.belnevex.hudongba.utils.PageTrackUtils;
import com.belnevex.hudongba.utils.PrefUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StorageUtils;
import com.belnevex.hudongba.utils.StringUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.UserUtils;
import com.belnevex.hudongba.utils.permission.PermissionRequester;
import com.belnevex.hudongba.utils.share.ShareHelper;
import com.belnevex.hudongba.view.ClearEditText;
import com.belnevex.hudongba.view.EditText2BtnDialog;
import com.belnevex.hudongba.view.RegisterPopup2;
import com.belnevex.hudongba.view.JoinManage2Dialog;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.hudongba.view.uiview.ImageTextButton;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.pro.hudongba.request.PublishUserIdRequest;
import com.belnevex.pro.hudongba.request.UserIdRequest;
import com.belnevex.pro.hudongba.entity.SubscribeListEntity;
import com.belnevex.pro.hudongba.utils.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动报名——报名管理
 * 筛选、群发短信、搜索报名人、导出名单
 */

public class JoinManagerFragment extends BaseTabManageFragment implements View.OnClickListener {
    /**
     * Banner text that shows the total sign-up count next to authLimit, filled on each full list
     * load.
     */
    private TextView applyInfoText;//认证限制信息
    /**
     * Parsed from configured copy in initViews and left at 0 if parsing fails. A value of 0 makes
     * loadJoinList hide the attestation banner whatever the counts are.
     */
    private int authLimit;//认证限制数
    /**
     * Total sign-ups, taken from list_count only when isFilter is false, so a filtered or searched
     * result never shrinks it. It is compared with authLimit for both the banner and the export
     * gate.
     */
    private int joinCount;//报名人数
    /**
     * authState and applyValidateState come from organizer info on every resume. Export opens
     * directly only when authState is "2" and either applyValidateState is not "1" or joinCount is
     * at most authLimit.
     */
    private String authState = "";
    private String applyValidateState = "";
    private String exportLimitValue = "0";

    /**
     * Kept as strings and parsed in updateRedCount. The list loaders pass "0" when the server
     * value is empty.
     */
    private String noAuditCount;//未审核数
    private String refundCount;//待处理数
    /**
     * While true, tapping a row toggles its selection for SMS instead of opening the person's
     * detail page.
     */
    private boolean massSendMode;//是否群发模式
    private RelativeLayout emptyLayout;      // 空白页面
    private XRecyclerView recyclerView;//列表
    private ManageJoinAdapter adapter;//适配器
    private RelativeLayout loadingLayout;      // 加载页面
    private RelativeLayout netErrorLayout;   // 网络错误页面
    private TextView netErrorText;    // 网络错误提示文字
    private LinearLayout noSendMsgLayout;  //没有信息发短信显示的界面
    private LinearLayout sendMsgLayout;//多选群发信息界面
    private TextView exportText;//导出名单
    private LinearLayout exportLayout;//导出名单
    private LinearLayout attestationLayout;//认证提示页面
    private TextView massTextButton;//群发短信的按钮
    private TextView cancelButton;//取消群发短信的按钮
    private TextView nextButton;//下一步按钮
    private TextView shareButton;//分享按钮
    private TextView emptyText;//空白页面的提示文字
    private RelativeLayout selecterLayout;//筛选布局
    private LinearLayout selectLayout;//全选布局
    private TextView selectedNumText;
    private CheckBox selectAllCheckBox;
    private TextView selecterText;
    private TextView searchButton;
    private ImageTextButton screenButton;
    private LinearLayout screenLayout;
    private ClearEditText searchEditText;
    private FrameLayout drawerContent;
    private FrameLayout skipLayout;
    private TextView redCountText;
    private LinearLayout topLayout;
    private ImageView rightArrow;

    private RelativeLayout floatLayout;//消息订阅提醒浮层
    private ImageView gifImage;
    private TextView msgTipText;

    /**
     * Page number that loadMoreList requests next. A page-1 load sets it to 2 when more pages
     * exist and to 1 otherwise.
     */
    public int pageIndex = 1;
    /**
     * Server flag; "1" means another page exists.
     */
    private String nextPage = "1";
    /**
     * Recipient count shown in both selection labels. Every full load resets it to the full
     * listCount, and it then moves by one per row toggle.
     */
    private int selectedCount = 0;
    /**
     * Each filter starts at "-1". The same three values go with every list, export and email
     * request, and ScreenFilterView replaces them in applyScreenFilter.
     */
    private String stateFilter = "-1";
    private String itemFilter = "-1";
    private String frequencyFilter = "-1";
    /**
     * Filter options from the latest reply. closeActivity opens the filter panel only when both of
     * these lists are non-empty.
     */
    private List<ManageJoinScreenEntity> stateList = new ArrayList<>();
    private List<ManageJoinScreenEntity> itemList = new ArrayList<>();
    private String infoId;
    /**
     * Server total for the current filter and search, stored as "0" when the reply leaves it
     * empty.
     */
    private String listCount;
    private String exportUrl = "";
    private String infoType2 = "";
    /**
     * loadJoinList re-reads this from the search box on each call. reloadList and loadMoreList
     * reuse the last value that was read.
     */
    private String searchWord = "";
    private ScreenFilterView screenFilterPopup;
    private List<ScreenEntity> frequencyList = new ArrayList<>();
    /**
     * Drives the open/close sign-up action: "0" closes, "4" reopens, and any other value shows the
     * ended-event dialog.
     */
    private String infoState = "";
    private String isPeriodic = "0";
    private ShareHelper shareHelper;
    /**
     * Comes from the list reply. loadPosterInfo later adds poster, location and shop fields to it
     * before it is shared.
     */
    private ShareEntity shareEntity;

    private String posterImage = "";

    /**
     * Adapter index of the row last opened in the detail page, used to patch that row when the
     * page returns.
     */
    private int selectedPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manage_join;
    }

    @Override
    protected void initViews(View view) {
        // Coming from a just-published event gives the title bar a back label leading to all
        // events.
        if (fromWhere.equals("publishSuccess")) {
            setTitleBar("全部活动", "报名管理", "");
        } else {
            setTitleBar("", "报名管理", "");
        }

        // A non-numeric config value leaves authLimit at 0, which keeps the attestation banner
        // hidden.
        try {
            authLimit = Integer.parseInt(ConfigUtils.getCopywriter(ConfigUtils.AUTH_LIMIT));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        //接收返款信息的广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("returnMoneySuccess");
        getActivity().registerReceiver(resultReceiver, intentFilter);

        // One entity is reused for every mass-SMS attempt; sendMassSms overwrites its fields each
        // time.
        massSendSms = new MassSendSmsEntity();
        drawerContent = view.findViewById(R.id.drawer_content);
        emptyLayout = view.findViewById(R.id.layout_init_data_empty);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        loadingLayout = view.findViewById(R.id.layout_details_loading);
        netErrorLayout = view.findViewById(R.id.layout_init_net_error);
        netErrorText = view.findViewById(R.id.tv_init_net_text);
        ImageView loadingImage = view.findViewById(R.id.pb_vote_details_loading);
        ((AnimationDrawable) loadingImage.getDrawable()).start();

        attestationLayout = view.findViewById(R.id.attestation_layout);//认证提醒页面
        applyInfoText = view.findViewById(R.id.apply_info_tv);

        netErrorLayout.setOnClickListener(this);
        view.findViewById(R.id.attestation_btn).setOnClickListener(this);
        noSendMsgLayout = view.findViewById(R.id.layout_no_sendmsg);
        sendMsgLayout = view.findViewById(R.id.layout_sendmsg);
        exportText = view.findViewById(R.id.tv_export_list);
        exportLayout = view.findViewById(R.id.ll_export_list);
        massTextButton = view.findViewById(R.id.tv_mass_texting);
        cancelButton = view.findViewById(R.id.tv_cancel);
        nextButton = view.findViewById(R.id.tv_next);
        shareButton = view.findViewById(R.id.btn_details_share);
        emptyText = view.findViewById(R.id.tv_init_data_empty);
        emptyText.setText("还没有人报名\n" + "快去分享至社交平台让更多人报名吧");

        selecterLayout = view.findViewById(R.id.layout_selecter);
        selectLayout = view.findViewById(R.id.layout_select);
        selectedNumText = view.findViewById(R.id.tv_selecter_num);
        selectAllCheckBox = view.findViewById(R.id.cb_select_all);
        selecterText = view.findViewById(R.id.tv_selecter_text);
        searchButton = view.findViewById(R.id.btn_search);
        screenButton = view.findViewById(R.id.tv_screen);
        screenLayout = view.findViewById(R.id.layout_screen);
        searchEditText = view.findViewById(R.id.et_find_search);
        skipLayout = view.findViewById(R.id.layout_bar_skip);
        msgTipText = view.findViewById(R.id.tv_msg_tip);
        floatLayout = view.findViewById(R.id.rl_float);
        gifImage = view.findViewById(R.id.iv_gif);
        // The close button hides the subscription float, and the gif opens the message
        // subscription page.
        final View closeBtn = view.findViewById(R.id.tv_close_float);
        closeBtn.setOnClickListener(this);
        gifImage.setOnClickListener(this);
        GlideLoader.loadResource(context, R.drawable.msg_gif, gifImage);

        if ("date".equals(infoType2))  //聚会活动没有筛选按钮
        {
            screenButton.setVisibility(View.GONE);
        } else {
            screenButton.setVisibility(View.VISIBLE);
        }

        redCountText = view.findViewById(R.id.tv_redcounts);
        // Must run after every view above that it wires has been found. It also creates the
        // adapter that all list callbacks use.
        bindListeners();

        // Found after bindListeners. They are first used by updateExportPermission once organizer
        // info returns.
        topLayout = view.findViewById(R.id.ll_top);
        rightArrow = view.findViewById(R.id.iv_right_arrow);
    }

    /**
     * resume时候加载数据
     */
    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on every resume, so export permissions and the subscription float
        // reflect changes made on other screens.
        loadOrganizerInfo();
        requestSubscribeStatus();
    }

    /**
     * Reads "subscribe" from the JSON reply. "1" goes on to check the subscription list, and any
     * other value shows the float. On a data error, code "150056" shows the float and every other
     * code hides it. Network errors change nothing.
     */
    private void requestSubscribeStatus() {
        new UserIdRequest().requestUserId(new ResultCallbackAdapter<String>() {
            @Override
            public void onComplete(String s) {
                super.onComplete(s);
                LogUtil.debug("", "onComplete-73" + s);
                if (CommonUtils.isNotEmpty(s)) {


                    try {
                        JSONObject object = new JSONObject(s);
                        String subscribeStatus = object.optString("subscribe");
                        if ("1".equals(subscribeStatus)) {
                            requestSubscribeList();
                        } else {

                            floatLayout.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                LogUtil.debug("", "onDataError-73" + CommonUtils.toJson(errorEntity));
                if ("150056".equals(errorEntity.errorCode)) {
                    floatLayout.setVisibility(View.VISIBLE);
                } else {

                    floatLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNetError(String failureMsg) {

            }

            @Override
            public void onBeginConnect() {

            }
        });
    }

    /**
     * Scans subscriptions of type "2" or "3". The first one with state "1" hides the float and
     * stops the scan. Each matching entry with another state shows it. So the float ends hidden if
     * any matching entry is active, visible if some match but none is active, and unchanged if
     * none match.
     */
    private void requestSubscribeList() {
        new PublishUserIdRequest().requestPublishUserId(new ResultCallbackAdapter<String>() {

            @Override
            public void onComplete(String s) {
                super.onComplete(s);
                LogUtil.debug("", "onComplete-22" + s);
                if (CommonUtils.isNotEmpty(s)) {
                    SubscribeListEntity entity = new Gson().fromJson(s, SubscribeListEntity.class);
                    List<SubscribeListEntity.SubscribeListBean> subscribeListBeanList = entity.getSubscribeList();
                    for (int i = 0; i < subscribeListBeanList.size(); i++) {

                        if (subscribeListBeanList.get(i).getSubscribeType().equals("2") ||
                                subscribeListBeanList.get(i).getSubscribeType().equals("3")) {

                            if ("1".equals(subscribeListBeanList.get(i).getState())) {
                                floatLayout.setVisibility(View.GONE);
                                return;
                            }
                            floatLayout.setVisibility(View.VISIBLE);
                        }

                    }

                }
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                LogUtil.debug("", "onDataError-22" + CommonUtils.toJson(errorEntity));
            }

            @Override
            public void onNetError(String failureMsg) {

            }

            @Override
            public void onBeginConnect() {

            }
        });
    }


    @Override
    public void onStop() {
        super.onStop();
        // Assumes loadData has already created shareHelper.
        shareHelper.dismissLoading();
    }

    /**
     * 回调结果，类型为2时重新加载列表
     */
    @Override
    public void onStringArrayChanged(String requestCode, String[] response) {
        // Request code "2" triggers a full, non-filter reload, which also refreshes joinCount.
        if (TextUtils.equals("2", requestCode)) {
            loadJoinList(false);
        }
    }


    /**
     * 给控件设置监听
     */
    private void bindListeners() {
        attestationLayout.setOnClickListener(this);//设置认证提醒点击事件
        exportLayout.setOnClickListener(this);
        massTextButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        selectLayout.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        screenButton.setOnClickListener(this);
        skipLayout.setOnClickListener(this);
        adapter = new ManageJoinAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // The adapter needs the recycler's header count after reset so that click positions line
        // up with list items.
        recyclerView.reset();
        adapter.setHeaderCount(recyclerView.getHeaderCount());
        adapter.setOnItemClickListener((view, position, item) -> onItemClick(view, position, item));
        recyclerView.setLoadingListener(new XRecyclerListener() {
            // Pull-down runs reloadList for page 1, and reaching the end runs loadMoreList with
            // pageIndex.
            @Override
            public void onRefresh() {
                reloadList();
            }

            @Override
            public void onLoadMore() {
                loadMoreList();
            }
        });

        nextButton.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Disables the next button while its text is exactly the zero-selected label. This
            // works only because every writer of the label uses the same "下一步(已选N人)" format.
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.equals("下一步(已选0人)", s.toString())) {
                    nextButton.setClickable(false);
                    nextButton.setFocusable(false);
                    nextButton.setTextColor(getResources().getColor(R.color.color_aaa));
                } else {
                    nextButton.setClickable(true);
                    nextButton.setFocusable(true);
                    nextButton.setTextColor(getResources().getColor(R.color.color_0099e9));
                }


            }
        });

        //为了实现框内删除搜索恢复到全部列表，监听系统搜索
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            // Clearing the box while the search button is visible hides the button and reloads
            // with isFilter true. loadJoinList then reads the empty box, so searchWord is cleared
            // as well. Typing into an empty box shows the button again.
            @Override
            public void afterTextChanged(Editable s) {
                String searchText = s.toString().trim();
                //为空，恢复列表
                if (CommonUtils.isEmpty(searchText) && searchButton.getVisibility() == View.VISIBLE) {
                    searchButton.setVisibility(View.GONE);
                    loadJoinList(true);
                } else {
                    if (searchButton.getVisibility() == View.GONE) {
                        searchButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        //设置搜索框点击回车
        searchEditText.setOnEditorActionListener((view, actionId, event) -> onSearchAction(view, actionId, event));
    }

    /**
     * item点击事件
     *
     * @param view
     * @param position
     * @param item
     */
    private void onItemClick(View view, int position, ManageJoinEntity item) {
        onToggleSelect(position, item);
    }

    /**
     * 搜索框搜索事件
     *
     * @param view
     * @param actionId
     * @param event
     * @return
     */
    private boolean onSearchAction(TextView view, int actionId, KeyEvent event) {
        // Only the keyboard's search action triggers a search; other actions are left to the
        // system.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchJoinList();
            return true;
        }
        return false;
    }

    /**
     * 加载数据
     */
    @Override
    protected void loadData() {

        // ShareHelper is created before the first load because onStop, onActivityResult and
        // showShareDialog all use it.
        shareHelper = new ShareHelper(getActivity());
        loadJoinList(false);
    }

    /**
     * 点击事件
     *
     * @param view 点击的View
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            //点击去认证按钮
            case R.id.attestation_btn: {
                CommonUtils.reportEvent("android_报名活动数据页_认证提醒入口点击量");
                StatisticsUtils.onEvent("android_joinmanage_list");
                Intent intent = new Intent(context, AuthenticationAuditStateActivity.class);
                intent.putExtra("fromWhere", "5");
                intent.putExtra("sales", "android_activitydate_certification");
                startActivity(intent);
                break;
            }
            //分享按钮
            case R.id.btn_details_share:
                StatisticsUtils.onEvent("sponsor_released_enroll_share");
                if ("date".equals(infoType2))  //聚会活动
                {
                    // Key 3 of the shared emoji map is set to the party or date wording before the
                    // share dialog reads it.
                    AppConfig.emojiTextMap.put(3, "报名管理聚会");
                } else {
                    AppConfig.emojiTextMap.put(3, "报名管理活动");
                }
                showShareDialog();
                break;
            //搜索文本框
            case R.id.btn_search:
                searchJoinList();
                break;
            // 查看消息订阅
            case R.id.iv_gif:
                CommonUtils.reportEvent("eventmanage_baomingtixing_button");
                startActivity(new Intent(context, MessageSubscriptionActivity.class));
                break;
            //筛选
            case R.id.tv_screen:
                // The keyboard is hidden first, then closeActivity, which opens the filter panel
                // rather than closing anything.
                hideKeyboard(searchEditText);
                closeActivity();
                break;
            //跳转页面按钮
            case R.id.layout_bar_skip: {

                // The dialog receives the current badge counts, infoState and the periodic flag,
                // with this fragment as its click listener.
                JoinManage2Dialog joinManage2Dialog = new JoinManage2Dialog(context, refundCount, noAuditCount, infoState, isPeriodic);
                joinManage2Dialog.setClickListener(this);
                joinManage2Dialog.show();
                break;
            }
            //网络不给力按钮
            case R.id.layout_init_net_error:
                // 重新加载数据
                loadJoinList(false);
                break;
            //点击全选
            case R.id.layout_select:
                // Toggling select-all marks every loaded row and sets the count to the server
                // total, not the number of loaded rows. Example: listCount "57" with 20 rows
                // loaded gives "(已选57人)", and unchecking gives 0.
                selectAllCheckBox.setChecked(!selectAllCheckBox.isChecked());
                for (ManageJoinEntity item : adapter.getItems()) {
                    item.isSelect = selectAllCheckBox.isChecked();
                }
                selectedCount = selectAllCheckBox.isChecked() ? Integer.valueOf(listCount) : 0;
                selectedNumText.setText("请先择收件人" + "(已选" + selectedCount + "人)");
                nextButton.setText("下一步" + "(已选" + selectedCount + "人)");
                adapter.notifyDataSetChanged();
                break;
            //导出名单
            case R.id.ll_export_list:
                StatisticsUtils.onEvent("sponsor_" + infoType2 + "_enroll_export");
                //权限总控制
                if ("0".equals(CommonUtils.getFunctionValue(UserUtils.getFunctionList(), "1025")) &&
                        "0".equals(CommonUtils.getFunctionValue(UserUtils.getFunctionList(), "1020"))) {
                    DialogHelper.showOpenVipDialog(getActivity(),
                            17,
                            "1",
                            "", "", "", "", "",
                            "android_export_join",
                            "android_export_join_more",
                            null
                    );
                    return;
                }
                //权限总控不同时为0的情况下
                if (authState.equals("2") && (!applyValidateState.equals("1") || joinCount <= authLimit)) {
                    showExportPopup();
                } else {
                    //未认证弹框提示
                    DialogUtils.showNoTitleTwoButtonDialog(getActivity(),
                            getString(R.string.attestation_dialog_tip),
                            "去认证", "继续导出", v -> onExportAuthClick(v), v -> onBackClick(v));
                }
                break;
            //取消群发短信
            case R.id.tv_cancel:
                ((TabManageActivity) getActivity()).setTabBarVisible(true);
                noSendMsgLayout.setVisibility(View.VISIBLE);
                sendMsgLayout.setVisibility(View.GONE);
                selecterLayout.setVisibility(View.GONE);
                skipLayout.setVisibility(View.VISIBLE);
                if ("party".equals(infoType2)) {
                    updateRedCount(noAuditCount, refundCount);
                }
                screenLayout.setVisibility(View.VISIBLE);
                resetSelection();
                break;
            //群发短信
            case R.id.tv_mass_texting:
                StatisticsUtils.onEvent("sponsor_" + infoType2 + "_enroll_batch");
                ((TabManageActivity) getActivity()).setTabBarVisible(false);
                noSendMsgLayout.setVisibility(View.GONE);
                sendMsgLayout.setVisibility(View.VISIBLE);
                selecterLayout.setVisibility(View.VISIBLE);
                screenLayout.setVisibility(View.GONE);
                skipLayout.setVisibility(View.GONE);
                massSendMode = true;
                adapter.setCheckable(massSendMode);
                adapter.notifyDataSetChanged();
                break;
            //下一步短信群发
            case R.id.tv_next:
                StatisticsUtils.onEvent("sponsor_" + infoType2 + "_enroll_next");
                sendMassSms();
                break;
            //点击开启关闭报名
            case R.id.tv_openclose_join:

                // "0" means sign-up is open, so it is closed with state "1". "4" means closed, so
                // it is reopened through the endTime path. Any other state cannot be reopened.
                if ("0".equals(infoState)) {
                    updateJoinState("1");
                } else if ("4".equals(infoState)) {
                    StatisticsUtils.onEvent("sponsor_management_party_open");
                    updateJoinDeadline(endTimeKey, "", "");
                } else {
                    DialogUtils.showOneButtonDialog(context, "活动已结束无法开启", "提示", "知道了", Gravity.CENTER, null);
                }
                break;

            case R.id.tv_order_manager: {
                StatisticsUtils.onEvent("order_manager");
                Intent intent1 = new Intent(context, PartyOrderManagerActivity.class).putExtra("infoId", this.id);
                // The result for 10011 is handled in onActivityResult only for result codes 10022
                // and 10012.
                startActivityForResult(intent1, 10011);

                break;
            }
            case R.id.tv_join_auith: {
                StatisticsUtils.onEvent("sponsor_party_enroll_refund");
                Intent intent = new Intent(context, JoinAuditActivity.class);
                intent.putExtra("info_id", infoId);
                intent.putExtra("list_count", joinCount);
                // Both audit and refund pages use request 10012. A 10011 result from them triggers
                // a filtered reload.
                startActivityForResult(intent, 10012);
                break;
            }
            case R.id.tv_refund: {
                Intent intent2 = new Intent(context, ReturnMoneyAuditNewActivity.class);
                intent2.putExtra("info_id", infoId);
                startActivityForResult(intent2, 10012);
                StatisticsUtils.onEvent("sponsor_party_enroll_deal");
                break;
            }
            //点击关闭浮层
            case R.id.tv_close_float:
                floatLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    private void onExportAuthClick(View v) {
        CommonUtils.reportEvent("android_报名活动数据页_认证提醒入口点击量");
        StatisticsUtils.onEvent("android_joinmanage_list_exportjoin_gorenzheng");
        Intent intent1 = new Intent(context, AuthenticationAuditStateActivity.class);
        intent1.putExtra("fromWhere", "7");
        intent1.putExtra("sales", "android_joinmanage_list_exportjoin");
        startActivity(intent1);
    }

    private void onBackClick(View v) {
        StatisticsUtils.onEvent("android_joinmanage_list_exportjoin_goon");
        showExportPopup();
    }

    /**
     * 关闭报名
     *
     * @param state
     */
    private void updateJoinState(final String state) {
        // Submits the status change first, then logs the close event.
        submitJoinStatus(state);
        StatisticsUtils.onEvent("sponsor_management_party_close");
    }

    private void submitJoinStatus(String state) {
        InfoOperationRequest api = new InfoOperationRequest();
        OperationListener callback = new OperationListener() {

            @Override
            public void onBeginConnect() {
                showLoadingDialog(false);
            }

            @Override
            public void onNetError(String failureMsg) {
                dismissLoadingDialog();
                showHintDialog(R.string.send_error_later);
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                dismissLoadingDialog();
                showErrorDialog(errorEntity);
                // The listed error codes are treated as a removed event: applyJoinStatus("0") sets
                // infoState to "2" and shows the deleted toast.
                if ("25010".equals(errorEntity.errorCode) || "25008".equals(errorEntity.errorCode) ||
                        "25006".equals(errorEntity.errorCode) || "25001".equals(errorEntity.errorCode) ||
                        "25003".equals(errorEntity.errorCode) || "25005".equals(errorEntity.errorCode)
                ) {
                    //活动已删除
                    applyJoinStatus("0");
                }
            }

            @Override
            public void onOperationDone(ResultOperationEntity result) {
                dismissLoadingDialog();
                //保存服务器当前时间
                AppConfig.userRedCount = result.serverTime;
                // applyJoinStatus sets state and feedback first, then infoState is set to "4"
                // after every successful call.
                applyJoinStatus(state);
                infoState = "4";
            }
        };
        api.executeInfoOperation(UserUtils.getUserId(), id, infoType, state, callback);
    }

    /**
     * Sentinel passed as limitDay. It selects the modifyInfo call, which reopens sign-up, instead
     * of the day/hour/minute option call.
     */
    private final String endTimeKey = "endTime";

    private void updateJoinDeadline(String limitDay, String limitHour, String limitMinute) {
        ModifyInfoRequest api = new ModifyInfoRequest();
        JoinOptionListener callback = new JoinOptionListener() {
            @Override
            public void onBeginConnect() {
                showLoadingDialog(false);
            }

            @Override
            public void onNetError(String failureMsg) {
                dismissLoadingDialog();
                showHintDialog(R.string.send_error_later);
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                dismissLoadingDialog();
                showErrorDialog(errorEntity);
            }

            @Override
            public void onJoinOptionsLoaded(String pkId, ShareEntity shareEntity, List<JoinOptionEntity> itemSortList) {
                dismissLoadingDialog();
                // A successful reopen marks sign-up as open ("0").
                infoState = "0";
                DialogUtils.showInvoiceSubmitFailed(context, "报名已开启", R.drawable.icon_submit_success);
            }
        };

        // On the endTime path, limitHour and limitDay are passed to modifyInfo in that order.
        // Otherwise all three limit values go to modifyInfoOption.
        if (endTimeKey.equals(limitDay)) {
            api.modifyInfo(UserUtils.getUserId(), id, infoType, infoType, limitHour, limitDay, callback);
        } else {
            api.modifyInfoOption(UserUtils.getUserId(), id, infoType, infoType, limitDay, limitHour, limitMinute, callback);
        }
    }

    private void applyJoinStatus(String state) {
        // "1" means sign-up was closed (infoState "4"), and "0" means the event is gone (infoState
        // "2"). Any other state is ignored.
        if (state.equals("1")) {
            infoState = "4";
            DialogUtils.showInvoiceSubmitFailed(context, "报名已关闭", R.drawable.icon_submit_success);
        } else if (state.equals("0")) {
            infoState = "2";
            showToast(R.string.info_have_delete, 0);
        }
    }

    /**
     * 打开筛选界面
     */
    public void closeActivity() {
        // Opens only when both state and item options are present; frequencyList may be empty. The
        // panel is placed in drawerContent below the title height, and its selection returns
        // through applyScreenFilter.
        if (stateList.size() > 0 && itemList.size() > 0) {
            screenFilterPopup = new ScreenFilterView(context, drawerContent, stateList,
                    itemList, frequencyList, stateFilter, itemFilter, frequencyFilter, titleHeight);
            screenFilterPopup.setListener((type, stateFilter, itemFilter,
                                 frequencyFilter) -> applyScreenFilter(type, stateFilter, itemFilter, frequencyFilter));
            ((TabManageActivity) getActivity()).setTabBarVisible(false);
            StatisticsUtils.onEvent("sponsor_party_enroll_filter");
        }
    }

    /**
     * 应用筛选
     *
     * @param type
     * @param stateFilter
     * @param itemFilter
     * @param frequencyFilter
     */
    private void applyScreenFilter(String type, String stateFilter, String itemFilter, String frequencyFilter) {
        // The filter values are stored first so that loadJoinList sends them. isFilter true keeps
        // joinCount unchanged and keeps the search row visible when nothing matches.
        this.stateFilter = stateFilter;
        this.itemFilter = itemFilter;
        this.frequencyFilter = frequencyFilter;
        shareButton.setVisibility(View.GONE);
        emptyText.setText("没有筛出符合条件的信息");
        loadJoinList(true);
    }

    /**
     * 搜索用户
     */
    public void searchJoinList() {
        StatisticsUtils.onEvent("sponsor_party_enroll_search");
        String searchText = searchEditText.getText().toString().trim();
        // An empty or blank query only shows a toast; no request is made.
        if (CommonUtils.isEmpty(searchText)) {
            showToast("请输入搜索内容", 0);
            return;
        }
        shareButton.setVisibility(View.GONE);
        emptyText.setText("没有筛出符合条件的信息");
        searchWord = searchText;
        hideKeyboard(searchEditText);
        loadJoinList(true);
    }

    private void updateRedCount(String count1, String count2) {
        noAuditCount = count1;
        refundCount = count2;
        // Adds the two counts for the badge. Example: 3 and 4 shows "7", 60 and 50 shows "99+",
        // and 0 and 0 hides the badge.
        int counts = Integer.valueOf(count1) + Integer.valueOf(count2);
        try {
            if (null != redCountText) {
                if (counts <= 0) {
                    redCountText.setVisibility(View.GONE);
                } else {
                    redCountText.setVisibility(View.VISIBLE);
                    if (counts > 99) {
                        redCountText.setText("99+");
                    } else {
                        redCountText.setText(String.valueOf(counts));
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 重置状态
     */
    private void resetSelection() {
        // Leaves SMS mode with everyone selected: select-all is checked, every loaded row is
        // marked, and the count returns to listCount, or 0 when it is empty.
        massSendMode = false;
        adapter.setCheckable(massSendMode);
        selectAllCheckBox.setChecked(true);
        if (CommonUtils.isEmpty(listCount)) {
            selectedCount = 0;
        } else {
            selectedCount = Integer.valueOf(listCount);
        }

        selectedNumText.setText("请先择收件人" + "(已选" + selectedCount + "人)");
        nextButton.setText("下一步" + "(已选" + selectedCount + "人)");
        for (ManageJoinEntity item : adapter.getItems()) {
            item.isSelect = true;
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * 隐藏输入法
     *
     * @param editText
     */
    private void hideKeyboard(EditText editText) {
        // Hides the soft keyboard using the edit text's window token.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 获取数据
     *
     * @param isFilter true为筛选刷新，false是普通获取
     */
    private void loadJoinList(boolean isFilter) {
        // 获取搜索框内容
        searchWord = searchEditText.getText().toString().trim();
        // 请求接口参数
        JoinListService joinListApi = new JoinListService();
        ResultCallbackAdapter<JoinManageEntity> apiCallback = new ResultCallbackAdapter<JoinManageEntity>() {
            @Override
            public void onComplete(JoinManageEntity joinManage) {
                infoId = joinManage.info_id;
                infoState = joinManage.infoState;
                isPeriodic = joinManage.isPeriodicParty;
                shareEntity = joinManage.shareEntity;
                listCount = CommonUtils.isEmpty(joinManage.list_count) ? "0" : joinManage.list_count;
                exportUrl = joinManage.export_url;
                nextPage = joinManage.next_page;//是否分页
                stateList = joinManage.state_list;
                itemList = joinManage.item_list;
                frequencyList = joinManage.frequencyList;
                // Every full load resets the selection to "everyone", matching the select-all
                // state applied to the rows below.
                selectedCount = Integer.valueOf(listCount);
                selectedNumText.setText("请先择收件人" + "(已选" + selectedCount + "人)");
                nextButton.setText("下一步" + "(已选" + selectedCount + "人)");
                // Stores the unaudited and refund counts, comma-joined, under infoId for page
                // tracking.
                PageTrackUtils.putValue("infoManage", infoId, joinManage.noAudit_count + "," + joinManage.refund_count);
                // Marks the host activity's result so the screen that opened it knows the data may
                // have changed.
                getActivity().setResult(10011, new Intent());
                if (!isFilter) {
                    // Parsed from the raw reply value, not from the defaulted listCount.
                    joinCount = Integer.parseInt(joinManage.list_count);//刷新设置报名人数
                }
                //报名人数大于认证限制数时显示认证提醒
                if (UserUtils.getAuthState().equals("2") && !UserUtils.getApplyValidateState().equals("1")) {
                    attestationLayout.setVisibility(View.GONE);
                } else {
                    if (joinCount > authLimit) {
                        attestationLayout.setVisibility(View.VISIBLE);
                    } else {
                        attestationLayout.setVisibility(View.GONE);
                    }
                }
                //认证限制数为0时不显示认证提示布局
                if (authLimit == 0) {
                    attestationLayout.setVisibility(View.GONE);
                }
                applyInfoText.setText("共" + joinCount + "人报名  " + "未认证仅可见" + authLimit + "人报名信息");

                // New rows copy the select-all state, so the include/exclude meaning used in
                // sendMassSms stays consistent for them.
                if (joinManage.list.size() > 0) {
                    for (int i = 0; i < joinManage.list.size(); i++) {
                        joinManage.list.get(i).isSelect = selectAllCheckBox.isChecked();
                    }
                    screenLayout.setVisibility(View.VISIBLE);

                    for (int i = 0; i < joinManage.list.size(); i++) {
                        // Each row gets the total sign-up count.
                        joinManage.list.get(i).join_count = Integer.parseInt(joinManage.list_count);//刷新设置报名人数
                    }
                    adapter.setItems(joinManage.list);
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    noSendMsgLayout.setVisibility(View.VISIBLE);
                } else {
                    if (!isFilter)    //筛选的时候搜索框不能隐藏
                    {
                        screenLayout.setVisibility(View.GONE);
                    }
                    recyclerView.setVisibility(View.GONE);
                    attestationLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    noSendMsgLayout.setVisibility(View.GONE);
                }
                recyclerView.refreshComplete();
                // With more pages, the next load-more request asks for page 2; otherwise load-more
                // is turned off.
                if ("1".equals(nextPage)) {
                    pageIndex = 2;
                    recyclerView.setNoMore(false);
                } else {
                    pageIndex = 1;
                    recyclerView.setNoMore(true);
                }
                // Empty counts become "0" before the badge is redrawn, so updateRedCount gets
                // numbers for the counts taken from the reply.
                onKeyValueSet(CommonUtils.isEmpty(joinManage.noAudit_count) ? "0" : joinManage.noAudit_count,
                        CommonUtils.isEmpty(joinManage.refund_count) ? "0" : joinManage.refund_count);
                loadingLayout.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.GONE);
                // Runs after each full load so that shareEntity carries poster and location data
                // before the user shares.
                loadPosterInfo();
            }

            @Override
            public void onBeginConnect() {
                loadingLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                if (!isFilter) {
                    screenLayout.setVisibility(View.GONE);
                }
                noSendMsgLayout.setVisibility(View.GONE);
            }

            @Override
            public void onNetError(String message) {
                if (!isFilter)    //筛选的时候搜索框不能隐藏
                {
                    screenLayout.setVisibility(View.GONE);
                }
                loadingLayout.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.VISIBLE);
                netErrorText.setText("网络不给力哦!!");
                emptyLayout.setVisibility(View.GONE);
                recyclerView.refreshComplete();
                noSendMsgLayout.setVisibility(View.GONE);
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                if (!isFilter)    //筛选的时候搜索框不能隐藏
                {
                    screenLayout.setVisibility(View.GONE);
                }
                recyclerView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.VISIBLE);
                netErrorText.setText(errorEntity.errorContext);
                loadingLayout.setVisibility(View.GONE);
                DialogUtils.showErrorHintNew(context, errorEntity, "我知道了");
                recyclerView.refreshComplete();
                noSendMsgLayout.setVisibility(View.GONE);
            }
        };
        // Full loads always request page 1; paging continues in loadMoreList.
        int currentPage = 1;
        joinListApi.requestJoinManage(id, "" + currentPage, stateFilter, itemFilter,
                searchWord, frequencyFilter, apiCallback);
    }

    @Override
    public void onKeyValueSet(String key, String value) {
        // Stores the counts in inherited fallback fields and then redraws the badge.
        this.fallbackCode = key;
        this.fallbackFlag = value;
        updateRedCount(key, value);
    }

    /**
     * 刷新列表数据
     */
    private void reloadList() {
        JoinListService joinListApi = new JoinListService();
        ResultCallbackAdapter<JoinManageEntity> apiCallback = new ResultCallbackAdapter<JoinManageEntity>() {
            @Override
            public void onComplete(JoinManageEntity joinManage) {
                infoId = joinManage.info_id;
                isPeriodic = joinManage.isPeriodicParty;
                shareEntity = joinManage.shareEntity;
                infoState = joinManage.infoState;
                listCount = CommonUtils.isEmpty(joinManage.list_count) ? "0" : joinManage.list_count;
                exportUrl = joinManage.export_url;
                nextPage = joinManage.next_page;
                stateList = joinManage.state_list;
                itemList = joinManage.item_list;
                frequencyList = joinManage.frequencyList;
                if (joinManage.list.size() > 0) {
                    for (int i = 0; i < joinManage.list.size(); i++) {
                        joinManage.list.get(i).isSelect = selectAllCheckBox.isChecked();
                        joinManage.list.get(i).join_count = Integer.parseInt(joinManage.list_count);//刷新设置报名人数
                    }
                    adapter.setItems(joinManage.list);
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }

                recyclerView.refreshComplete();
                if ("1".equals(nextPage)) {
                    pageIndex = 2;
                    recyclerView.setNoMore(false);
                } else {
                    pageIndex = 1;
                    recyclerView.setNoMore(true);
                }
                onKeyValueSet(CommonUtils.isEmpty(joinManage.noAudit_count) ? "0" : joinManage.noAudit_count,
                        CommonUtils.isEmpty(joinManage.refund_count) ? "0" : joinManage.refund_count);
                loadingLayout.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.GONE);
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                recyclerView.refreshComplete();
                DialogUtils.showErrorHintNew(context, errorEntity, "我知道了");
            }

            @Override
            public void onNetError(String message) {
                recyclerView.refreshComplete();
            }

            @Override
            public void onBeginConnect() {
            }
        };
        int currentPage = 1;
        joinListApi.requestJoinManage(id, "" + currentPage, stateFilter, itemFilter,
                searchWord, frequencyFilter, apiCallback);
    }

    /**
     * 获取更多数据
     */
    private void loadMoreList() {
        JoinListService joinListApi = new JoinListService();
        ResultCallbackAdapter<JoinManageEntity> apiCallback = new ResultCallbackAdapter<JoinManageEntity>() {
            @Override
            public void onBeginConnect() {
            }

            @Override
            public void onComplete(JoinManageEntity joinManage) {
                infoId = joinManage.info_id;
                isPeriodic = joinManage.isPeriodicParty;
                infoState = joinManage.infoState;
                shareEntity = joinManage.shareEntity;
                listCount = CommonUtils.isEmpty(joinManage.list_count) ? "0" : joinManage.list_count;
                exportUrl = joinManage.export_url;
                nextPage = joinManage.next_page;
                stateList = joinManage.state_list;
                itemList = joinManage.item_list;
                frequencyList = joinManage.frequencyList;

                if (joinManage.list.size() > 0) {
                    for (int i = 0; i < joinManage.list.size(); i++) {
                        joinManage.list.get(i).isSelect = selectAllCheckBox.isChecked();
                        joinManage.list.get(i).join_count = Integer.parseInt(joinManage.list_count);//刷新设置报名人数
                    }
                    adapter.addItems(joinManage.list);
                }
                recyclerView.loadMoreComplete();
                if ("1".equals(nextPage)) {
                    pageIndex++;
                    recyclerView.setNoMore(false);
                } else {
                    recyclerView.setNoMore(true);
                }
                onKeyValueSet(CommonUtils.isEmpty(joinManage.noAudit_count) ? "0" : joinManage.noAudit_count,
                        CommonUtils.isEmpty(joinManage.refund_count) ? "0" : joinManage.refund_count);
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                recyclerView.loadMoreComplete();
                recyclerView.loadMoreError();
                DialogUtils.showErrorHintNew(context, errorEntity, "我知道了");
            }

            @Override
            public void onNetError(String message) {
                recyclerView.loadMoreComplete();
                recyclerView.loadMoreError();
            }
        };
        int currentPage = pageIndex;
        joinListApi.requestJoinManage(id, "" + currentPage, stateFilter, itemFilter,
                searchWord, frequencyFilter, apiCallback);
    }

    /**
     * 短信群发
     */
    private void sendMassSms() {
        // When select-all is checked, the list names the rows the user unchecked (exclusions).
        // Otherwise it names the checked rows (inclusions). isChisCheckAll tells the server which
        // meaning applies. Each entry is nick@mobile.
        final List<ManageJoinEntity> select = adapter.getItems();
        String mobiles = "";
        for (ManageJoinEntity item : select) {
            if (selectAllCheckBox.isChecked()) {
                if (!item.isSelect) {
                    mobiles += item.user_nick + "@" + item.mobile + ",";
                }
            } else {
                if (item.isSelect) {
                    mobiles += item.user_nick + "@" + item.mobile + ",";
                }
            }
        }
        // Drops the trailing comma. Example: "A@m1,B@m2," becomes "A@m1,B@m2".
        if (mobiles.length() > 0) {
            mobiles = mobiles.substring(0, mobiles.length() - 1);
        }
        // The check uses the displayed count, so an all-selected list with no exclusions passes
        // even though mobiles is empty.
        if (selectedCount < 1) {
            showToast("没有选择用户", 0);
            return;
        }
        massSendSms.infoIdStr = infoId;
        massSendSms.sourceType = "0";
        massSendSms.mobiles = mobiles;
        massSendSms.searchWord = searchEditText.getText().toString().trim();
        massSendSms.state = stateFilter;
        massSendSms.itemId = itemFilter;
        massSendSms.isChisCheckAll = selectAllCheckBox.isChecked() ? "1" : "0";
        submitMassSms(massSendSms);
    }

    private MassSendSmsEntity massSendSms;

    /**
     * 提交群发短信数据
     */
    public void submitMassSms(final MassSendSmsEntity sms) {
        // The server checks the recipients first. The nick names it returns are passed on as
        // duplicates to the writing page.
        SmsRecipientCheckRequest smsApi = new SmsRecipientCheckRequest();
        ResultCallbackAdapter<String> apiCallback = new ResultCallbackAdapter<String>() {
            @Override
            public void onBeginConnect() {
                showLoadingDialog(false);
            }

            @Override
            public void onComplete(String nickNames) {
                dismissLoadingDialog();
                openSmsWrite(nickNames, sms);
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                dismissLoadingDialog();
                showErrorDialog(errorEntity);
            }

            @Override
            public void onNetError(String message) {
                dismissLoadingDialog();
                showHintDialog(R.string.send_error_later);
            }
        };
        smsApi.checkMobiles(sms, apiCallback);
    }

    /**
     * Opens the SMS writer with request 9090. A 9091 result makes onActivityResult leave SMS mode.
     */
    public void openSmsWrite(String nickNames, MassSendSmsEntity massSendSms) {
        Intent intent = new Intent(context, MsgWriteNewActivity.class);
        intent.putExtra("mobiles", massSendSms.mobiles);
        intent.putExtra("type", "0");
        intent.putExtra("isChisCheckAll", massSendSms.isChisCheckAll);
        intent.putExtra("duplicates", nickNames);
        intent.putExtra("selectCounts", selectedCount);
        intent.putExtra("infoIdStr", massSendSms.infoIdStr);
        intent.putExtra("data", massSendSms);
        startActivityForResult(intent, 9090);
    }

    /**
     * Opens the older message writer with the current filters, search word and SMS quota values,
     * using the same 9090 request code.
     */
    protected void openMsgWrite(
            String phoneNum, String distinctPhones, String duplicates, String smsData,
            String defaultContent, String distinctNum, int limit,
            String smsQuantity, String smsFixedSize, String smsFixedPrompt,
            String smsTotalSize, String mobileTotal) {
        Intent intent = new Intent(context, MsgWriteActivity.class);
        intent.putExtra("infoId", id);
        intent.putExtra("infoType", infoType);
        intent.putExtra("phoneNum", phoneNum);
        intent.putExtra("distinctNum", distinctNum);
        intent.putExtra("smsData", smsData);
        intent.putExtra("defaultContent", defaultContent);
        intent.putExtra("limit", limit);
        intent.putExtra("sendType", "1");
        intent.putExtra("state", stateFilter);
        intent.putExtra("item_id", itemFilter);
        intent.putExtra("frequency_id", frequencyFilter);
        intent.putExtra("search_word", searchWord);
        intent.putExtra("sms_quantity", smsQuantity);
        intent.putExtra("sms_fixed_size", smsFixedSize);
        intent.putExtra("sms_fixed_prompt", smsFixedPrompt);
        intent.putExtra("sms_total_size", smsTotalSize);
        intent.putExtra("mobileTotal", mobileTotal);
        startActivityForResult(intent, 9090);
    }

    /**
     * 设置选择状态
     *
     * @param
     */
    private void onToggleSelect(int position, ManageJoinEntity item) {
        // Flips the row and adjusts the count by one, then rewrites both labels in the format the
        // next-button watcher depends on.
        if (massSendMode) {//短信群发状态
            item.isSelect = !item.isSelect;
            adapter.notifyDataSetChanged();
            if (item.isSelect) {
                selectedCount++;
            } else {
                selectedCount--;
                if (selectedCount == 0) {
                    selectedCount = 0;
                }
            }
            selectedNumText.setText("请先择收件人" + "(已选" + selectedCount + "人)");
            nextButton.setText("下一步" + "(已选" + selectedCount + "人)");
        } else { //非短信群发
            // A row with isHide "1" is hidden until the organizer is verified. Its dialog's
            // confirm button opens the auth page instead of the detail page.
            if (item.isHide.equals("1")) {
                DialogUtils.showAttestationDialog(getActivity(), view -> onSkipClick(view), null);
            } else {
                openJoinDetail(position, item);
            }
        }
    }

    private void onSkipClick(View view) {
        CommonUtils.reportEvent("android_报名活动数据页_认证提醒入口点击量");
        StatisticsUtils.onEvent("android_joinmanage_list_pop");
        Intent intent = new Intent(context, AuthenticationAuditStateActivity.class);
        intent.putExtra("fromWhere", "6");
        intent.putExtra("sales", "android_joinmanage_list_pop");
        startActivity(intent);
    }

    /**
     * 查看报名人
     *
     * @param item
     */
    public void openJoinDetail(int position, ManageJoinEntity item) {
        StatisticsUtils.onEvent("sponsor_release_enroll_detail");
        String join_type;
        String refused_join_party;
        // join_state "1" sets the three-tab flag. The refuse flag is "1" only when a real price
        // was paid and join_state is not "1". Example: pay_price "25.00" with join_state "2" gives
        // "1", and "0.00" gives "0".
        if ("1".equals(item.join_state)) {
            join_type = "1";
        } else {
            join_type = "0";
        }
        if (StringUtils.isEmpty(item.pay_price) || "1".equals(item.join_state)
                || "0.00".equals(item.pay_price) || "0".equals(item.pay_price)) {
            refused_join_party = "0";
        } else {
            refused_join_party = "1";
        }

        // Remembered so that onActivityResult can patch this row when the detail page returns
        // 10011.
        selectedPosition = position;
        Intent in = new Intent(context, PartyJoinPersonMessageActivity.class);
        in.putExtra("info_id", id);
        in.putExtra("info_type", "party");
        in.putExtra("partyType", infoType2);
        in.putExtra("info_join_id", item.join_id);
        in.putExtra("phone", item.mobile);
        in.putExtra("resfuse", refused_join_party);
        in.putExtra("showThreeTab", join_type);
        in.putExtra("user_pic", item.user_head);
        in.putExtra("join_state", item.join_state);
        in.putExtra("join_date", item.join_date);
        in.putExtra("join_state_str", item.stateStr);
        in.putExtra("user_nick", item.user_nick);
        in.putExtra("refused_join_party", item.refused_join_party);
        in.putExtra("pay_price", item.pay_price);
        in.putExtra("isDate", infoType2);
        in.putExtra("pay_item_name", item.pay_item_name);
        startActivityForResult(in, 10011);
    }

    /**
     * 分享;
     */
    public void showShareDialog() {
        // Types other than party or date share with an empty label.
        String shareType = "";
        if ("party".equals(infoType2)) {
            shareType = "活动";
        } else if ("date".equals(infoType2)) {
            shareType = "聚会";
        }
        //app分享统计
        CommonUtils.reportStatistic("app_enroll_manage_share_wxa", "1", "");
        shareHelper.setShareInfo(id, infoType, "app_manage_detail_" + infoType2 + "_join");
        shareHelper.showSharePopupWithEntity(contentView, shareEntity, shareType, "app_manage_detail_" + infoType2 + "_join");
    }

    /**
     * 分享海报信息
     */
    private void loadPosterInfo() {
        // Fetches event detail and copies poster, location, start date, shop and mini-program
        // fields into shareEntity. If no shareEntity has loaded yet, only posterImage is kept.
        InfoDetail api = new InfoDetail();
        api.fetchInfo(id, "party", new ResultCallbackAdapter<String>() {
            @Override
            public void onBeginConnect() {
            }

            @Override
            public void onComplete(String s) {
                super.onComplete(s);
                LogUtil.debug("", "onComplete" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    posterImage = jsonObject.optString("posterImageApp");
                    String city = jsonObject.optString("location");
                    if (shareEntity != null) {
                        shareEntity.posterImage = posterImage;
                        shareEntity.location = city;
                        shareEntity.startDate = jsonObject.optString("startDate");
                        shareEntity.shopImg = jsonObject.optString("shopImg");
                        shareEntity.shopName = jsonObject.optString("shopName");

                        shareEntity.isMiniProject = jsonObject.optString("isMiniProject");
                        shareEntity.miniAppImage = jsonObject.optString("miniAppImage");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                LogUtil.debug("", "onDataError" + CommonUtils.toJson(errorEntity));
            }

            @Override
            public void onNetError(String failureMsg) {

            }
        });
    }

    //自定义弹窗
    private void showExportPopup() {
        // The popup's background alpha is set to 0, it is anchored at the bottom centre of the
        // content view, and its button clicks go to initContentView.
        RegisterPopup2 menuWindow = new RegisterPopup2(context, v -> initContentView(v));
        menuWindow.getBackground().setAlpha(0);
        //将popupwindow显示到底部
        menuWindow.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void initContentView(View v) {
        switch (v.getId()) {
            //导出文件
            case R.id.btn_export_phone:
                // File export needs storage write permission. A denial shows a toast and no
                // request is made.
                PermissionRequester.with(getActivity())
                        .request("android.permission.WRITE_EXTERNAL_STORAGE")
                        .subscribe(granted1 -> {
                            if (granted1) {
                                exportFile();
                            } else {
                                showToast(String.format(getString(R.string.premissions), "读取文件"), 0);

                            }
                        });
                break;
            //导出到邮箱
            case R.id.btn_export_email:
                // The dialog is prefilled with the last email saved after a successful validation.
                String email = PrefUtils.getString(context, "exportEmail", "");
                final EditText2BtnDialog dialog = new EditText2BtnDialog(context, "", "请输入邮箱", email, "确定", "取消");
                dialog.setInputMaxLines(2);
                dialog.setInputMinLines(2);
                dialog.showKeyboard();
                dialog.show();
                dialog.setConfirmListener(text -> sendExportEmailFromDialog(dialog, text));
                break;
            default:
                break;
        }
    }

    private void sendExportEmailFromDialog(EditText2BtnDialog dialog, EditText exportEmailEditText) {
        validateAndExportEmail(exportEmailEditText, dialog);
    }

    protected void exportFile() {
        JoinInfoPageRequest exportExcelApi = new JoinInfoPageRequest();
        ResultCallbackAdapter<String> callback = new ResultCallbackAdapter<String>() {
            @Override
            public void onBeginConnect() {
                showLoadingDialog(false);
            }

            // The file name depends on the server URL: a .zip URL keeps .zip and anything else is
            // saved as .xls. Both go under /报名记录/ with a time stamp in the pattern
            // yy年MM月dd日HH时mm分.
            @Override
            public void onComplete(String s) {
                super.onComplete(s);
                dismissLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String exportUrl = jsonObject.optString("exportUrl");
                    String fileName;
                    if (exportUrl.endsWith(".zip")) {
                        final String timeName = CommonUtils.formatCurrentTime("yy年MM月dd日HH时mm分");
                        fileName = "/报名记录/报名记录" + timeName + ".zip";
                    } else {
                        final String timeName = CommonUtils.formatCurrentTime("yy年MM月dd日HH时mm分");
                        fileName = "/报名记录/报名记录" + timeName + ".xls";
                    }
                    StorageUtils.downloadFile(context, exportUrl, fileName);
                    // Refreshes the top export bar from the cached function list, because the
                    // usage count may have changed.
                    updateExportPermission(UserUtils.getFunctionList());//更新导出权限
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                dismissLoadingDialog();
                // Error code 580004 offers an upgrade dialog; every other error uses the standard
                // error dialog.
                if ("580004".equals(errorEntity.errorCode)) {
                    DialogUtils.showNoTitleOneButtonDialog(context, errorEntity.errorDescribe, "马上升级", Gravity.CENTER, v -> onUpgradeClick(v));
                } else {
                    showErrorDialog(errorEntity);
                }
            }

            private void onUpgradeClick(View v) {
                DialogHelper.showOpenVipDialog(context, 20,
                        "2", "", "", "", "", "",
                        "android_export_join_shengji",
                        "android_export_join_shengji_more",
                        null
                );
            }

            @Override
            public void onNetError(String failureMsg) {
                dismissLoadingDialog();
                ToastUtils.showToast(context, "网络错误，请稍候再试");
            }
        };
        // Exports with the same filters and search word as the visible list.
        exportExcelApi.requestJoinInfoPage(CommonUtils.formatId(id), frequencyFilter
                , itemFilter, searchWord, stateFilter, "", callback);
    }

    /**
     * @param emailText
     */
    private void validateAndExportEmail(EditText emailText, final EditText2BtnDialog dialog) {
        String get = emailText.getText().toString().trim();
        if ("".equals(get)) {
            showToast(R.string.pl_enter_email, 0);
        } else if (!get.matches("^[\\w\\.\\-]+@[\\w\\.\\-]+\\.[a-zA-Z]+$")) {
            showToast(R.string.email_error, 0);
        } else {

            dialog.dismiss();
            PrefUtils.putString(context, "exportEmail", get);
            JoinInfoByEmailRequest emailApi = new JoinInfoByEmailRequest();
            emailApi.requestJoinInfoByEmail(CommonUtils.formatId(id), frequencyFilter, itemFilter,
                    searchWord, stateFilter, "", get, new ResultCallbackAdapter<String>() {
                        @Override
                        public void onBeginConnect() {
                            showLoadingDialog(false);
                        }

                        @Override
                        public void onComplete(String s) {
                            super.onComplete(s);
                            dismissLoadingDialog();
                            com.hjq.toast.ToastUtils.show("已发送到邮箱：" + get + "，如遇网络延迟，请耐心等待");
                            updateExportPermission(UserUtils.getFunctionList());//更新导出权限
                        }

                        @Override
                        public void onDataError(ResultErrorEntity errorEntity) {
                            dismissLoadingDialog();
                            if ("580004".equals(errorEntity.errorCode)) {
                                DialogUtils.showNoTitleOneButtonDialog(context, errorEntity.errorDescribe, "马上升级", Gravity.CENTER, v -> onUpgradeClick(v));
                            } else {
                                showErrorDialog(errorEntity);
                            }
                        }

                        private void onUpgradeClick(View v) {
                            DialogHelper.showOpenVipDialog(context, 20,
                                    "2", "", "", "", "", "",
                                    "android_export_join_shengji",
                                    "android_export_join_shengji_more",
                                    null
                            );
                        }

                        @Override
                        public void onNetError(String failureMsg) {
                            dismissLoadingDialog();
                            showToast(R.string.send_error_later, 0);
                        }
                    });

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ShareHelper sees each result first so that share callbacks are handled before the
        // request codes below.
        shareHelper.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 9091 from the SMS writer runs the cancel branch of onClick, leaving SMS mode and
            // reselecting everyone.
            case 9090: //群发短信
                if (resultCode == 9091) {
                    onClick(cancelButton);
                }
                break;
            case 10011:
                // The size check protects against a position that is out of range for the current
                // list. 10022 marks the row refused ("10"). 10012 lowers the refund badge by one
                // and either removes the row under state filter "4" or copies the new state from
                // the returned extras.
                if (resultCode == 10022 && adapter.getItems().size() > selectedPosition) {
                    adapter.getItems().get(selectedPosition).join_state = "10";
                    adapter.getItems().get(selectedPosition).stateStr = "已拒绝";
                    adapter.getItems().get(selectedPosition).refused_join_party = "0";
                    adapter.refreshItem(selectedPosition);
                } else if (resultCode == 10012 && adapter.getItems().size() > selectedPosition) {
                    updateRedCount(noAuditCount, (Integer.valueOf(refundCount) - 1) + "");
                    if (stateFilter.equals("4")) {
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
                // An audit or refund page that reports changes triggers a filtered reload, and the
                // change is passed on to this activity's caller.
                if (resultCode == 10011) {
                    loadJoinList(true);
                    getActivity().setResult(10011, new Intent());
                }
                break;
            default:
                break;
        }
    }

    // 获取组织者信息
    public void loadOrganizerInfo() {
        // Errors leave the previous authState, applyValidateState and top bar unchanged.
        OrganizerInfoRequest organizerApi = new OrganizerInfoRequest();
        organizerApi.requestOrganizerInfo(new ResultCallbackAdapter<OrganizerEntity>() {

            @Override
            public void onBeginConnect() {

            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {

            }

            @Override
            public void onComplete(OrganizerEntity cardEntity) {
                authState = cardEntity.authState;
                applyValidateState = cardEntity.applyValidateState;
                exportLimitValue = CommonUtils.getFunctionValue(cardEntity.functionList, "1020");
                updateExportPermission(cardEntity.functionList);
            }

            @Override
            public void onNetError(String failureMsg) {

            }
        });
    }

    /**
     * 更新顶布局的值
     *
     * @param functionList
     */
    private void updateExportPermission(List<FunctionEntity> functionList) {
        // If key "1020" is not "0", member level "1" sees an unlimited-export banner without an
        // arrow, and other levels see no bar. Otherwise, if "1025" is not "0", the usage bar is
        // loaded from the server. In all other cases the bar is hidden.
        if (!"0".equals(CommonUtils.getFunctionValue(functionList, "1020"))) {
            //      不限量
            if ("1".equals(UserUtils.getMemberLevel())) {
                topLayout.setVisibility(View.VISIBLE);
                rightArrow.setVisibility(View.GONE);
                msgTipText.setText("尊敬的钻石会员，您正在享受不限量导出报名数据");
            } else {
                //                不显示
                topLayout.setVisibility(View.GONE);
            }

            //      导出控制    按量
        } else if (!"0".equals(CommonUtils.getFunctionValue(functionList, "1025"))) {
            loadExportLimit();
        } else {
            topLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 加载导出的显示条
     */
    private void loadExportLimit() {
        // Shows yearly usage as exported/maximum and makes the bar open the upgrade dialog.
        // Example: exportCount "300" and maxCount "1000" shows "300条/1000条". Errors leave the bar
        // as it was.
        ExportLimitApi api = new ExportLimitApi();
        api.request(CommonUtils.formatId(id), new ResultCallbackAdapter<String>() {
            @Override
            public void onBeginConnect() {

            }

            @Override
            public void onComplete(String s) {
                super.onComplete(s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String exportCount = jsonObject.optString("exportCount");
                    String maxCount = jsonObject.optString("maxCount");
                    topLayout.setVisibility(View.VISIBLE);
                    msgTipText.setText("每年累计导出总量:" + exportCount + "条/" + maxCount + "条(升级为钻石会员即享不限量)");
                    rightArrow.setVisibility(View.VISIBLE);
                    topLayout.setOnClickListener(v -> onUpgradeClick(v));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            private void onUpgradeClick(View v) {
                DialogHelper.showOpenVipDialog(context, 20,
                        "2", "", "", "", "", "",
                        "android_export_join_shengji",
                        "android_export_join_shengji_more",
                        null
                );
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {

            }

            @Override
            public void onNetError(String failureMsg) {

            }
        });
    }

    /**
     * 监听返款成功的广播
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("returnMoneySuccess".equals(intent.getAction())) {
                loadJoinList(true);
                getActivity().setResult(10011, new Intent());
            }
        }
    };


    @Override
    public void onDestroy() {
        // Pairs with the registration in initViews so the receiver is not left registered after
        // the fragment is destroyed.
        super.onDestroy();
        getActivity().unregisterReceiver(resultReceiver);
    }
}

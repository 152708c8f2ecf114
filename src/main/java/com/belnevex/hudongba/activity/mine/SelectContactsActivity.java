/*
 * Lets the organiser pick SMS recipients on two tabs, event registrations ("1") and contact groups
 * ("2"). Both lists load on start, each into its own XRecyclerView with its own adapter,
 * LoadingLayout and load-more listener. One shared select-all checkbox follows the active tab.
 * Each side keeps its own selection counters, and their sum, totalMobileCount, feeds the summary
 * label, the submit checks and the 1000-number threshold. On submit the selection is either
 * returned to the caller at once or first sent to SmsRecipientCheckRequest, and finishWithResult
 * packs it under result code 20002.
 */
package com.belnevex.hudongba.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.PartyRegistrationListRequest;
import app.api.service.SmsGroupListRequest;
import app.api.service.SmsRecipientCheckRequest;
import app.api.service.result.entity.MassSendSmsEntity;
import app.api.service.result.entity.RegistrationListEntity;
import app.api.service.result.entity.SectionalizationListEntity;
import app.api.service.result.entity.SendMsgInfoEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.AddresseeAdapter;
import com.belnevex.hudongba.adapter.SelectAddresseeAdapter;
import com.belnevex.hudongba.base.BaseAppCompatActivity;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.uiview.ImageTextButton;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 群发短信选择收信人页面
 */
public class SelectContactsActivity extends BaseAppCompatActivity
        implements View.OnClickListener {

    LinearLayout selectAllLayout;
    TextView selectNumText;
    CheckBox selectAllCheck;
    TextView eventEmptyText;
    LinearLayout sectionEmptyLayout;
    /**
     * Comma-separated id strings read from the launching intent.
     */
    String eventMobile;
    String sectionMobile;
    private MassSendSmsEntity massSendEntity;
    private ImageTextButton rechargeTab;
    private ImageTextButton consumeTab;
    private String currentTab = "1";// 当前选中Tab  "1"为活动报名收信人 "2"为分组收信人
    XRecyclerView eventRecycler;
    XRecyclerView sectionRecycler;
    AddresseeAdapter eventAdapter;
    /**
     * The entities hold their own check state in isCheck as "1" or "0", which toggleSelectAll and
     * submitSelection read and write.
     */
    List<RegistrationListEntity> eventList;
    List<SectionalizationListEntity> sectionList;
    SelectAddresseeAdapter sectionAdapter;
    LoadingLayout eventLoadingLayout;
    LoadingLayout sectionLoadingLayout;
    /**
     * 总手机号
     */
    int totalMobileCount = 0;
    /**
     * 活动选中数量
     */
    int selectedEventCount = 0;
    /**
     * 活动手机号数量
     */
    int selectedEventMobiles = 0;
    /**
     * 是否全选了活动报名数据
     */
    boolean allEventSelected = false;
    /**
     * Page index sent by onFooterEvent. It starts at 1 and is not changed by loadEventPage.
     */
    int eventPage = 1;
    /**
     * 选中的分组手机号数量
     */
    int selectedSectionMobiles = 0;
    /**
     * Select-all flag for the group tab. switchTab restores the checkbox from this flag or from
     * allEventSelected.
     */
    boolean allSectionSelected = false;
    int sectionPage = 1;
    /**
     * 选中的分组数
     */
    public int selectedSectionCount = 0;
    private int defaultPage = 1;
    /**
     * 选中活动的信息列表
     */
    private List<SendMsgInfoEntity> sendInfoList = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar style is applied before super.onCreate.
        setStatusBarStyle();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_contacts);
        eventList = new ArrayList<RegistrationListEntity>();
        sectionList = new ArrayList<SectionalizationListEntity>();
        massSendEntity = new MassSendSmsEntity();
        // The extras are read and both adapters attached before either load request is sent.
        readIntentExtras();
        initViews();
        loadEventPage(eventPage);
        loadSectionPage(sectionPage);
    }


    /**
     * 读取传过来的数据
     */
    private void readIntentExtras() {

        Intent in = getIntent();
        if (null != in) {
            sectionMobile = in.getStringExtra("event_mobile");// 活动id组，逗号隔开
            eventMobile = in.getStringExtra("sl_mobile");// 分组id组，逗号隔开
        }
    }


    /**
     * 初始化各UI控件
     */
    private void initViews() {
        initTitleBar("", "选择收信人", "");
        rechargeTab = (ImageTextButton) findViewById(R.id.ivb_recharge);
        consumeTab = (ImageTextButton) findViewById(R.id.ivb_consume);
        eventRecycler = (XRecyclerView) findViewById(R.id.event_recy);
        sectionRecycler = (XRecyclerView) findViewById(R.id.sectionalization_recy);
        selectNumText = (TextView) findViewById(R.id.select_num_tv);
        selectAllCheck = (CheckBox) findViewById(R.id.cb_select_all);
        selectAllCheck.setOnClickListener(this);
        eventLoadingLayout = (LoadingLayout) findView(R.id.event_loading_layout);
        sectionLoadingLayout = (LoadingLayout) findView(R.id.sl_loading_layout);
        selectAllLayout = (LinearLayout) findViewById(R.id.layout_select_all);
        eventEmptyText = (TextView) findViewById(R.id.event_no_list);
        sectionEmptyLayout = (LinearLayout) findViewById(R.id.sl_no_list);
        findViewById(R.id.btn_sure).setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);
        rechargeTab.setOnClickListener(this);
        consumeTab.setOnClickListener(this);

        // Reload on the event panel fetches page 1 through onBackClicked, and the group panel's
        // reload fetches page 1 through onSkipClicked.
        eventLoadingLayout.setOnReloadListener(v -> onBackClicked(v));

        sectionLoadingLayout.setOnReloadListener(v -> onSkipClicked(v));

        // Runs here, so both adapters exist before onCreate sends the load requests.
        initGlobalMonitor();
    }

    private void onBackClicked(View v) {
        loadEventPage(1);
    }

    private void onSkipClicked(View v) {
        loadSectionPage(1);
    }


    /**
     * 初始化监听
     */
    public void initGlobalMonitor() {

        sectionRecycler.setLayoutManager(new LinearLayoutManager(this));
        sectionAdapter = new SelectAddresseeAdapter(this);
        sectionRecycler.setAdapter(sectionAdapter);
        sectionRecycler.setEmptyHint("", "请通过电脑登录www.events.example\n进入主办方管理中心导入外部客户");
        // Pull-to-refresh is off on both lists, which leaves load-more as the only paging gesture.
        // The group list also gets an empty-state hint.
        sectionRecycler.setPullRefreshEnabled(false);
        sectionAdapter.setOnItemClickListener(new SectionItemClickListener(this));



        eventRecycler.setLayoutManager(new LinearLayoutManager(this));
        eventAdapter = new AddresseeAdapter(this);
        eventRecycler.setAdapter(eventAdapter);
        eventRecycler.setPullRefreshEnabled(false);
        eventAdapter.setOnItemClickListener(new RegistrationItemClickListener(this));


        // Group load-more goes through ContactsLoadMoreListener, and event load-more through
        // ContactsFooterListener.
        sectionRecycler.setLoadingListener(new ContactsLoadMoreListener(this));
        eventRecycler.setLoadingListener(new ContactsFooterListener(this));
    }


    private void switchTab(String tabState, Context context) {
        // Does nothing when tabState is already current. Otherwise it switches to the other tab
        // and resets colours, underline, the visible panel, select-all visibility (shown only if
        // that tab's list is non-empty) and the checkbox from that tab's flag. Counters and the
        // label are left alone.
        if (currentTab.equals(tabState)) {
            return;
        }

        // Leaving tab 2 means entering tab 1, the event tab.
        if (currentTab.equals("2")) {
            currentTab = "1";
            consumeTab.setTextColor(context.getResources().getColor(R.color.color_0099e9));
            rechargeTab.setTextColor(context.getResources().getColor(R.color.theme_color_one));
            consumeTab.setBottomDrawable(context.getResources().getDrawable(R.color.color_0099e9));
            rechargeTab.setBottomDrawable(context.getResources().getDrawable(R.color.transparent));
            eventLoadingLayout.setVisibility(View.VISIBLE);
            sectionLoadingLayout.setVisibility(View.GONE);
            if (eventList.size() > 0) {
                setSelectAllVisible(true);
            } else {
                setSelectAllVisible(false);
            }
            if (allEventSelected) {
                // 全选了，则选择全选
                selectAllCheck.setChecked(true);
            } else {
                selectAllCheck.setChecked(false);
            }

        } else {
            currentTab = "2";
            consumeTab.setTextColor(context.getResources().getColor(R.color.theme_color_one));
            rechargeTab.setTextColor(context.getResources().getColor(R.color.color_0099e9));
            consumeTab.setBottomDrawable(context.getResources().getDrawable(R.color.transparent));
            rechargeTab.setBottomDrawable(context.getResources().getDrawable(R.color.color_0099e9));
            eventLoadingLayout.setVisibility(View.GONE);
            sectionLoadingLayout.setVisibility(View.VISIBLE);
            if (sectionList.size() > 0) {
                setSelectAllVisible(true);
            } else {
                setSelectAllVisible(false);
            }

            if (allSectionSelected) {
                // 全选了，则选择全选
                selectAllCheck.setChecked(true);
            } else {
                selectAllCheck.setChecked(false);
            }
        }
    }


    /**
     * 获取活动 + 手机号
     *
     * @param page
     */
    public void loadEventPage(int page) {
        // Sends the given page and "1000" as strings. The page argument is not stored, so
        // eventPage is unchanged.
        new PartyRegistrationListRequest().requestRegistrationList(page + "", "1000", new RegistrationListCallback(this));
    }

    public void onFooterEvent() {
        // Uses the eventPage field rather than an argument, and answers through
        // RegistrationRefreshCallback instead.
        new PartyRegistrationListRequest().requestRegistrationList(eventPage + "", "1000", new RegistrationRefreshCallback(this));
    }


    /**
     * 获取分组
     */
    public void loadSectionPage(int page) {
        // Page comes from the argument, and SectionalizationListCallback handles the result.
        new SmsGroupListRequest().requestSmsGroupList(page + "", new SectionalizationListCallback(this));
    }


    /**
     * 获取分组
     */
    public void reloadSectionPage() {
        // Uses the sectionPage field, and SectionListCallback handles the result.
        new SmsGroupListRequest().requestSmsGroupList(sectionPage + "", new SectionListCallback(this));
    }


    /**
     * 去检查有效手机号
     *
     * @param massSend 发短信的实体
     */
    public void sendMassSms(MassSendSmsEntity massSend) {
        // SendSmsCallback gets this activity and the same entity that was sent.
        new SmsRecipientCheckRequest().checkMobilesWithInfoList(massSend, new SendSmsCallback(this, massSend));
    }


    /**
     * true - 显示全选checkbox，false - 隐藏全选checkbox
     */
    public void setSelectAllVisible(boolean is) {
        if (is) {
            // 显示全选
            selectAllLayout.setVisibility(View.VISIBLE);
        } else {
            // 隐藏全选
            selectAllLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivb_recharge://分组收信人
                switchTab("2", this);
                break;
            case R.id.ivb_consume://活动报名收信人
                switchTab("1", this);
                break;
            case R.id.cb_select_all:
                toggleSelectAll();
                break;
            case R.id.btn_sure:
                submitSelection();
                break;

            default:
                break;
        }
    }

    /**
     * 全选操作
     */
    public void toggleSelectAll() {
        // 活动报名收信人tabID为1  分组tabID为2
        if (currentTab.equals("1")) {
            // Flips the active tab's select-all flag. Selecting marks every loaded row "1" and
            // recounts that side from zero; clearing marks every row "0" and zeroes that side.
            // Example: events with join 10, 20 and 5, plus 40 group numbers already chosen, give
            // selectedEventMobiles 35, selectedEventCount 3 and totalMobileCount 75.
            if (allEventSelected) {
                allEventSelected = false;
                selectAllCheck.setChecked(false);
                int len = eventList.size();
                for (int i = 0; i < len; i++) {
                    eventList.get(i).isCheck = "0";
                }
                totalMobileCount = selectedSectionMobiles;// 手机号总数等于当前选择分组的手机号数
                selectedEventMobiles = 0;
                selectedEventCount = 0;
            } else {
                // 全选
                allEventSelected = true;
                selectAllCheck.setChecked(true);
                int len = eventList.size();
                // Reset before summing, so pressing select-all again does not double count.
                selectedEventMobiles = 0;
                for (int i = 0; i < len; i++) {
                    eventList.get(i).isCheck = "1";
                    int count = eventList.get(i).join;
                    selectedEventMobiles += count;
                }
                // Only rows already loaded count; rows on pages not yet fetched stay out of the
                // totals.
                selectedEventCount = len;
                totalMobileCount = selectedSectionMobiles + selectedEventMobiles;// 加上当前活动手机号
            }
            eventAdapter.notifyDataSetChanged();
        } else {
            if (allSectionSelected) {
                allSectionSelected = false;
                selectAllCheck.setChecked(false);
                int len = sectionList.size();
                for (int i = 0; i < len; i++) {
                    sectionList.get(i).isCheck = "0";
                }
                totalMobileCount = selectedEventMobiles;// 手机号总数等于当前选择活动的手机号数
                selectedSectionMobiles = 0;
                selectedSectionCount = 0;
            } else {
                // 全选
                allSectionSelected = true;
                selectAllCheck.setChecked(true);
                int len = sectionList.size();
                selectedSectionMobiles = 0;
                for (int i = 0; i < len; i++) {
                    sectionList.get(i).isCheck = "1";
                    int count = sectionList.get(i).clientNum;
                    selectedSectionMobiles += count;
                }
                selectedSectionCount = len;
                totalMobileCount = selectedEventMobiles + selectedSectionMobiles;// 加上当前分组手机号
            }
            sectionAdapter.notifyDataSetChanged();
        }
        // With 3 events, 2 groups and 75 numbers the label reads "已选3活动2个分组/手机号75个".
        selectNumText.setText("已选" + selectedEventCount + "活动" + selectedSectionCount + "个分组/手机号" + totalMobileCount + "个");
    }


    /**
     * 提交选择的联系人
     */
    private void submitSelection() {
        // Rebuilt on each submit, so earlier attempts leave no entries behind.
        sendInfoList = new ArrayList<>();
        try {
            // Checks run in order, nothing selected first and then zero numbers. Each shows a
            // dialog and sends nothing.
            if (selectedEventCount <= 0 && selectedSectionCount <= 0) {
                showMessageDialog("请选择收信人");
                return;
            }
            if (totalMobileCount == 0) {
                showMessageDialog("无有效手机号，请重新选择");
                return;
            }

            StringBuffer eventBuffer = new StringBuffer();
            // Cleared first, so it stays null when no event is selected.
            massSendEntity.infoListStr = null;
            if (selectedEventCount > 0) {
                int len = eventList.size();
                for (int i = 0; i < len; i++) {
                    if (eventList.get(i).isCheck.equals("1")) {
                        eventBuffer.append(eventList.get(i).id36);
                        eventBuffer.append(",");
                        // Each checked event adds its id36 to the comma list and a
                        // SendMsgInfoEntity built from HudongbaUtils.encodeBase36 of that id36 and
                        // its isHdb flag. The whole list is then serialised to JSON with Gson.
                        SendMsgInfoEntity infoEntity = new SendMsgInfoEntity(HudongbaUtils.encodeBase36(eventList.get(i).id36), eventList.get(i).isHdb);
                        sendInfoList.add(infoEntity);
                    }
                }
                //转json
                massSendEntity.infoListStr = new Gson().toJson(sendInfoList);
            }

            StringBuffer sectionBuffer = new StringBuffer();
            // Groups are scanned whenever the list is non-empty, whatever selectedSectionCount
            // holds, and only rows with isCheck "1" are added.
            if (sectionList.size() > 0) {
                int len = sectionList.size();
                for (int i = 0; i < len; i++) {
                    if (sectionList.get(i).isCheck.equals("1")) {
                        sectionBuffer.append(sectionList.get(i).id);
                        sectionBuffer.append(",");
                    }
                }
            }

            String eventString = "";
            String sectionString = "";
            if (eventBuffer.toString().trim().length() > 0) {
                // Drops the trailing comma, so "a,b," becomes "a,b". Empty buffers leave both
                // strings empty.
                eventString = eventBuffer.toString().trim().substring(0, eventBuffer.toString().trim().length() - 1);
            }
            if (sectionBuffer.toString().trim().length() > 0) {
                sectionString = sectionBuffer.toString().trim().substring(0, sectionBuffer.toString().trim().length() - 1);
            }


            // Above 1000 numbers the selection is returned at once with an empty duplicates value.
            // At 1000 or fewer it first goes through sendMassSms with sourceType "4" and the two
            // id strings.
            if (totalMobileCount > 1000) {
                finishWithResult("", eventString, sectionString, massSendEntity.infoListStr);
            } else {
                massSendEntity.sourceType = "4";
                massSendEntity.infoIdStr = eventString;
                massSendEntity.smsGroupIdStr = sectionString;
                sendMassSms(massSendEntity);
            }

        } catch (Exception e) {
            // An exception is only printed, and the screen stays open with no message.
            e.printStackTrace();
        }
    }

    public void finishWithResult(String duplicates, String eventString, String sectionString, String infoListStr) {
        // Extras carry the number count, the summary label text, the event and group id strings,
        // duplicates and the JSON info list. They are returned under code 20002 before the screen
        // finishes with its exit animation.
        Intent in = new Intent();
        in.putExtra("mobile_num", totalMobileCount);
        in.putExtra("select_num", selectNumText.getText().toString().trim());
        in.putExtra("event_mobile", eventString);
        in.putExtra("sl_mobile", sectionString);
        in.putExtra("duplicates", duplicates);
        in.putExtra("infoList", infoListStr);
        setResult(20002, in);
        finishWithAnimation();
    }

}

/*
 * Runs the organiser's management screen for one party: it reads the party id and type from the
 * launching intent, requests the party details, and fills the counters and a three-column grid of
 * operation tiles once showDetails receives the response. Tile clicks go through onItemClick by
 * tile id, and other buttons go through onClick, which can close enrollment through
 * InfoOperationRequest or reopen it by clearing the end time through ModifyInfoRequest.
 * applyStateChange and onEndTimeChanged then rewrite the local state and broadcast a state-change
 * intent. The "again" path goes from loadDetails to dispatchRelease, then either parses and
 * uploads images or goes to releaseOneMore, which caches the entity and opens the template editor.
 * partyDetails is the state all of these share; it stays null until the first response arrives.
 */
package com.belnevex.hudongba.activity.manage;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.InfoOperationRequest;
import app.api.service.ModifyInfoRequest;
import app.api.service.PartyDetailRequest;
import app.api.service.PartyInfoService;
import app.api.service.result.entity.ManagerOperateItemEntity;
import app.api.service.result.entity.PartyEntity;
import app.api.service.result.entity.PostSceneNewEntity;
import app.api.service.result.entity.ResultPartyDetailsEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.scan.ScanActivity;
import com.belnevex.hudongba.adapter.ManagerOperateNewAdapter;
import com.belnevex.hudongba.base.BaseShareActivity;
import com.belnevex.hudongba.utils.ActivityNavigator;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheManager;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.FileUtils2;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.uiview.LinearItem;
import com.belnevex.hudongba.view.xrecylerview.GridDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 派对管理页
 */
public class PartyManagerActivity extends BaseShareActivity implements View.OnClickListener {
    /**
     * Party id read from the "id" extra; it is passed to every request this screen makes and to
     * each screen it opens.
     */
    private String infoId;
    private String infoType;
    private String pageTitle;
    private TextView titleText;
    private TextView joinNumText, lookNumText, shareNumText, commentNumText, collectNumText;
    /**
     * Holds the latest detail response and stays null until showDetails stores one.
     * applyStateChange and onEndTimeChanged rewrite its state field locally without reloading.
     */
    ResultPartyDetailsEntity partyDetails;

    private LinearLayout customerServiceLayout;
    TextView closeJoinText;
    private TextView moreMarkText;
    private LinearLayout shortcutsLayout;

    private String closeEnrollLabel = "关闭报名";

    /**
     * endTimeKey is the only key used in the code shown here. It picks the modifyInfo call in
     * updateField and is the only field onEndTimeChanged acts on.
     */
    private final String endTimeKey = "endTime", infoDateLimitKey = "info_date_limit", verifyKey = "verify", joinLimitPubKey = "join_limit_pub";
    private View contentView;


    LinearLayout detailsPublishLayout;

    RelativeLayout loadingLayout;    //正在加载的布局
    RelativeLayout netErrorLayout;    //网络异常的布局

    private RecyclerView detailsRecyclerView;
    private ManagerOperateNewAdapter adapter;
    /**
     * This one list instance is handed to the adapter in showEmpty. loadOperateItems clears and
     * refills it on every detail load, so the adapter sees the new tiles without getting a new
     * list.
     */
    private List<ManagerOperateItemEntity> operateItems = new ArrayList<>();
    /**
     * Points at the enroll tile in the current list so that showDetails can set its red badge
     * count after the list is rebuilt.
     */
    private ManagerOperateItemEntity joinManageItem;
    private LinearItem layoutAgain;
    private TextView periodicTipText;
    private boolean allowTemplate;
    /**
     * onCreate already starts a detail request through showEmpty, so the first onResume skips its
     * request; every later resume reloads without the loading spinner.
     */
    private boolean firstResume = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = View.inflate(this, R.layout.activity_party_manager, null);
        setContentView(contentView);
        readIntent();
        initViews();
        playEnterAnimation();
        showEmpty();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!firstResume) {
            requestDetails(false);
        }
        firstResume = false;
    }

    /**
     * Attaches the adapter while the list is still empty, so the grid shows no tiles until the
     * first response arrives. It then requests details with the loading layout shown.
     */
    private void showEmpty() {
        adapter = new ManagerOperateNewAdapter(this);
        adapter.setItems(operateItems);
        detailsRecyclerView.setAdapter(adapter);
        requestDetails(true);
        bindItemClick();
    }

    private void bindItemClick() {
        adapter.setOnItemClickListener(this::onItemClick);
    }

    /**
     * Dispatches on the tile id that loadOperateItems assigned. An id with no case here does
     * nothing.
     */
    private void onItemClick(View view, final int position, ManagerOperateItemEntity entity) {
        Intent operateIntent = new Intent();
        switch (entity.id) {
            case 1://报名管理
                StatisticsUtils.onEvent("sponsor_management_party_enroll");
                operateIntent.setClass(this, ManageJoinActivity.class);
                operateIntent.putExtra("id", infoId);
                operateIntent.putExtra("infoType", infoType);
                operateIntent.putExtra("partyType", "party");
                operateIntent.putExtra("shareEntity", partyDetails.shareEntity);
                // Request code 10011 is also used by the order screen. onActivityResult only acts
                // on 12345, so these results only reach the superclass.
                startActivityForResult(operateIntent, 10011);
                break;
            case 4://修改内容
                StatisticsUtils.onEvent("sponsor_management_party_modify");
                ActivityNavigator.openPartyUpdate(PartyManagerActivity.this, infoId, infoType, partyDetails.is_new_content, partyDetails.content_tips);
                break;
            case 7://分享活动
                StatisticsUtils.onEvent("sponsor_management_party_share");
                // Writes a label under key 3 of the shared AppConfig.emojiTextMap before the share
                // dialog opens. The invitation case writes a different label under the same key.
                AppConfig.emojiTextMap.put(3, "活动管理");
                shareHelper.setShareInfo(infoId, infoType, "app_manage_detail_party");
                showShareDialog(contentView, partyDetails.shareEntity, "活动", "app_manage_detail_party");
                break;
            case 8://邀请函
                StatisticsUtils.onEvent("sponsor_management_party_invitation");
                AppConfig.emojiTextMap.put(3, "管理邀请函");
                Intent intent = new Intent(this, InvitationActivity.class);
                intent.putExtra("infoId", infoId);
                intent.putExtra("mShareEntity", partyDetails.shareEntity);
                intent.putExtra("mPageTitle", partyDetails.title);
                intent.putExtra("startDate", partyDetails.start_date);
                // Spaces in the area become "|" and the street location is appended with no
                // separator; for example, area "北京 朝阳" with location "建国路" gives "北京|朝阳建国路".
                String location_area = partyDetails.location_area;
                if (partyDetails.location_area.contains(" ")) {
                    location_area = partyDetails.location_area.replace(" ", "|");
                }
                location_area += partyDetails.location;
                intent.putExtra("locationArea", location_area);
                intent.putExtra("qrCode", partyDetails.qr_code_url);
                intent.putExtra("shop_image_url", partyDetails.shop_image_url);
                // The "item_price" extra carries the user account when one is set and falls back
                // to the party's item_price only when the account is blank.
                intent.putExtra("item_price", StringHelper.isBlankOrNull(AppConfig.userAccount) ? partyDetails.item_price : AppConfig.userAccount);
                intent.putExtra("shop_name", partyDetails.shop_name);
                intent.putExtra("posterImage", partyDetails.posterImage);
                startActivity(intent);
                break;
            case 9://下载二维码
                // The current time is formatted to the minute, so saves made in different minutes
                // get different names, while two saves in the same minute produce the same file
                // name.
                String fileName = "/二维码/" + partyDetails.title + HudongbaUtils.formatNowWithPattern("yy年MM月dd日HH时mm分") + ".jpg";
                FileUtils2.saveImage(this, partyDetails.qr_code_url, fileName);
                StatisticsUtils.onEvent("sponsor_management_party_code");
                break;
            case 10://查看订单
                StatisticsUtils.onEvent("order_manager");
                startActivityForResult(new Intent(this, PartyOrderManagerActivity.class).putExtra("infoId", infoId), 10011);
                break;
            case 11:
                if (partyDetails != null) {
                    //人数显示隐藏
                    SetShowJoinerActivity.start(PartyManagerActivity.this, infoId, infoType, "party", partyDetails.isHideJoin);
                }
                break;
        }
    }

    /**
     * 获取活动详情
     */
    private void requestDetails(boolean showLoading) {
        // showLoading is forwarded to the callback. It is true for the first load and for the
        // network-error retry, and false for reloads triggered by onResume.
        new PartyDetailRequest().loadPartyDetail(AppConfig.getUserId(), infoId, "0", new PartyDetailsCallback(this, showLoading));
    }

    /**
     * 根据是否周期活动加载操作项
     */
    private void loadOperateItems(String state) {
        // A state of "0" marks a normal party and gives seven tiles, 4, 1, 11, 10, 7, 8, 9, which
        // fill three grid rows. Any other value is treated as periodic and drops the edit tile,
        // leaving six tiles in two rows.
        operateItems.clear();
        ManagerOperateItemEntity operateItemEntity = new ManagerOperateItemEntity();
        if ("0".equals(state)) {
            //正常内容数据
            operateItemEntity = new ManagerOperateItemEntity();
            operateItemEntity.id = 4;
            operateItemEntity.NameItem = "活动编辑";
            operateItemEntity.ImageItemId = R.drawable.icon_manage_update;
            operateItems.add(operateItemEntity);

            //报名管理
            joinManageItem = new ManagerOperateItemEntity();
            joinManageItem.id = 1;
            joinManageItem.NameItem = "报名管理";
            joinManageItem.ImageItemId = R.drawable.icon_join_manage;
            operateItems.add(joinManageItem);

            operateItemEntity = new ManagerOperateItemEntity();
            operateItemEntity.id = 11;
            operateItemEntity.NameItem = "人数显示";
            operateItemEntity.ImageItemId = R.drawable.icon_joiner_manage;
            operateItems.add(operateItemEntity);

            //order manager
            operateItemEntity = new ManagerOperateItemEntity();
            operateItemEntity.id = 10;
            operateItemEntity.NameItem = "订单管理";
            operateItemEntity.ImageItemId = R.drawable.icon_order_manage;
            operateItems.add(operateItemEntity);
            // The "again" row and the periodic tip are hidden only for normal parties.
            layoutAgain.setVisibility(View.GONE);
            periodicTipText.setVisibility(View.GONE);
        } else {
            //周期活动，只有固定的几个
            //报名管理
            joinManageItem = new ManagerOperateItemEntity();
            joinManageItem.id = 1;
            joinManageItem.NameItem = "报名管理";
            joinManageItem.ImageItemId = R.drawable.icon_join_manage;
            operateItems.add(joinManageItem);

            operateItemEntity = new ManagerOperateItemEntity();
            operateItemEntity.id = 11;
            operateItemEntity.NameItem = "人数显示";
            operateItemEntity.ImageItemId = R.drawable.icon_joiner_manage;
            operateItems.add(operateItemEntity);

            //order manager
            operateItemEntity = new ManagerOperateItemEntity();
            operateItemEntity.id = 10;
            operateItemEntity.NameItem = "订单管理";
            operateItemEntity.ImageItemId = R.drawable.icon_order_manage;
            operateItems.add(operateItemEntity);

            //其他全部隐藏
            for (int i = 0; i < shortcutsLayout.getChildCount(); i++) {
                if (i != 2) {
                    shortcutsLayout.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }

        //加载社交分享的
        operateItemEntity = new ManagerOperateItemEntity();
        operateItemEntity.id = 7;
        operateItemEntity.NameItem = "社交分享";
        operateItemEntity.ImageItemId = R.drawable.icon_manage_share;
        operateItems.add(operateItemEntity);

        //邀请函
        operateItemEntity = new ManagerOperateItemEntity();
        operateItemEntity.id = 8;
        operateItemEntity.NameItem = "邀请函";
        operateItemEntity.ImageItemId = R.drawable.icon_manage_invitation;
        operateItems.add(operateItemEntity);

        //下载二维码
        operateItemEntity = new ManagerOperateItemEntity();
        operateItemEntity.id = 9;
        operateItemEntity.NameItem = "下载二维码";
        operateItemEntity.ImageItemId = R.drawable.icon_manage_qrbar;
        operateItems.add(operateItemEntity);

        // Re-sets the same list. showDetails calls notifyDataSetChanged afterwards, once the badge
        // count has also been written.
        adapter.setItems(operateItems);
    }

    /**
     * Defaults to an empty string, so the equals calls in initViews and goBack never run on null.
     */
    private String fromWhere = "";

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            infoId = intent.getStringExtra("id");
            infoType = intent.getStringExtra("infoType");
            pageTitle = intent.getStringExtra("pageTitle");
            String from = intent.getStringExtra("fromWhere");
            fromWhere = from == null ? "" : from;
        }
    }

    private void initViews() {

        // The back label "全部活动" is shown only when the screen was opened from the party list or
        // the publish-success page.
        if (fromWhere.equals("manageParty") || fromWhere.equals("publishSuccess")) {
            initTitleBar("全部活动", pageTitle, "");
        } else {
            initTitleBar("", pageTitle, "");
        }

        titleText = (TextView) findViewById(R.id.tv_title);
        joinNumText = (TextView) findViewById(R.id.tv_party_jionnum);
        lookNumText = (TextView) findViewById(R.id.tv_party_looknum);
        shareNumText = (TextView) findViewById(R.id.tv_party_sharenum);
        commentNumText = (TextView) findViewById(R.id.tv_party_commentnum);
        collectNumText = (TextView) findViewById(R.id.tv_party_collectnum);
        periodicTipText = (TextView) findViewById(R.id.tv_periodic_tip);

        customerServiceLayout = (LinearLayout) findViewById(R.id.layout_customer_service);
        customerServiceLayout.setOnClickListener(this);

        detailsPublishLayout = (LinearLayout) findViewById(R.id.sv_details_publish);
        layoutAgain = (LinearItem) findViewById(R.id.layout_again);
        layoutAgain.hideLine();
        layoutAgain.setOnClickListener(this);

        detailsRecyclerView = (RecyclerView) findViewById(R.id.recyler_view_destails);
        detailsRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The divider is at least 1 px, and fractional sizes are truncated: 0.5 becomes 1 and 2.7
        // becomes 2.
        float marginSize = getResources().getDimension(R.dimen.divider_height);
        detailsRecyclerView.addItemDecoration(new GridDividerItemDecoration(marginSize > 1 ? (int) marginSize : 1,
                getResources().getColor(R.color.theme_color_six), false));

        loadingLayout = (RelativeLayout) findViewById(R.id.layout_details_loading);
        netErrorLayout = (RelativeLayout) findViewById(R.id.layout_init_net_error);
        netErrorLayout.setOnClickListener(this);
        ImageView imageView = (ImageView) findViewById(R.id.pb_vote_details_loading);
        ((AnimationDrawable) imageView.getDrawable()).start();
        shortcutsLayout = (LinearLayout) findView(R.id.layout_shortcuts);
        findView(R.id.tv_look_detail).setOnClickListener(this);
        findView(R.id.tv_again).setOnClickListener(this);
        findView(R.id.layout_more_function).setOnClickListener(this);
        findView(R.id.btn_checked_tickets).setOnClickListener(this);
        closeJoinText = (TextView) findView(R.id.tv_close_join);
        moreMarkText = (TextView) findView(R.id.tv_moremark);
        closeJoinText.setOnClickListener(this);
    }

    @Override
    protected void goBack() {
        StatisticsUtils.onEvent("sponsor_management_back");
        // When the screen came from publish success, the party list is started before this screen
        // closes with its animation.
        if (fromWhere.equals("publishSuccess")) {
            Intent intent = new Intent(this, ManagerPartyListActivity.class);
            startActivity(intent);
        }
        closeWithAnimation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_customer_service://联系客服
                StatisticsUtils.onEvent("sponsor_management_party_contact");
                if (partyDetails != null) {
                    DialogUtils.showCustomerServiceDialog(this, partyDetails.qq, partyDetails.wechat, partyDetails.cell_phone);
                }
                break;
            case R.id.layout_init_net_error://网络错误重新加载
                requestDetails(true);
                break;
            case R.id.tv_again://再来一次
            case R.id.layout_again://再来一次
                if (partyDetails == null) {
                    return;
                }
                // The republish confirmation appears when is_new_content is "0" or the platform
                // type is "1". Otherwise only a tip dialog appears, and its button just records an
                // event.
                if (partyDetails.is_new_content.equals("0") || TextUtils.equals(CopywriterConfig.getPlatformType(), "1")) {
                    showRepublishDialog();
                } else {
                    DialogUtils.showNoTitleLeftOneButtonDialog(this, partyDetails.tryAgainTips, "确定", //
                            v1 -> onSkipTextSkipClicked(v1));
                }
                break;
            case R.id.tv_close_join://关闭报名
                // Ignores rapid repeat taps so that one tap sends one close or reopen request.
                if (HudongbaUtils.isVeryFastClick()) {
                    return;
                }
                if (partyDetails == null) {
                    return;
                }
                if ("0".equals(partyDetails.state)) {//活动状态为已发报名的可关闭报名
                    // The "1" passed here becomes the operation state sent by requestCloseEnroll.
                    // applyStateChange maps it to local state "5".
                    closeEnroll("1");
                } else if ("5".equals(partyDetails.state)) {//活动状态为已结束的可开启报名
                    StatisticsUtils.onEvent("sponsor_management_party_open");
                    // Reopening does not use InfoOperationRequest; it sends an empty end time
                    // through updateField's endTimeKey path.
                    updateEndTime("");
                } else {//其他状态不能开启报名
                    DialogUtils.showOneButtonLayoutDialog(this, "活动已结束无法开启", "提示", "知道了", null);

                }
                break;
            case R.id.btn_checked_tickets:// 扫码签票
                StatisticsUtils.onEvent("sponsor_ticket");
                Intent intent = new Intent(this, ScanActivity.class);
                intent.putExtra("from", "tabMe");
                startActivity(intent);
                break;
            case R.id.tv_look_detail:// 查看页面
                if (partyDetails != null && !StringHelper.isBlankOrNull(partyDetails.webUrl)) {
                    HudongbaUtils.openWebDetails(PartyManagerActivity.this, partyDetails.webUrl, "manage");
                    StatisticsUtils.onEvent("sponsor_management_party_examine");
                }
                break;
            case R.id.layout_more_function://更多功能说明
                if (partyDetails == null) {
                    return;
                }
                DialogUtils.showNoTitleLeftOneButtonDialog(PartyManagerActivity.this, partyDetails.moreMarkAlert, "我知道了", null);
                break;
        }
    }

    /**
     * Static because it only records an event and touches no activity state.
     */
    private static void onSkipTextSkipClicked(View v1) {
        //点击确定时打点
        StatisticsUtils.onEvent("again_know");
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Stores the response, fills the title, counters and notes, then rebuilds the tiles from
     * isPeriodicParty. Both branches of loadOperateItems create joinManageItem, so the badge count
     * lands on the new enroll tile.
     */
    public void showDetails(ResultPartyDetailsEntity mResultPartyDetailsEntity) {
        partyDetails = mResultPartyDetailsEntity;
        titleText.setText(partyDetails.title);
        joinNumText.setText(partyDetails.joinSum);
        lookNumText.setText(partyDetails.hits);
        shareNumText.setText(partyDetails.shares);
        commentNumText.setText(partyDetails.discussSum);
        collectNumText.setText(partyDetails.info_favorite_count);
        moreMarkText.setText(partyDetails.moreMark);
        checkTemplate(partyDetails.template_id);
        periodicTipText.setText(partyDetails.periodicTips);

        loadOperateItems(partyDetails.isPeriodicParty);
        if (joinManageItem != null) {
            joinManageItem.redNum = partyDetails.joinRed;
        }

        // The open/close label is set only for normal parties; a periodic party keeps whatever
        // text the layout gives it.
        if (partyDetails.isPeriodicParty.equals("0")) {
            if ("0".equals(partyDetails.state)) {
                closeJoinText.setText("关闭报名");
            } else {
                closeJoinText.setText("开启报名");
            }
        }
        // Needed because the badge count was written after loadOperateItems handed the list to the
        // adapter.
        adapter.notifyDataSetChanged();
    }

    /* 显示一个对话框 确认是否再次发布 */
    private void showRepublishDialog() {
        DialogUtils.showNoTitleTwoButtonDialog(this, "以同样的内容发布一个新活动，确定吗？", getString(R.string.sure), getString(R.string.cancel),
                new PartyAgainClickListener(this), new PartyAgainCancelClickListener(this));
    }

    /**
     * Fetches the full party entity for the "again" flow, using the platform type. The response
     * goes to a PartyManagerCallback built with this activity.
     */
    final void loadDetails() {
        new PartyInfoService().requestShowInfo(AppConfig.getUserId(), infoId, infoType, CopywriterConfig.getPlatformType(), new PartyManagerCallback(this));
    }

    /**
     * A non-empty imageUploadAfter sends the entity through image parsing and upload first;
     * otherwise it is re-released straight away.
     */
    protected void dispatchRelease(PartyEntity mPartyEntity) {
        if (!HudongbaUtils.isNullOrEmpty(mPartyEntity.imageUploadAfter)) {
            parseImageMap(mPartyEntity);
        } else {
            releaseOneMore(mPartyEntity);
        }
    }

    protected void parseImageMap(PartyEntity mPartyEntity) {
        // Expects "key^value" pairs joined by "|"; for example, "a^x|b^y" puts a→x and b→y into
        // imageMap. A segment without "^" throws ArrayIndexOutOfBoundsException, and a repeated
        // key keeps its last value.
        String[] t = mPartyEntity.imageUploadAfter.split("\\|");
        for (String aT : t) {
            String[] tmp = aT.split("\\^");
            imageMap.put(tmp[0], tmp[1]);
        }
        uploadImages(mPartyEntity);

    }

    /**
     * Filled by parseImageMap and never cleared here, so entries from earlier attempts stay in the
     * map.
     */
    Map<String, String> imageMap = new HashMap<>();
    Map<String, String> extraMap = new HashMap<>();

    void uploadImages(PartyEntity mPartyEntity) {
        ImageDownloadTask downloadTask = new ImageDownloadTask(this, mPartyEntity);
        downloadTask.execute(null, null);
    }

    // 再来一次
    private void releaseOneMore(PartyEntity mPartyEntity) {
        // Reads partyDetails, so the details must already be loaded. The new entity takes the
        // template and scene ids of the party being managed.
        mPartyEntity.template_id = partyDetails.template_id;
        mPartyEntity.scene_id = partyDetails.scene_id;
        // The entity is cached under "release_one_more_party" before the template editor opens.
        CacheManager.getInstance(this).put("release_one_more_party", mPartyEntity);

        String json = CacheUtil.getString(this, "post_scene_list", "");
        List<PostSceneNewEntity> list = new ArrayList<>();
        if ((!StringHelper.isBlankOrNull(json))) {
            list = JSON.parseArray(json, PostSceneNewEntity.class);
        }
        String sName = "发活动";

        // The cached scene list names the editor only when it has exactly three entries and the
        // first entry's release_type_id equals the template id. An empty cache, any other size or
        // a mismatch leaves the name "发活动".
        if (list.size() == 3 && list.size() > 0//正常数据
                && mPartyEntity.template_id.equals(list.get(0).release_type_id)//更改后的id对应了
                ) {
            sName = list.get(0).release_type_name;
        }

        AppConfig.lastTopicName = "4";
        ActivityNavigator.openTemplateEditorWithLocation(this, mPartyEntity.template_id, mPartyEntity.scene_id, sName,//
                mPartyEntity.location_lon, mPartyEntity.location_lat);
    }

    /**
     * 关闭报名
     */
    private void closeEnroll(String state) {
        // The request is sent before the event is recorded; the event is recorded whether or not
        // the request succeeds.
        requestCloseEnroll(state);
        StatisticsUtils.onEvent("sponsor_management_party_close");
    }

    private void requestCloseEnroll(String state) {
        // The same state string goes to the server and to the callback, so the callback knows
        // which operation it is answering.
        new InfoOperationRequest().executeInfoOperation(AppConfig.getUserId(), infoId, infoType, state, new OpenSignupCallback2(this, state));
    }

    /**
     * State "1" sets local state "5", broadcasts "5" and shows the closed dialog. State "0" sets
     * local "2", shows a toast and sends two broadcasts. Any other value changes nothing and sends
     * nothing.
     */
    final void applyStateChange(String state) {
        Intent intent = new Intent("com.belnevex.hudongba.info.state.change");
        intent.putExtra("id", infoId);
        intent.putExtra("infoType", infoType);
        if (state.equals("1")) {
            partyDetails.state = "5";
            intent.putExtra("state", "5");
            sendBroadcast(intent);
            DialogUtils.showInvoiceSubmitFailed(this, "报名已关闭", R.drawable.icon_submit_success);
        } else if (state.equals("0")) {
            partyDetails.state = "2";
            showToast(R.string.info_have_delete, Toast.LENGTH_SHORT);
            intent.putExtra("state", "2");
            sendBroadcast(intent);
            Intent intent1 = new Intent("com.jooun.hudongba.details_details");
            sendBroadcast(intent1);
        }
    }

    /**
     * Only ever called with "", which reaches ModifyInfoRequest.modifyInfo through the endTimeKey
     * branch.
     */
    private void updateEndTime(String endTime) {
        updateField(endTimeKey, endTime, "");
    }

    private void checkTemplate(String template_id) {
        // Only template "104" changes allowTemplate, setting it to false; every other id leaves it
        // as it was.
        if ("104".equals(template_id)) {
            allowTemplate = false;
        }
    }

    /**
     * For endTimeKey the value comes before the field name and path is dropped. Other fields go to
     * modifyInfoOption with field, value and path in that order. The callback keeps the field and
     * the value.
     */
    private void updateField(String field, String trimmed, String path) {
        ModifyInfoRequest mRequest = new ModifyInfoRequest();
        PartyShareCallback shareEntityDataListener = new PartyShareCallback(this, field, trimmed);
        if (endTimeKey.equals(field)) {
            mRequest.modifyInfo(AppConfig.getUserId(), infoId, infoType, infoType, trimmed, field, shareEntityDataListener);
        } else {
            mRequest.modifyInfoOption(AppConfig.getUserId(), infoId, infoType, infoType, field, trimmed, path, shareEntityDataListener);
        }
    }

    /**
     * 结束时间更改后
     *
     * @param field
     * @param endTime
     */
    public void onEndTimeChanged(String field, String endTime) {
        // Fields other than endTimeKey are ignored. The broadcast keeps state "6" or "7" and
        // otherwise sends "0".
        if (endTimeKey.equals(field)) {
            Intent intent = new Intent("com.belnevex.hudongba.info.state.change");
            intent.putExtra("id", infoId);
            intent.putExtra("infoType", infoType);
            if ("7".equals(partyDetails.state) || "6".equals(partyDetails.state)) {
                intent.putExtra("state", partyDetails.state);
            } else {
                intent.putExtra("state", "0");
            }
            sendBroadcast(intent);
            partyDetails.endTime = endTime;
            // The new state is chosen from the button's current text, not from the server. For
            // example, "开启报名" gives local state "0" and the label "关闭报名", and any other text gives
            // "5" and "开启报名".
            if ("开启报名".equals(closeJoinText.getText().toString().trim())) {
                partyDetails.state = "0";
                partyDetails.state = "0";
                closeJoinText.setText("关闭报名");
                DialogUtils.showInvoiceSubmitFailed(this, "报名已开启", R.drawable.icon_submit_success);
            } else {
                partyDetails.state = "5";
                closeJoinText.setText("开启报名");
                DialogUtils.showInvoiceSubmitFailed(this, "报名已关闭", R.drawable.icon_submit_success);
            }


        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request and the result code must be 12345, and data must be non-null. No redraw
        // is needed, because isHideJoin is only read when tile 11 is clicked.
        if (requestCode == 12345 && resultCode == 12345) {
            //人数显示隐藏状态返回
            partyDetails.isHideJoin = data.getStringExtra("isHideJoin");
        }

    }


}

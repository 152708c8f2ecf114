/*
 * Shows the screen after an item is published: share channels, a details button, an authentication
 * entry and navigation to the manager screen for that item. onCreate reads infoId, infoType and
 * partyType from the launching intent, builds the views, and starts the account and share-info
 * requests. onResume then requests publish info and organizer info. applyPublishResult copies a
 * ResultPublishSuccessEntity into the URL, title, poster and shareEntity fields that later clicks
 * read. Most share channels do nothing until shareEntity is set. Both back paths go through
 * openManagePage, which broadcasts a finish action, opens the manager screen that matches
 * partyType and finishes this activity.
 */
package com.belnevex.hudongba.activity.publish;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.api.service.ButtonClickRequest;
import app.api.service.AccountMsgRequest;
import app.api.service.OrganizerInfoRequest;
import app.api.service.ShareStatService;
import app.api.service.VipListRequest;
import app.api.service.result.entity.ResultPublishSuccessEntity;
import app.api.service.result.entity.ShareEntity;
import app.api.service.result.entity.ShareUIEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.auth.AuthenticationAuditStateActivity;
import com.belnevex.hudongba.activity.manage.ArticleManagerActivity;
import com.belnevex.hudongba.activity.manage.DateManagerActivity;
import com.belnevex.hudongba.activity.manage.InvitationNewActivity;
import com.belnevex.hudongba.activity.manage.LiveManagerActivity;
import com.belnevex.hudongba.activity.manage.VoteManagerActivity;
import com.belnevex.hudongba.activity.manage.audit.InfoDetail;
import com.belnevex.hudongba.activity.publish.model.PublishSuccessRequest;
import com.belnevex.hudongba.adapter.ShareAdapter;
import com.belnevex.hudongba.base.BaseShareAppCompatActivity;
import com.belnevex.hudongba.utils.AppGlobals;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.ConfigTextUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.PageTracker;
import com.belnevex.hudongba.utils.StatUtils;
import com.belnevex.hudongba.utils.WeChatHelper;
import com.belnevex.pro.hudongba.activity.marketing.TabMyMarketingActivity;
import com.belnevex.hudongba.utils.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布成功的正常的流程
 */
public class PublishSuccessActivity extends BaseShareAppCompatActivity implements View.OnClickListener {

    /**
     * Inflated with a null parent, then passed to setContentView, so the same view tree is kept in
     * this field.
     */
    private View contentView;
    private RecyclerView shareRecyclerView; // 分享
    LinearLayout authenticationLayout;
    private ScrollView postScrollView;
    private Button lookButton;
    RelativeLayout postLayout;
    TextView publishHintText; // 提示
    RelativeLayout detailsLoadingLayout;
    RelativeLayout netErrorLayout;
    private LinearLayout createShopSuccessLayout;
    private TextView userShopText;
    private TextView sharePersonText;
    private LinearLayout zqbLayout;
    private Button zqbButton;
    private TextView zqbText;
    TextView presentedSmsText;
    /**
     * These URL and shop fields start as empty strings and are overwritten only by
     * applyPublishResult.
     */
    private String previewUrl = "";
    private String raidersUrl = "";
    private String detailUrl = "";
    private String otherUrl = "";
    private String shopName = "";
    private String shopImageUrl = "";
    private String itemPrice = "";
    private String posterImage = "";
    private String infoId;
    private String infoType;
    private String statusCode = "0";
    private String pageTitle;
    private String startDate;
    private String locationArea;
    private String qrCode;
    /**
     * Defaults to "" so the equals checks on partyType work when the extra is absent; an empty
     * type takes the vote branch everywhere.
     */
    private String partyType = "";

    /**
     * Stays "0" unless the launching intent carries a "limited_type" extra.
     */
    String limitedType = "0";

    String extraUrl = "";

    /**
     * The mini-program share case uses the path only when it is non-empty; otherwise it requests
     * info through loadManageInfo.
     */
    String miniAppPath = "";

    /**
     * Set to true only when a link-based channel is dispatched; the poster and mini-program cases
     * leave it unchanged.
     */
    private boolean hasShared;
    /**
     * Null until applyPublishResult runs; while it is null, channels 1, 2 and 4 to 9 return early
     * without sharing or recording stats.
     */
    private ShareEntity shareEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called ahead of super.onCreate and setContentView, so the style is applied before any
        // content exists.
        setStatusBarStyle();
        super.onCreate(savedInstanceState);
        contentView = LayoutInflater.from(this).inflate(R.layout.activity_publish_success, null);
        setContentView(contentView);
        // Must run before initViews, because initViews and initShareList branch on partyType.
        // Swapping the two calls would show vote texts and drop the poster entry for every type.
        readIntentExtras();
        initViews();
        // Starts the account-message and share-info requests. The same method is re-run when the
        // network-error layout is tapped.
        reloadData();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
        // The VIP list request is fired here without a callback in this class.
        new VipListRequest().requestVipList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These two requests run on every resume, including the first one after onCreate, so
        // returning from the poster or authentication screens refreshes the data.
        loadPublishInfo();
        loadHomeData();
        PageTracker.onResume();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (null != intent) {
            infoId = intent.getStringExtra("infoId");
            infoType = intent.getStringExtra("infoType");
            // The hasExtra checks keep the field defaults when an extra is missing, instead of
            // replacing them with whatever getStringExtra returns.
            if (intent.hasExtra("limited_type")) {
                limitedType = intent.getStringExtra("limited_type");
            }
            if (intent.hasExtra("partyType")) {
                partyType = intent.getStringExtra("partyType");
            }
        }
    }

    private void initViews() {
        LinearLayout backLayout = findViewById(R.id.layout_title_bar_back);
        createShopSuccessLayout = findViewById(R.id.layout_create_shop_success);
        backLayout.setVisibility(View.VISIBLE);
        TextView backText = findViewById(R.id.tv_title_bar_back_text);
        backText.setText("返回");
        Button skipButton = findViewById(R.id.btn_title_bar_skip);
        lookButton = findViewById(R.id.btn_item_look);
        lookButton.setOnClickListener(this);
        skipButton.setVisibility(View.GONE);
        TextView titleText = findViewById(R.id.tv_title_bar_title);
        titleText.setText("发布成功");

        authenticationLayout = findViewById(R.id.authentication_layout);

        TextView authenticationTv = findViewById(R.id.authentication_tv);
        // Concatenating "" always hands setText a String built from the config lookup.
        authenticationTv.setText(ConfigTextUtils.getText("release_party_mashangrenzheng") + "");
        findViewById(R.id.authentication_btn).setOnClickListener(this);

        postScrollView = findViewById(R.id.sv_post); // 成功界面
        postLayout = findViewById(R.id.layout_post);
        userShopText = findViewById(R.id.tv_user_shop); // 发布成功提示
        publishHintText = findViewById(R.id.tv_pulish_hint); // 活动、投票小提示
        shareRecyclerView = findViewById(R.id.recycler_view);
        // Five columns per row. For "party" the list has 10 entries, which fill two rows of five;
        // for a vote it has 9 entries, which fill 5 plus 4.
        shareRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        initShareList();

        presentedSmsText = findViewById(R.id.presented_sms_tv);

        detailsLoadingLayout = findViewById(R.id.layout_details_loading);
        netErrorLayout = findViewById(R.id.layout_init_net_error); // 网络错误界面
        ImageView loadingImg = findViewById(R.id.pb_vote_details_loading);
        // The cast requires the layout's drawable to be an AnimationDrawable. Starting it here
        // keeps the loading image animating while that layout is visible.
        AnimationDrawable anim = (AnimationDrawable) loadingImg.getDrawable();
        anim.start();
        netErrorLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);

        sharePersonText = findViewById(R.id.tv_share_person);
        // Any partyType other than the four named ones, including "", gets the vote share text and
        // the "查看投票" button label.
        if (partyType.equals("party")) {
            sharePersonText.setText("分享到社交平台，让更多人参与活动吧~");
            lookButton.setText("查看详情");
        } else if (partyType.equals("date")) {
            sharePersonText.setText("分享到社交平台，让更多人参与聚会吧~");
            lookButton.setText("查看聚会");
        } else if (partyType.equals("voiceLive")) {
            sharePersonText.setText("分享到社交平台，让更多人参与Live活动吧~");
            lookButton.setText("查看详情");
        } else if (partyType.equals("article")) {
            sharePersonText.setText("分享到社交平台，让更多人阅读文章吧~");
            lookButton.setText("查看文章");
        } else {
            sharePersonText.setText("分享到社交平台，让更多人参与投票吧~");
            lookButton.setText("查看投票");
        }

        // 确定事件发生的入口
        if ("1".equals(AppGlobals.publishEntry))
        {
            StatUtils.onEvent("release_entrance_" + partyType + "_suc");
        } else if ("2".equals(AppGlobals.publishEntry))
        {
            StatUtils.onEvent("parter_voucher_again_" + partyType + "_suc");
        } else if ("3".equals(AppGlobals.publishEntry))
        {
            StatUtils.onEvent("sponsor_released_release_" + partyType + "_suc");
        } else if ("4".equals(AppGlobals.publishEntry)) {// 主办方管理
            StatUtils.onEvent("sponsor_management_" + partyType + "_suc");
        } else
        {
            StatUtils.onEvent("sponsor_auth_release_" + partyType + "_suc");
        }

        zqbLayout = findViewById(R.id.zqb_layout);
        zqbText = findViewById(R.id.zqb_tv);
        zqbText.setText(ConfigTextUtils.getText("release_success_mashanghuoqu"));
        zqbButton = findViewById(R.id.zqb_btn);
        zqbButton.setOnClickListener(this);

        //咨询顾问
        findViewById(R.id.tv_goto_adviser).setOnClickListener(this);
    }

    /**
     * Builds a fixed list in the display order 1, 2, 10, [3], 4, 5, 6, 8, 9, 7. onShareItemClick
     * switches on each item's id, not on its position, so the order can change without breaking
     * the dispatch.
     */
    private void initShareList() {
        ShareAdapter adapter = new ShareAdapter(this);
        List<ShareUIEntity> items = new ArrayList<>();
        //微信好友
        ShareUIEntity item1 = new ShareUIEntity();
        item1.id = 1;
        item1.resouceId = R.drawable.share_btn_wechat_selector;
        item1.shareName = "微信好友";
        items.add(item1);
        //朋友圈
        ShareUIEntity item2 = new ShareUIEntity();
        item2.id = 2;
        item2.resouceId = R.drawable.share_btn_timeline_selector;
        item2.shareName = "朋友圈";
        items.add(item2);
        //小程序
        ShareUIEntity item10 = new ShareUIEntity();
        item10.id = 10;
        item10.resouceId = R.drawable.icon_share_wechat_mini;
        item10.shareName = "小程序";
        items.add(item10);
        //海报
        if ("party".equals(partyType) || "voiceLive".equals(partyType)) {
            ShareUIEntity item3 = new ShareUIEntity();
            item3.id = 3;
            item3.resouceId = R.drawable.share_btn_invate_selector;
            item3.shareName = "分享海报";
            items.add(item3);
        }
        //QQ
        ShareUIEntity item4 = new ShareUIEntity();
        item4.id = 4;
        item4.resouceId = R.drawable.share_btn_qq_selector;
        item4.shareName = "QQ";
        items.add(item4);
        //空间
        ShareUIEntity item5 = new ShareUIEntity();
        item5.id = 5;
        item5.resouceId = R.drawable.share_btn_qzone_selector;
        item5.shareName = "QQ空间";
        items.add(item5);
        //微博
        ShareUIEntity item6 = new ShareUIEntity();
        item6.id = 6;
        item6.resouceId = R.drawable.share_btn_weibo_selector;
        item6.shareName = "微博";
        items.add(item6);
        //facebook
        ShareUIEntity item8 = new ShareUIEntity();
        item8.id = 8;
        item8.resouceId = R.drawable.share_btn_facebook_selector;
        item8.shareName = "Facebook";
        items.add(item8);
        // twitter
        ShareUIEntity item9 = new ShareUIEntity();
        item9.id = 9;
        item9.resouceId = R.drawable.share_btn_twitter_selector;
        item9.shareName = "Twitter";
        items.add(item9);
        //复制链接
        ShareUIEntity item7 = new ShareUIEntity();
        item7.id = 7;
        item7.resouceId = R.drawable.share_btn_copy_selector;
        item7.shareName = "复制链接";
        items.add(item7);

        adapter.setItems(items);
        // The adapter reports each click with the item entity, and the entity's id drives the
        // switch in onShareItemClick.
        adapter.setOnItemClickListener((view, position, shareItem) -> onShareItemClick(view, position, shareItem));
        shareRecyclerView.setAdapter(adapter);
    }

    /**
     * Records a source label under key 3 of the global emoji text map, tags the share with infoId,
     * infoType and a partyType-based source, then dispatches on the entity id.
     */
    private void onShareItemClick(View view, int position, ShareUIEntity entity) {
        // 记录分享来源
        if (partyType.equals("date")) {
            AppGlobals.emojiTextMap.put(3, "聚会发布成功");
        } else if (partyType.equals("party")) {
            AppGlobals.emojiTextMap.put(3, "活动发布成功");
        } else if (partyType.equals("voiceLive")) {
            AppGlobals.emojiTextMap.put(3, "Live活动发布成功");
        } else if (partyType.equals("article")) {
            AppGlobals.emojiTextMap.put(3, "文章发布成功");
        } else {
            AppGlobals.emojiTextMap.put(3, "投票发布成功");
        }
        // 添加全局分享统计
        shareHelperCompat.setShareInfo(infoId, infoType, "app_post_success_" + partyType);
        switch (entity.id) {
            case 1:
                // A return rather than a break: tapping before the share data arrives skips both
                // the share and the statistics.
                if (null == shareEntity) {
                    return;
                }
                hasShared = true;
                shareHelperCompat.shareToWechatContact(shareEntity.shareTitle, shareEntity.shareSummary, shareEntity.shareWechatUrl, shareEntity.wechatIconUrl);
                StatUtils.onEvent("release_suc_share_wechat"); // 统计微信好友分享量
                // Each channel passes its own code string, which reportShareChannel stores
                // globally and sends with infoId and infoType.
                reportShareChannel("2");
                break;
            case 2:
                if (null == shareEntity) {
                    return;
                }
                hasShared = true;
                shareHelperCompat.shareToMoments(shareEntity.shareTitle, shareEntity.shareSummary, shareEntity.shareWechatUrl, shareEntity.timelineIconUrl);
                StatUtils.onEvent("release_suc_share_moments"); // 统计好友圈分享量
                reportShareChannel("1");
                break;
            case 3:
                // Replaces the label written at the top of this method. The invitation screen gets
                // the publish fields as they currently are, which are null or empty before
                // applyPublishResult.
                AppGlobals.emojiTextMap.put(3, "发布邀请函");
                Intent intent = new Intent(this, InvitationNewActivity.class);
                intent.putExtra("infoId", infoId);
                intent.putExtra("mPageTitle", pageTitle); // 发布活动标题
                intent.putExtra("startDate", startDate); // 发布活动起始时间
                intent.putExtra("locationArea", locationArea); // 发布活动起始位置
                intent.putExtra("qrCode", qrCode); // 活动二维码
                intent.putExtra("item_price", itemPrice);
                intent.putExtra("shop_name", shopName);
                intent.putExtra("shop_image_url", shopImageUrl);
                intent.putExtra("posterImage", posterImage);
                startActivity(intent);
                // Lower-casing makes the event name uniform for mixed-case types, e.g. "voiceLive"
                // gives "release_voicelive_suc_share_invitation".
                StatUtils.onEvent(("release_" + partyType + "_suc_share_invitation").toLowerCase()); // 点击了分享邀请函入口
                break;
            case 4:
                if (null == shareEntity) {
                    return;
                }
                hasShared = true;
                // QQ, Qzone, Weibo and copy-link use shareWapUrl, while WeChat, Facebook and
                // Twitter use shareWechatUrl.
                shareHelperCompat.shareToQq(shareEntity.shareTitle, shareEntity.shareSummary, shareEntity.shareWapUrl, shareEntity.qqIconUrl);
                StatUtils.onEvent("release_suc_share_qq"); // 点击了qq好友分享量
                reportShareChannel("3");
                break;
            case 5:
                if (null == shareEntity) {
                    return;
                }
                hasShared = true;
                shareHelperCompat.shareToQzone(shareEntity.shareTitle, shareEntity.shareSummary, shareEntity.shareWapUrl, shareEntity.qqIconUrl);
                reportShareChannel("10");
                StatUtils.onEvent("release_suc_share_qzone"); // 点击了qq空间分享量
                break;
            case 6:
                if (null == shareEntity) {
                    return;
                }
                hasShared = true;
                shareHelperCompat.shareToWeibo(shareEntity.shareTitle, shareEntity.shareSummary, shareEntity.shareWapUrl, shareEntity.weiboIconUrl);
                StatUtils.onEvent("release_suc_share_microblog"); // 点击了微博分享量
                reportShareChannel("4");
                break;
            case 7:
                if (null == shareEntity) {
                    return;
                }
                hasShared = true;
                shareHelperCompat.copyUrl(shareEntity.shareWapUrl);
                StatUtils.onEvent("release_suc_share_url"); // 点击了复制分享量
                reportShareChannel("6");
                break;
            case 8:
                if (null == shareEntity) {
                    return;
                }
                hasShared = true;
                // The Facebook and Twitter helpers take the icon URL before the summary, an
                // argument order that differs from the other channels.
                shareHelperCompat.shareToFacebook(shareEntity.shareTitle, shareEntity.wechatIconUrl, shareEntity.shareSummary, shareEntity.shareWechatUrl);
                reportShareChannel("11");
                StatUtils.onEvent("release_suc_share_facebook"); // 统计facebook分享量
                break;
            case 9:
                if (null == shareEntity) {
                    return;
                }
                hasShared = true;
                shareHelperCompat.shareToTwitter(shareEntity.shareTitle, shareEntity.wechatIconUrl, shareEntity.shareSummary, shareEntity.shareWechatUrl);
                reportShareChannel("12");
                StatUtils.onEvent("release_suc_share_twitter"); // 统计twitter分享量
                break;
            case 10:
                // The mini-program branch checks only miniAppPath before reading shareEntity
                // fields.
                if (CommonUtils.isNotEmpty(miniAppPath)) {
                    shareHelperCompat.shareToMiniProgram(shareEntity.shareTitle, shareEntity.shareSummary,
                            shareEntity.shareWechatUrl, miniAppPath, shareEntity.ghId, shareEntity.miniAppInfoLink);
                } else {
                    loadManageInfo();
                }
                break;
        }
    }

    private void reloadData() {
        initGlobalMonitor();
        loadShareInfo();
        CommonUtils.doNothing("app_release_success_share_wxa", "1", "");
    }

    /**
     * Uses the package-local PublishSuccessRequest model, which is a different class from the
     * app.api.service.PublishSuccessRequest used in loadShareInfo.
     */
    private void loadPublishInfo() {
        PublishSuccessRequest request = new PublishSuccessRequest();
        request.requestOrganizerInfo(infoId, infoType, new PublishSuccessOtherDataCallback(this));
    }

    /**
     * The same source label as in onShareItemClick is written for every click, including back and
     * network retry, before the view id is dispatched.
     */
    @Override
    public void onClick(View view) {
        if (partyType.equals("date")) {
            AppGlobals.emojiTextMap.put(3, "聚会发布成功");
        } else if (partyType.equals("party")) {
            AppGlobals.emojiTextMap.put(3, "活动发布成功");
        } else if (partyType.equals("voiceLive")) {
            AppGlobals.emojiTextMap.put(3, "Live活动发布成功");
        } else if (partyType.equals("article")) {
            AppGlobals.emojiTextMap.put(3, "文章发布成功");
        } else {
            AppGlobals.emojiTextMap.put(3, "投票发布成功");
        }
        switch (view.getId()) {
            case R.id.layout_title_bar_back:
                openManagePage();
                break;
            case R.id.layout_init_net_error: // 网络错误界面
                reloadData();
                break;
            case R.id.btn_item_look:
                StatUtils.onEvent("release_suc_" + partyType);
                // Opens detailUrl, which applyPublishResult sets from info_detail_url.
                CommonUtils.openUrl(this, detailUrl, "");
                break;
            case R.id.authentication_btn:
                // Reports the authentication click before navigating.
                new ButtonClickRequest().sendClick("renzheng","nothing","活动发布成功","","");

                Intent intent2 = new Intent(this, AuthenticationAuditStateActivity.class);
                intent2.putExtra("sales", "android_released_success_renzheng");
                StatUtils.onEvent("released_success_renzheng");
                startActivity(intent2);
                // Runs after startActivity so the enter animation applies to the authentication
                // screen.
                playEnterAnimation();
                break;
            case R.id.tv_goto_adviser:
                // Shows a confirmation dialog carrying the mini-program path from WeChatHelper.
                DialogUtils.showNoTitleTwoButtonConfirm(this, "即将打开微信进行咨询", "WECHAT_GH_ID_PLACEHOLDER", WeChatHelper.miniProgramPath);
                break;
        }
    }

    /**
     * Shared by the title-bar back button and the system back key, so both leave through the same
     * manager screen.
     */
    private void openManagePage() {
        StatUtils.onEvent("release_suc_" + partyType + "_manage"); // 完成控制台
        Intent intent = new Intent();
        // The finish broadcast goes out before the manager activity starts, so any receivers can
        // close their screens first.
        sendFinishBroadcast();
        // Only party sets AppConfig.publishFlag and sends "publish.action". As in initViews,
        // vote is the fallback for any other type.
        if ("party".equals(partyType)) {
            intent.setClass(this, TabMyMarketingActivity.class);
            Intent intentBroadCast = new Intent("publish.action");
            AppConfig.publishFlag = "1";
            sendBroadcast(intentBroadCast);
        } else if ("date".equals(partyType)) {
            intent.setClass(this, DateManagerActivity.class);
        } else if ("voiceLive".equals(partyType)) {
            intent.setClass(this, LiveManagerActivity.class);
        } else if ("article".equals(partyType)) {
            intent.setClass(this, ArticleManagerActivity.class);
        } else {
            intent.setClass(this, VoteManagerActivity.class);
        }
        intent.putExtra("id", infoId); // 管理活动id
        intent.putExtra("infoId36", CommonUtils.toInfoId36(infoId)); // 管理活动36进制
        intent.putExtra("infoType", infoType); // 选择活动或者聚会
        intent.putExtra("pageTitle", pageTitle); // 发布活动标题
        // The start date is reformatted to "yyyy-MM-dd HH:mm" and the suffix "开始" is appended.
        intent.putExtra("startDate", CommonUtils.reformatDate(startDate, "yyyy-MM-dd HH:mm") + "开始"); // 发布活动起始时间
        intent.putExtra("fromWhere", "publishSuccess");
        startActivity(intent);

        // Finishing here means back from the manager screen does not return to this success page.
        finish();
    }

    /**
     * Stores the channel code in AppGlobals.shareChannel, logs a common "fbcg_share" event, and
     * sends a share stat whose source carries partyType.
     */
    private void reportShareChannel(String channel) {
        AppGlobals.shareChannel = channel; // 统计模块标识
        StatUtils.onEvent("fbcg_share");
        ShareStatService statService = new ShareStatService();
        String from = "app_post_success_" + partyType;
        statService.shareStat(infoId, infoType, channel, from);
    }

    private void loadShareInfo() {
        app.api.service.PublishSuccessRequest api = new app.api.service.PublishSuccessRequest();
        String uid = AppGlobals.getUserId(); // 获取userCode值
        // The share-info request is keyed by the current user id plus infoId and infoType.
        api.requestShareSuccess(uid, infoId, infoType, new PublishSuccessDataCallback(this));
    }

    /**
     * Loads account messages. The callback receives this activity so it can act on the screen when
     * the result arrives.
     */
    public void initGlobalMonitor() {
        AccountMsgRequest api = new AccountMsgRequest();
        api.load(new PublishSuccessBindCallback(this));
    }

    /**
     * Fetches item info with the type fixed to "party" whatever partyType is. It is called from
     * the mini-program share branch when miniAppPath is empty.
     */
    final void loadManageInfo() {
        InfoDetail detail = new InfoDetail();
        detail.fetchInfo(infoId, "party", new PublishSuccessPosterCallback(this));
    }

    /**
     * Copies the publish result into fields that the share channels, the poster screen, the look
     * button and openManagePage read later. Replacing shareEntity here is what enables the
     * link-based share channels.
     */
    protected void applyPublishResult(ResultPublishSuccessEntity data) {
        itemPrice = data.item_price;
        shopImageUrl = data.shop_image_url;
        shopName = data.shop_name;
        posterImage = data.info_image_url;
        pageTitle = data.info_title; // 活动标题
        startDate = data.info_start_date; // 活动开始时间
        locationArea = data.info_location; // 活动位置
        qrCode = data.qr_url; // 二维码
        detailUrl = data.info_detail_url; // 详情
        otherUrl = data.other_url;
        shareEntity = data.shareEntity;
        previewUrl = data.preview_url;
        raidersUrl = data.raiders_url;

        // 为1时显示创建主页的提示
        if ("1".equals(AppGlobals.selectedAreaId)) {
            createShopSuccessLayout.setVisibility(View.VISIBLE);
            // Shows the create-homepage notice with the current user's name, e.g. "创建了" followed
            // by that name and "的主页".
            userShopText.setText("创建了" + AppGlobals.getUserName() + "的主页");
        } else {
            createShopSuccessLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The bound-success dialog appears only when both this request code and this result code
        // match.
        if (requestCode == 10011 && resultCode == 100210) {
            DialogUtils.showInvoiceSubmitFailed(this, "绑定成功", R.drawable.icon_submit_success);
        }
    }

    @Override
    public void onBackPressed() {
        openManagePage();
    }

    protected void sendFinishBroadcast() {
        // Sends the app-wide finish action; other screens listening for it are expected to close.
        sendBroadcast(new Intent("com.belnevex.hudongba.public.finish"));
    }

    public void loadHomeData() {
        // Requests organizer info on every resume. Its callback holds this activity.
        new OrganizerInfoRequest().requestOrganizerInfo(new PublishSuccessOrganizerCallback(this));
    }
}

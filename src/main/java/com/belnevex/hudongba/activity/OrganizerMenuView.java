/*
 * Binds the organizer page of the host activity. It finds views in the given root view, builds two
 * fixed icon grids and two recycler lists, and sends each tap through a login check to a screen,
 * web page or dialog. Server data arrives through loadOrganizerData and loadProfileData, whose
 * callbacks hold this object, and through the public refresh and update methods, which rewrite the
 * shop name, counters, badges, auth badge and membership card. Membership display copies cached
 * values (organizerVipType, buy_zqb) into buyZqbType, which openVipCenter and openConsultant later
 * read to pick a page. The mine grid keeps a fixed index order that handlePushRoute and
 * refreshOrganizer depend on, and showLoggedOutState resets the whole page when the user is signed
 * out.
 */
package com.belnevex.hudongba.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.api.config.ApiConfig;
import app.api.service.OrganizerInfoRequest;
import app.api.service.ServiceConsultantService;
import app.api.service.result.entity.ManagerMineEntity;
import app.api.service.result.entity.ManagerStrategyEntity;
import app.api.service.result.entity.OrganizerEntity;
import app.api.service.result.entity.PlatformNoticeEntity;
import app.api.service.result.entity.ResultManagePostEntityNew;
import app.api.service.result.entity.ServiceConsultantEntity;
import app.api.service.result.entity.WechatServiceEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.ManagePostAdapter;
import com.belnevex.hudongba.adapter.ManagerMineAdapter;
import com.belnevex.hudongba.adapter.ManagerMineSimpleAdapter;
import com.belnevex.hudongba.adapter.ManagerStrategyAdapter;
import com.belnevex.hudongba.adapter.NoticeBannerAdapter;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.activity.account.ProfileActivity;
import com.belnevex.hudongba.activity.auth.AuthenticationAuditStateActivity;
import com.belnevex.hudongba.activity.manage.ArticleVoteListActivity;
import com.belnevex.hudongba.activity.manage.ManagerPartyListActivity;
import com.belnevex.hudongba.activity.mine.AllNoticeNewActivity;
import com.belnevex.hudongba.activity.mine.ConvenorActivity;
import com.belnevex.hudongba.activity.mine.FansManageActivity;
import com.belnevex.hudongba.activity.mine.LoadWechatCodeActivity;
import com.belnevex.hudongba.activity.mine.MessageSubscriptionActivity;
import com.belnevex.hudongba.activity.mine.MineSMSPackageActivity;
import com.belnevex.hudongba.activity.mine.MyCardCenterActivity;
import com.belnevex.hudongba.activity.mine.PlatformNoticeListActivity;
import com.belnevex.hudongba.activity.mine.ServiceConsultantActivity;
import com.belnevex.hudongba.activity.mine.SmsMarketingNewActivity;
import com.belnevex.hudongba.activity.pay.PartyIncomeActivityNew;
import com.belnevex.hudongba.activity.publish.model.CircleVagueDialog;
import com.belnevex.hudongba.activity.scan.ScanActivity;
import com.belnevex.hudongba.activity.shop.ShopEditActivity;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.AppConfigCache;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.RedDotUtils;
import com.belnevex.hudongba.utils.SharedPrefsUtils;
import com.belnevex.hudongba.utils.SimpleMarqueeView;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.utils.WeChatHelper;
import com.belnevex.hudongba.utils.share.ShareHelper;
import com.belnevex.hudongba.view.ControlScrollViewPager;
import com.belnevex.hudongba.view.DragLayout;
import com.belnevex.hudongba.view.ServiceConsultantHolder;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.hudongba.view.xrecylerview.FullyGridLayoutManager;
import com.belnevex.hudongba.view.xrecylerview.FullyLinearLayoutManager;
import com.belnevex.pro.hudongba.activity.marketing.TabMyMarketingActivity;
import com.belnevex.pro.hudongba.activity.mycollect.MyCollectionActivity;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.DialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no lifecycle of its own. It keeps references to views inside the root view passed to the
 * constructor and to the hosting Activity, which launches every screen; onClick casts that
 * Activity to TabMeActivity.
 */
public class OrganizerMenuView implements View.OnClickListener {

    /**
     * Host activity. It is the Context for adapters, caches and image loading and the launcher for
     * every screen. Role-switch and settings taps assume it is a TabMeActivity.
     */
    Activity activity;

    /**
     * Shown by refreshVipIcon and refreshOrganizer while logged in. Hidden by refreshVipIcon and
     * showLoggedOutState when logged out.
     */
    LinearLayout vipLayout;//会员身份图标整体布局

    private ControlScrollViewPager viewPager;
    private TextView lookShopText;
    private LinearLayout singlePartyLayout;//有活动时，显示活动内容的整个布局
    /**
     * Backing list of the three-column grid. initMenuAdapters fills it in a fixed order: SMS,
     * subscription, fans, cards, optional coupon, template, optional article/vote, optional
     * policy. Positions 0 to 3 therefore never move, and position 4 is the coupon slot.
     */
    private List<ManagerMineEntity> mineItems = new ArrayList<ManagerMineEntity>();  // 我的
    ManagerMineAdapter mineAdapter; // 我的菜单
    ManagerMineSimpleAdapter memberAdapter; // 我的会员中心菜单

    /**
     * The subscription item (id 10). Its red dot shows the party-manager count from RedDotUtils,
     * written by updatePartyList and refreshRedDots.
     */
    private ManagerMineEntity infoItem;
    private ImageView dragImage;// 悬浮按钮

    private ScrollView organizerScrollView;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private ManagePostAdapter partyAdapter;
    private ImageView vipIcon;//皇冠
    private ImageView vipGradeIcon;//vip图标
    private LinearLayout vipCardLayout;//vip布局
    private ImageView authIcon;//认证
    private ImageView settingIcon;
    private ImageView profileIcon;
    private ImageView profileBgIcon;
    private ImageView noticeIcon;
    private TextView shopNameText;
    private TextView smsNumberText;
    private TextView moneyText;
    private TextView signUpNumText;

    private RecyclerView partyRecyclerView;
    private RecyclerView strategyRecyclerView;
    private ManagerStrategyAdapter strategyAdapter;

    private TextView noticeCountText, praiseCountText;//消息通知中心
    private FrameLayout noticeInfoLayout;//消息通知中心
    private TextView vipGradeText;//会员等级
    private TextView vipLineText;//对应横线
    private TextView vipContentText;//会员等级内容
    private TextView goldenGradeText;//gaoren
    private TextView goldenContentText;//高端内容
    private ImageView vipStateIcon;//右侧箭头
    private ImageView personStateIcon;//用户头像右上脚皇冠
    private RecyclerView gridRecyclerView;
    private RecyclerView otherRecyclerView;

    private List<WechatServiceEntity.QrCodeListBean> qrCodeList;

    private LinearLayout guideLayout;//app 更新指引布局
    private RelativeLayout vipRelativeLayout;
    private RelativeLayout goldenNoLayout;
    private RelativeLayout goldenYesLayout;

    public ServiceConsultantHolder helper;
    private DragLayout dragLayout;
    private LinearLayout partyLayout;
    private LinearLayout strategyLayout;

    private SimpleMarqueeView marqueeView;
    /**
     * Overwritten with the cached buy_zqb value on each refreshVipState. openVipCenter and
     * openConsultant parse it with Integer.valueOf, so it has to stay a numeric string.
     */
    String buyZqbType = "0";//0:未开通  1:白金会员  2:金牌会员
    private String shopUrl;//店铺链接
    private ResultManagePostEntityNew currentParty; // 点击的活动
    private String currentTab = "8";//当前tab状态

    /**
     * Backing list of the four-column grid, filled by initMenuAdapters. Items are dispatched by
     * id. These ids (0 to 3) overlap the mine grid ids without conflict because each adapter has
     * its own click handler.
     */
    private List<ManagerMineEntity> memberItems = new ArrayList<ManagerMineEntity>();  // 会员中心
    /**
     * Set by refreshOrganizer and cleared by showLoggedOutState. Tap handlers that need shop data
     * test it for null, so null means no organizer data has been applied or the user has logged
     * out.
     */
    private OrganizerEntity organizerInfo; // 主办方信息
    private ManagerMineEntity fansItem; // 粉丝item
    private ManagerMineEntity articleVoteItem;//文章/投票item

    private LinearLayout moreNoticeLayout;//更多公告
    /**
     * Holds the pieces of the last marquee text split by showNoticeText; replaced on every split.
     */
    private String[] pushParts = null;
    private NoticeBannerAdapter marqueeAdapter = null;//跑马灯

    private List<PlatformNoticeEntity> noticeList;// 通知数据

    private View dividerView;

    /**
     * Stores the activity and the share callback before initViews runs, because initViews builds
     * menus and adapters that read activity. The consultant menu item later forwards
     * consultantCallback to openConsultant.
     */
    public OrganizerMenuView(Activity activity, View view, ShareHelper callback) {
        super();
        this.activity = activity;
        this.consultantCallback = callback;
        initViews(view);
    }

    /**
     * @param isVip 当前是否已登录
     * @描述：刷新会员位置状态
     */
    private void refreshVipState(boolean isVip) {
        // A value of "1" for this copywriter key replaces the plain membership card with the
        // gaoren card when the user has no paid membership.
        String bannerSwitch = CopywriterConfig.getCopywriter("manage_banner_shuangshiyi");//文案配置
        String content = "";
        // In the logged-in branch a positive cached organizerVipType is checked before buy_zqb, so
        // a user with both sees the diamond state.
        int vipType = CacheUtil.getInt(activity, "organizerVipType", 0);
        buyZqbType = CacheUtil.getString(activity, "buy_zqb", "0");//是否购买过白金、金牌会员。0：没开通，1：白金，2：金牌
        goldenContentText.setText(CopywriterConfig.getCopywriter("manage_gaoren_card_point"));
        // Decision tree. Logged in with vipType > 0 gives the diamond card. Logged in with vipType
        // 0 chooses by buyZqbType "1", "2" or anything else. Logged out gives the join prompt. For
        // example, vipType 0 with buyZqbType "2" sets the gold-medal crown and the Jinpai banner
        // text.
        if (isVip) {
            // Diamond state hides the gaoren card, uses the detail arrow and the Zuanshi banner
            // text, and shows the diamond crown when the crown view exists.
            if (vipType > 0) {
                //钻石
                vipRelativeLayout.setVisibility(View.VISIBLE);
                goldenYesLayout.setVisibility(View.GONE);
                vipGradeIcon.setImageResource(R.drawable.icon_is_vip);
                vipLineText.setVisibility(View.GONE);
                vipStateIcon.setImageResource(R.drawable.icon_vip_detail);
                content = CopywriterConfig.getCopywriter(CopywriterConfig.manageBannerZuanshi);
                if (null != personStateIcon) {
                    personStateIcon.setImageResource(R.drawable.icon_is_diamonds);
                    personStateIcon.setVisibility(View.VISIBLE);
                }
            } else {
                // In this branch the card layouts, line and crown change only when personStateIcon
                // exists. With a null crown view only the grade icon is set and content stays
                // empty.
                vipGradeIcon.setImageResource(R.drawable.icon_is_vip);
                if (null != personStateIcon) {
                    //优先级  白金》金牌》开通
                    vipRelativeLayout.setVisibility(View.VISIBLE);
                    goldenYesLayout.setVisibility(View.GONE);
                    // Priority is platinum ("1"), then gold ("2"), then the join prompt. Both paid
                    // cases hide the line text and show the detail arrow.
                    if ("1".equals(buyZqbType)) {
                        //白金
                        content = CopywriterConfig.getCopywriter(CopywriterConfig.manageBannerYinpai);
                        vipLineText.setVisibility(View.GONE);
                        personStateIcon.setImageResource(R.drawable.icon_is_silver_medal);
                        personStateIcon.setVisibility(View.VISIBLE);
                        vipStateIcon.setImageResource(R.drawable.icon_vip_detail);
                    } else if ("2".equals(buyZqbType)) {
                        //金牌
                        content = CopywriterConfig.getCopywriter(CopywriterConfig.manageBannerJinpai);
                        vipLineText.setVisibility(View.GONE);
                        personStateIcon.setImageResource(R.drawable.icon_is_gold_medal);
                        personStateIcon.setVisibility(View.VISIBLE);
                        vipStateIcon.setImageResource(R.drawable.icon_vip_detail);
                    } else {
                        // Unpaid case: shows the join prompt text and hides the crown.
                        // bannerSwitch then decides between the regular card and the gaoren card,
                        // which carries the same text.
                        content = CopywriterConfig.getCopywriter(CopywriterConfig.manageBannerKaitonghuiyuan);
                        vipLineText.setVisibility(View.VISIBLE);
                        personStateIcon.setVisibility(View.GONE);
                        vipStateIcon.setImageResource(R.drawable.icon_vip_come_on);
                        if ("1".equals(bannerSwitch)) {
                            vipRelativeLayout.setVisibility(View.GONE);
                            goldenYesLayout.setVisibility(View.VISIBLE);
                            goldenGradeText.setText(content);
                        } else {
                            vipRelativeLayout.setVisibility(View.VISIBLE);
                            goldenYesLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else {
            vipGradeIcon.setImageResource(R.drawable.icon_is_vip);
            vipLineText.setVisibility(View.VISIBLE);
            vipStateIcon.setImageResource(R.drawable.icon_vip_come_on);
            content = CopywriterConfig.getCopywriter(CopywriterConfig.manageBannerKaitonghuiyuan);
            // Same layout choice as the logged-in unpaid case, so a logged-out user sees the same
            // join card.
            if ("1".equals(bannerSwitch)) {
                vipRelativeLayout.setVisibility(View.GONE);
                goldenYesLayout.setVisibility(View.VISIBLE);
                goldenGradeText.setText(content);
            } else {
                vipRelativeLayout.setVisibility(View.VISIBLE);
                goldenYesLayout.setVisibility(View.GONE);
            }
        }
        // content stays empty only when no branch assigned it; showNoticeText then shows empty
        // plain text.
        showNoticeText(content, vipType);
    }

    /**
     * 初始化界面
     */
    private void initViews(View v) {

        // Both loads start before any view is looked up, and each reports back through a callback
        // that holds this object.
        loadProfileData();
        loadOrganizerData();
        noticeList = new ArrayList<>();


        organizerScrollView = (ScrollView) v.findViewById(R.id.layout_sv_organizer);

        //跑马灯
        marqueeView = (SimpleMarqueeView) v.findViewById(R.id.simple_vip_content);

        // onClick forwards role-switch and settings taps to TabMeActivity instead of onViewClick.
        v.findViewById(R.id.switch_organizer_role).setOnClickListener(this);

        //更多公告
        moreNoticeLayout = (LinearLayout) v.findViewById(R.id.more_notice);
        vipLayout = (LinearLayout) v.findViewById(R.id.isvip_layout);
        moreNoticeLayout.setOnClickListener(this);

        noticeIcon = (ImageView) v.findViewById(R.id.iv_organizer_notice);
        noticeIcon.setOnClickListener(this);
        noticeCountText = (TextView) v.findViewById(R.id.tv_notice_info_count1);
        noticeInfoLayout = (FrameLayout) v.findViewById(R.id.layout_notice_info1);
        noticeInfoLayout.setOnClickListener(this);
        praiseCountText = (TextView) v.findViewById(R.id.tv_praise_comment_count1);
        gridRecyclerView = (RecyclerView) v.findViewById(R.id.recyler_view);
        otherRecyclerView = (RecyclerView) v.findViewById(R.id.recyler_view_other);
        partyRecyclerView = (RecyclerView) v.findViewById(R.id.recyler_party_view);
        strategyRecyclerView = (RecyclerView) v.findViewById(R.id.recyler_party_strategy);
        // Three columns for the mine grid and four for the member grid.
        gridRecyclerView.setLayoutManager(new FullyGridLayoutManager(activity, 3));
        otherRecyclerView.setLayoutManager(new FullyGridLayoutManager(activity, 4));
        partyRecyclerView.setLayoutManager(new FullyLinearLayoutManager(activity));
        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(activity);
        // Strategy cards scroll sideways; the party list stays vertical.
        fullyLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        strategyRecyclerView.setLayoutManager(fullyLinearLayoutManager);
        // Nested scrolling is turned off on all four lists so that drags and flings move the
        // enclosing ScrollView as one page.
        gridRecyclerView.setNestedScrollingEnabled(false);
        otherRecyclerView.setNestedScrollingEnabled(false);
        partyRecyclerView.setNestedScrollingEnabled(false);
        strategyRecyclerView.setNestedScrollingEnabled(false);
        // Has to run after the two grid recyclers are found, because it attaches the adapters to
        // them.
        initMenuAdapters();

        strategyLayout = (LinearLayout) v.findViewById(R.id.layout_party_strategy);
        settingIcon = (ImageView) v.findViewById(R.id.iv_organizer_setting);
        settingIcon.setOnClickListener(this);
        profileIcon = (ImageView) v.findViewById(R.id.iv_organizer_profile);
        profileIcon.setOnClickListener(this);
        profileBgIcon = (ImageView) v.findViewById(R.id.iv_organizer_profile_bg);
        v.findViewById(R.id.layout_organizer_profile).setOnClickListener(this);
        v.findViewById(R.id.iv_organizer_checked).setOnClickListener(this);
        v.findViewById(R.id.tv_moreparty).setOnClickListener(this);
        v.findViewById(R.id.layout_sms_number).setOnClickListener(this);
        v.findViewById(R.id.layout_money).setOnClickListener(this);
        v.findViewById(R.id.layout_sign_up_num).setOnClickListener(this);

        v.findViewById(R.id.layout_my_issue).setOnClickListener(this);
        v.findViewById(R.id.layout_my_template).setOnClickListener(this);
        v.findViewById(R.id.layout_my_income).setOnClickListener(this);
        v.findViewById(R.id.iv_service_conect).setOnClickListener(this);

        shopNameText = (TextView) v.findViewById(R.id.tv_organizer);
        lookShopText = (TextView) v.findViewById(R.id.tv_look_myshop);
        dividerView = v.findViewById(R.id.view_line);
        lookShopText.setOnClickListener(this);
        singlePartyLayout = (LinearLayout) v.findViewById(R.id.layout_party_one);

        partyLayout = (LinearLayout) v.findViewById(R.id.layout_party);

        vipIcon = (ImageView) v.findViewById(R.id.iv_vip);
        authIcon = (ImageView) v.findViewById(R.id.iv_auth);
        personStateIcon = (ImageView) v.findViewById(R.id.iv_person_state);
        vipIcon.setOnClickListener(this);
        authIcon.setOnClickListener(this);
        personStateIcon.setOnClickListener(this);
        emptyLayout = (LinearLayout) v.findViewById(R.id.layout_empty);
        emptyText = (TextView) v.findViewById(R.id.tv_init_data_empty);
        smsNumberText = (TextView) v.findViewById(R.id.tv_sms_number);
        moneyText = (TextView) v.findViewById(R.id.tv_money);
        signUpNumText = (TextView) v.findViewById(R.id.tv_sign_up_num);
        vipGradeIcon = v.findViewById(R.id.iv_vip_grade);
        vipGradeText = v.findViewById(R.id.tv_vip_grade);
        vipLineText = v.findViewById(R.id.tv_vip_line);
        vipContentText = v.findViewById(R.id.tv_vip_content);
        vipStateIcon = v.findViewById(R.id.iv_vip_state);
        vipCardLayout = (LinearLayout) v.findViewById(R.id.ll_vip_card);
        vipCardLayout.setOnClickListener(this);
        guideLayout = (LinearLayout) v.findViewById(R.id.ll_guide);
        guideLayout.setOnClickListener(this);

        //悬浮按钮
        dragImage = (ImageView) v.findViewById(R.id.iv_drag);

        vipRelativeLayout = (RelativeLayout) v.findViewById(R.id.rl_vip);
        goldenNoLayout = (RelativeLayout) v.findViewById(R.id.rl_gaoren_no);
        goldenYesLayout = (RelativeLayout) v.findViewById(R.id.rl_gaoren_yes);
        goldenGradeText = (TextView) v.findViewById(R.id.tv_gaorengrade_yes);
        goldenContentText = (TextView) v.findViewById(R.id.tv_gaoren_content);
        goldenNoLayout.setOnClickListener(this);
        goldenYesLayout.setOnClickListener(this);
        // refreshFloatBanner needs both dragLayout and dragImage, so it is called only after both
        // are found.
        dragLayout = (DragLayout) v.findViewById(R.id.layout_drag);
        //初始化悬浮按钮
        refreshFloatBanner();

        emptyLayout.setOnClickListener(this);

        // Party rows open their detail through the adapter itself; onPartyItemClick first records
        // the tapped row in currentParty.
        partyAdapter = new ManagePostAdapter(activity);
        partyAdapter.setFromTab("tabme");
        partyAdapter.setOnItemClickListener((vv, position, item) -> onPartyItemClick(vv, position, item));
        partyRecyclerView.setAdapter(partyAdapter);


        strategyAdapter = new ManagerStrategyAdapter(activity);
        // The page root v is passed on instead of the tapped card, so the release dialog from the
        // first strategy card anchors to the whole page.
        strategyAdapter.setOnItemClickListener((vv, position, item) -> onStrategyItemClick(v, vv, position, item));
        strategyRecyclerView.setAdapter(strategyAdapter);

        // Consultant card holder bound to the root view; showLoggedOutState resets it with
        // bindDefault.
        helper = new ServiceConsultantHolder(v, activity);
        qrCodeList = new ArrayList<>();

        //判断app版本号，显示指引布局
        if (!(AppConfig.getAppVersion().compareTo(HudongbaUtils.getVersionName(activity)) == 0) && guideLayout != null) {
            guideLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Records the tapped row before the adapter opens the detail screen with the "tabMe" source.
     */
    private void onPartyItemClick(View view, int position, ResultManagePostEntityNew item) {
        currentParty = item;
        partyAdapter.openDetail(item, "tabMe");
    }

    /**
     * Dispatches by card position, not by entity content. Position 0 opens the release dialog
     * after a login check, 1 opens shop editing with request code 10085, and 2 opens the coupon
     * page. Position 3 and higher do nothing, so the order of the strategy JSON decides what each
     * card does.
     */
    private void onStrategyItemClick(View rootView, View view, int position, ManagerStrategyEntity item) {
        switch (position) {
            case 0:
                if (checkLogin()) showCircleVagueDialog(rootView);
                break;
            case 1:
                Intent shopIntent = new Intent(activity, ShopEditActivity.class);
                shopIntent.putExtra("from", "me");
                // Request code 10085 is also used by the profile tap in onViewClick, so the host's
                // result handling treats both the same way.
                activity.startActivityForResult(shopIntent, 10085);
                break;
            case 2:
                HudongbaUtils.openWebDetails(activity, CopywriterConfig.getCopywriterUrl(CopywriterConfig.shopCouponUrl), "");
                break;
        }
    }

    /**
     * Reads the image path and click URL saved in shared preferences; a blank image hides the
     * banner. A path ending in "gif" is loaded through loadBitmap, any other path through
     * loadImage.
     */
    public void refreshFloatBanner() {
        String imagePath = SharedPrefsUtils.getString(activity, "open_mine_float_image", "");
        String clickUrl = SharedPrefsUtils.getString(activity, "open_mine_float_url", "");
        if (HudongbaUtils.isNotBlank(imagePath)) {
            dragLayout.setVisibility(View.VISIBLE);
            if (imagePath.endsWith("gif")) {
                GlideLoader.loadBitmap(activity, imagePath, dragImage);
            } else {
                GlideLoader.loadImage(activity, imagePath, dragImage);
            }
        } else {
            // hideFloatBanner only hides the container; the image view keeps any earlier picture.
            hideFloatBanner();
        }

        // The listener is replaced only when a URL is present. With a blank URL, a listener set by
        // an earlier call stays on the image.
        if (HudongbaUtils.isNotBlank(clickUrl)) {
            dragImage.setOnClickListener(new BannerClickListener(this, clickUrl));
        }
    }

    public void hideFloatBanner() {
        dragLayout.setVisibility(View.GONE);
    }

    /**
     * 初始化 我的 菜单
     */
    private void initMenuAdapters() {
        mineAdapter = new ManagerMineAdapter(activity);
        memberAdapter = new ManagerMineSimpleAdapter(activity);
        gridRecyclerView.setAdapter(mineAdapter);
        otherRecyclerView.setAdapter(memberAdapter);

        // Clearing first makes the fixed order below always start at index 0.
        mineItems.clear();
        //初始化我的菜单
        ManagerMineEntity smsItem = new ManagerMineEntity();
        // Item ids, not positions, drive onMineItemClick. The ids assigned in this method are 5,
        // 10, 3, 9, 1, 11, 2 and 6.
        smsItem.id = 5;
        smsItem.imageItemId = R.drawable.me_sms;
        smsItem.nameItem = "短信营销";
        mineItems.add(smsItem);

        infoItem = new ManagerMineEntity();
        infoItem.id = 10;
        infoItem.imageItemId = R.drawable.me_notice;
        infoItem.nameItem = "消息订阅";

        mineItems.add(infoItem);

        fansItem = new ManagerMineEntity();
        fansItem.id = 3;
        fansItem.imageItemId = R.drawable.me_fans;
        fansItem.nameItem = "粉丝管理";
        mineItems.add(fansItem);

        ManagerMineEntity cardItem = new ManagerMineEntity();
        cardItem.id = 9;
        cardItem.imageItemId = R.drawable.icon_my_card;
        cardItem.nameItem = "我的卡券";
        mineItems.add(cardItem);
        // The coupon item is included only when the stored is_show_coupon value is "1". The key
        // name doubles as the default, which is neither blank nor "1", so a missing preference
        // leaves the item out. When present it lands at index 4, the slot refreshOrganizer later
        // checks.
        if (!StringHelper.isBlankOrNull(SharedPrefsUtils.getString(activity, "is_show_coupon", "is_show_coupon")) && SharedPrefsUtils.getString(activity, "is_show_coupon", "is_show_coupon").equals("1")) {
            ManagerMineEntity couponItem = new ManagerMineEntity();
            couponItem.id = 1;// 7:活动管理 1:优惠券 2:文章/投票 3:粉丝管理  6:保单  5:短信
            couponItem.imageItemId = R.drawable.icon_sales_promotion;
            couponItem.nameItem = "店铺优惠券";
            mineItems.add(couponItem);
        }
        ManagerMineEntity myTemplate = new ManagerMineEntity();
        myTemplate.id = 11;
        myTemplate.imageItemId = R.drawable.icon_my_template;
        myTemplate.nameItem = "我的模板";

        mineItems.add(myTemplate);


        //解析控制文章投票是否显示
        if ("0".equals(CacheUtil.getString(MainApplication.appContext, "acache.isOpenRelease", "1"))) {
            articleVoteItem = new ManagerMineEntity();
            articleVoteItem.id = 2;
            articleVoteItem.imageItemId = R.drawable.me_vote_article;
            articleVoteItem.nameItem = "文章/投票";
            mineItems.add(articleVoteItem);
        }

        // Policy item, added last when shown; its id 6 opens the cached insurance URL.
        if (AppConfigCache.isPolicyShown()) {
            ManagerMineEntity insuranceItem = new ManagerMineEntity();
            insuranceItem.imageItemId = R.drawable.me_policy;
            insuranceItem.nameItem = "保单";
            insuranceItem.id = 6;
            mineItems.add(insuranceItem);
        }
        mineAdapter.setItems(mineItems);
        mineAdapter.setOnItemClickListener((vv, position, item) -> onMineMenuClick(vv, position, item));

        //初始化会员中心
        ManagerMineEntity membercenterItem = new ManagerMineEntity();
        membercenterItem.id = 3;
        membercenterItem.imageItemId = R.drawable.icon_me_viporginer;
        membercenterItem.nameItem = "会员中心";
        memberItems.add(membercenterItem);

        ManagerMineEntity consultantItem1 = new ManagerMineEntity();
        consultantItem1.imageItemId = R.drawable.me_adviser;
        consultantItem1.nameItem = "专属顾问";
        consultantItem1.id = 2;
        memberItems.add(consultantItem1);

        ManagerMineEntity onlineServiceItem = new ManagerMineEntity();
        onlineServiceItem.imageItemId = R.drawable.icon_me_service;
        onlineServiceItem.nameItem = "在线客服";
        onlineServiceItem.id = 0;
        memberItems.add(onlineServiceItem);


        ManagerMineEntity trainingMarketItem = new ManagerMineEntity();
        trainingMarketItem.imageItemId = R.drawable.icon_me_help;
        trainingMarketItem.nameItem = "帮助中心";
        trainingMarketItem.id = 1;
        memberItems.add(trainingMarketItem);

        memberAdapter.setItems(memberItems);
        memberAdapter.setOnItemClickListener((vv, position, item) -> onMemberMenuClick(vv, position, item));
    }

    private void onMineMenuClick(View view, int position, ManagerMineEntity item) {
        // Ignores the view and position and dispatches on the item's id alone, so an item keeps
        // its action wherever it sits in the grid.
        onMineItemClick(item);
    }

    /**
     * Dispatches by item.id: 0 online service, 1 help center, 2 consultant, 3 member center. Help
     * center needs no login. The other three send a logged-out user to the login screen and log
     * the same p_login_enter event as checkLogin.
     */
    private void onMemberMenuClick(View view, int position, ManagerMineEntity item) {
        switch (item.id) {
            //在线客服
            case 0:
                if (!HudongbaUtils.isLoggedIn()) {
                    activity.startActivity(new Intent(activity, LoginByWechatActivity.class));
                    StatisticsUtils.onEvent("p_login_enter", "enter_name", "我");
                } else {
                    // Shows the two-button confirm with a fixed id and
                    // WeChatHelper.miniProgramPath; the iv_service_conect tap uses the same
                    // dialog.
                    DialogUtils.showNoTitleTwoButtonConfirm(activity, "即将打开微信进行咨询", "gh_placeholder_id", WeChatHelper.miniProgramPath);
                }
                break;
            //帮助中心
            case 1:
                StatisticsUtils.onEvent("me_set_guide");
                HudongbaUtils.openWebDetails(activity, CopywriterConfig.getCopywriterUrl(CopywriterConfig.helpCenterUrl), "");
                break;
            //专属顾问
            case 2:
                if (!HudongbaUtils.isLoggedIn()) {
                    activity.startActivity(new Intent(activity, LoginByWechatActivity.class));
                    StatisticsUtils.onEvent("p_login_enter", "enter_name", "我");
                } else {
                    // Uses the consultant, callback and source fields. While consultant is null,
                    // openConsultant does nothing, so the tap has no effect.
                    openConsultant(consultant, consultantCallback, consultantSource);
                }
                break;
            //会员中心
            case 3:
                if (!HudongbaUtils.isLoggedIn()) {
                    activity.startActivity(new Intent(activity, LoginByWechatActivity.class));
                    StatisticsUtils.onEvent("p_login_enter", "enter_name", "我");
                } else {
                    // The sales tag contains app_manage_mymenber_meun, so openVipCenter also
                    // tracks the member-menu event.
                    openVipCenter("android_app_manage_mymenber_meun&currentPage=0");
                    // open_vipsponsor is logged only for organizers whose isVip is "0"; with no
                    // organizer data nothing is logged.
                    if (null != organizerInfo) {
                        if ("0".equals(organizerInfo.isVip)) {
                            StatisticsUtils.onEvent("open_vipsponsor");
                        }
                    }
                }
                break;
        }

    }

    /**
     * Every mine item requires login. The early return means a logged-out tap records neither the
     * item's statistics nor its screen.
     */
    private void onMineItemClick(ManagerMineEntity item) {
        if (!HudongbaUtils.isLoggedIn()) {
            activity.startActivity(new Intent(activity, LoginByWechatActivity.class));
            StatisticsUtils.onEvent("p_login_enter", "enter_name", "我");
            return;
        }
        switch (item.id) {
            //收益
            case 0:
                HudongbaUtils.doNothing("manage_party_revenue", "2", "");
                Intent incomeIntent = new Intent(activity, PartyIncomeActivityNew.class);
                activity.startActivity(incomeIntent);
                StatisticsUtils.onEvent("sponsor_income");
                break;
            //优惠券
            case 1:
                HudongbaUtils.doNothing("manage_coupon", "2", "");
                StatisticsUtils.onEvent("sponsor_sales");
                HudongbaUtils.openWebDetails(activity, CopywriterConfig.getCopywriterUrl(CopywriterConfig.shopCouponUrl), "");
                break;
            //文章/投票
            case 2:
                StatisticsUtils.onEvent("sponsor_voteArticle");
                activity.startActivity(new Intent(activity, ArticleVoteListActivity.class));
                break;
            //粉丝
            case 3:
                HudongbaUtils.doNothing("manag_fans", "2", "");
                activity.startActivity(new Intent(activity, FansManageActivity.class));
                StatisticsUtils.onEvent("sponsor_fans");
                // Opening fans management clears the fans red dot locally until the next
                // refreshRedDots or refreshOrganizer.
                fansItem.redNum = "0";
                mineAdapter.notifyDataSetChanged();
                break;
            //短信营销
            case 5:
                HudongbaUtils.doNothing("manage_sms_market", "2", "");
                activity.startActivity(new Intent(activity, SmsMarketingNewActivity.class));
                StatisticsUtils.onEvent("sponsor_message");
                break;
            //保单
            case 6:
                StatisticsUtils.onEvent("sponsor_insurance");
                // Opens the URL cached under acache.insuranceurl; an empty string is passed when
                // nothing was cached.
                HudongbaUtils.openWebDetails(activity, CacheUtil.getString(MainApplication.appContext, "acache.insuranceurl", ""), "");
                break;
            //活动管理
            case 7:
                HudongbaUtils.doNothing("party_manage", "2", "");
                StatisticsUtils.onEvent("sponsor_partyManager");
                activity.startActivity(new Intent(activity, ManagerPartyListActivity.class));
                break;
            //我的活动道具
            case 9:
                HudongbaUtils.doNothing("manage_daoju_mall", "2", "");
                StatisticsUtils.onEvent("my_huodongdaoju");
                Intent cardIntent = new Intent(activity, MyCardCenterActivity.class);
                activity.startActivity(cardIntent);
                break;
            //消息订阅
            case 10:
                Intent noticeIntent = new Intent(activity, MessageSubscriptionActivity.class);
                activity.startActivity(noticeIntent);
                break;
            //我的模板
            case 11:
                if (checkLogin()) ActivityNavigator.startActivity(activity, MyCollectionActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Switches the page between the party list and the strategy cards by list size, then refreshes
     * the party red dot. parties has to be non-null. partyCount may be null or empty, and is then
     * stored as "0".
     */
    public void updatePartyList(String partyCount, List<ResultManagePostEntityNew> parties) {
        if (parties.size() > 0) {

            if (null != singlePartyLayout)
                singlePartyLayout.setVisibility(View.VISIBLE);

            if (null != emptyLayout)
                emptyLayout.setVisibility(View.GONE);

            if (null != partyAdapter) {
                partyAdapter.setItems(parties);
            }

            partyLayout.setVisibility(View.VISIBLE);
            strategyLayout.setVisibility(View.GONE);

        } else {//无活动状态
            // Colours the last four characters of the thirteen-character prompt: start 13 - 4 = 9,
            // end 13. This covers the call-to-action after the comma.
            HudongbaUtils.setSpanColorText(emptyText, "还没有发布过活动，马上发布", R.color.color_0099e9, "还没有发布过活动，马上发布".length() - 4, "还没有发布过活动，马上发布".length());
            if (null != singlePartyLayout)
                singlePartyLayout.setVisibility(View.GONE);

            if (null != emptyLayout)
                emptyLayout.setVisibility(View.VISIBLE);

            //增加策略
            String stratery = CopywriterConfig.getCopywriter(CopywriterConfig.partyUseStrategy);
            if (HudongbaUtils.isNullOrEmpty(stratery)) {
                stratery = HudongbaUtils.readAssetFile("party_stratery.json");
            }
            List<ManagerStrategyEntity> strateryList = JSON.parseArray(stratery, ManagerStrategyEntity.class);
            strategyAdapter.setItems(strateryList);
            strategyAdapter.notifyDataSetChanged();

            partyLayout.setVisibility(View.GONE);
            strategyLayout.setVisibility(View.VISIBLE);
        }
        // The count is stored in RedDotUtils and read back for the subscription item, so the item
        // shows the same number other pages read. notifyRedDotUpdate then lets the rest of the app
        // redraw.
        RedDotUtils.setPartyManagerCount(HudongbaUtils.isNullOrEmpty(partyCount) ? "0" : partyCount);
        if (null != infoItem) {
            infoItem.redNum = "" + RedDotUtils.getPartyManagerCount();
        }
        mineAdapter.notifyDataSetChanged();
        RedDotUtils.notifyRedDotUpdate(activity);
    }

    /**
     * Applies server organizer data. A null argument leaves every view unchanged apart from
     * currentTab. After the null check the steps run in order: shop name, coupon slot, logo,
     * counters, membership, then auth badge.
     */
    public void refreshOrganizer(OrganizerEntity organizerinfo) {
        currentTab = "8";
        if (null != organizerinfo) {
            this.organizerInfo = organizerinfo;
            shopUrl = organizerinfo.shopUrl;
            if (null != shopNameText) {
                // Names longer than seven characters are cut to seven plus an ellipsis. For
                // example, a ten-character name keeps characters 0 to 6 and ends with "...".
                if (organizerinfo.shopName.length() > 7) {
                    shopNameText.setText(organizerinfo.shopName.substring(0, 7) + "...");
                } else {
                    shopNameText.setText(organizerinfo.shopName);
                }
            }

            String showCoupon = SharedPrefsUtils.getString(activity, "is_show_coupon", "is_show_coupon");
            if (!(HudongbaUtils.isNullOrEmpty(showCoupon)) && showCoupon.equals("1")) {
                // Keeps index 4 in step with the preference. With "1" and a non-coupon item at 4
                // (such as the template, id 11), a coupon is inserted at 4 and later items shift
                // right. With "0", a coupon at 4 is removed. initMenuAdapters always adds at least
                // five items, so index 4 exists. Any other value changes nothing.
                if (mineItems.get(4).id != 1) {
                    ManagerMineEntity couponItem = new ManagerMineEntity();
                    couponItem.id = 1;
                    couponItem.imageItemId = R.drawable.icon_sales_promotion;
                    couponItem.nameItem = "店铺优惠券";
                    mineItems.add(4, couponItem);
                    mineAdapter.notifyDataSetChanged();
                }
            } else if (!(HudongbaUtils.isNullOrEmpty(showCoupon)) && showCoupon.equals("0")) {
                if (mineItems.get(4).id == 1) {
                    mineItems.remove(4);
                    mineAdapter.notifyDataSetChanged();
                }
            }
            // Loads the logo center-cropped with face_default_1 as placeholder. An empty logo
            // keeps whatever image the view already shows.
            if (!HudongbaUtils.isNullOrEmpty(organizerinfo.shopLogo) && null != profileIcon)
                GlideLoader.loadCenterCrop(activity,
                        organizerinfo.shopLogo, R.drawable.face_default_1, profileIcon);


            if (null != dividerView) dividerView.setVisibility(View.VISIBLE);
            if (null != lookShopText) lookShopText.setVisibility(View.VISIBLE);
            // Clears the fans dot on every organizer refresh; refreshRedDots puts a real count
            // back.
            fansItem.redNum = "0";
            mineAdapter.notifyDataSetChanged();

            if (null != smsNumberText) smsNumberText.setText(organizerinfo.smsQuantity);
            if (null != moneyText) moneyText.setText(organizerinfo.app_money);
            if (null != signUpNumText) signUpNumText.setText(organizerinfo.app_join_count_all);

            // refreshVipIcon reads vipState from organizerInfo, so it has to come after
            // organizerInfo is assigned above.
            refreshVipIcon();// 刷新会员标识
            refreshVipState(HudongbaUtils.isLoggedIn());
            if (null != authIcon) {
                authIcon.setVisibility(View.VISIBLE);
                vipLayout.setVisibility(View.VISIBLE);
                // The same params object is edited and set back after the state chain. Its width
                // changes only for an expired approval, so otherwise a width set by an earlier
                // call carries over.
                ViewGroup.LayoutParams layoutParams = authIcon.getLayoutParams();
                // authState "0" and "3" give the not-authenticated badge and "1" the in-review
                // badge. "2" picks a badge by authType "1", "2" or anything else. Any other state
                // keeps the previous image.
                if (this.organizerInfo.authState.equals("0"))
                    authIcon.setImageResource(R.drawable.icon_me_noauth);
                else if (this.organizerInfo.authState.equals("1"))
                    authIcon.setImageResource(R.drawable.icon_me_authing);
                else if (this.organizerInfo.authState.equals("3"))
                    authIcon.setImageResource(R.drawable.icon_me_noauth);
                else if (this.organizerInfo.authState.equals("2")) {
                    if ("1".equals(this.organizerInfo.authType)) {
                        authIcon.setImageResource(R.drawable.icon_me_auth_p);
                    } else if ("2".equals(this.organizerInfo.authType)) {
                        authIcon.setImageResource(R.drawable.icon_me_auth_a);
                    } else {
                        authIcon.setImageResource(R.drawable.icon_me_auth_b);
                    }
                    // An applyValidateState of "1" replaces the authType badge with the expired
                    // badge and widens it to 81dp.
                    if ("1".equals(this.organizerInfo.applyValidateState)) {
                        layoutParams.width = HudongbaUtils.dp2px(activity, 81.0);
                        authIcon.setImageResource(R.drawable.icon_me_auth_guoqi);
                    }
                }
                authIcon.setLayoutParams(layoutParams);
            }
        }

    }

    /**
     * 刷新会员皇冠
     */
    private void refreshVipIcon() {
        // vipIcon is set to GONE in both branches, while its image and width still follow
        // vipState. "0" or "2" give icon_me_vip at 81dp and "3" gives icon_me_novip at 81dp. Any
        // other value, or no organizer data, gives icon_me_payvip at 62dp.
        if (null == vipIcon) return;
        if (HudongbaUtils.isLoggedIn()) {
            vipIcon.setVisibility(View.GONE);
            vipLayout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = vipIcon.getLayoutParams();
            if (null != organizerInfo && (TextUtils.equals("0", organizerInfo.vipState) || TextUtils.equals("2", organizerInfo.vipState))) {
                layoutParams.width = HudongbaUtils.dp2px(activity, 81.0);
                vipIcon.setImageResource(R.drawable.icon_me_vip);
            } else if (null != organizerInfo && TextUtils.equals("3", organizerInfo.vipState)) {
                layoutParams.width = HudongbaUtils.dp2px(activity, 81.0);
                vipIcon.setImageResource(R.drawable.icon_me_novip);
            } else {
                layoutParams.width = HudongbaUtils.dp2px(activity, 62.0);
                vipIcon.setImageResource(R.drawable.icon_me_payvip);
            }
            vipIcon.setLayoutParams(layoutParams);
        } else {
            vipIcon.setVisibility(View.GONE);
            vipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新菜单红点
     */
    public void refreshRedDots() {
        // The profile background appears only while logged in.
        if (null != profileBgIcon) {
            if (HudongbaUtils.isLoggedIn()) profileBgIcon.setVisibility(View.VISIBLE);
            else profileBgIcon.setVisibility(View.GONE);
        }
        // Logged in, the three menu dots take counts from RedDotUtils; logged out, they are forced
        // to "0". articleVoteItem exists only when article/vote is enabled, so every item is
        // checked for null.
        if (HudongbaUtils.isLoggedIn()) {

            if (null != fansItem) {
                fansItem.redNum = "" + RedDotUtils.getMyFansCount();
            }
            if (null != articleVoteItem) {
                articleVoteItem.redNum = "" + RedDotUtils.getArticleVoteCount();
            }
            if (null != infoItem) {
                infoItem.redNum = "" + RedDotUtils.getPartyManagerCount();
            }
            if (null != mineAdapter) {
                mineAdapter.notifyDataSetChanged();
            }
        } else {
            if (null != fansItem) {
                fansItem.redNum = "0";
            }
            if (null != articleVoteItem) {
                articleVoteItem.redNum = "0";
            }
            if (null != infoItem) {
                infoItem.redNum = "0";
            }
            if (null != mineAdapter) {
                mineAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * 刷新消息提示
     */
    @SuppressLint("SetTextI18n")
    public void refreshMessageBadge() {
        // Two badges share the notice icon and at most one is visible: a number for notices, or a
        // plain dot for comments plus unread messages. For example, 42 notices show "42", 150 show
        // "99+", and 0 notices with 3 comments show only the dot.
        if (HudongbaUtils.isLoggedIn()) {//登陆状态
            final int marketingCount = RedDotUtils.getNoticeBadgeCount();
            final int comentCount = RedDotUtils.getMyCommentCount() + RedDotUtils.getMyNoreadmsgCount();
            if (marketingCount > 0 && marketingCount < 100) {
                if (null != noticeCountText && null != praiseCountText) {
                    noticeCountText.setText("" + marketingCount);
                    noticeCountText.setVisibility(View.VISIBLE);
                    praiseCountText.setVisibility(View.GONE);
                }
            } else if (marketingCount > 99) {
                if (null != noticeCountText && null != praiseCountText) {
                    noticeCountText.setText("99+");
                    noticeCountText.setVisibility(View.VISIBLE);
                    praiseCountText.setVisibility(View.GONE);
                }
            } else {
                if (null != noticeCountText && null != praiseCountText) {
                    noticeCountText.setVisibility(View.GONE);
                    if (comentCount > 0) {
                        praiseCountText.setVisibility(View.VISIBLE);
                    } else {
                        praiseCountText.setVisibility(View.GONE);
                    }
                }
            }
        } else {//未登陆状态
            if (null != noticeCountText && null != praiseCountText) {
                noticeCountText.setVisibility(View.GONE);
                praiseCountText.setVisibility(View.GONE);
            }
        }
    }

    private void openAuthAudit() {
        Intent auditIntent = new Intent();
        auditIntent.setClass(activity, AuthenticationAuditStateActivity.class);
        auditIntent.putExtra("fromWhere", "1");
        activity.startActivity(auditIntent);
    }


    /**
     * Role switch and settings go to the host's own onClick, so the host has to be a
     * TabMeActivity. All other ids go to onViewClick.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.switch_organizer_role || id == R.id.iv_organizer_setting) {
            ((TabMeActivity) activity).onClick(v);
        } else {
            onViewClick(id);
        }
    }

    /**
     * handlePushRoute also calls this directly with ids, so each case works from the id alone. Ids
     * without a case are ignored.
     */
    private void onViewClick(int id) {
        switch (id) {
            case R.id.iv_auth:// 认证
                HudongbaUtils.doNothing("manage_renzheng", "2", "");
                if (checkLogin()) {
                    StatisticsUtils.onEvent("sponsor_identity_entrance");
                    openAuthAudit();
                }
                break;
            case R.id.layout_ticket:
            // Both ticket ids open the scanner with from=tabMe after a login check.
            case R.id.iv_organizer_checked:
                if (checkLogin()) {
                    StatisticsUtils.onEvent("sponsor_ticket");
                    Intent intent = new Intent(activity, ScanActivity.class);
                    intent.putExtra("from", "tabMe");
                    activity.startActivity(intent);
                }
                break;
            case R.id.layout_notice_info1:
            case R.id.iv_organizer_notice:
                if (checkLogin()) {
                    StatisticsUtils.onEvent("me_informations");
                    Intent allNoticeIntent = new Intent(activity, AllNoticeNewActivity.class);
                    activity.startActivity(allNoticeIntent);
                }
                break;
            case R.id.layout_organizer_profile:
            case R.id.iv_organizer_profile:
                //跳转到店铺编辑界面
                if (checkLogin() && null != organizerInfo) {
                    Intent shopIntent = new Intent(activity, ShopEditActivity.class);
                    shopIntent.putExtra("from", "me");
                    activity.startActivityForResult(shopIntent, 10085);
                    StatisticsUtils.onEvent("sponsor_data");
                }
                break;
            // 合作方 头像
            case R.id.iv_partner_profile:
            case R.id.layout_personal_data:
                if (checkLogin()) {
                    Intent personIntent = new Intent(activity, ProfileActivity.class);
                    activity.startActivity(personIntent);
                    StatisticsUtils.onEvent("parter_data");
                }
                break;
            case R.id.iv_person_state:
                HudongbaUtils.trackEvent("点击量，主办方中心-头像-会员ICON");
                if (HudongbaUtils.isLoggedIn()) {
                    // 进入会员中心
                    openVipCenter("manage_top&currentPage=0");
                    if (null != organizerInfo) {
                        if ("0".equals(organizerInfo.isVip)) {
                            StatisticsUtils.onEvent("open_vipsponsor");
                        }
                    }
                } else {
                    activity.startActivity(new Intent(activity, LoginByWechatActivity.class));
                    StatisticsUtils.onEvent("p_login_enter", "enter_name", "我");
                }
                break;

            case R.id.iv_service_conect:
                DialogUtils.showNoTitleTwoButtonConfirm(activity, "即将打开微信进行咨询", "gh_placeholder_id", WeChatHelper.miniProgramPath);
                break;

            case R.id.iv_vip:
                // This entry opens the VIP center without a login check, unlike the card and crown
                // entries.
                openVipCenter("android_user_center_top");
                if (null != organizerInfo) {
                    if ("0".equals(organizerInfo.isVip)) {
                        StatisticsUtils.onEvent("open_vipsponsor");
                    }
                }
                break;

            case R.id.tv_moreparty:
                if (checkLogin()) {
                    StatisticsUtils.onEvent("sponsor_partyManager");
                    Intent manageIntent = new Intent(activity, ManagerPartyListActivity.class);
                    activity.startActivity(manageIntent);
                }
                break;
            // The empty panel carries two prompts. While it shows the not-logged-in text set by
            // showLoggedOutState, a logged-in tap only shows a retry toast. Otherwise the tap
            // opens the template editor to publish.
            case R.id.layout_empty:
                if (checkLogin()) {
                    if (emptyText.getText().toString().trim().contains("还没有登录")) {
                        HudongbaUtils.showToast(activity, "当前网络不稳定，请稍后重试", 0);
                    } else {
                        com.belnevex.hudongba.utils.ActivityNavigator.openTemplateEditor(activity, "101", "1", "", 0);
                    }
                }
                break;
            case R.id.layout_money:
                if (checkLogin()) {
                    activity.startActivity(new Intent(activity, PartyIncomeActivityNew.class));
                    StatisticsUtils.onEvent("sponsor_income");
                }
                break;
            case R.id.layout_sms_number:
                HudongbaUtils.doNothing("manage_sms_over", "2", "");
                if (checkLogin()) {
                    Intent smsIntent = new Intent(activity, MineSMSPackageActivity.class);
                    activity.startActivity(smsIntent);
                    StatisticsUtils.onEvent("sponsor_message");
                }
                break;
            case R.id.layout_sign_up_num:
                if (!HudongbaUtils.isLoggedIn()) {
                    activity.startActivity(new Intent(activity, LoginByWechatActivity.class));
                    StatisticsUtils.onEvent("p_login_enter", "enter_name", "我");
                } else {
                    //埋点
                    StatisticsUtils.onEvent("sponsor_partyManager");
                    Intent signIntent = new Intent(activity, TabMyMarketingActivity.class);
                    activity.startActivity(signIntent);
                }

                break;

            case R.id.layout_my_issue:
                if (checkLogin()) {
                    ActivityNavigator.startActivity(activity, TabMyMarketingActivity.class);
                }
                break;
            case R.id.layout_my_template:
                HudongbaUtils.trackEvent("APP-主办方中心【活动召集官】点击量");
                if (checkLogin()) {
                    ActivityNavigator.startActivity(activity, ConvenorActivity.class);
                }
                break;
            case R.id.layout_my_income:
                if (checkLogin()) {
                    HudongbaUtils.doNothing("manage_party_revenue", "2", "");
                    Intent incomeIntent = new Intent(activity, PartyIncomeActivityNew.class);
                    activity.startActivity(incomeIntent);
                    StatisticsUtils.onEvent("sponsor_income");
                }
                break;

            case R.id.ll_vip_card:
                if (!HudongbaUtils.isLoggedIn()) {
                    activity.startActivity(new Intent(activity, LoginByWechatActivity.class));
                    StatisticsUtils.onEvent("p_login_enter", "enter_name", "我");
                } else {
                    openVipCenter("android_manage_top&currentPage=0");
                    if (null != organizerInfo) {
                        if ("0".equals(organizerInfo.isVip)) {
                            StatisticsUtils.onEvent("open_vipsponsor");
                        }
                    }
                }
                break;
            //消除引导
            case R.id.ll_guide:
                // Storing the running version name makes the version check in initViews equal on
                // later launches, so the guide stays hidden until the version changes.
                AppConfig.setAppVersion(activity, HudongbaUtils.getVersionName(activity));
                guideLayout.setVisibility(View.GONE);
                break;
            case R.id.rl_gaoren_no:
                //开通
                if (checkLogin()) {
                    HudongbaUtils.trackEvent("app_manage_gaorencard_kaitong");
                    // Opens the gaoren detail page with a fixed sales tag and the same successzqb
                    // tag that openVipCenter passes.
                    HudongbaUtils.openWebDetails(activity, ApiConfig.wwwRealm + "/grvip/detail?sales=app_manage_card", "successzqb");
                }
                break;
            case R.id.rl_gaoren_yes:
                // Logged-out taps here go to login without the p_login_enter event that the other
                // entries log.
                if (!HudongbaUtils.isLoggedIn()) {
                    activity.startActivity(new Intent(activity, LoginByWechatActivity.class));
                } else {
                    openVipCenter("android_manage_top&currentPage=0");
                }
                break;
            case R.id.tv_look_myshop:
                //我的店铺
                HudongbaUtils.doNothing("manage_shop", "2", "");
                // shopUrl comes from the last refreshOrganizer; before any refresh it is null.
                HudongbaUtils.openWebDetails(activity, shopUrl, "");
                StatisticsUtils.onEvent("sponsor_homepage");
                break;

            case R.id.more_notice:
                Intent moreIntent = new Intent(activity, PlatformNoticeListActivity.class);
                activity.startActivity(moreIntent);
                break;

        }
    }


    /**
     * Shared login gate. It returns true when logged in. Otherwise it starts the login screen,
     * logs p_login_enter with enter_name "我" and returns false, so the caller skips its action.
     */
    private boolean checkLogin() {
        if (HudongbaUtils.isLoggedIn()) return true;
        activity.startActivity(new Intent(activity, LoginByWechatActivity.class));
        StatisticsUtils.onEvent("p_login_enter", "enter_name", "我");
        return false;
    }

    //------------暴露方法----------------
    public void showLoggedOutState() {
        // Resets the page to the signed-out look. Clearing organizerInfo stops the shop-dependent
        // taps. The method then shows the empty panel with the login prompt, zeroes counters and
        // dots, and redraws the membership card.
        organizerInfo = null;
        if (null != partyLayout) partyLayout.setVisibility(View.VISIBLE);
        if (null != strategyLayout) strategyLayout.setVisibility(View.GONE);
        if (null != emptyLayout) {
            emptyLayout.setVisibility(View.VISIBLE);
            // Colours the last two characters of the ten-character prompt: start 10 - 2 = 8, end
            // 10. The layout_empty tap looks for the start of this text to tell the login prompt
            // from the publish prompt.
            HudongbaUtils.setSpanColorText(emptyText, "还没有登录，请先登录", R.color.color_0099e9, "还没有登录，请先登录".length() - 2, "还没有登录，请先登录".length());
        }
        if (null != singlePartyLayout) singlePartyLayout.setVisibility(View.GONE);
        if (null != helper) helper.bindDefault();
        if (null != vipIcon) {
            vipIcon.setVisibility(View.GONE);
            vipLayout.setVisibility(View.GONE);
        }
        if (null != shopNameText) shopNameText.setText("未登录");
        if (null != authIcon) {
            authIcon.setVisibility(View.GONE);
            vipLayout.setVisibility(View.GONE);
        }
        if (null != personStateIcon) {
            personStateIcon.setVisibility(View.GONE);
        }
        if (null != smsNumberText) smsNumberText.setText("0");
        if (null != moneyText) moneyText.setText("0");
        if (null != signUpNumText) signUpNumText.setText("0");
        if (null != dividerView) dividerView.setVisibility(View.GONE);
        if (null != lookShopText) lookShopText.setVisibility(View.GONE);
        if (null != profileIcon) profileIcon.setImageResource(R.drawable.face_default_1);
        if (null != noticeCountText) noticeCountText.setVisibility(View.GONE);
        if (null != praiseCountText) praiseCountText.setVisibility(View.GONE);
        if (null != profileBgIcon) profileBgIcon.setVisibility(View.GONE);
        if (null != fansItem) {
            fansItem.redNum = "0";
        }
        if (null != articleVoteItem) {
            articleVoteItem.redNum = "0";
        }
        if (null != infoItem) {
            infoItem.redNum = "0";
        }
        // Dots are reset before the adapter redraws. refreshVipState then takes its logged-out
        // branch whenever the login state is false.
        mineAdapter.notifyDataSetChanged();
        //未登录默认状态
        refreshVipState(HudongbaUtils.isLoggedIn());

    }

    public void scrollToTop() {
        StatisticsUtils.onEvent("sponsor_entrance");
        // Logs sponsor_entrance and moves the outer scroll back to the top; a missing scroll view
        // only skips the scroll.
        if (null != organizerScrollView) organizerScrollView.scrollTo(0, 0);
    }

    /**
     * Sends a push message to the same handlers that the taps use. When not logged in,
     * checkLoginOrGo gets a key built as "TabMePush#" + type + "#" + id and the method returns.
     * For example, type "18" with id "7" gives "TabMePush#18#7".
     */
    public void handlePushRoute(String type, String id) {
        if (!HudongbaUtils.checkLoginOrGo((Context) activity, "TabMePush#" + type + "#" + id)) return;
        switch (type) {
            case "15"://认证
                onViewClick(R.id.iv_auth);
                break;
            case "16"://活动管理
                onViewClick(R.id.tv_moreparty);
                break;
            case "18"://粉丝
                // Indexes 1, 2 and 3 are the subscription, fans and card items fixed by
                // initMenuAdapters; the coupon insert at index 4 never shifts them.
                onMineItemClick(mineItems.get(2));
                break;
            case "19"://我的卡券
                onMineItemClick(mineItems.get(3));
                break;
            case "20"://消息订阅
                onMineItemClick(mineItems.get(1));
                break;
            case "23"://短信充值
                HudongbaUtils.openWebDetails(activity, ApiConfig.wwwRealm + "/sms/smsRecharge", "SMSBuy");
                break;
            default:
                break;
        }
    }

    public void setViewPager(ControlScrollViewPager viewPager) {
        this.viewPager = viewPager;
    }

    //---------------刷新VIP会员状态内容-----------------

    /**
     * 刷新VIP会员状态内容
     *
     * @param content 显示的内容
     * @param isVip   会员类型
     */
    private void showNoticeText(String content, int isVip) {
        // Text containing "&&" runs as a marquee of its pieces; for example "A&&B" becomes ["A",
        // "B"] in a new NoticeBannerAdapter. Otherwise the plain text view shows the text at size
        // 11 and the marquee is hidden. isVip receives the vipType from refreshVipState.
        if (content.contains("&&")) {
            pushParts = content.split("&&");
            marqueeAdapter = new NoticeBannerAdapter(activity, pushParts, isVip);
            if (null != marqueeView) {
                marqueeView.setVisibility(View.VISIBLE);
                vipContentText.setVisibility(View.GONE);
                // The adapter is rebuilt on every call, so changed copywriter text shows on the
                // next refreshVipState.
                marqueeView.setAdapter(marqueeAdapter);
                marqueeView.start();
            }
        } else {
            if (isVip != 0) {
                vipContentText.setTextSize(11);
            } else {
                vipContentText.setTextSize(11);
            }
            marqueeView.setVisibility(View.GONE);
            vipContentText.setVisibility(View.VISIBLE);
            vipContentText.setText(content);
        }
    }

    //------------------发布活动----------------------------

    /**
     * 显示参加各种类型活动
     */
    private void showCircleVagueDialog(View popAnchor) {

        AppConfig.lastTopicName = "1";

        CircleVagueDialog circleVaguedialog = new CircleVagueDialog(activity, popAnchor, -1);

        circleVaguedialog.setDismissCallback(d -> onDialogDismiss(d))
                .setItemClickListener((p, v, position, id) -> onReleaseTypeSelected(p, v, position, id))
                .show();

    }

    private static void onDialogDismiss(DialogInterface dialog) {
    }

    /**
     * Position 0 is ignored. Positions 1, 2 and 3 open the template editor for offline, online and
     * other releases with type "0", "1" or "2" and last argument 0, 1 and 1.
     */
    private void onReleaseTypeSelected(AdapterView<?> parent, View v, int position, long id) {
        switch (position) {
            case 1:
                HudongbaUtils.doNothing("offline_party", "2", "");
                StatisticsUtils.onEvent("release_offline");
                com.belnevex.hudongba.utils.ActivityNavigator.openTemplateEditor(activity, "101", "0", "", 0);
                break;

            case 2:
                HudongbaUtils.doNothing("online_party", "2", "");
                StatisticsUtils.onEvent("release_online");
                com.belnevex.hudongba.utils.ActivityNavigator.openTemplateEditor(activity, "101", "1", "", 1);
                break;

            case 3:
                HudongbaUtils.doNothing("other_party", "2", "");
                StatisticsUtils.onEvent("release_other");
                com.belnevex.hudongba.utils.ActivityNavigator.openTemplateEditor(activity, "101", "2", "", 1);
                break;
        }
    }

    /**
     * Chooses the page by paid state. A positive cached organizerVipType or a buyZqbType above 0
     * opens wwwRealm + "/pages/myVip"; otherwise it opens "/pages/vip". The sales tag is passed as
     * the sales parameter. For example, vipType 0 with buyZqbType "1" opens myVip. buyZqbType
     * holds whatever refreshVipState last cached.
     */
    private void openVipCenter(String sales) {
        if (sales.contains("app_manage_mymenber_meun")) {
            HudongbaUtils.trackEvent("点击量，主办方中心-【我的会员】");
        }
        //如果是付费会员，则跳转到myVip
        String target = ApiConfig.wwwRealm + "/pages/";

        if (CacheUtil.getInt(activity, "organizerVipType", 0) > 0 || Integer.valueOf(buyZqbType) > 0) {
            target = target + "myVip";
        } else {
            target = target + "vip";
        }
        HudongbaUtils.openUrlWithParams(activity, target, "sales", sales, "successzqb");
    }

    /**
     * Callback passed to the constructor and forwarded to openConsultant by the consultant menu
     * item.
     */
    private ShareHelper consultantCallback;
    String consultantSource;
    String consultantState;
    /**
     * Read by the consultant menu item. This class never assigns these fields, and while
     * consultant is null that tap does nothing.
     */
    ServiceConsultantEntity consultant;

    //专属顾问
    public void openConsultant(final ServiceConsultantEntity consultantEntity, final ShareHelper callback, final String source) {
        // Three outcomes when an entity is present. A shop waiter ("1") opens the consultant
        // screen with the entity's fields, no waiter ("0") opens a fixed QR image, and anything
        // else shows the open-VIP dialog. The first two also need source "1" or buyZqbType above
        // 1; for example, buyZqbType "1" with source "0" falls through to the dialog. A null
        // entity does nothing.
        if (consultantEntity != null) {
            if (TextUtils.equals(consultantEntity.isHasShopWaiter, "1") &&
                    (TextUtils.equals(source, "1") || Integer.valueOf(buyZqbType) > 1)) {
                Intent intent = new Intent(activity, ServiceConsultantActivity.class);
                intent.putExtra("isHasShopWaiter", consultantEntity.isHasShopWaiter);
                intent.putExtra("wechatName", consultantEntity.wechatName);
                intent.putExtra("mobile", consultantEntity.mobile);
                intent.putExtra("headUrl", consultantEntity.headUrl);
                intent.putExtra("wechatQrCodeUrl", consultantEntity.wechatQrCodeUrl);
                intent.putExtra("shopWaiterJob", consultantEntity.shopWaiterJob);
                intent.putExtra("serviceLead", consultantEntity.serviceLead);
                intent.putExtra("wechat", consultantEntity.wechat);
                activity.startActivity(intent);
            } else if (TextUtils.equals(consultantEntity.isHasShopWaiter, "0") &&
                    (TextUtils.equals(source, "1") || Integer.valueOf(buyZqbType) > 1)) {
                Intent intent = new Intent(activity, LoadWechatCodeActivity.class);
                intent.putExtra("codeUrl", ApiConfig.imageHost + "/static_v4/images/newVip/hdb-code-20210926.png");
                activity.startActivity(intent);
            } else {
                DialogHelper.showOpenVipDialog(activity, 13, "1", "app_zsgw", "app_zsgw_privilege",
                        "app_zsgw_adviser", "app_zsgw_adviser_save", "app_zsgw_open",
                        "app_zsgw_open_sales", "app_zsgw_privilege_sales", null);
            }
        }
    }

    /**
     * Starts the organizer info request with a callback holding this object. initViews calls it,
     * and being public it can also be called again from outside.
     */
    public void loadOrganizerData() {
        OrganizerInfoRequest iRequest = new OrganizerInfoRequest();
        iRequest.requestOrganizerInfo(new OrganizerCallback(this));
    }

    /**
     * Starts the consultant query with a callback holding this object; initViews calls it before
     * looking up views.
     */
    public void loadProfileData() {
        ServiceConsultantService service = new ServiceConsultantService();
        service.queryConsultant(new ConsultantCallback(this));
    }
}

/*
 * Shows the real-name authentication status screen and routes the user onward from it. In the
 * base-activity hooks, initView binds the views and builds two image carousels, and
 * initGlobalMonitor creates an AuditPresenter and requests the audit data. showData then fills the
 * status, lists and buttons from the returned AuditMessageEntity and stores it. onClick ignores
 * every click until that entity is stored, then routes by audit_status to a progress screen, a
 * detail screen or the type-choice screen. onResume decides from cached membership flags and a
 * JSON copywriter setting whether to show a countdown float. onDestroy clears the stored bound
 * mobile and unregisters the RxBus stream and the broadcast receiver.
 */
package com.belnevex.hudongba.activity.auth;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.result.entity.AuditMessageEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.auth.audit.AuditPresenter;
import com.belnevex.hudongba.adapter.IntroducedAdapter;
import com.belnevex.hudongba.adapter.IntroducedAdapter2;
import com.belnevex.hudongba.adapter.ViewPagerAdapter;
import com.belnevex.hudongba.base.BaseAbsAppCompatActivity;
import com.belnevex.hudongba.base.DataView;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.RxBus;
import com.belnevex.hudongba.utils.SharedPrefsUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.countdownview.CountdownView;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.hudongba.view.uiview.ImageTextButton;
import com.belnevex.hudongba.view.xrecylerview.FullyLinearLayoutManager;
import com.belnevex.pro.hudongba.utils.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 认证审核状态页面
 */
public class AuthenticationAuditStateActivity extends BaseAbsAppCompatActivity implements DataView<AuditMessageEntity> {


    /**
     * Views and state shared between showData, onClick and onResume; auditEntity stays null until
     * the first non-null showData, and onClick relies on that as its guard.
     */
    ImageTextButton auditStateButton;
    private TextView auditStateHint;
    private ImageTextButton introducedButton;
    private ImageTextButton statementButton;
    private LoadingLayout loadingLayout;
    private AuditPresenter presenter;
    private TextView auditMessageView;
    private TextView submitButton;
    private RecyclerView introducedRecycler;
    private RecyclerView statementRecycler;
    private IntroducedAdapter2 declareAdapter;
    private String fromWhere;
    private AuditMessageEntity auditEntity;
    private LinearLayout failedLayout;
    private TextView failedCauseText;
    private ImageView failedIcon;
    /**
     * Starts empty; handleGlobalIntent may replace it, and openAuditFlow derives a value only
     * while it is still blank, so a derived value sticks for later clicks.
     */
    private String sales = "";
    /**
     * Kept as a field so onDestroy can pass the same observable back to RxBus for unregistering.
     */
    private Observable<String> subscription;
    ImageView passStateIcon;

    private TextView comeOnText;
    private LinearLayout floatLayout;
    private TextView floatText;
    private CountdownView countdownView;
    /**
     * Defaults to "0" and is overwritten on each onResume from the "switch" key of the
     * member_pop_youhui JSON; the float click branches on it.
     */
    private String switchState = "0";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_authentication_auditstate;
    }

    @Override
    protected void handleGlobalIntent(Intent intent) {
        if (intent != null) {
            fromWhere = intent.getStringExtra("fromWhere");
            if (intent.hasExtra("sales")) {
                sales = intent.getStringExtra("sales");
            }
        }
    }

    /**
     * Created with the field and so never null; registered in initView and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver updateReceiver = new AuthStateCloseReceiver(this);

    @Override
    protected void initView() {
        initTitleBar("", "实名认证", "");
        // Only broadcasts with this action reach updateReceiver.
        IntentFilter intentFilter = new IntentFilter("update_customsmsignature");
        registerReceiver(updateReceiver, intentFilter);

        loadingLayout = (LoadingLayout) findViewById(R.id.layout_loading);
        auditStateButton = (ImageTextButton) findViewById(R.id.itb_audit_state);
        auditStateHint = (TextView) findViewById(R.id.tv_audit_state_hint);
        introducedButton = (ImageTextButton) findViewById(R.id.tv_introduced);
        statementButton = (ImageTextButton) findViewById(R.id.tv_statement);

        auditMessageView = (TextView) findViewById(R.id.tv_audit_message);
        submitButton = (TextView) findViewById(R.id.btn_submit);
        passStateIcon = (ImageView) findViewById(R.id.iv_audit_pass_state_hint);
        failedLayout = (LinearLayout) findViewById(R.id.layout_audit_failed);
        failedCauseText = (TextView) findViewById(R.id.tv_audit_failed_cause);
        failedIcon = (ImageView) findViewById(R.id.iv_audit_failed_icon);


        introducedRecycler = (RecyclerView) findViewById(R.id.recyler_view_introduced);
        // Three-column grid for the introduction items; nested scrolling is turned off on both
        // lists below.
        introducedRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        introducedRecycler.setNestedScrollingEnabled(false);
        statementRecycler = (RecyclerView) findViewById(R.id.recyler_view_statement);
        statementRecycler.setLayoutManager(new FullyLinearLayoutManager(this));
        statementRecycler.setNestedScrollingEnabled(false);

        // Builds both carousels and their dot rows from copywriter configuration, independent of
        // the audit data.
        initImagePagers();

        gaorenTitle = (TextView) findViewById(R.id.tv_gaoren_title);
        comeOnText = (TextView) findViewById(R.id.tv_come_on);
        floatLayout = (LinearLayout) findViewById(R.id.ll_float);
        floatText = (TextView) findViewById(R.id.tv_float);
        countdownView = (CountdownView) findViewById(R.id.cv_countdownView);


    }


    @Override
    protected void initGlobalMonitor() {
        presenter = new AuditPresenter(this);
        // The first request is sent here. Results come back through showData.
        presenter.submitAudit();
        // Listens for String events after the first request is sent; see onPaySuccess for which
        // one matters.
        subscribeAuditEvents();
    }

    private void subscribeAuditEvents() {
        subscription = RxBus.getInstance().observe(String.class);
        // Delivery is moved to the main thread because the handler touches a RecyclerView adapter;
        // stream errors are only printed.
        subscription.observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPaySuccess, Throwable::printStackTrace);
    }

    /**
     * 支付成功后更新页面
     *
     * @param str VipPaySuccess
     */
    private void onPaySuccess(String str) {
        // Any other string is ignored; declareAdapter is the adapter created by the latest
        // showData, so only the declaration list is refreshed.
        if (str.equals("VipPaySuccess")) {
            declareAdapter.notifyDataSetChanged();
        }
    }


    /**
     * The loading layout's reload action repeats the same request initGlobalMonitor sends, so a
     * retry again ends in showData.
     */
    private void onSkipClicked(View view) {
        presenter.submitAudit();
    }


    @Override
    protected void initData() {
        // floatLayout is not wired here; onResume sets its listener only when the time-limited
        // offer is switched on.
        loadingLayout.setOnReloadListener(this::onSkipClicked);
        auditMessageView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        failedLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Before showData has stored an entity, every click, including the float, does nothing.
        if (auditEntity == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_submit:
            case R.id.layout_audit_failed:
                openAuditFlow();
                break;
            // Reached only after onResume has set this listener, which it does only while
            // switchState is "1".
            case R.id.ll_float:
                // Repeated taps that HudongbaUtils.isFastClick flags are dropped so the popup is
                // not opened twice.
                if (HudongbaUtils.isFastClick()) {
                    return;
                }
                // "1" tracks the click and opens the member popup; any other value opens the VIP
                // dialog with the authentication channel keys.
                if ("1".equals(switchState)) {
                    //限时福利弹窗点击量
                    HudongbaUtils.trackEvent("店铺认证首页-【限时福利弹窗】点击量");
                    HudongbaUtils.showMemberPopup(AuthenticationAuditStateActivity.this,"11","","1","successzqb","android_renzheng_xianshi");
                } else {
                    DialogHelper.showOpenVipDialog(AuthenticationAuditStateActivity.this, 14, "0",
                            "app_authentication", "app_authentication_privilege",
                            "app_authentication_adviser", "app_authentication_adviser_save", "app_authentication_member",
                            "app_authentication_member_sales", "app_authentication_sales", null);
                }
                break;
            case R.id.tv_audit_message:
                // Copies the applicant fields of the stored entity into extras; note
                // period_of_validity carries applyValidity and lisence_code keeps its spelling as
                // the key.
                Intent intent = new Intent(this, AuthenticationAuditMsgActivity.class);
                intent.putExtra("apply_type", auditEntity.apply_type);
                intent.putExtra("apply_name", auditEntity.apply_name);
                intent.putExtra("company_contact_name", auditEntity.company_contact_name);
                intent.putExtra("identity_str", auditEntity.identity_str);
                intent.putExtra("code_str", auditEntity.code_str);
                intent.putExtra("period_of_validity", auditEntity.applyValidity);
                //营业执照号
                intent.putExtra("lisence_code", auditEntity.lisence_code);
                intent.putExtra("documentType", auditEntity.documentType);
                intent.putExtra("documentName", auditEntity.documentName);
                startActivity(intent);
                break;
        }
    }

    /**
     * 点击立即认证的逻辑
     */
    private void openAuditFlow() {
        // Status "1" shows the progress screen with the entity's own schedule. Status "2" with a
        // changed application in status "1" shows that application's schedule. Everything else,
        // e.g. "2" with a changed status of "3", goes to ChooseAuthenticationTypeActivity.
        if ("1".equals(auditEntity.audit_status)) {
            //认证中
            startActivity(new Intent(this, AuditScheduleActivity.class)
                    .putParcelableArrayListExtra("auditScheduleList", auditEntity.auditScheduleList));
        } else if ("2".equals(auditEntity.audit_status) && auditEntity.changedPayApplyList != null && "1".equals(auditEntity.changedPayApplyList.audit_status)) {
            //认证成功+企业改标认证中
            startActivity(new Intent(this, AuditScheduleActivity.class)
                    .putParcelableArrayListExtra("auditScheduleList", auditEntity.changedPayApplyList.auditScheduleList));
        } else {
            HudongbaUtils.trackEvent("认证主页立即认证点击量");
            // A sales value supplied by the intent wins. Otherwise both checks run in order, so
            // applyValidateState "1" overrides the "android_renzhen" set for status "0" with
            // "android_again_renzhen".
            if (!HudongbaUtils.isNotBlank(sales)) {
                if (auditEntity.audit_status.equals("0")) {
                    sales = "android_renzhen";
                    StatisticsUtils.onEvent("renzhen");
                }
                if (auditEntity.applyValidateState.equals("1")) {
                    sales = "android_again_renzhen";
                    StatisticsUtils.onEvent("again_renzhen");
                }
            }

            // Passes the whole entity plus each shareMap field flattened into its own extra, along
            // with fromWhere and the chosen sales tag.
            Intent intent = new Intent();
            intent.putExtra("data", auditEntity);
            intent.putExtra("fromWhere", fromWhere);
            intent.putExtra("sales", sales);
            intent.putExtra("qq_icon", auditEntity.shareMap.qq_icon);
            intent.putExtra("share_description", auditEntity.shareMap.share_description);
            intent.putExtra("share_sms", auditEntity.shareMap.share_sms);
            intent.putExtra("share_title", auditEntity.shareMap.share_title);
            intent.putExtra("share_wap_url", auditEntity.shareMap.share_wap_url);
            intent.putExtra("share_wechat_url", auditEntity.shareMap.share_wechat_url);
            intent.putExtra("weibo_icon", auditEntity.shareMap.weibo_icon);
            intent.putExtra("weixin_icon_android", auditEntity.shareMap.weixin_icon_android);
            intent.putExtra("weixin_msg_icon", auditEntity.shareMap.weixin_msg_icon);
            intent.putExtra("weixin_tl_icon", auditEntity.shareMap.weixin_tl_icon);
            intent.setClass(this, ChooseAuthenticationTypeActivity.class);
            startActivity(intent);

        }
    }


    @Override
    @SuppressLint("SetTextI18n")
    public void showData(String id, AuditMessageEntity entity) {
        // A null entity leaves the screen and the loading state untouched.
        if (entity == null) {
            return;
        }

        // Stored for onClick and openAuditFlow; the bound mobile is saved to preferences here and
        // blanked again in onDestroy.
        auditEntity = entity;
        SharedPrefsUtils.putString2(this, "userBindMobile", entity.userBindMobile);

        // Only status "0" gets the red label colour; every other status, including null, uses the
        // theme colour.
        if (TextUtils.equals("0", entity.audit_status)) {
            auditStateButton.setTextColor(getResources().getColor(R.color.red_color));
        } else {
            auditStateButton.setTextColor(getResources().getColor(R.color.theme_color_one));
        }
        auditStateButton.setText(entity.applyTypeDesc);

        // The hint is hidden when applyResult is null or empty, otherwise shown with that text.
        if (HudongbaUtils.isNullOrEmpty(entity.applyResult)) {
            auditStateHint.setVisibility(View.GONE);

        } else {
            auditStateHint.setVisibility(View.VISIBLE);
            auditStateHint.setText(entity.applyResult);
        }
        // applyTypeUrl is loaded as a bitmap into an AuthAvatarTarget built on this activity.
        GlideLoader.loadIntoBitmapTarget(AuthenticationAuditStateActivity.this, entity.applyTypeUrl, new AuthAvatarTarget(this));

        //审核失败
        if ("3".equals(entity.audit_status) || "4".equals(entity.audit_status)) {
            // Statuses "3" and "4" turn the hint red and left-aligned; other statuses keep the
            // layout's styling.
            auditStateHint.setTextColor(getResources().getColor(R.color.red_text_color));
            auditStateHint.setGravity(Gravity.LEFT);

        }

        if ("2".equals(entity.audit_status)) {
            if ("1".equals(entity.audit_status)) {
                auditStateButton.setTextColor(getResources().getColor(R.color.theme_color_four));
            }
            // Only status "2" loads applyValidateUrl, into an AuthImageTarget built on this
            // activity.
            GlideLoader.loadIntoBitmapTarget(AuthenticationAuditStateActivity.this, entity.applyValidateUrl, new AuthImageTarget(this));
        }

        // Status "2" fills the grid from applyRightTitle and applyRightList; any other status uses
        // applyDescTitle and applyDescList. The adapter also receives the status.
        IntroducedAdapter introducedAdapter;
        if ("2".equals(entity.audit_status)) {
            introducedButton.setText(entity.applyRightTitle);
            introducedAdapter = new IntroducedAdapter(this, entity.audit_status);
            introducedAdapter.setItems(entity.applyRightList);
            introducedRecycler.setAdapter(introducedAdapter);

        } else {
            introducedButton.setText(entity.applyDescTitle);
            introducedAdapter = new IntroducedAdapter(this, entity.audit_status);
            introducedAdapter.setItems(entity.applyDescList);
            introducedRecycler.setAdapter(introducedAdapter);
        }

        // A new declaration adapter is created on every showData, replacing the one onPaySuccess
        // refreshes.
        statementButton.setText(entity.applyDeclareTitle);
        declareAdapter = new IntroducedAdapter2(this);
        declareAdapter.setItems(entity.applyDeclareList);
        statementRecycler.setAdapter(declareAdapter);

        // The link to the submitted details is hidden only for status "0".
        if ("0".equals(entity.audit_status)) {
            auditMessageView.setVisibility(View.GONE);
        } else {
            auditMessageView.setVisibility(View.VISIBLE);
        }

        // "1" shows view progress, "0" shows authenticate now, and any other value, including
        // null, shows re-authenticate; the changed-application block below may override this text.
        if ("1".equals(entity.audit_status)) {
            submitButton.setText("查看认证进度");
        } else if ("0".equals(entity.audit_status)) {
            submitButton.setText("立即认证");
        } else {
            submitButton.setText("重新认证");
        }

        // The changed-application row appears only when changedPayApplyList exists and its status
        // is "1", "3" or "4". For "1" it overrides the button text and shows the applying icon;
        // "3" and "4" show the failure icon in red.
        if (auditEntity.changedPayApplyList == null || HudongbaUtils.isNullOrEmpty(auditEntity.changedPayApplyList.audit_status) || (!"1".equals(auditEntity.changedPayApplyList.audit_status) && !"3".equals(auditEntity.changedPayApplyList.audit_status) && !"4".equals(auditEntity.changedPayApplyList.audit_status))) {
            failedLayout.setVisibility(View.GONE);
        } else {
            failedLayout.setVisibility(View.VISIBLE);
            failedCauseText.setText(auditEntity.changedPayApplyList.applyResult);
            if ("1".equals(auditEntity.changedPayApplyList.audit_status)) {
                submitButton.setText("查看认证进度");
                failedIcon.setImageResource(R.drawable.icon_audit_applying_two);
                failedCauseText.setTextColor(getResources().getColor(R.color.theme_color_two));
            } else {
                failedIcon.setImageResource(R.drawable.img_sign_failed);
                failedCauseText.setTextColor(getResources().getColor(R.color.red_text_color));
            }
        }

        // Once the content is filled, the loading layout is given state 0 through showPage.
        showPage(0);
    }

    /**
     * Part of the DataView contract, so any holder of this view can switch the loading layout's
     * state directly.
     */
    @Override
    public void showPage(int state) {
        loadingLayout.setState(state);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //清理手机
        SharedPrefsUtils.putString2(this, "userBindMobile", "");
        // Guards the case where initGlobalMonitor never created the subscription.
        if (subscription != null) {
            RxBus.getInstance().unregister(subscription);
        }
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
        }
    }


    // 几个代表页面的参数
    private ViewPager rzViewPager; // 实名认证viewPager
    /**
     * Carousel state: the two pagers, their captions, one dot per page and the page views and
     * image URLs behind them.
     */
    private ViewPager bmViewPager; // 报名提醒viewPager
    private TextView gaorenTitle;
    TextView renzhengText; // 认证字样
    TextView baomingText; // 报名提醒字样
    ImageView[] rzDots; // 当前认证小点
    ImageView[] bmDots; // 当前报名小点
    private List<View> rzPageViews; // 认证图片
    private List<View> bmPageViews; // 报名图片
    private String[] rzImageUrls; // 认证页面图片
    private String[] bmImageUrls; // 报名页面图片
    private LinearLayout.LayoutParams pageLayoutParams;
    /**
     * Reused as a scratch reference while building pages; after initImagePagers it points at the
     * last page created.
     */
    private ImageView pageImage;
    /**
     * Each is the length of its three-element URL array, so both are always 3.
     */
    int rzCount; // 认证页面viewPager总个数
    int bmCount; // 报名页面viewPager总个数

    // 轮播图加载
    private void initImagePagers() {
        rzViewPager = (ViewPager) findViewById(R.id.rz_vp);
        renzhengText = (TextView) findViewById(R.id.renzheng_tv);
        bmViewPager = (ViewPager) findViewById(R.id.bm_vp);
        baomingText = (TextView) findViewById(R.id.baoming_tv);

        // Both captions come from copywriter configuration.
        baomingText.setText(CopywriterConfig.getCopywriter(CopywriterConfig.authSignUpText1) + "");
        renzhengText.setText(CopywriterConfig.getCopywriter(CopywriterConfig.authText3) + "");

        rzPageViews = new ArrayList<>();
        bmPageViews = new ArrayList<>();

        // Exactly three URLs per carousel come from copywriter keys, so the page and dot counts
        // below are fixed at three.
        rzImageUrls = new String[]{CopywriterConfig.getCopywriter(CopywriterConfig.authImage1),
                CopywriterConfig.getCopywriter(CopywriterConfig.authImage2),
                CopywriterConfig.getCopywriter(CopywriterConfig.authImage3)};

        bmImageUrls = new String[]{CopywriterConfig.getCopywriter(CopywriterConfig.authSignUpImage1),
                CopywriterConfig.getCopywriter(CopywriterConfig.authSignUpImage2),
                CopywriterConfig.getCopywriter(CopywriterConfig.authSignUpImage3)};

        rzCount = rzImageUrls.length;
        bmCount = bmImageUrls.length;
        pageLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);

        // Each URL gets its own full-size ImageView, loaded with a fade and face_default_ad as the
        // placeholder, then appended in URL order.
        for (int i = 0; i < rzCount; i++) {
            pageImage = new ImageView(this);
            pageImage.setLayoutParams(pageLayoutParams);
            GlideLoader.loadWithFade(AuthenticationAuditStateActivity.this, rzImageUrls[i],
                    R.drawable.face_default_ad, pageImage);
            rzPageViews.add(pageImage);
        }
        for (int i = 0; i < bmCount; i++) {
            pageImage = new ImageView(this);
            pageImage.setLayoutParams(pageLayoutParams);
            GlideLoader.loadWithFade(AuthenticationAuditStateActivity.this, bmImageUrls[i],
                    R.drawable.face_default_ad, pageImage);
            bmPageViews.add(pageImage);
        }

        rzViewPager.setPageMargin(30);
        // A limit equal to the page count keeps every page alive off screen instead of only
        // adjacent ones.
        rzViewPager.setOffscreenPageLimit(rzImageUrls.length); // 页面视图，可以缓存相邻页
        rzViewPager.setAdapter(new ViewPagerAdapter(rzPageViews));
        // With three pages, ViewPager clamps index 3 to 2, so this carousel opens on its last
        // page, matching the last dot highlighted in initPageDots.
        rzViewPager.setCurrentItem(3);

        bmViewPager.setPageMargin(30);
        // Uses the rz array length, which equals bmCount since both arrays hold three URLs.
        bmViewPager.setOffscreenPageLimit(rzImageUrls.length); // 页面视图，可以缓存相邻页
        bmViewPager.setAdapter(new ViewPagerAdapter(bmPageViews));
        // Opens on the first page, matching the first dot highlighted in initPageDots.
        bmViewPager.setCurrentItem(0);

        // 加载圆点
        initPageDots();

        // 监听
        rzViewPager.setOnPageChangeListener(new AuthStatusPageListener(this));
        // Both page listeners are attached after initPageDots has filled rzDots and bmDots.
        bmViewPager.setOnPageChangeListener(new AuthTipPageListener(this));
    }

    // 认证、报名页面初始化圆点
    private void initPageDots() {
        // Dot containers for the two carousels; dots are appended in page order.
        ViewGroup layout1 = (ViewGroup) findViewById(R.id.rz_point);
        ViewGroup layout2 = (ViewGroup) findViewById(R.id.bm_point);

        // One dot per page view, so each array has three entries.
        rzDots = new ImageView[rzPageViews.size()];// 圆点个数
        bmDots = new ImageView[bmPageViews.size()];// 圆点个数

        for (int i = 0; i < rzPageViews.size(); i++) {
            ImageView point = new ImageView(this); // 实例化
            // Dots are 15 by 15 pixels with 10 pixels on each side.
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(15, 15); // 设置圆点大小
            dotParams.setMargins(10, 0, 10, 0); // 设置每个点的间距
            point.setLayoutParams(dotParams); // 设置point参数
            rzDots[i] = point; // 存入圆点数组

            // The last rz dot starts selected because the rz pager opens on its last page.
            if (i == rzPageViews.size() - 1) { // 加载选中的小点
                rzDots[i].setBackgroundResource(R.drawable.home_dot_blue); // 圆点选择时的样式
            } else {
                rzDots[i].setBackgroundResource(R.drawable.home_dot_trans_10);
            }
            layout1.addView(rzDots[i]); // 添加到底栏llayout中
        }

        for (int i = 0; i < bmPageViews.size(); i++) {
            ImageView point = new ImageView(this); // 实例化
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(15, 15); // 设置圆点大小
            dotParams.setMargins(10, 0, 10, 0); // 设置每个点的间距
            point.setLayoutParams(dotParams); // 设置point参数
            bmDots[i] = point; // 存入圆点数组

            // The first bm dot starts selected because the bm pager opens on page 0.
            if (i == 0) { // 加载选中的小点
                bmDots[i].setBackgroundResource(R.drawable.home_dot_blue);
            } else {
                bmDots[i].setBackgroundResource(R.drawable.home_dot_trans_10);
            }
            layout2.addView(bmDots[i]); // 添加到底栏llayout中
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The float is considered only when the cached organizerVipType is 0 and buy_zqb is "0",
        // which are also their defaults.
        int vipType = CacheUtil.getInt(AuthenticationAuditStateActivity.this, "organizerVipType", 0);
        String buyZqbFlag = CacheUtil.getString(AuthenticationAuditStateActivity.this, "buy_zqb", "0");

        if (vipType == 0 && "0".equals(buyZqbFlag)) {
            //会员限时福利开关
            String youhui = CopywriterConfig.getCopywriter("member_pop_youhui");
            if (HudongbaUtils.isNotBlank(youhui)) {
                JSONObject jsonObject;
                try {
                    // A missing "switch" key yields an empty string through optString, which
                    // counts as off below.
                    jsonObject = new JSONObject(youhui);
                    switchState = jsonObject.optString("switch");
                    String timeLength = jsonObject.optString("countdownTime");
                    // An empty countdownTime becomes "0", so only the app limit time itself bounds
                    // the countdown.
                    if (HudongbaUtils.isNullOrEmpty(timeLength)) {
                        timeLength = "0";
                    }

                    if ("1".equals(switchState)) {
                        // 1 显示，0 不显示，时间以分钟为单位
                        long temp = Long.valueOf(AppConfig.getAppLimitTime()) + (Integer.valueOf(timeLength) * 60 * 1000) - System.currentTimeMillis();
                        // A positive remainder shows the float and starts the countdown; zero or
                        // negative hides it.
                        if (temp > 0) {
                            floatLayout.setVisibility(View.VISIBLE);
                            countdownView.start(temp);
                        } else {
                            floatLayout.setVisibility(View.GONE);
                        }
                        // When the countdown finishes the float hides itself; the click listener
                        // is set only on this branch.
                        countdownView.setOnCountdownEndListener(cv -> floatLayout.setVisibility(View.GONE));
                        floatLayout.setOnClickListener(this);
                    } else {
                        floatLayout.setVisibility(View.GONE);
                    }

                } catch (JSONException | NumberFormatException e) {
                    // Bad JSON or a non-numeric time is only printed; the float keeps whatever
                    // visibility it had, though switchState may already be updated.
                    e.printStackTrace();

                }
            }

        } else {
            // Members and accounts with the buy_zqb flag never see the float.
            floatLayout.setVisibility(View.GONE);
        }
        //打开量统计
        HudongbaUtils.trackEvent("认证主页打开量");
    }
}

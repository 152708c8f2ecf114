/*
 * Shows the payment screen for an authentication audit fee, using the AuditPayEntity passed in the
 * "data" intent extra. The screen's state depends on the cached "organizerVipType" level and the
 * cached "buy_zqb" count. Non-members with no purchase see the full fee and the bundle offer
 * section; everyone else sees "¥0/年" and the VIP layout. Copy, titles and icon come from
 * copywriter JSON, and tapping confirm either starts a mixed order directly or shows a retention
 * dialog whose buttons are handled by listener classes built with this activity. initView must run
 * before initGlobalMonitor, which fills the views it finds. A string event on RxBus re-runs that
 * setup, and both the bus subscription and the broadcast receiver are released in onDestroy.
 */
package com.belnevex.hudongba.activity.auth;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.config.ApiConfig;
import app.api.service.VipPayRequest;
import app.api.service.result.entity.AuditPayEntity;
import app.api.service.result.entity.GaoRenDetailDialogEntity;
import app.api.service.result.entity.VipPayEntity;
import app.api.service.result.entity.ZQBOrderInfoEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.ApplyPackageAdapter;
import com.belnevex.hudongba.adapter.ApplyTipAdapter;
import com.belnevex.hudongba.base.BaseAbsAppCompatActivity;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.RxBus;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.WeChatHelper;
import com.belnevex.hudongba.utils.pay.OrderPayManager;
import com.belnevex.hudongba.utils.pay.SmsPayManager;
import com.belnevex.hudongba.view.glide.GlideLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 审核费用支付页面
 */
public class AuditPayNewActivity extends BaseAbsAppCompatActivity {

    static final String TAG = "AuditPayNewActivity";

    TextView valueView;
    TextView priceView;
    TextView auditFeeView;//审核费用
    ImageView qgxIcon;
    LinearLayout agreementLayout;
    TextView moneyView;
    TextView offPriceView;
    TextView yinpaiView;
    private ImageView iconView;//图标
    private TextView iconTitleView;//图标标题
    private TextView authTypeView;

    String fromWhere;
    /**
     * Holds the fee text, type name, tips and goods ids for the application. It stays null when
     * the intent has no "data" extra; the price line then shows an empty amount and startMixedPay
     * returns early.
     */
    AuditPayEntity auditEntity;
    List<VipPayEntity> vipPayList;
    String inviteCode;
    CheckBox zqbCheckBox;
    TextView gotoPayView;
    private TextView buyVipView;
    private View vipLayout;
    private TextView unitView;
    private TextView hotlineView;

    private TextView confirmView;
    private CheckBox appPayCheck;
    private CheckBox wechatPayCheck;

    private SmsPayManager payHelper;
    /**
     * Cached organizer VIP level. A value below 1 together with a "buy_zqb" count of zero or less
     * is treated as "not a member" in both initGlobalMonitor and initPayDetail.
     */
    private int vipType = 0;
    private String salesChannel = "";//关联销售渠道

    private RelativeLayout zqbLayout;
    private TextView zqbTitleView;
    private TextView zqbContentView;
    private TextView detailView;//详情

    /**
     * Starts as "1", so WeChat is the default until one of the payment rows is tapped. Both order
     * paths pass this value through unchanged.
     */
    private String payType = "1";//1,微信，2，App
    /**
     * Kept in a field so onDestroy can hand the same Observable back to RxBus for unregistering.
     */
    private Observable<String> eventSubscription;
    /**
     * Read only by startMixedPay, which base36-encodes it for the order. Like several fields here
     * it is package-private, so the helper listener classes that receive this activity can reach
     * it.
     */
    String goodsIds = "";
    String zqbCount = "0";
    private List<ZQBOrderInfoEntity> zqbOrderList = null;

    String discountAmount = "0";

    private boolean pendingPay = false;

    /**
     * Parsed from copywriter JSON in initPayDetail. When it is null, the tv_detail branch of
     * onClick returns without showing a dialog.
     */
    private GaoRenDetailDialogEntity detailDialogData;

    private TextView agreementView;

    @Override
    protected void handleGlobalIntent(Intent intent) {
        if (null != intent) {
            auditEntity = (AuditPayEntity) intent.getSerializableExtra("data");
            fromWhere = intent.getStringExtra("fromWhere");
            // getStringExtra returns null for a missing key. The hasExtra check keeps salesChannel
            // at "" instead, and that value is later passed to createSmsOrder in startPay.
            if (intent.hasExtra("sales")) {
                salesChannel = intent.getStringExtra("sales");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audit_pay;
    }

    @Override
    protected void initView() {
        initTitleBar("", "审核费用支付", "");

        IntentFilter filter = new IntentFilter("update_customsmsignature");
        // This registration is paired with unregisterReceiver in onDestroy. The receiver instance
        // already exists here because field initializers run during construction.
        registerReceiver(updateReceiver, filter);

        iconView = (ImageView) findViewById(R.id.iv_icon);
        iconTitleView = (TextView) findViewById(R.id.tv_iconTitle);

        yinpaiView = (TextView) findViewById(R.id.tv_value_yinpai);

        authTypeView = (TextView) findViewById(R.id.tv_authentication_type);

        auditFeeView = (TextView) findViewById(R.id.tv_audit_fee);
        moneyView = (TextView) findViewById(R.id.tv_money);
        buyVipView = (TextView) findViewById(R.id.tv_buyvip);

        vipLayout = findViewById(R.id.layout_vip);

        hotlineView = (TextView) findViewById(R.id.tv_hotline);

        gotoPayView = (TextView) findViewById(R.id.tv_goto_pay);//去支付

        unitView = (TextView) findViewById(R.id.tv_unit);

        confirmView = (TextView) findViewById(R.id.tv_confirm);
        appPayCheck = (CheckBox) findViewById(R.id.iv_arrow_pay_app);
        wechatPayCheck = (CheckBox) findViewById(R.id.iv_arrow_pay_wechat);

        // The subscription is made before any payment can start, so a VipPaySuccess event posted
        // afterwards refreshes this screen.
        subscribeEvents();//关联事件总线

        zqbOrderList = new ArrayList<>();

        zqbLayout = (RelativeLayout) findViewById(R.id.rl_zqb);
        zqbTitleView = (TextView) findViewById(R.id.tv_zqb_title);
        zqbContentView = (TextView) findViewById(R.id.tv_zqb_content);
        detailView = (TextView) findViewById(R.id.tv_detail);
        detailView.setOnClickListener(this);

        valueView = (TextView) findViewById(R.id.tv_value);
        priceView = (TextView) findViewById(R.id.tv_price);
        qgxIcon = (ImageView) findViewById(R.id.iv_qgx);
        agreementLayout = (LinearLayout) findViewById(R.id.ll_agreement);
        agreementView = (TextView) findViewById(R.id.tv_agreement);
        agreementView.setOnClickListener(this);
        offPriceView = (TextView) findViewById(R.id.tv_off);

        zqbCheckBox = (CheckBox) findViewById(R.id.cb_zqb);
        zqbCheckBox.setOnCheckedChangeListener(new CertPayCheckedListener(this));
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initGlobalMonitor() {
        // Both values are read again on every call, so a re-run after VipPaySuccess picks up the
        // updated cache.
        vipType = CacheUtil.getInt(this, "organizerVipType", 0);
        final String zqbPayNum = CacheUtil.getString(this, "buy_zqb", "0");

        loadProducts();
        initPayDetail();
        // Example: with vipType 0, buy_zqb "0" and applyFee "¥99", the "¥" is stripped to give
        // "99", and the button reads "¥99/年". With vipType 2, the VIP layout shows and the button
        // reads "¥0/年".
        if (vipType < 1 && Integer.valueOf(zqbPayNum) <= 0) {
            unitView.setVisibility(View.VISIBLE);
            String price = null != auditEntity ? auditEntity.applyFee.replace("¥", "") : "";
            gotoPayView.setText("¥" + price + "/年");
            buyVipView.setVisibility(View.GONE);
        } else {
            vipLayout.setVisibility(View.VISIBLE);
            buyVipView.setVisibility(View.GONE);
            gotoPayView.setText("¥0/年");
            unitView.setVisibility(View.VISIBLE);
        }

        if (null != auditEntity) {
            authTypeView.setText(auditEntity.applyTypeName);
            auditFeeView.setText(auditEntity.applyFee);

            offPriceView.setText(auditEntity.applyFee);
            // ORing in STRIKE_THRU_TEXT_FLAG keeps the paint's existing flags while crossing out
            // the original fee.
            offPriceView.getPaint().setFlags(offPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            hotlineView.setText("如需帮助，请联系示例客服");
            // Only the exact strings "组织认证" and "企业认证" are told apart; any other type name is
            // tracked as personal authentication.
            if ("组织认证".equals(auditEntity.applyTypeName)) {
                CommonUtils.trackEvent("支付组织认证页打开量");
            } else if ("企业认证".equals(auditEntity.applyTypeName)) {
                CommonUtils.trackEvent("支付企业认证页打开量");
            } else {
                CommonUtils.trackEvent("支付个人认证页打开量");
            }

        }
    }

    private void initPayDetail() {
        String payDetailJson = CopywriterConfig.getCopywriter("certification_pay_free_detail");
        Gson gson = new Gson();
        // Gson builds the dialog entity straight from the copywriter string, so the dialog's
        // title, button and grid items are all controlled by that config.
        detailDialogData = gson.fromJson(payDetailJson, GaoRenDetailDialogEntity.class);

        final String zqbPayNum = CacheUtil.getString(this, "buy_zqb", "0");
        vipType = CacheUtil.getInt(this, "organizerVipType", 0);
        // This is the same member test as in initGlobalMonitor, so the bundle offer section
        // appears exactly when the full price is shown.
        if (vipType < 1 && Integer.valueOf(zqbPayNum) <= 0) {
            zqbLayout.setVisibility(View.VISIBLE);
            CommonUtils.doNothing("android_renzheng_pay_choose,android_renzheng_pay_detail", "1", "");
        } else {
            zqbLayout.setVisibility(View.GONE);
        }
        String zqbString = CopywriterConfig.getCopywriter("renzheng_pay_new");
        // A JSONException is only printed, so the title, icon and texts keep whatever they showed
        // before.
        try {
            JSONObject jsonObject = new JSONObject(zqbString);

            // The title choice depends only on whether the fee text contains "49". For example,
            // "¥49" picks title1. Without a fee entity, title2 is used.
            if (null != auditEntity && auditEntity.applyFee.contains("49")) {
                zqbTitleView.setText(jsonObject.optString("title1"));
            } else {
                zqbTitleView.setText(jsonObject.optString("title2"));
            }
            GlideLoader.loadImage(this, jsonObject.optString("icon"), iconView);
            iconTitleView.setText(jsonObject.optString("iconTitle"));
            zqbContentView.setText(jsonObject.optString("detail"));

            // The button text is appended after two spaces and made the clickable span. Tapping it
            // goes through onSkipClicked to the same tv_detail handling as the separate detail
            // view.
            CommonUtils.setClickableSpan(
                    this,
                    zqbContentView,
                    jsonObject.optString("detail") + "  " + jsonObject.optString("button"),
                    "  " + jsonObject.optString("button"),
                    this::onSkipClicked);
            detailView.setText(jsonObject.optString("button"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void onSkipClicked(View v) {
        // Calls onClick with detailView so that the span tap and the view tap share a single code
        // path, including the tracking event.
        onClick(detailView);
    }

    private void loadProducts() {
        VipPayRequest vipPayRequest = new VipPayRequest();
        // The callback receives this activity and handles the product list response.
        vipPayRequest.requestVipPay(new GoodsLoadCallback(this));
    }

    /**
     * 订阅会员支付成功事件
     */
    private void subscribeEvents() {
        // Every String posted to the bus reaches onPaySuccess; only "VipPaySuccess" has an effect
        // there.
        eventSubscription = RxBus.getInstance().observe(String.class);
        eventSubscription.observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> onPaySuccess(s),
                        Throwable::printStackTrace);
    }

    private void onPaySuccess(String type) {
        if (type.equals("VipPaySuccess")) {
            // This re-runs the whole setup: products are reloaded, the pay detail is re-parsed,
            // and the price and visibility are recomputed from the refreshed cache.
            initGlobalMonitor();
        }
    }

    @Override
    protected void initData() {
        // The click listeners are attached here, after initView has found the views. Every one
        // routes to onClick in this activity.
        findViewById(R.id.layout_pay_wechat).setOnClickListener(this);
        findViewById(R.id.layout_pay_app).setOnClickListener(this);

        confirmView.setOnClickListener(this);

        buyVipView.setOnClickListener(this);
        findViewById(R.id.itb_fee_explain).setOnClickListener(this);

        hotlineView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_pay_wechat:
                // The two checkboxes behave as a radio pair: each row checks itself, unchecks the
                // other and sets payType to match.
                appPayCheck.setChecked(false);
                wechatPayCheck.setChecked(true);
                payType = "1";
                break;
            case R.id.layout_pay_app:
                appPayCheck.setChecked(true);
                wechatPayCheck.setChecked(false);
                payType = "2";
                break;
            case R.id.tv_confirm:
                // When checked, a mixed order starts at once. When unchecked, only the retention
                // dialog is shown, and its two listeners decide between upgrading and continuing
                // the fee payment.
                if (zqbCheckBox.isChecked()) {
                    //判断是否为组织认证
                    if ("组织认证".equals(auditEntity.applyTypeName)) {
                        CommonUtils.trackEvent("支付组织认证【去支付-混合】点击量");
                    } else if ("企业认证".equals(auditEntity.applyTypeName)) {
                        CommonUtils.trackEvent("支付企业认证【去支付-混合】点击量");
                    } else {
                        CommonUtils.trackEvent("支付个人认证【去支付-混合】点击量");
                    }

                    startMixedPay();
                } else {
                    CommonUtils.trackEvent("认证支付页-高认挽留曝光量");
                    //判断是否为组织认证
                    if ("组织认证".equals(auditEntity.applyTypeName)) {
                        CommonUtils.trackEvent("支付组织认证【去支付-仅认证】点击量");
                    } else if ("企业认证".equals(auditEntity.applyTypeName)) {
                        CommonUtils.trackEvent("支付企业认证【去支付-仅认证】点击量");
                    } else {
                        CommonUtils.trackEvent("支付个人认证【去支付-仅认证】点击量");
                    }

                    DialogUtils.showNoticeDialog(this,
                            "升级为银牌会员，可额外享有减免认证费，活动排名加权，大额提现等权益",
                            "确定要放弃升级么？",
                            "马上升级", "放弃，继续支付",
                            new UpgradeClickListener(this),
                            new ContinuePayClickListener(this));
                }
                break;
            case R.id.tv_buyvip:
                StatisticsUtils.recordEvent("pay_bevip_free");

                DialogUtils.showRedPacket(AuditPayNewActivity.this, 5);
                break;
            case R.id.itb_fee_explain:

                // A new list and adapter are built on each tap, filled with the application's
                // tips, and shown inside a one-button dialog.
                RecyclerView recyclerView1 = new RecyclerView(this);
                recyclerView1.setLayoutManager(new LinearLayoutManager(this));
                ApplyTipAdapter adapter1 = new ApplyTipAdapter(this);
                adapter1.setItems(auditEntity.applyTips);
                recyclerView1.setAdapter(adapter1);
                DialogUtils.showAddViewDialog(AuditPayNewActivity.this, "支付说明", "我知道了", recyclerView1, null);

                break;
            case R.id.tv_agreement:
                // The agreement page path is appended to the configured web host.
                CommonUtils.openWebDetails(this, ApiConfig.wwwRealm + "/grvip/duty", "");
                break;
            case R.id.tv_hotline:
                DialogUtils.showNoTitleTwoButtonConfirm(this, "即将打开微信进行咨询", "YOUR_MINI_PROGRAM_ID", WeChatHelper.miniProgramPath);
                break;
            case R.id.tv_detail:

                CommonUtils.trackEvent("认证支付页-高认【查看详情】点击量");

                RecyclerView recyclerViewDetail = new RecyclerView(this);
                // The package items are laid out three per row.
                recyclerViewDetail.setLayoutManager(new GridLayoutManager(this, 3));
                ApplyPackageAdapter adapterDetail = new ApplyPackageAdapter(this);
                if (null == detailDialogData) {
                    return;
                }
                // If the list is missing or empty, no adapter is set and the dialog still opens
                // with an empty grid.
                if (null != detailDialogData.getList() && detailDialogData.getList().size() != 0) {
                    adapterDetail.setItems(detailDialogData.getList());
                    recyclerViewDetail.setAdapter(adapterDetail);
                }
                DialogUtils.showEnhancementPackage(this, detailDialogData.getTitle(), "",
                        detailDialogData.getButton(), "", recyclerViewDetail, new UpgradeDialogClickListener(this));

                break;
            default:
                break;
        }
    }

    /**
     * 混合支付
     */
    final void startMixedPay() {
        if (auditEntity == null) {
            return;
        }
        // Each call creates a new manager and overwrites the field. onDestroy can therefore hide
        // the loading dialog of the most recent order only.
        payHelper = new SmsPayManager(this);
        payHelper.createSmsOrder(CommonUtils.encodeBase36(goodsIds), inviteCode, payType, "1", "", "android_renzheng_pay");
        payHelper.setPayResultListener(new AuditPaySuccessCallback(this));
    }

    final void startPay() {
        String paySetting = CopywriterConfig.getCopywriter("system_pay_config");
        // Only the exact config value "1" selects the SMS order built from the entity's goods id
        // and type. Any other value, including null, submits an "apply" order through
        // OrderPayManager.
        if (TextUtils.equals("1", paySetting)) {
            payHelper = new SmsPayManager(this);
            payHelper.createSmsOrder(auditEntity.goodsId36, auditEntity.goodsType, payType, "1", "", salesChannel);
            payHelper.setPayResultListener(new AuditPayVipCallback(this));
        } else {
            OrderPayManager payManager = new OrderPayManager(this);
            payManager.submitOrder("apply", "", "", payType);
            payManager.setPayResultListener(new AuditPayFeeCallback(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering hands the stored Observable back so the bus stops delivering events to
        // this destroyed activity.
        if (null != eventSubscription) {
            RxBus.getInstance().unregister(eventSubscription);
        }
        if (payHelper != null) {
            payHelper.hideLoadingDialog();
        }

        // This is the counterpart of registerReceiver in initView.
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
        }
    }

    /**
     * Built during construction with a reference to this activity, so it is ready before initView
     * registers it.
     */
    private BroadcastReceiver updateReceiver = new AuditPayCloseReceiver(this);

}

/*
 * Shows the user's income account (balance, withdrawable and to-be-confirmed amounts, bill and
 * invoice entries) and gates withdrawal on identity-verification state. Each onResume sends an
 * AccountInfoRequest handled by WithdrawAccountCallback. showAccountInfo stores the account data
 * in accountInfo and fills the views. onClick reads that shared field, so most entries do nothing
 * until data has been stored. Withdrawal taps compare audit_status and applyValidateState, and in
 * one case the separately held auditMessage. They then either open AccountBalanceActivity or show
 * a dialog whose button leads through openAuthAuditState to the verification screen.
 */
package com.belnevex.hudongba.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.AccountInfoRequest;
import app.api.service.result.entity.AuditMessageEntity;
import app.api.service.result.entity.ResultAccountBaseEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.auth.AuthenticationAuditStateActivity;
import com.belnevex.hudongba.activity.auth.verify.AuditMessageRequest;
import com.belnevex.hudongba.base.BaseAppCompatActivity;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.utils.WebUrls;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.uiview.LinearItem;

import java.io.Serializable;

/**
 * 派对收益
 */
public class PartyIncomeActivityNew extends BaseAppCompatActivity implements View.OnClickListener {

    private static final String TAG = "PartyIncomeActivityNew";

    /**
     * Filled with carryPrice in showAccountInfo.
     */
    private TextView remainMoneyText;//账户余额

    /**
     * Last account data stored by showAccountInfo. It is null before that, and every click case
     * that reads it breaks out early while it is null.
     */
    private ResultAccountBaseEntity accountInfo;
    /**
     * Identity-verification tip bar; tipText and gotoButton are its message and action button, set
     * together by updateAuditStatus.
     */
    LinearLayout tipLayout;
    TextView tipText;
    TextView gotoButton;
    /**
     * Its reload listener re-requests the account info.
     */
    LoadingLayout loadingLayout;

    private LinearItem withdrawItem;
    private LinearItem toBeConfirmedItem;
    private LinearItem myBillItem;

    private TextView invoiceText;

    private View settlementLayout;
    private View otherLayout;
    private View withdrawView;
    private View withdrawalButtonView;

    private TextView totalSettlementText;
    private TextView totalOtherText;
    private TextView setIncomeText;
    private TextView setWithdrawalText;
    private TextView otherIncomeText;
    private TextView otherWithdrawalText;
    private TextView otherConfirmedText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarStyle();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_income_new);
        initData();
        // Views are bound here, before onResume sends the first account request, because
        // showAccountInfo writes into these fields.
        initViews();
        playEnterAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so figures and verification state are requested again when the
        // user comes back from the bill, invoice, withdrawal or verification screens.
        refreshAccountInfo();
    }

    //显示认证状态
    void updateAuditStatus(ResultAccountBaseEntity entity) {
        // Branches are tried in order. "3" or "4" shows the rejected tip with a re-verify button.
        // "2" with applyValidateState "1" requests the audit message and leaves the tip untouched.
        // Plain "2" hides the tip. "1" shows the under-review tip without a button. Anything else
        // shows the verification-required tip with a verify button. audit_status is dereferenced
        // directly, so it must be non-null, and applyValidateState must be non-null whenever
        // audit_status is "2".
        if (entity.audit_status.equals("3") || entity.audit_status.equals("4")) {
            tipText.setText("身份认证审核不通过，为了账户资金安全，请重新认证后再提现");
            tipLayout.setVisibility(View.VISIBLE);
            gotoButton.setVisibility(View.VISIBLE);
            gotoButton.setText("重新认证");
        } else if (entity.audit_status.equals("2") && entity.applyValidateState.equals("1")) {
            initGlobalMonitor();
        } else if (entity.audit_status.equals("2")) {
            tipLayout.setVisibility(View.GONE);
        } else if (entity.audit_status.equals("1")) {
            tipText.setText("身份认证正在审核中，1～2天工作日完成审核，审核通过后即可提现");
            tipLayout.setVisibility(View.VISIBLE);
            gotoButton.setVisibility(View.GONE);
        } else {
            tipText.setText("根据国家法规的要求，为了账户资金安全，需要你完成身份认证，才能提现。");
            tipLayout.setVisibility(View.VISIBLE);
            gotoButton.setVisibility(View.VISIBLE);
            gotoButton.setText("去认证");
        }
    }

    /**
     * Audit message consulted only by the withdrawal case for audit_status "2" with
     * applyValidateState "1"; while it is null that case falls back to the expired-verification
     * dialog.
     */
    AuditMessageEntity auditMessage;

    public void initGlobalMonitor() {
        // A new request object is built on each call, so every call issues its own request,
        // answered through AuditMessageCallback holding this activity.
        AuditMessageRequest auditMessageRequest = new AuditMessageRequest();
        auditMessageRequest.loadAuditMessage(new AuditMessageCallback(this));
    }

    private void initViews() {
        //title start
        LinearLayout backLayout = findViewById(R.id.layout_title_bar_back);
        backLayout.setOnClickListener(this);
        backLayout.setVisibility(View.VISIBLE);
        TextView backServer = findViewById(R.id.tv_title_bar_back_text);
        backServer.setText(R.string.me);
        // The right-hand title button is routed to onClick, where it logs an event and opens
        // WebUrls.feeDateUrl in a web page.
        findViewById(R.id.btn_title_bar_skip).setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tv_title_bar_title);
        tvTitle.setText("收入");
        //title end

        // 剩余金额
        remainMoneyText = findViewById(R.id.tv_money_remain_party_income);

        totalSettlementText = findViewById(R.id.tv_total_settlement);
        totalOtherText = findViewById(R.id.tv_total_other);
        setIncomeText = findViewById(R.id.tv_set_income);
        setWithdrawalText = findViewById(R.id.tv_set_withdrawal);
        otherIncomeText = findViewById(R.id.tv_other_income);
        otherWithdrawalText = findViewById(R.id.tv_other_withdrawal);
        otherConfirmedText = findViewById(R.id.tv_other_comfirmed);
        settlementLayout = findViewById(R.id.layout_settlement);
        otherLayout = findViewById(R.id.layout_other);
        withdrawalButtonView = findViewById(R.id.itb_withdrawal);
        withdrawView = findViewById(R.id.rl_withdraw);
        loadingLayout = findViewById(R.id.layout_loading);
        // Retry from the loading layout issues the same request as onResume.
        loadingLayout.setOnReloadListener(v -> onLoadingRetry(v));

        // 可提现金额
        withdrawItem = findViewById(R.id.layout_withdraws_cash);
        withdrawItem.hideLine();

        // 待确认金额
        toBeConfirmedItem = findViewById(R.id.layout_tobe_comfirmed);

        // 我的账单
        myBillItem = findViewById(R.id.layout_my_bill);
        myBillItem.hideLine();

        //发票入口
        findViewById(R.id.tv_invoice).setOnClickListener(this);


        // The three items share this activity's onClick, which dispatches on view id.
        withdrawItem.setOnClickListener(this);
        toBeConfirmedItem.setOnClickListener(this);
        myBillItem.setOnClickListener(this);

        invoiceText = findViewById(R.id.tv_invoice);

        // This button and the to-be-confirmed item fall into the same case in onClick.
        findViewById(R.id.btn_tobe_comfirmed).setOnClickListener(this);

        // Both withdraw buttons and, once data has loaded, the rl_withdraw area share one
        // withdrawal case; only tv_withdraw_settlement changes the hasPurchaseOrder extra passed
        // on.
        findViewById(R.id.tv_withdraw_settlement).setOnClickListener(this);
        findViewById(R.id.tv_withdraw_other).setOnClickListener(this);
        // Each icon shows its own explanation copy through showMessageDialog.
        findViewById(R.id.iv_settlement).setOnClickListener(this);
        findViewById(R.id.iv_other).setOnClickListener(this);

        View forThe = findViewById(R.id.iv_forthe);
        forThe.setOnClickListener(this);

        // The help icon is built in code as a 24dp square with 5dp padding on every side and
        // appended to the to-be-confirmed item; its click forwards the iv_forthe view to onClick
        // so it opens the same settlement explanation dialog.
        ImageView iconHelp = new ImageView(this);
        iconHelp.setOnClickListener(v -> onHelpIconClick(forThe, v));
        iconHelp.setImageResource(R.drawable.icon_income_wenhao);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(HudongbaUtils.dp2px(this, 24.0), HudongbaUtils.dp2px(this, 24.0));
        iconHelp.setLayoutParams(layoutParams);
        int padding = HudongbaUtils.dp2px(this, 5.0);
        iconHelp.setPadding(padding, padding, padding, padding);

        toBeConfirmedItem.addOtherView(iconHelp);


        // 需要你完成身份认证...
        tipText = findViewById(R.id.tv_msg_tip);
        tipText.setOnClickListener(this);
        tipLayout = findViewById(R.id.ll_tip);
        gotoButton = findViewById(R.id.tv_goto);
        // The tip's button opens the verification screen through openAuthAuditState.
        gotoButton.setOnClickListener(this);
    }

    private void onLoadingRetry(View v) {
        loadAccountInfo();
    }

    private void onHelpIconClick(View forThe, View v) {
        // The tapped icon v is not used; passing forThe makes onClick take the iv_forthe case.
        onClick(forThe);
    }

    /**
     * 请求账户基本信息
     */
    private void refreshAccountInfo() {
        loadAccountInfo();
    }

    private void loadAccountInfo() {
        AccountInfoRequest request = new AccountInfoRequest();
        request.load(new WithdrawAccountCallback(this));
    }

    /**
     * 账户基本信息请求成功
     *
     * @param accountInfo //账户信息
     */
    void showAccountInfo(ResultAccountBaseEntity accountInfo) {
        // Stored before the views are filled so click handlers act on the same data that is
        // displayed.
        this.accountInfo = accountInfo;
        remainMoneyText.setText(accountInfo.carryPrice);

        // Amounts are shown as received, prefixed with "￥ "; e.g. a withdrawalPrice of "12.50"
        // appears as "￥ 12.50".
        withdrawItem.setRightText("￥ " + accountInfo.withdrawalPrice);
        toBeConfirmedItem.setRightText("￥ " + accountInfo.confirmedPrice);

        // Both breakdown layouts are hidden and the single withdraw row, button and both amount
        // items shown on every load.
        otherLayout.setVisibility(View.GONE);
        settlementLayout.setVisibility(View.GONE);

        withdrawalButtonView.setVisibility(View.VISIBLE);
        toBeConfirmedItem.setVisibility(View.VISIBLE);
        withdrawItem.setVisibility(View.VISIBLE);

        // The rl_withdraw listener is attached here rather than in initViews, so that area only
        // reaches the withdrawal case after data has been stored.
        withdrawView.setOnClickListener(this);

        // The invoice entry is visible only when divided equals exactly "1"; divided must be
        // non-null.
        if (accountInfo.divided.equals("1")) {
            invoiceText.setVisibility(View.VISIBLE);
        } else {
            invoiceText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling with the exit animation.
        finishWithAnimation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back://返回我的
                onBackPressed();
                break;

            case R.id.tv_goto:
                openAuthAuditState();// 去认证
                break;
            case R.id.btn_title_bar_skip:
                StatisticsUtils.onEvent("sponsor_income_why");
                HudongbaUtils.openWebDetails(PartyIncomeActivityNew.this, WebUrls.feeDateUrl, "");
                break;
            case R.id.btn_tobe_comfirmed://待确认金额
            case R.id.layout_tobe_comfirmed://待确认金额
                // While accountInfo is null this entry does nothing.
                if (accountInfo == null)
                    break;

                StatisticsUtils.onEvent("sponsor_income_account_will_confirm");
                // The first argument differs per entry: "0" here, "-1" for my bill and "1" for
                // withdrawable. The second is always "-1", and hasPurchaseOrder is forwarded from
                // the account data.
                MyBillActivity.start(this, "0", "-1", accountInfo.hasPurchaseOrder);
                break;
            case R.id.layout_my_bill://我的账单
                if (accountInfo == null)
                    break;

                StatisticsUtils.onEvent("sponsor_income_account_pending_bill");
                MyBillActivity.start(this, "-1", "-1", accountInfo.hasPurchaseOrder);
                break;

            case R.id.layout_init_net_error:
                loadAccountInfo();
                break;

            case R.id.iv_forthe://待确认金额说明
                // Shows the settlement explanation copy in a one-button dialog whose button has no
                // callback.
                DialogUtils.showOneButtonLayoutDialog(this, CopywriterConfig.getCopywriter(CopywriterConfig.incomeSettlementExplain), "待结算说明", "我知道了", null);
                break;
            case R.id.iv_settlement:
                showMessageDialog(CopywriterConfig.getCopywriter(CopywriterConfig.settlementAccountExplain));
                break;
            case R.id.iv_other:
                showMessageDialog(CopywriterConfig.getCopywriter(CopywriterConfig.otherAccountExplain));
                break;
            case R.id.layout_withdraws_cash:// 查看可提现金额
                if (accountInfo == null)
                    break;

                StatisticsUtils.onEvent("sponsor_income_account_got");
                MyBillActivity.start(this, "1", "-1", accountInfo.hasPurchaseOrder);
                break;
            case R.id.tv_invoice://开发票
                if (accountInfo == null)
                    break;

                StatisticsUtils.onEvent("sponsor_income_invoice");
                // Invoice fields are passed through as extras; invoiceTypes is cast to
                // Serializable, so its runtime type must implement it or the cast throws.
                Intent intent = new Intent();
                intent.putExtra("party_invoice", accountInfo.party_invoice);
                intent.putExtra("billing_price", accountInfo.billing_price);
                intent.putExtra("billing_text", accountInfo.billing_text);
                intent.putExtra("isTaxpayerNum", accountInfo.taxpayer_invoice);
                intent.putExtra("invoiceType", (Serializable) accountInfo.invoiceTypes);
                intent.setClass(this, InvoiceActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_withdraw://马上提现
            case R.id.tv_withdraw_settlement:
            case R.id.tv_withdraw_other:
                if (accountInfo == null)
                    break;
                // A blank or null checkStatus makes every withdrawal tap a no-op; beyond that its
                // value is not inspected.
                if (!StringHelper.isBlankOrNull(accountInfo.checkStatus)) {
                    StatisticsUtils.onEvent("sponsor_income_get_money");
                    // Only audit_status "2" with applyValidateState "0" or "2" opens the
                    // withdrawal screen. E.g. audit_status "2", applyValidateState "0" and a tap
                    // on tv_withdraw_other sends hasPurchaseOrder "1"; tv_withdraw_settlement
                    // would send "2".
                    if ("2".equals(accountInfo.audit_status)
                            && ("0".equals(accountInfo.applyValidateState) || "2".equals(accountInfo.applyValidateState))) {
                        Intent intent2 = new Intent(this, AccountBalanceActivity.class);
                        intent2.putExtra("authState", accountInfo.audit_status);
                        intent2.putExtra("isPerson", accountInfo.apply_type);
                        intent2.putExtra("userName", accountInfo.apply_name);
                        if(v.getId() == R.id.tv_withdraw_settlement) {
                            intent2.putExtra("hasPurchaseOrder", "2");
                        } else {
                            intent2.putExtra("hasPurchaseOrder", "1");
                        }
                        intent2.putExtra("companyName", accountInfo.company_contact_name);
                        startActivity(intent2);
                    } else if ("1".equals(accountInfo.audit_status)) {
                        DialogUtils.showNoTitleLeftOneButtonDialog(this, "身份认证正在审核中，1～2个工作日完成审核，审核通过后即可提现", "我知道了", null);
                    } else if ("2".equals(accountInfo.audit_status) && "1".equals(accountInfo.applyValidateState)) {
                        if (auditMessage != null) {
                            if ("1".equals(auditMessage.audit_status)) {
                                DialogUtils.showNoTitleLeftOneButtonDialog(this, "身份认证正在审核中，1～2个工作日完成审核，审核通过后即可提现", "我知道了", null);
                            } else if ("2".equals(auditMessage.audit_status) && "1".equals(auditMessage.applyValidateState)) {
                                DialogUtils.showNoTitleLeftOneButtonDialog(this,
                                        "你的身份认证已过期，为了账户资金安全，重新认证后方可提现", "重新认证",
                                        this::onReverifyExpired);
                            } else if ("3".equals(auditMessage.audit_status)
                                    || "4".equals(auditMessage.audit_status)) {
                                DialogUtils.showNoTitleLeftOneButtonDialog(this,
                                        "身份认证审核不通过，为了账户资金安全，请重新认证后再提现", "重新认证",
                                        this::onReverifyRejected);
                            } else {
                                DialogUtils.showNoTitleLeftOneButtonDialog(this,
                                        "根据国家法规的要求，为了账户资金安全，需要对你的身份进行认证，认证通过后，即可设置你的收款账户进行提现",
                                        "马上认证",
                                        this::onVerifyNowClick);
                            }
                        } else {
                            // Without an audit message the expired-verification dialog is shown.
                            DialogUtils.showNoTitleLeftOneButtonDialog(this,
                                    "你的身份认证已过期，为了账户资金安全，重新认证后方可提现", "重新认证",
                                    this::onReverifyExpiredDefault);
                        }
                    } else if ("3".equals(accountInfo.audit_status)
                            || "4".equals(accountInfo.audit_status)) {
                        DialogUtils.showNoTitleLeftOneButtonDialog(this,
                                "身份认证审核不通过，为了账户资金安全，请重新认证后再提现", "重新认证",
                                this::onBackClicked);
                    } else {
                        // Any other status, null included, since every comparison uses the
                        // literal's equals, gets the verify-now dialog.
                        DialogUtils.showNoTitleLeftOneButtonDialog(this,
                                "根据国家法规的要求，为了账户资金安全，需要对你的身份进行认证，认证通过后，即可设置你的收款账户进行提现",
                                "马上认证",
                                this::onSkipClicked);
                    }
                }
                break;
        }
    }

    /**
     * The six dialog button handlers ignore the view and all open the verification screen the same
     * way.
     */
    private void onReverifyExpired(View view) {
        openAuthAuditState();
    }

    private void onReverifyRejected(View view) {
        openAuthAuditState();
    }

    private void onVerifyNowClick(View view) {
        openAuthAuditState();
    }

    private void onReverifyExpiredDefault(View view) {
        openAuthAuditState();
    }

    private void onBackClicked(View view) {
        openAuthAuditState();
    }

    private void onSkipClicked(View view) {
        openAuthAuditState();
    }

    private void openAuthAuditState() {
        StatisticsUtils.onEvent("sponsor_income_payapply");

        // Starts the verification state screen for a result with request code 10001, tagging the
        // entry point with fromWhere "3".
        Intent intent = new Intent();
        intent.putExtra("fromWhere", "3");
        intent.setClass(this, AuthenticationAuditStateActivity.class);
        startActivityForResult(intent, 10001);
    }

    private void initData() {

    }
}

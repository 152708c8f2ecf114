/*
 * Shows the details of one bill. onCreate reads a bill id and an optional order type from the
 * launching intent, initView wires the title bar, the loading layout and the content container,
 * and loadBillDetails sends a BillDetailRequest with a BillDetailCallback built on this activity.
 * showBillDetail picks one of six layouts by the entity's action code, inflates it into
 * contentLayout, fills it through a matching holder class and stores the hint for the title bar's
 * dialog. The withdrawal and refund layouts also hold a step list, whose rows ProgressAdapter
 * colors by state. billId and orderType are set before loading; hintText is set once data is
 * shown.
 */
package com.belnevex.hudongba.activity.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.result.entity.BillDetailEntity;
import app.api.service.result.entity.BillDetailsEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.BaseListAdapter;
import com.belnevex.hudongba.base.BaseAppCompatActivity;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.ScrollListView;
import com.belnevex.pro.hudongba.request.BillDetailRequest;

import java.util.List;

/**
 * initView looks up the layout views once, and every add*View method reuses them, so initView must
 * run before any bill data is shown.
 */
public class NewBilldetailsActivity extends BaseAppCompatActivity {

    static final String TAG = "NewBilldetailsActivity";

    /**
     * Sent with every detail request. It is replaced by the intent's "billId" extra, and
     * getStringExtra returns null when that extra is absent.
     */
    private String billId = "";
    /**
     * Holds the hint of the last shown bill, which the title bar's right button displays. It stays
     * empty until showBillDetail runs.
     */
    private String hintText = "";
    /**
     * Kept as text and parsed with Integer.valueOf when the income or service-charge layout is
     * filled. The default "-1" parses to -1, which is not above 0, so the name row stays visible.
     */
    private String orderType = "-1";
    /**
     * Wraps the screen content; its reload action and its state are driven from this class.
     */
    LoadingLayout loadingLayout;

    private ImageView titleRightButton;
    private LinearLayout contentLayout;

    /**
     * Runs in this order: status bar style, super.onCreate, content view, intent extras, views,
     * then loading. The views must come before loading because showBillDetail writes into
     * contentLayout and loadingLayout, which initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarStyle();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_details_new);

        // With no intent, billId stays "" and orderType stays "-1".
        Intent intent = getIntent();
        if (intent != null) {
            billId = intent.getStringExtra("billId");
            // Overwrites the "-1" default only when the extra is present, so a launch without it
            // keeps the name rows shown.
            if (intent.hasExtra("orderType")) {
                orderType = intent.getStringExtra("orderType");
            }
        }
        // Must precede loadBillDetails so the view fields exist before any result is displayed.
        initView();
        loadBillDetails();
        playEnterAnimation();
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Sets only the center title; the left and right labels are empty strings.
        initTitleBar("", "账单详情", "");
        loadingLayout = (LoadingLayout) findViewById(R.id.layout_loading);
        titleRightButton = (ImageView) findViewById(R.id.btn_title_bar_skip_right);
        contentLayout = (LinearLayout) findViewById(R.id.layout_content);

        // Both handlers are private methods passed by reference. The loading layout's reload goes
        // to onBackClicked, which reloads the data rather than leaving the screen.
        loadingLayout.setOnReloadListener(this::onBackClicked);
        titleRightButton.setOnClickListener(this::onSkipClicked);
    }

    /**
     * Sends the detail request again with the same billId.
     */
    private void onBackClicked(View v) {
        loadBillDetails();
    }

    /**
     * Opens a one-button dialog with the stored hintText. Before any data arrives, that text is
     * the initial empty string.
     */
    private void onSkipClicked(View v) {
        DialogUtils.showOneButtonDialog(this,
                hintText, "提示", "我知道了", Gravity.CENTER, null);
    }

    /**
     * Each load builds a fresh request object. The callback is given this activity so the result
     * can be delivered back to it.
     */
    private void loadBillDetails() {
        BillDetailRequest billDetailRequest = new BillDetailRequest();
        billDetailRequest.loadBillDetail(billId, new BillDetailCallback(this));
    }

    /**
     * Package-private, so classes in this package can call it with a loaded entity. The hint is
     * stored first, so the title-bar dialog shows it even when no layout matches the action.
     */
    void showBillDetail(BillDetailEntity billDetails) {
        hintText = billDetails.hint;

        // An action code outside "0" to "5" adds no layout at all, but the loading state below is
        // still set.
        switch (billDetails.action) {
            case "0":
                addIncomeView(billDetails);
                break;
            case "1":// 提现
                addWithdrawView(billDetails);
                break;
            case "2":// 退款
                addRefundView(billDetails);
                break;
            case "3":// 手续费:
                addServiceChargeView(billDetails);
                break;
            case "4":// 现金奖励
                addCashbackView(billDetails);
                break;
            case "5":
                addRetailStoreView(billDetails);
                break;
        }
        // Runs after whichever layout was added, including when none matched, and sets the loading
        // layout's state to 0.
        loadingLayout.setState(0);
    }

    /**
     * Fills money, title, info title, pay money, retail name, level and creation date into a
     * freshly inflated layout appended to contentLayout.
     */
    private void addRetailStoreView(BillDetailEntity billDetails) {
        View retailStoreView = View.inflate(this, R.layout.layout_bill_details_retail_store,
                null);
        contentLayout.addView(retailStoreView);
        RetailStoreViewHolder viewHolder = new RetailStoreViewHolder(retailStoreView);
        viewHolder.moneyText.setText(billDetails.billMoney);
        viewHolder.titleText.setText(billDetails.billTitle);
        viewHolder.partyNameText.setText(billDetails.infoTitle);
        viewHolder.payPriceText.setText(billDetails.payMoney);
        viewHolder.joinNameText.setText(billDetails.retailName);
        viewHolder.levelText.setText(billDetails.retailLevelText);
        viewHolder.createTimeText.setText(billDetails.createDate);

        // The pay price row is only ever hidden here, so when payMoney is present the row keeps
        // the layout's own visibility.
        if (HudongbaUtils.isNullOrEmpty(billDetails.payMoney)) {
            viewHolder.payPriceLayout.setVisibility(View.GONE);
        }
        // Toggled both ways, so the hint label appears only when the entity carries a hint.
        if (HudongbaUtils.isNullOrEmpty(billDetails.hint)) {
            viewHolder.hintTitleText.setVisibility(View.GONE);
        } else {
            viewHolder.hintTitleText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the order fields, then shows or hides three parts: the order state row, the name row
     * and the hint label.
     */
    private void addIncomeView(BillDetailEntity billDetails) {
        View incomeView = View.inflate(this, R.layout.layout_bill_details_income, null);
        contentLayout.addView(incomeView);
        IncomeViewHolder viewHolder = new IncomeViewHolder(incomeView);
        viewHolder.moneyText.setText(billDetails.billMoney);
        viewHolder.titleText.setText(billDetails.billTitle);
        viewHolder.partyNameText.setText(billDetails.infoTitle);
        viewHolder.priceNameText.setText(billDetails.payItemName);
        viewHolder.payPriceText.setText(billDetails.payMoney);
        viewHolder.joinNameText.setText(billDetails.joinName);
        viewHolder.orderNumText.setText(billDetails.orderNum);
        viewHolder.orderTimeText.setText(billDetails.createDate);
        viewHolder.payTypeText.setText(billDetails.payTypeText);
        viewHolder.orderStateText.setText(billDetails.orderStateText);

        // An empty or null state text hides the whole row, label included, rather than showing a
        // blank value.
        if (HudongbaUtils.isNullOrEmpty(billDetails.orderStateText)) {
            viewHolder.orderStateLayout.setVisibility(View.GONE);
        } else {
            viewHolder.orderStateLayout.setVisibility(View.VISIBLE);
        }
        // For example, orderType "2" gives 2 > 0 and hides the name row, while the default "-1" or
        // a "0" shows it.
        if (Integer.valueOf(orderType) > 0) {
            viewHolder.nameLayout.setVisibility(View.GONE);
        }else{
            viewHolder.nameLayout.setVisibility(View.VISIBLE);
        }
        // As in the service-charge layout, the label here also receives the hint text before its
        // visibility is decided.
        viewHolder.hintTitleText.setText(billDetails.hint);
        if (HudongbaUtils.isNullOrEmpty(billDetails.hint)) {
            viewHolder.hintTitleText.setVisibility(View.GONE);
        } else {
            viewHolder.hintTitleText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills payee name and account, the applied, fee and received amounts, the failure-reason row
     * and the progress list.
     */
    private void addWithdrawView(BillDetailEntity billDetails) {
        View withdrawView = View.inflate(this, R.layout.layout_bill_details_withdrawls, null);
        contentLayout.addView(withdrawView);
        WithdrawViewHolder viewHolder = new WithdrawViewHolder(withdrawView);
        viewHolder.moneyText.setText(billDetails.billMoney);
        viewHolder.titleText.setText(billDetails.billTitle);
        viewHolder.nameText.setText(billDetails.realName);
        viewHolder.accountText.setText(billDetails.paymentAccount);
        viewHolder.createTimeText.setText(billDetails.createDate);
        // Card types "2" and "3" hide the fee row whatever moneyFee holds. Otherwise an empty fee
        // hides it too, and a present fee is parsed below.
        if (billDetails.cardType.equals("2") || billDetails.cardType.equals("3")) {
            viewHolder.withdrawLayout.setVisibility(View.GONE);

        } else if (HudongbaUtils.isNullOrEmpty(billDetails.moneyFee)) {
            viewHolder.withdrawLayout.setVisibility(View.GONE);

        } else {
            // The fee text may carry a full-width yen sign, which is stripped so Double.valueOf
            // sees a plain number. For example, "￥1.50" becomes "1.50", and 1.5 > 0 shows the row;
            // "￥0.00" gives 0.0 and hides it.
            if (billDetails.moneyFee.contains("￥")) {
                if (Double.valueOf(billDetails.moneyFee.replace("￥", "")) > 0) {
                    viewHolder.withdrawLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.withdrawLayout.setVisibility(View.GONE);
                }
            } else {
                // Text without the sign is parsed as is: "2" shows the row and "0" hides it.
                if (Double.valueOf(billDetails.moneyFee) > 0) {
                    viewHolder.withdrawLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.withdrawLayout.setVisibility(View.GONE);
                }
            }
        }

        // The fee text is shown unchanged, sign included, even when its row is hidden.
        viewHolder.commissionText.setText(billDetails.moneyFee);
        viewHolder.applyMoneyText.setText(billDetails.moneyApply);
        viewHolder.realMoneyText.setText(billDetails.moneyReal);
        if (HudongbaUtils.isNullOrEmpty(billDetails.hint)) {
            viewHolder.hintTitleText.setVisibility(View.GONE);
        } else {
            viewHolder.hintTitleText.setVisibility(View.VISIBLE);
        }
        // billType "4" is the only value that reveals the failure-reason row.
        if ("4".equals(billDetails.billType)) {
            viewHolder.failedReasonLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.failedReasonLayout.setVisibility(View.GONE);
        }

        // The invoice hint goes to the adapter so that steps in state "1" can show it with the
        // invoice link.
        viewHolder.progressList.setAdapter(new ProgressAdapter(this,
                billDetails.invoiceHint, billDetails.scheduleList));
    }

    /**
     * Fills the same order fields as the income layout except pay type, and adds the progress
     * list. This holder has no name row, so orderType plays no part here.
     */
    private void addRefundView(BillDetailEntity billDetails) {
        View refundView = View.inflate(this, R.layout.layout_bill_details_refund, null);
        contentLayout.addView(refundView);
        RefundViewHolder viewHolder = new RefundViewHolder(refundView);
        viewHolder.moneyText.setText(billDetails.billMoney);
        viewHolder.titleText.setText(billDetails.billTitle);
        viewHolder.partyNameText.setText(billDetails.infoTitle);
        viewHolder.priceNameText.setText(billDetails.payItemName);
        viewHolder.payPriceText.setText(billDetails.payMoney);
        viewHolder.joinNameText.setText(billDetails.joinName);
        viewHolder.orderNumText.setText(billDetails.orderNum);
        viewHolder.createTimeText.setText(billDetails.createDate);
        viewHolder.orderStateText.setText(billDetails.orderStateText);

        if (HudongbaUtils.isNullOrEmpty(billDetails.orderStateText)) {
            viewHolder.orderStateLayout.setVisibility(View.GONE);
        } else {
            viewHolder.orderStateLayout.setVisibility(View.VISIBLE);
        }

        if (HudongbaUtils.isNullOrEmpty(billDetails.hint)) {
            viewHolder.hintTitleText.setVisibility(View.GONE);
        } else {
            viewHolder.hintTitleText.setVisibility(View.VISIBLE);
        }
        // Wired the same way as the withdrawal layout's step list.
        viewHolder.progressList.setAdapter(new ProgressAdapter(this, billDetails.invoiceHint, billDetails.scheduleList));
    }

    /**
     * Adds fee source and fee rule to the usual order fields. The optional rows are hidden when
     * their value is empty.
     */
    private void addServiceChargeView(BillDetailEntity billDetails) {
        View serviceChargeView = View.inflate(this, R.layout.layout_bill_details_service_charge, null);
        contentLayout.addView(serviceChargeView);
        ServiceChargeViewHolder viewHolder = new ServiceChargeViewHolder(serviceChargeView);
        viewHolder.moneyText.setText(billDetails.billMoney);
        viewHolder.payorderSourceText.setText(billDetails.poundageSource);
        viewHolder.poundageRuleText.setText(billDetails.poundageFee);
        viewHolder.titleText.setText(billDetails.billTitle);
        viewHolder.partyNameText.setText(billDetails.infoTitle);
        viewHolder.priceNameText.setText(billDetails.payItemName);
        viewHolder.payPriceText.setText(billDetails.payMoney);
        viewHolder.joinNameText.setText(billDetails.joinName);
        viewHolder.orderNumText.setText(billDetails.orderNum);
        viewHolder.createTimeText.setText(billDetails.createDate);
        viewHolder.orderStateText.setText(billDetails.orderStateText);

        if (HudongbaUtils.isNullOrEmpty(billDetails.orderStateText)) {
            viewHolder.orderStateLayout.setVisibility(View.GONE);
        } else {
            viewHolder.orderStateLayout.setVisibility(View.VISIBLE);
        }
        // These three rows are only ever hidden, so a present value leaves the layout's default
        // visibility in place.
        if (HudongbaUtils.isNullOrEmpty(billDetails.poundageSource)) {
            viewHolder.payorderSourceLayout.setVisibility(View.GONE);
        }
        if (HudongbaUtils.isNullOrEmpty(billDetails.poundageFee)) {
            viewHolder.poundageRuleLayout.setVisibility(View.GONE);
        }
        if (HudongbaUtils.isNullOrEmpty(billDetails.payMoney)) {
            viewHolder.payPriceLayout.setVisibility(View.GONE);
        }
        // Follows the same orderType rule as the income layout: a value above 0 hides the name
        // row.
        if (Integer.valueOf(orderType) > 0) {
            viewHolder.nameLayout.setVisibility(View.GONE);
        }else{
            viewHolder.nameLayout.setVisibility(View.VISIBLE);
        }

        // Text is assigned only when a hint exists, and then the label is made visible.
        if (HudongbaUtils.isNullOrEmpty(billDetails.hint)) {
            viewHolder.hintTitleText.setVisibility(View.GONE);
        } else {
            viewHolder.hintTitleText.setText(billDetails.hint);
            viewHolder.hintTitleText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills totals, reward amount and rate, period, account and date. cashbackType chooses between
     * two row variants.
     */
    private void addCashbackView(BillDetailEntity billDetails) {
        View cashbackView = View.inflate(this, R.layout.layout_bill_details_cashback, null);
        contentLayout.addView(cashbackView);
        CashbackViewHolder viewHolder = new CashbackViewHolder(cashbackView);
        viewHolder.moneyText.setText(billDetails.billMoney);
        viewHolder.titleText.setText(billDetails.billTitle);
        viewHolder.partyNameText.setText(billDetails.infoTitle);
        viewHolder.totalAmountText.setText(billDetails.cashbackTotalMoney);
        viewHolder.amountText.setText(billDetails.cashbackMoney);
        viewHolder.proportionText.setText(billDetails.cashbackFee);
        viewHolder.cycleText.setText(billDetails.periodYear);
        viewHolder.accountText.setText(billDetails.cashbackAccount);
        viewHolder.createTimeText.setText(billDetails.createDate);

        if (HudongbaUtils.isNullOrEmpty(billDetails.hint)) {
            viewHolder.hintTitleText.setVisibility(View.GONE);
        } else {
            viewHolder.hintTitleText.setVisibility(View.VISIBLE);
        }
        // cashbackType "2" relabels the total "成交总额", hides the info title row and shows the
        // period row. Any other type, null included, uses "活动成交额", shows the info title and hides
        // the period.
        if ("2".equals(billDetails.cashbackType)) {
            viewHolder.hintLabelText.setText("成交总额");
            viewHolder.partyNameLayout.setVisibility(View.GONE);
            viewHolder.cycleLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.partyNameLayout.setVisibility(View.VISIBLE);
            viewHolder.cycleLayout.setVisibility(View.GONE);
            viewHolder.hintLabelText.setText("活动成交额");
        }
    }

    /**
     * Backs the step timelines of the withdrawal and refund layouts. Each row shows a step's text
     * and date, a state icon and a line joining it to the next step.
     */
    class ProgressAdapter extends BaseListAdapter<BillDetailsEntity> {

        private Context context7;
        /**
         * Shared by every row; only rows in state "1" display it.
         */
        private String invoiceHint = "";

        /**
         * Keeps the context for color lookups, dp conversion and the invoice dialog, then adds all
         * given steps to the base list.
         */
        public ProgressAdapter(Context context, String invoiceHint, List<BillDetailsEntity> info) {
            super(context);
            context7 = context;
            this.invoiceHint = invoiceHint;
            addItems(info);
        }

        /**
         * Wraps a row view in a ProgressViewHolder whose views bindItem fills.
         */
        @Override
        public ViewHolder createViewHolder(View convertView) {
            return new ProgressViewHolder(convertView);
        }

        /**
         * Picks the look from info.state: "1" success, "0" waiting, anything else (null included)
         * failure. Every branch sets the line height and the hint visibility, so a row view that
         * is bound again never keeps values from an earlier item.
         */
        @Override
        public void bindItem(int position, ViewHolder viewHolder, BillDetailsEntity info) {
            ProgressViewHolder holder = (ProgressViewHolder) viewHolder;
            holder.statusText.setText(info.text);
            holder.timeText.setText(info.date);
            // These params are changed in place in each branch and reassigned after the branches.
            ViewGroup.LayoutParams layoutParams = holder.iconLine.getLayoutParams();
            // 1.成功（蓝色显示）
            if ("1".equals(info.state)) {
                holder.statusText.setTextColor(Color.parseColor("#0099e9"));
                holder.icon.setImageResource(R.drawable.iv_ok_bill_details);
                holder.iconLine.setBackgroundColor(Color.parseColor("#0099e9"));

                // A successful step with no invoice hint keeps the standard 40dp line.
                if (HudongbaUtils.isNullOrEmpty(invoiceHint)) {
                    layoutParams.height = HudongbaUtils.dp2px(context7, 40.0);
                    holder.hintText.setVisibility(View.GONE);
                } else {
                    // With a hint, the line grows to 150dp beside the visible hint. With steps in
                    // states 1, 1 and 0, both success rows get the taller line and the hint.
                    layoutParams.height = HudongbaUtils.dp2px(context7, 150.0);
                    holder.hintText.setVisibility(View.VISIBLE);
                    // The shown text is the hint followed by "查看开票信息 >". That suffix is passed
                    // separately as the clickable part, and a click on it runs onInvoiceClick.
                    HudongbaUtils.setClickableSpan(context7, holder.hintText,
                            invoiceHint + "查看开票信息 >", "查看开票信息 >", this::onInvoiceClick);
                }
            } // 0.等待
            else if ("0".equals(info.state)) {
                // A waiting step uses the theme color for its text and a gray line.
                layoutParams.height = HudongbaUtils.dp2px(context7, 40.0);
                holder.hintText.setVisibility(View.GONE);
                holder.statusText.setTextColor(context7.getResources().getColor(R.color.theme_color_three));
                holder.icon.setImageResource(R.drawable.iv_wait_bill_details);
                holder.iconLine.setBackgroundColor(Color.parseColor("#aaaaaa"));
            }
            // 其他状态：失败（红色显示）
            else {
                layoutParams.height = HudongbaUtils.dp2px(context7, 40.0);
                holder.hintText.setVisibility(View.GONE);
                holder.statusText.setTextColor(Color.parseColor("#ff0000"));
                holder.icon.setImageResource(R.drawable.iv_wrong_bill_details);
                holder.iconLine.setBackgroundColor(Color.parseColor("#ff0000"));
            }
            // Reassigning the params applies the height chosen in the branch above.
            holder.iconLine.setLayoutParams(layoutParams);

            // The last step has no step after it, so its connecting line is hidden. With three
            // steps, position 2 equals 3 - 1 and loses its line, while positions 0 and 1 keep
            // theirs.
            if (position == items.size() - 1) {
                holder.iconLine.setVisibility(View.GONE);
            } else {
                holder.iconLine.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Opens the invoice information dialog using the adapter's stored context.
         */
        private void onInvoiceClick(View v) {
            DialogUtils.showInvoiceInformation(context7);
        }

        /**
         * Row layout used for each step.
         */
        @Override
        public int getLayoutId() {
            return R.layout.layout_progress;
        }

        /**
         * Holds the views of one step row, looked up once when the holder is created.
         */
        class ProgressViewHolder extends ViewHolder {

            TextView statusText;
            TextView timeText;
            TextView hintText;
            ImageView icon;
            View iconLine;// 步骤之间的连接线

            public ProgressViewHolder(View itemView) {
                super(itemView);

                statusText = (TextView) itemView.findViewById(R.id.tv_state1);
                timeText = (TextView) itemView.findViewById(R.id.tv_time1);
                hintText = (TextView) itemView.findViewById(R.id.tv_hint);
                icon = (ImageView) itemView.findViewById(R.id.icon);
                iconLine = itemView.findViewById(R.id.icon_line);
            }
        }
    }

    /**
     * Views of the withdrawal layout. Being static, it holds no reference to the activity.
     */
    public static class WithdrawViewHolder {
        TextView moneyText;
        TextView titleText;
        TextView hintTitleText;
        TextView nameText;
        TextView accountText;
        TextView createTimeText;
        TextView applyMoneyText;
        TextView commissionText;
        TextView realMoneyText;
        TextView failedReasonText;

        LinearLayout withdrawLayout;
        RelativeLayout failedReasonLayout;

        ScrollListView progressList;

        public WithdrawViewHolder(View itemView) {
            moneyText = (TextView) itemView.findViewById(R.id.tv_money_bill_details);
            titleText = (TextView) itemView.findViewById(R.id.tv_title_bill_details);
            hintTitleText = (TextView) itemView.findViewById(R.id.tv_title_hint);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            accountText = (TextView) itemView.findViewById(R.id.tv_account);
            createTimeText = (TextView) itemView.findViewById(R.id.tv_create_time);
            failedReasonText = (TextView) itemView.findViewById(R.id.tv_failed_reason);
            failedReasonLayout = (RelativeLayout) itemView.findViewById(R.id.layout_failed_reason);
            progressList = (ScrollListView) itemView.findViewById(R.id.list_progress);

            commissionText = (TextView) itemView.findViewById(R.id.commission_tv);
            applyMoneyText = (TextView) itemView.findViewById(R.id.applyMoney_tv);
            withdrawLayout = (LinearLayout) itemView.findViewById(R.id.layout_withdraw);//手续费的布局显示与否
            realMoneyText = (TextView) itemView.findViewById(R.id.real_money_tv);//实际金额
        }
    }

    /**
     * Views of the income layout, including the order state and name rows that addIncomeView may
     * hide.
     */
    class IncomeViewHolder {
        TextView moneyText;
        TextView titleText;
        TextView hintTitleText;
        TextView partyNameText;
        TextView orderTimeText;
        TextView priceNameText;
        TextView payPriceText;
        TextView joinNameText;
        TextView payTypeText;
        TextView orderNumText;
        TextView orderStateText;

        RelativeLayout orderStateLayout;
        RelativeLayout nameLayout;

        public IncomeViewHolder(View itemView) {
            moneyText = (TextView) itemView.findViewById(R.id.tv_money_bill_details);
            titleText = (TextView) itemView.findViewById(R.id.tv_title_bill_details);
            hintTitleText = (TextView) itemView.findViewById(R.id.tv_title_hint);
            partyNameText = (TextView) itemView.findViewById(R.id.tv_party_name);
            orderTimeText = (TextView) itemView.findViewById(R.id.tv_order_time);
            priceNameText = (TextView) itemView.findViewById(R.id.tv_price_name);
            payPriceText = (TextView) itemView.findViewById(R.id.tv_pay_price);
            joinNameText = (TextView) itemView.findViewById(R.id.tv_join_name);
            payTypeText = (TextView) itemView.findViewById(R.id.tv_pay_type);
            orderNumText = (TextView) itemView.findViewById(R.id.tv_pay_ordernum);
            orderStateText = (TextView) itemView.findViewById(R.id.tv_order_state);
            orderStateLayout = (RelativeLayout) itemView.findViewById(R.id.layout_order_state);
            nameLayout = (RelativeLayout) itemView.findViewById(R.id.ll_name);
        }
    }

    /**
     * Views of the refund layout, including the step list and the order state row.
     */
    class RefundViewHolder {
        TextView moneyText;
        TextView titleText;
        TextView hintTitleText;
        TextView partyNameText;
        TextView priceNameText;
        TextView payPriceText;
        TextView joinNameText;
        TextView orderNumText;
        TextView createTimeText;
        TextView orderStateText;

        RelativeLayout orderStateLayout;

        ScrollListView progressList;

        public RefundViewHolder(View itemView) {
            moneyText = (TextView) itemView.findViewById(R.id.tv_money_bill_details);
            titleText = (TextView) itemView.findViewById(R.id.tv_title_bill_details);
            hintTitleText = (TextView) itemView.findViewById(R.id.tv_title_hint);
            partyNameText = (TextView) itemView.findViewById(R.id.tv_party_name);
            priceNameText = (TextView) itemView.findViewById(R.id.tv_price_name);
            payPriceText = (TextView) itemView.findViewById(R.id.tv_pay_price);
            joinNameText = (TextView) itemView.findViewById(R.id.tv_join_name);
            orderNumText = (TextView) itemView.findViewById(R.id.tv_pay_ordernum);
            createTimeText = (TextView) itemView.findViewById(R.id.tv_create_time);
            progressList = (ScrollListView) itemView.findViewById(R.id.list_progress);
            orderStateText = (TextView) itemView.findViewById(R.id.tv_order_state);
            orderStateLayout = (RelativeLayout) itemView.findViewById(R.id.layout_order_state);
        }
    }

    /**
     * Views of the service-charge layout, including the optional rows that addServiceChargeView
     * may hide.
     */
    class ServiceChargeViewHolder {
        TextView moneyText;
        TextView titleText;
        TextView hintTitleText;
        TextView partyNameText;
        TextView priceNameText;
        TextView payPriceText;
        TextView joinNameText;
        TextView orderNumText;
        TextView createTimeText;
        TextView hintText;
        TextView orderStateText;
        TextView payorderSourceText;
        TextView poundageRuleText;
        TextView poundageRuleNameText;

        RelativeLayout orderStateLayout;
        RelativeLayout payorderSourceLayout;
        RelativeLayout poundageRuleLayout;
        RelativeLayout payPriceLayout;
        RelativeLayout nameLayout;

        LinearLayout rootLayout;

        public ServiceChargeViewHolder(View itemView) {
            moneyText = (TextView) itemView.findViewById(R.id.tv_money_bill_details);
            titleText = (TextView) itemView.findViewById(R.id.tv_title_bill_details);
            hintTitleText = (TextView) itemView.findViewById(R.id.tv_title_hint);
            partyNameText = (TextView) itemView.findViewById(R.id.tv_party_name);
            poundageRuleNameText = (TextView) itemView.findViewById(R.id.tv_poundage_rulefre_name);
            hintText = (TextView) itemView.findViewById(R.id.tv_hint);
            priceNameText = (TextView) itemView.findViewById(R.id.tv_price_name);
            payPriceText = (TextView) itemView.findViewById(R.id.tv_pay_price);
            joinNameText = (TextView) itemView.findViewById(R.id.tv_join_name);
            orderStateText = (TextView) itemView.findViewById(R.id.tv_order_state);
            orderNumText = (TextView) itemView.findViewById(R.id.tv_pay_ordernum);
            createTimeText = (TextView) itemView.findViewById(R.id.tv_create_time);
            payorderSourceText = (TextView) itemView.findViewById(R.id.tv_payorder_source);
            poundageRuleText = (TextView) itemView.findViewById(R.id.tv_poundage_rulefre);

            rootLayout = (LinearLayout) itemView.findViewById(R.id.layout);

            payorderSourceLayout = (RelativeLayout) itemView.findViewById(R.id.layout_payorder_source);
            payPriceLayout = (RelativeLayout) itemView.findViewById(R.id.layout_pay_price);
            poundageRuleLayout = (RelativeLayout) itemView.findViewById(R.id.layout_poundage_rulefre);
            orderStateLayout = (RelativeLayout) itemView.findViewById(R.id.layout_order_state);
            nameLayout = (RelativeLayout) itemView.findViewById(R.id.ll_name);
        }
    }

    /**
     * Views of the retail store layout; the pay price row is the one that can be hidden.
     */
    class RetailStoreViewHolder {
        TextView moneyText;
        TextView titleText;
        TextView hintTitleText;
        TextView partyNameText;
        TextView joinNameText;
        TextView createTimeText;
        TextView levelText;
        TextView payPriceText;

        RelativeLayout payPriceLayout;

        LinearLayout rootLayout;

        public RetailStoreViewHolder(View itemView) {
            moneyText = (TextView) itemView.findViewById(R.id.tv_money_bill_details);
            titleText = (TextView) itemView.findViewById(R.id.tv_title_bill_details);
            hintTitleText = (TextView) itemView.findViewById(R.id.tv_title_hint);
            partyNameText = (TextView) itemView.findViewById(R.id.tv_party_name);
            payPriceText = (TextView) itemView.findViewById(R.id.tv_pay_price);
            joinNameText = (TextView) itemView.findViewById(R.id.tv_join_name);
            createTimeText = (TextView) itemView.findViewById(R.id.tv_create_time);
            levelText = (TextView) itemView.findViewById(R.id.tv_level);

            rootLayout = (LinearLayout) itemView.findViewById(R.id.layout);

            payPriceLayout = (RelativeLayout) itemView.findViewById(R.id.layout_pay_price);
        }
    }

    /**
     * Views of the cash reward layout. hintLabelText comes from the tv_hint id and holds the
     * total's label that addCashbackView swaps.
     */
    class CashbackViewHolder {
        TextView moneyText;
        TextView titleText;
        TextView hintTitleText;
        TextView partyNameText;
        TextView totalAmountText;
        TextView amountText;
        TextView proportionText;
        TextView cycleText;
        TextView accountText;
        TextView createTimeText;
        TextView hintLabelText;

        RelativeLayout partyNameLayout;
        RelativeLayout cycleLayout;

        public CashbackViewHolder(View itemView) {
            moneyText = (TextView) itemView.findViewById(R.id.tv_money_bill_details);
            titleText = (TextView) itemView.findViewById(R.id.tv_title_bill_details);
            hintTitleText = (TextView) itemView.findViewById(R.id.tv_title_hint);
            partyNameText = (TextView) itemView.findViewById(R.id.tv_party_name);
            totalAmountText = (TextView) itemView.findViewById(R.id.tv_total_amount);
            amountText = (TextView) itemView.findViewById(R.id.tv_amount);
            proportionText = (TextView) itemView.findViewById(R.id.tv_proportion);
            cycleText = (TextView) itemView.findViewById(R.id.tv_cycle);
            accountText = (TextView) itemView.findViewById(R.id.tv_account);
            accountText = (TextView) itemView.findViewById(R.id.tv_account);
            createTimeText = (TextView) itemView.findViewById(R.id.tv_create_time);
            hintLabelText = (TextView) itemView.findViewById(R.id.tv_hint);

            partyNameLayout = (RelativeLayout) itemView.findViewById(R.id.layout_party_name);
            cycleLayout = (RelativeLayout) itemView.findViewById(R.id.layout_cycle);
        }
    }

    /**
     * Sends the back key to the inherited goBack rather than the default handling.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }
}

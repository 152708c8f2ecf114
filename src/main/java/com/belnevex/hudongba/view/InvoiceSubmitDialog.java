/*
 * A confirmation dialog that previews an invoice before it is submitted. The constructor inflates
 * the layout and sets the amount, and callers fill the remaining text through setters, two of
 * which also show or hide sections. The two buttons only forward to the ActionListener's onSure or
 * onCancel and do not dismiss the dialog themselves, while a touch outside does dismiss it.
 */
package com.belnevex.hudongba.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * 提交发票信息弹窗
 */
public class InvoiceSubmitDialog extends Dialog implements View.OnClickListener {

    /**
     * 发票抬头
     */
    private TextView titleView;

    /**
     * 发票抬头统一社会信用代码
     */
    private TextView invoiceNumView;

    /**
     * 收件人及电话
     */
    private TextView recipientView;

    /**
     * 所在地区
     */
    private TextView areaView;

    /**
     * 地址
     */
    private TextView addressView;

    /**
     * 统一社会信用代码视图容器
     */
    private LinearLayout unitLayout;

    /**
     * 开票金额
     */
    private TextView moneyView;


    /**
     * 发票类型（0 纸质发票 , 1 电子发票）
     */
    private TextView typeView;

    /**
     * 邮箱地址
     */
    private TextView emailAddressView;

    /**
     * 接受电子发票容器
     */
    private LinearLayout emailLayout;

    /**
     * 纸质发票容器
     */
    private LinearLayout paperLayout;

    /**
     * 提示信息
     */
    private TextView tipView;

    /**
     * Null until setActionListener is called; without it both buttons do nothing.
     */
    private ActionListener actionListener;


    public InvoiceSubmitDialog(Context context, String money) {
        super(context, R.style.UpdateDialog);
        initView(context);
        // moneyView is only assigned inside initView, so initView has to run before this line.
        moneyView.setText(money);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setInvoiceTitle(String msg) {
        titleView.setText(msg);
    }

    public void setInvoiceNumber(String type, String number) {

        // Type "0" hides the code row even when a number is given; otherwise an empty or
        // whitespace-only number hides it. Example: ("1", "  ") hides the row, ("1", "ABC") shows
        // "ABC". Both arguments must be non-null.
        if (type.equals("0") || HudongbaUtils.isNullOrEmpty(number.trim())) {
            unitLayout.setVisibility(View.GONE);
        } else {
            unitLayout.setVisibility(View.VISIBLE);
            invoiceNumView.setText(number);
        }

    }

    public void setRecipient(String msg) {
        recipientView.setText(msg);
    }

    public void setAreaLocation(String msg) {
        areaView.setText(msg);
    }

    public void setInvoiceAddress(String msg) {
        addressView.setText(msg);
    }

    /**
     * Only "1" counts as electronic, and any other value shows the paper section. In that branch
     * email is ignored, so the email view keeps whatever text it had. msg must be non-null.
     */
    public void setInvoiceType(String msg, String email) {

        if (msg.equals("1")) {
            typeView.setText("电子发票");
            emailLayout.setVisibility(View.VISIBLE);
            paperLayout.setVisibility(View.GONE);
            emailAddressView.setText(email);
            // The tip is shown only for electronic invoices.
            tipView.setVisibility(View.VISIBLE);
        } else {
            typeView.setText("纸质发票");
            paperLayout.setVisibility(View.VISIBLE);
            emailLayout.setVisibility(View.GONE);
            tipView.setVisibility(View.GONE);
        }
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    private void initView(Context context) {

        View submitview = LayoutInflater.from(context).inflate(R.layout.layout_tip_submit_dialog, null);
        titleView = (TextView) submitview.findViewById(R.id.tv_invoice_title);
        invoiceNumView = (TextView) submitview.findViewById(R.id.tv_invoice_num);
        recipientView = (TextView) submitview.findViewById(R.id.tv_invoice_recipient_and_mobile);
        areaView = (TextView) submitview.findViewById(R.id.tv_invoice_areaLocation);
        addressView = (TextView) submitview.findViewById(R.id.tv_invoice_address);

        unitLayout = (LinearLayout) submitview.findViewById(R.id.layout_unit);

        Button sureButton = (Button) submitview.findViewById(R.id.btn_dialog_sure);
        Button cancelButton = (Button) submitview.findViewById(R.id.btn_dialog_cancel);

        moneyView = (TextView) submitview.findViewById(R.id.tv_send_money);

        typeView = (TextView) submitview.findViewById(R.id.tv_invoice_type);
        emailAddressView = (TextView) submitview.findViewById(R.id.email_invoice_address);

        emailLayout = (LinearLayout) submitview.findViewById(R.id.recipients_email_layout);
        paperLayout = (LinearLayout) submitview.findViewById(R.id.isshow_type_layout);

        tipView = (TextView) submitview.findViewById(R.id.invoice_tip);

        // Both buttons share this dialog's onClick, which tells them apart by view id.
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        //点击空白处消失
        setCanceledOnTouchOutside(true);

        setContentView(submitview);
    }

    @Override
    public void onClick(View v) {
        // Clicks from views with other ids fall through without any action.
        switch (v.getId()) {
            case R.id.btn_dialog_cancel:
                if (actionListener != null) {
                    actionListener.onCancel();
                }
                break;

            case R.id.btn_dialog_sure:
                if (actionListener != null) {
                    actionListener.onSure();
                }
                break;
        }

    }

    /**
     * The dialog stays open after either callback, so the implementer decides whether to dismiss
     * it.
     */
    public interface ActionListener {
        public void onSure();

        public void onCancel();
    }
}

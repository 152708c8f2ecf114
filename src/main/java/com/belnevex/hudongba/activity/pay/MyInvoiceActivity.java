/*
 * Shows one invoice's details. initViews first fills the fields from intent extras;
 * initGlobalMonitor then requests the invoice by invoiceId and passes the response to
 * InvoiceHistoryCallback. showInvoiceHistory redraws the title, state, type and delivery rows from
 * a HistoryInvoiceEntity. For an issued invoice the tip holds a 重新发送 link that opens
 * showEmailDialog, and a valid address there goes to InvoiceStateService through submitInvoice.
 * The copy action and the dialog's pre-filled address read the invoiceEntity field, not the entity
 * passed to showInvoiceHistory.
 */
package com.belnevex.hudongba.activity.pay;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.InvoiceDetailRequest;
import app.api.service.InvoiceStateService;
import app.api.service.result.entity.HistoryInvoiceEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseAppCompatActivity;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.KeyboardVisibilityHelper;

public class MyInvoiceActivity extends BaseAppCompatActivity implements View.OnClickListener {
    LinearLayout invoiceLayout;
    RelativeLayout loadingLayout;
    RelativeLayout netErrorLayout;
    private TextView titleText;
    private TextView contentText;
    private TextView moneyText;
    private TextView dateTimeText;
    private RelativeLayout stateLayout;
    private TextView stateText;
    private TextView invoiceTypeText;//电子发票OR纸质发票
    private TextView recipientText;//收票人
    private TextView areaText;//地区
    private TextView emailText;
    private TextView expressCompanyText;//快递公司
    private TextView expressNumText;//快递单号
    private TextView copyNumText;//复制单号
    private LinearLayout electronicLayout;//电子发票
    private LinearLayout paperLayout;//纸质发票
    private LinearLayout expressLayout;//快递
    private LinearLayout expressNumLayout;//快递单号
    /**
     * Read from the "invoiceId" extra in initViews; both the detail request and the resend request
     * send it.
     */
    String invoiceId;
    /**
     * Created empty in onCreate; read by the copy action and as the email dialog's starting text.
     */
    HistoryInvoiceEntity invoiceEntity;
    Dialog emailDialog;
    private TextView tipText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarStyle();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invoice);

        // initViews must run first, because it reads invoiceId, which initGlobalMonitor sends.
        initViews();
        initGlobalMonitor();
        invoiceEntity = new HistoryInvoiceEntity();

        playEnterAnimation();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        LinearLayout goBackLayout = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        goBackLayout.setOnClickListener(this);
        goBackLayout.setVisibility(View.VISIBLE);
        TextView backText = (TextView) findViewById(R.id.tv_title_bar_back_text);
        backText.setText("返回");
        TextView titleBarText = (TextView) findViewById(R.id.tv_title_bar_title);
        titleBarText.setText("我的发票");

        stateLayout = (RelativeLayout) findViewById(R.id.layout_invoice_stateStr);
        stateText = (TextView) findViewById(R.id.tv_invoice_stateStr);
        String stateStr = getIntent().getStringExtra("stateStr");

        recipientText = (TextView) findViewById(R.id.tv_invoice_recipient_and_mobile);
        // Recipient and mobile are joined with two spaces; for paper invoices, showInvoiceHistory
        // later rewrites this text the same way from the server entity.
        String recipient_and_mobile = getIntent().getStringExtra("recipient") + "  " +
                getIntent().getStringExtra("mobile");
        recipientText.setText(recipient_and_mobile);


        areaText = (TextView) findViewById(R.id.tv_invoice_areaLocation);
        String areaLocation = getIntent().getStringExtra("areaLocation");
        areaText.setText(areaLocation);

        titleText = (TextView) findViewById(R.id.tv_invoice_title);
        String title = getIntent().getStringExtra("title");
        titleText.setText(title);

        contentText = (TextView) findViewById(R.id.tv_invoice_content);
        String content = getIntent().getStringExtra("content");
        contentText.setText(content);

        moneyText = (TextView) findViewById(R.id.tv_invoice_money);
        String money = getIntent().getStringExtra("money");
        moneyText.setText(money);

        dateTimeText = (TextView) findViewById(R.id.tv_invoice_dateTime);
        String dateTime = getIntent().getStringExtra("dateTime");
        dateTimeText.setText(dateTime);

        String invoicePerson = getIntent().getStringExtra("invoicePerson");
        String taxpayerNum = getIntent().getStringExtra("taxpayerNum");
        LinearLayout unitLayout = (LinearLayout) findViewById(R.id.layout_unit);
        // The unit block with the taxpayer number shows only when invoicePerson is not "0" and the
        // trimmed taxpayerNum is non-empty. Both extras must be present, since equals and trim are
        // called on them directly.
        if (invoicePerson.equals("0") || HudongbaUtils.isNullOrEmpty(taxpayerNum.trim())) {
            unitLayout.setVisibility(View.GONE);
        } else {
            unitLayout.setVisibility(View.VISIBLE);
            TextView invoiceNumText = (TextView) findViewById(R.id.tv_invoice_num);
            invoiceNumText.setText(taxpayerNum);
        }


        invoiceId = getIntent().getStringExtra("invoiceId");
        invoiceTypeText = (TextView) findViewById(R.id.tv_invoice_type);
        electronicLayout = (LinearLayout) findViewById(R.id.electronic_invoice_layout);
        tipText = (TextView) findViewById(R.id.tv_tip);
        emailText = (TextView) findViewById(R.id.tv_email);
        paperLayout = (LinearLayout) findViewById(R.id.paper_layout);
        expressLayout = (LinearLayout) findViewById(R.id.express_layout);
        expressCompanyText = (TextView) findViewById(R.id.tv_express);
        expressNumLayout = (LinearLayout) findViewById(R.id.express_num_layout);
        expressNumText = (TextView) findViewById(R.id.tv_express_num);
        copyNumText = (TextView) findViewById(R.id.tv_copy_num);
        copyNumText.setOnClickListener(this);

        invoiceLayout = (LinearLayout) findViewById(R.id.invoice_layout);
        loadingLayout = (RelativeLayout) findViewById(R.id.layout_details_loading);
        ImageView vote_details_loading = (ImageView) findViewById(R.id.pb_vote_details_loading);
        ((AnimationDrawable) vote_details_loading.getDrawable()).start();
        netErrorLayout = (RelativeLayout) findViewById(R.id.layout_init_net_error);
        // Tapping the network-error layout repeats the detail request through initGlobalMonitor.
        netErrorLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                finishWithAnim();
                break;
            case R.id.layout_init_net_error:
                initGlobalMonitor();
                break;
            case R.id.tv_copy_num:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies invoiceEntity.expressNum to the clipboard as plain text.
                ClipData mClipData = ClipData.newPlainText("Label", invoiceEntity.expressNum);
                cm.setPrimaryClip(mClipData);
                HudongbaUtils.showToast(this, "快递单号复制成功", 0);
                break;
        }
    }

    private void finishWithAnim() {
        finish();
        // Called after finish so the screen closes with the slide animations instead of the
        // default transition.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    public void initGlobalMonitor() {
        new InvoiceDetailRequest().requestInvoiceDetail(invoiceId, new InvoiceHistoryCallback(this));
    }

    public void showInvoiceHistory(HistoryInvoiceEntity entity) {
        titleText.setText(entity.title);
        contentText.setText(entity.content);
        moneyText.setText(entity.money);
        dateTimeText.setText(entity.dateTime);
        // Only the exact state 开票中 gets the pending tip. Any other state is shown as 开票成功, with a
        // tip whose 重新发送 part is a clickable span that calls resendInvoice.
        if (entity.stateStr.equals("开票中")) {
            stateText.setText("开票中");
            tipText.setText("电子发票将在审核通过后发送至您的邮箱，请注意查收");
            stateLayout.setBackgroundColor(Color.parseColor("#ffe3cb"));
            stateText.setTextColor(Color.parseColor("#ff9933"));
        } else {
            stateLayout.setBackgroundColor(Color.parseColor("#ffe3cb"));
            stateText.setTextColor(Color.parseColor("#ff9933"));
            stateText.setText("开票成功");
            HudongbaUtils.setClickableSpan(this, tipText,
                    "电子发票已发送至您的邮箱，请至邮箱查看  重新发送  ",
                    "重新发送", view -> resendInvoice(entity, view));
        }

        // Electronic is chosen only by invoiceMaterial "1", which shows the email block. Any other
        // value is treated as paper and shows recipient, mobile and trimmed address. The courier
        // rows are set visible only for state 已开票; otherwise this method leaves their visibility
        // as it was.
        if (entity.invoiceMaterial.equals("1")) {
            invoiceTypeText.setText("电子发票");
            electronicLayout.setVisibility(View.VISIBLE);
            paperLayout.setVisibility(View.GONE);
            emailText.setText(entity.personEmail);

        } else {
            invoiceTypeText.setText("纸质发票");
            electronicLayout.setVisibility(View.GONE);
            paperLayout.setVisibility(View.VISIBLE);
            recipientText.setText(entity.recipient + "  " + entity.mobile);
            areaText.setText(entity.address.trim());
            if (HudongbaUtils.isNotBlank(entity.stateStr) && entity.stateStr.equals("已开票")) {
                expressLayout.setVisibility(View.VISIBLE);
                expressNumLayout.setVisibility(View.VISIBLE);
                expressCompanyText.setText(entity.expressCompany);
                expressNumText.setText(entity.expressNum);
            }
        }
    }

    private void resendInvoice(HistoryInvoiceEntity entity, View view) {
        // Passes the entity's personEmail, while showEmailDialog fills the input from
        // invoiceEntity.personEmail.
        showEmailDialog(this, entity.personEmail);
    }

    public Dialog showEmailDialog(Context context, String email) {
        // Returns null without building anything when DialogUtils reports the context unusable, so
        // callers must accept a null Dialog.
        if (DialogUtils.isContextUnavailable(context)) {
            return null;
        }
        View emailView = LayoutInflater.from(context).inflate(R.layout.invoice_email_dialog, null);
        TextView contentText = (TextView) emailView.findViewById(R.id.tc_tip);
        TextView errorText = (TextView) emailView.findViewById(R.id.email_error);
        Button cancel = (Button) emailView.findViewById(R.id.btn_dialog_update_later);
        EditText editText = (EditText) emailView.findViewById(R.id.edt_email);
        editText.setText(invoiceEntity.personEmail);
        Button sure = (Button) emailView.findViewById(R.id.btn_dialog_findpsw_email_sure);

        // The cursor starts hidden, and the keyboard helper toggles it through setCursorVisible on
        // each keyboard visibility change.
        editText.setCursorVisible(false);
        KeyboardVisibilityHelper mKeyboardVisibilityHelper = new KeyboardVisibilityHelper(this);
        mKeyboardVisibilityHelper.addVisibilityListener(visible -> setCursorVisible(editText, visible), this);

        // Every edit, whatever the text, hides the error line and brings back the tip, so a stale
        // error disappears as soon as the user types.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) {
                    errorText.setVisibility(View.GONE);
                    contentText.setVisibility(View.VISIBLE);
                } else {
                    errorText.setVisibility(View.GONE);
                    contentText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The lambdas read this field when clicked, so they act on whichever dialog was built
        // last.
        emailDialog = new Dialog(context, R.style.centerDialog);
        sure.setOnClickListener(view -> {
            // Checks in order: empty after trimming shows pl_enter_email, then a failed
            // HudongbaUtils.isEmail shows email_error, each in place of the tip. Only an address
            // that passes closes the dialog and submits.
            String enterEmail = editText.getText().toString().trim();
            if (HudongbaUtils.isNullOrEmpty(enterEmail)) {
                contentText.setVisibility(View.GONE);
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(R.string.pl_enter_email);
            } else if (!HudongbaUtils.isEmail(enterEmail)) {
                contentText.setVisibility(View.GONE);
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(R.string.email_error);
            } else {
                emailDialog.dismiss();

                submitInvoice(invoiceId, enterEmail);
            }
        });

        cancel.setOnClickListener(view -> emailDialog.dismiss());

        emailDialog.setContentView(emailView);
        Window dialogWindow = emailDialog.getWindow();
        // With 20 px of horizontal decor padding and MATCH_PARENT width, the dialog stays just
        // inside the screen edges; its height wraps the content and it sits vertically centred.
        dialogWindow.getDecorView().setPadding(20, 0, 20, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        emailDialog.show();
        return emailDialog;
    }

    private static void setCursorVisible(EditText editText, boolean isOpen) {
        // Mirrors the keyboard's visibility onto the cursor.
        if (isOpen) {
            editText.setCursorVisible(true);
        } else {
            editText.setCursorVisible(false);
        }
    }

    @Override
    public void onBackPressed() {
        finishWithAnim();
    }

    /**
     * Sends the invoice id and the new address; ResendInvoiceCallback is given this activity to
     * handle the response.
     */
    public void submitInvoice(String invoiceId, String email) {
        new InvoiceStateService().requestInvoiceState(invoiceId, email, new ResendInvoiceCallback(this));
    }
}

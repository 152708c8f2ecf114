/*
 * Shows one ticket's registration details from intent extras and lets an organizer mark it as
 * checked. verifyTicket picks one of three ways to check a ticket. It can submit without a code,
 * reuse an SMS code cached in shared preferences for the same phone, or request a new SMS code.
 * Server and dialog results go to callback and listener classes built with this activity;
 * smsDialog, smsResendView, resendTimer, submitCode and showPassedDialog are not private, so those
 * classes can reach them. Once a ticket counts as checked (isVerify "1", or after
 * showPassedDialog), the pass and cancel buttons are hidden. A print button, shown only when the
 * printBosomCardSwitch copywriter value is "1", then opens PrintBosomCardActivity.
 */
package com.belnevex.hudongba.activity.scan;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.TicketCheckingInfo;
import app.api.service.QrCodeService;
import app.api.service.SendCodeService;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.SharedPrefsUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.PassedSuccessDialog;
import com.belnevex.hudongba.view.uiview.ImageTextButton;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 票的校验信息
 */
public class RegisterMessageActivity extends BaseActivity implements View.OnClickListener {

    private TextView userNameView;
    private TextView cellPhoneView;
    private TextView priceView;
    private TextView joinNameView;
    private TextView titleView;
    private TextView startTimeView;
    private TextView locationView;
    private Button passedButton;
    private Button cancelButton;
    private Button printButton;
    private ImageView dottedLineView;
    private ImageTextButton passButton;

    private String fromWhere;
    private String userName;
    private String isScan;
    private String qrcodeStateContent;
    private String startTime;
    private String joinName;
    private String location;
    private String infoTitle;
    private String joinPrice;
    private String isVerify;
    private String content;
    private String qrCodeUrl;
    /**
     * Read once when the activity is constructed; only the exact value "1" shows the print button.
     */
    private String printAllowed = CopywriterConfig.getCopywriter(CopywriterConfig.printBosomCardSwitch);

    /**
     * Both shown on screen and used as the key for matching cached codes and for sending SMS
     * codes.
     */
    String cellPhone;
    /**
     * Cached codes with their phone and timestamp; verifyTicket takes the last entry's timestamp
     * as the age of the whole cache.
     */
    List<TicketCheckingInfo> checkingInfoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_message);
        loadIntentData();
        initViews();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    private void loadIntentData() {
        // A blank stored value leaves checkingInfoList as the empty list created at construction.
        String typeString = SharedPrefsUtils.getString(MainApplication.appContext, "SPNewUtil.ticket_checking_info", "");
        Type confirmInfoType = new RegisterMessageTypeToken(this).getType();
        if (HudongbaUtils.isNotBlank(typeString)) {
            Gson gson = new Gson();
            checkingInfoList = gson.fromJson(typeString, confirmInfoType);
        }
        Intent intent = getIntent();
        if (intent != null) {
            fromWhere = intent.getStringExtra("mFromWhere");
            userName = intent.getStringExtra("user_name");
            isScan = intent.getStringExtra("isscan");
            qrcodeStateContent = intent.getStringExtra("qrcode_state_content");

            startTime = intent.getStringExtra("info_start_time");
            joinName = intent.getStringExtra("join_name");
            location = intent.getStringExtra("info_location");
            infoTitle = intent.getStringExtra("info_title");
            joinPrice = intent.getStringExtra("join_price");
            isVerify = intent.getStringExtra("isVerify");
            content = intent.getStringExtra("content");
            qrCodeUrl = intent.getStringExtra("qrCodeUrl");
            cellPhone = intent.getStringExtra("user_cell_phone");
        }
    }

    private void initViews() {
        initTitleBar("", "报名信息", "");
        userNameView = (TextView) findViewById(R.id.tv_user_name);
        userNameView.setText(userName);
        cellPhoneView = (TextView) findViewById(R.id.tv_user_cell_phone);
        cellPhoneView.setText(cellPhone);
        priceView = (TextView) findViewById(R.id.tv_join_price);
        joinNameView = (TextView) findViewById(R.id.tv_join_name);
        // Puts a yuan sign before the raw price text; for example, "88" shows as "￥88".
        priceView.setText(String.format("￥%s", joinPrice));
        joinNameView.setText(joinName);
        titleView = (TextView) findViewById(R.id.tv_info_title);
        titleView.setText(infoTitle);
        dottedLineView = (ImageView) findViewById(R.id.iv_dotted_line);
        dottedLineView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        startTimeView = (TextView) findViewById(R.id.tv_info_start_time);
        // Start time and location rows are hidden when blank instead of showing an empty line.
        if (StringHelper.isBlankOrNull(startTime)) {
            startTimeView.setVisibility(View.GONE);
        } else {
            startTimeView.setVisibility(View.VISIBLE);
            startTimeView.setText(startTime);
        }

        locationView = (TextView) findViewById(R.id.tv_info_location);
        if (StringHelper.isBlankOrNull(location)) {
            locationView.setVisibility(View.GONE);
        } else {
            locationView.setVisibility(View.VISIBLE);
            locationView.setText(location);
        }

        passedButton = (Button) findViewById(R.id.btn_passed);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        printButton = (Button) findViewById(R.id.btn_print_bosom_card);
        passButton = (ImageTextButton) findViewById(R.id.tv_pass);
        ImageTextButton hintButton = (ImageTextButton) findViewById(R.id.tv_hint);
        View hintLayout = findViewById(R.id.layout_hint);

        // isVerify = 1  已检票
        if (TextUtils.equals("1", isVerify)) {
            passedButton.setVisibility(View.GONE);
            // A checked ticket shows the print button only when the switch value is "1".
            if (TextUtils.equals("1", printAllowed)){
                printButton.setVisibility(View.VISIBLE);
            } else {
                printButton.setVisibility(View.GONE);
            }

            // The state hint row is shown only when the intent carried non-empty state text.
            if (HudongbaUtils.isNullOrEmpty(qrcodeStateContent)) {
                hintLayout.setVisibility(View.GONE);
            } else {
                hintButton.setText(qrcodeStateContent);
                hintLayout.setVisibility(View.VISIBLE);
            }

            cancelButton.setVisibility(View.GONE);
            passButton.setVisibility(View.VISIBLE);
        } else {
            // An unchecked ticket shows only pass and cancel, with no hint and no print button.
            hintLayout.setVisibility(View.GONE);
            passButton.setVisibility(View.GONE);
            passedButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            printButton.setVisibility(View.GONE);
        }

        passedButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        printButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_passed:
                // fromWhere "0" logs the code-flavoured event names; any other value logs the
                // word-flavoured ones.
                if (fromWhere.equals("0")) {
                    StatisticsUtils.onEvent("ticket_pass_code");
                } else {
                    StatisticsUtils.onEvent("ticket_pass_word");
                }

                verifyTicket();
                break;
            case R.id.btn_cancel:
                if (fromWhere.equals("0")) {
                    StatisticsUtils.onEvent("ticket_cancel_code");
                } else {
                    StatisticsUtils.onEvent("ticket_cancel_word");
                }

                leftClick();
                break;
            case R.id.btn_print_bosom_card:
                //打印胸卡
                intent = new Intent(this, PrintBosomCardActivity.class);
                intent.putExtra("joinName", userName);
                intent.putExtra("qrCodeUrl", qrCodeUrl);
                intent.putExtra("feeName", joinName);
                startActivity(intent);
                break;
        }
    }

    /**
     * The same type and code are also given to TicketVerifyCallback, so the result handling knows
     * which way the ticket was checked.
     */
    final void submitCode(String smsCode, final int type) {
        QrCodeService mQrCodeService = new QrCodeService();
        mQrCodeService.requestQrCode(
                AppConfig.getUserId(),
                content,
                cellPhone,
                smsCode, type,
                new TicketVerifyCallback(this, type, smsCode)
        );
    }

    TextView smsResendView;
    TextView smsCodeErrorView;
    Dialog smsDialog;

    /**
     * 校验成功后的dialog
     */
    final void showPassedDialog() {
        // Skips the dialog when this activity can no longer show windows.
        if (DialogUtils.isContextUnavailable(this))
            return;
        int time = 3000;
        final PassedSuccessDialog dialog = new PassedSuccessDialog(this);
        dialog.show();
        // After 3 seconds the dialog closes and the buttons switch to the checked layout, matching
        // what initViews shows for isVerify "1". Result code 100187 is then set for the caller.
        new Handler().postDelayed( () -> {
            dialog.dismiss();
            if (TextUtils.equals("1", printAllowed)){
                printButton.setVisibility(View.VISIBLE);
            } else {
                printButton.setVisibility(View.GONE);
            }

            passedButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            passButton.setVisibility(View.VISIBLE);
            Intent intent = new Intent(this, SearchTicketsCheckedActivity.class);
            setResult(100187, intent);
        }, time );
    }

    @Override
    public void onBackPressed() {
        // System back follows the same path as the cancel button.
        leftClick();
    }

    /**
     * 显示短信验证码对话框
     */
    public Dialog showSmsVerifyDialog(Context context) {
        // Returns null when the context cannot show a dialog, so callers must handle a null
        // result.
        if (DialogUtils.isContextUnavailable(context))
            return null;
        View view = LayoutInflater.from(context)
                .inflate(R.layout.sms_verify_dialog, null);
        // 验证码手机号
        TextView sms_iphone = (TextView) view
                .findViewById(R.id.sms_iphone);
        // 点击重新获取
        smsResendView = (TextView) view
                .findViewById(R.id.sms_click);
        TextView cancelView = (TextView) view
                .findViewById(R.id.cancel);
        smsCodeInput = (EditText) view
                .findViewById(R.id.sms_code);
        smsCodeErrorView = (TextView) view.findViewById(R.id.sms_code_error);
        // The watcher is attached to the same code input that the confirm listener reads.
        smsCodeInput.addTextChangedListener(smsTextWatcher);
        TextView sms_code_error = (TextView) view
                .findViewById(R.id.sms_code_error);
        EditText sms_code = (EditText) view
                .findViewById(R.id.sms_code);
        Button sure = (Button) view
                .findViewById(R.id.sms_sure);
        sms_iphone.setText("已发送手机号至：" + cellPhone);

        // The dialog is kept in smsDialog so onDestroy can dismiss it if it is still showing.
        smsDialog = new Dialog(context, R.style.UpdateDialog);

        sure.setOnClickListener(new SendCodeClickListener(this, sms_code));
        cancelView.setOnClickListener(new DismissDialogClickListener(this));
        smsResendView.setOnClickListener(new ResendClickListener(this));
        smsDialog.setContentView(view);
        smsDialog.show();
        return smsDialog;
    }

    /**
     * needTimer is only forwarded to SmsCodeCallback, which handles the send result.
     */
    void requestSmsCode(final boolean needTimer) {
        SendCodeService sendCodeService = new SendCodeService();
        sendCodeService.sendCode(
                "9",
                cellPhone,
                "2",
                new SmsCodeCallback(this, needTimer)
        );

    }

    public void verifyTicket() {
        // isScan "2" always skips SMS and submits type 2 with an empty code.
        if (HudongbaUtils.isNotBlank(isScan) && isScan.equals("2")) {
            submitCode("", 2);
            return;
        }

        if (checkingInfoList.size() > 0) {
            // Times are in seconds, and the age is whole minutes using integer division. For
            // example, 600 s gives 10 minutes, which expires the cache, while 599 s gives 9, which
            // keeps it.
            long currentTime = (new Date().getTime() / 1000);
            long lastTime = Long.valueOf(checkingInfoList.get(checkingInfoList.size() - 1).timestamp);
            Long timeOutTime = (currentTime - lastTime) / 60;//分钟
            if (timeOutTime > 9) {
                // Clears the stored copy as well, so an expired cache is not loaded again next
                // time.
                SharedPrefsUtils.putString2(MainApplication.appContext, "SPNewUtil.ticket_checking_info", "");
                checkingInfoList.clear();
                requestSmsCode(true);
            } else {
                int resultCode = 0;
                for (int position = 0; position <= checkingInfoList.size() - 1; position++) {
                    // Expired entries for this phone are dropped; the first fresh one submits its
                    // cached code and ends the search.
                    if (checkingInfoList.get(position).iphone.equals(cellPhone)) {
                        long currentTime2 = (new Date().getTime() / 1000);
                        long lastTime2 = Long.valueOf(checkingInfoList.get(position).timestamp);
                        Long timeOutTime2 = (currentTime2 - lastTime2) / 60;//分钟
                        if (timeOutTime2 > 9) {
                            checkingInfoList.remove(position);
                            // Stepping back one index keeps the loop from skipping the entry that
                            // moved into this slot after the removal.
                            position--;
                        } else {
                            resultCode++;
                            submitCode(checkingInfoList.get(position).validateCode, 1);
                            break;
                        }
                    }
                }
                // No fresh cached entry for this phone means a new SMS code is needed.
                if (resultCode <= 0) {
                    requestSmsCode(true);
                }
            }
            return;
        }

        // With no cached codes, isScan "1" asks for an SMS code; any other value, null included,
        // submits type 2 without one.
        if (HudongbaUtils.isNotBlank(isScan) && isScan.equals("1")) {
            requestSmsCode(true);
        } else {
            submitCode("", 2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates the dialog's views, and dismisses a
        // still-open dialog so its window is not leaked.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        if (smsDialog != null && smsDialog.isShowing()) {
            smsDialog.dismiss();
        }
    }

    ResendTimer resendTimer;

    /**
     * Counts down on the resend link: it is not clickable while counting, and becomes clickable
     * again when the count ends.
     */
    class ResendTimer extends CountDownTimer {

        TextView button;

        public ResendTimer(TextView resendView, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            button = resendView;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            button.setClickable(false);
            // Shows whole seconds left; for example, 59500 ms shows as 59.
            button.setText(millisUntilFinished / 1000 + "s可重发");
            button.setTextColor(Color.parseColor("#cccccc"));
        }

        @Override
        public void onFinish() {
            button.setClickable(true);
            button.setText("重新发送");
            button.setTextColor(Color.parseColor("#0099e9"));
        }
    }

    boolean scanCheckFlag;

    private EditText smsCodeInput;
    /**
     * Created together with the activity and bound to it, then attached to the code input each
     * time the SMS dialog is built.
     */
    private TextWatcher smsTextWatcher = new SmsTextWatcher(this);
}

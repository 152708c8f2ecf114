/*
 * Shows the details of a registration being written off and confirms the write-off, either
 * directly by its join sign or with an SMS code sent to the registrant's phone. initView loads
 * cached check records from shared preferences and the registration JSON from the intent, and
 * fills the views by promotion type. Confirming calls verifyCheckingRecord, which verifies by join
 * sign when isScan is "2", reuses a cached code for the same phone if it is under ten minutes old,
 * and otherwise sends a new SMS. mobile is read by the dialog and the requests, and onDestroy
 * dismisses smsDialog and cancels countDownTimer.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.TicketCheckingInfo;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.SharedPrefsUtils;
import com.belnevex.pro.hudongba.request.JoinVerifyRequest;
import com.belnevex.pro.hudongba.request.SmsVerifyCodeRequest;
import com.belnevex.pro.hudongba.utils.DialogHelper;
import com.belnevex.pro.hudongba.utils.FastClickGuard;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WriteOffDetailActivity extends BaseActivity implements View.OnClickListener {
    static final String TAG = WriteOffDetailActivity.class.getSimpleName();
    private TextView confirmButton;
    private LinearLayout addressLayout;
    private TextView nameText;
    private TextView phoneText;
    private TextView activityContentText;
    private TextView timeText;
    private TextView addressText;
    private TextView priceText;
    private TextView cancelButton;
    private String joinSign;
    private String joinSignCode;
    private String isScan;
    private EditText smsCodeEdit;

    TextView smsClickText;
    TextView smsErrorText;

    SmsCountDownTimer countDownTimer;
    Dialog smsDialog;

    boolean isVerifying;

    String mobile;
    List<TicketCheckingInfo> checkingInfoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_off_detail);
        initView();
    }

    private void initView() {
        initTitleBar("", "核销详情", "");
        // The cache is a JSON list of TicketCheckingInfo under a fixed key; a blank value keeps
        // the empty list created when the field is initialised.
        String json = SharedPrefsUtils.getString(MainApplication.appContext, "SPNewUtil.ticket_checking_info_luck_draw", "");
        Type type = new TicketListTypeToken2(this).getType();
        if (HudongbaUtils.isNotBlank(json)) {
            checkingInfoList = new Gson().fromJson(json, type);
        }

        confirmButton = (TextView) findViewById(R.id.button_confirm);
        confirmButton.setOnClickListener(this);

        addressLayout  = (LinearLayout) findViewById(R.id.addressAndPrice);

        nameText = (TextView) findViewById(R.id.text_name);
        phoneText = (TextView) findViewById(R.id.text_phone);
        activityContentText = (TextView) findViewById(R.id.activice_content);

        timeText = (TextView) findViewById(R.id.time);
        addressText = (TextView) findViewById(R.id.address);
        priceText = (TextView) findViewById(R.id.price);

        cancelButton = (TextView) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);

        Bundle bundle = getIntent().getExtras();
        // isScan and joinSignCode stay null when their keys are absent.
        if (bundle.containsKey("isscan")) {
            isScan = bundle.getString("isscan", "");
        }
        if (bundle.containsKey("joinSign_code")) {
            joinSignCode = bundle.getString("joinSign_code", "");
        }
        String entityString = bundle.getString("entity", "");

        // JSONObject.optString returns an empty string for a missing key, so the equals calls on
        // promotionType never see null; malformed JSON leaves every view at its layout default and
        // mobile null.
        if (!"".equals(entityString)) {
            try {
                JSONObject object = new JSONObject(entityString);

                String time = object.optString("partyDate");
                String retailTime = object.optString("retailDate");
                String promotionType = object.optString("promotionType");
                joinSign = object.optString("joinSign");
                String price = object.optString("price");
                String payPrice = object.optString("payMoney");
                String name = object.optString("name");
                mobile = object.optString("mobile");
                String address = object.optString("partyLocation");
                String title = object.optString("title");

                nameText.setText(name);
                timeText.setText(time);
                phoneText.setText(mobile);
                activityContentText.setText(title);

                // Type "2" shows the address and list price; any type other than "2" or "7" hides
                // the whole address-and-price block.
                if (promotionType.equals("2")) {
                    addressLayout.setVisibility(View.VISIBLE);
                    addressText.setText(address);
                    priceText.setText(price);
                } else if (promotionType.equals("7")) {
                    addressLayout.setVisibility(View.VISIBLE);
                    addressText.setVisibility(View.GONE);
                    priceText.setText("￥" + payPrice);
                    timeText.setText(retailTime);
                } else {
                    addressLayout.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Fast repeat taps are dropped, so one tap cannot start verification or an SMS send twice.
        if (FastClickGuard.isFastClick(500L)) {
            return;
        }
        switch (v.getId()) {
            case R.id.button_confirm:
                verifyCheckingRecord();
                break;
            case R.id.cancel:
                finish();
                break;
            default:
                break;
        }
    }

    private void checkTicket() {
        new JoinVerifyRequest().requestByJoinSign(joinSign, new WriteOffCallback3(this));
    }

    /**
     * 提交之前，判断核销记录
     */
    public void verifyCheckingRecord() {
        // A scan entry marked "2" bypasses the SMS cache entirely and verifies by joinSign.
        if (HudongbaUtils.isNotBlank(isScan) && isScan.equals("2")) {
            checkTicket();
            return;
        }
        if (checkingInfoList.size() > 0) {
            // Both times are in seconds, and dividing by 60 truncates: 599 s elapsed gives 9 and
            // keeps the cache, while 600 s gives 10 and clears it.
            long thisTime = ((new Date().getTime()) / 1000);
            // Only the last record decides whether the whole cache is dropped; a non-numeric
            // timestamp makes Long.valueOf throw NumberFormatException.
            Long startTime = Long.valueOf(checkingInfoList.get(checkingInfoList.size() - 1).timestamp);
            Long minine = (thisTime - startTime) / 60;
            // 判断最后一次的核销时间，如果大于9分钟，则需要重新发送一次验证码
            if (minine > 9) {
                // Both the stored JSON and the in-memory list are cleared, so the next call starts
                // from an empty cache.
                SharedPrefsUtils.putString2(MainApplication.appContext, "SPNewUtil.ticket_checking_info_luck_draw", "");
                checkingInfoList.clear();
                sendSms(true);
            } else {
                //遍历本地的核销记录，如果大于9分钟是无效记录，则把当前的记录移除
                int existCount = 0;
                // Expired records matching the phone are removed, stepping the index back so the
                // next element is not skipped; the first valid one is verified and ends the loop.
                for (int a = 0; a <= checkingInfoList.size() - 1; a++) {
                    if (checkingInfoList.get(a).iphone.equals(mobile)) {// 电话号码相同
                        Long time = Long.valueOf(checkingInfoList.get(a).timestamp);
                        Long timeMine = (thisTime - time) / 60;
                        if (timeMine > 9) {
                            // The removal changes only the in-memory list; this method does not
                            // rewrite the stored JSON.
                            checkingInfoList.remove(a);
                            a = a - 1;
                        } else {
                            existCount += 1;
                            // The first unexpired record for this phone supplies the code, and
                            // later matches are not examined.
                            verifySmsCode(checkingInfoList.get(a).validateCode);
                            break;
                        }
                    }
                }
                // No valid record for this phone, so a fresh code is needed.
                if (existCount <= 0) {
                    sendSms(true);
                }
            }
        } else {
            sendSms(true);
        }
    }

    void verifySmsCode(String code) {
        // Unlike checkTicket, which sends joinSign, this path sends mobile, the code and
        // joinSignCode; the code is also given to TicketCheckingCallback.
        new JoinVerifyRequest().requestMobileVerify(mobile, code, "", joinSignCode, new TicketCheckingCallback(this, code));
    }


    /**
     * 发送短信验证码
     */
    public void sendSms(boolean isFirst) {
        // The calls in verifyCheckingRecord all pass true, and the flag is forwarded to
        // SmsCodeCallback2.
        new SmsVerifyCodeRequest().sendVerifyCode(mobile, "0", new SmsCodeCallback2(this, isFirst));
    }

    /**
     * 显示核销的短信弹窗
     */
    public Dialog showSmsDialog(Context context) {
        // Returns null without building anything when the context cannot show a dialog, so callers
        // must allow for a null result.
        if (DialogUtils.isContextUnavailable(context)) {
            return null;
        }
        View dialogRoot = LayoutInflater.from(context).inflate(R.layout.sms_verify_dialog, null);
        TextView smsTitle = (TextView) dialogRoot.findViewById(R.id.sms_iphone);
        // smsClickText and smsErrorText are kept as fields so they stay reachable after this
        // method returns.
        smsClickText = (TextView) dialogRoot
                .findViewById(R.id.sms_click);
        TextView smsCancel = (TextView) dialogRoot.findViewById(R.id.cancel);
        smsCodeEdit = (EditText) dialogRoot
                .findViewById(R.id.sms_code);
        smsErrorText = (TextView) dialogRoot
                .findViewById(R.id.sms_code_error);
        // The watcher goes on the field smsCodeEdit, which is assigned just above.
        smsCodeEdit.addTextChangedListener(smsWatcher);
        TextView smsError = (TextView) dialogRoot.findViewById(R.id.sms_code_error);
        // This local shadows the field but looks up the same id in the same root, so it is the
        // same view that got the watcher, and the submit listener reads it.
        EditText smsCodeEdit = (EditText) dialogRoot
                .findViewById(R.id.sms_code);
        Button smsSureButton = (Button) dialogRoot.findViewById(R.id.sms_sure);
        smsTitle.setText("已发送手机号至：" + mobile);
        smsDialog = new Dialog(context, R.style.UpdateDialog);
        smsSureButton.setOnClickListener(new WriteOffSubmitListener(this, smsCodeEdit));
        smsCancel.setOnClickListener(new DismissDialogListener(this));
        smsClickText.setOnClickListener(new ResendCodeListener(this));

        smsDialog.setContentView(dialogRoot);
        smsDialog.show();
        return smsDialog;
    }

    /**
     * Built during field initialisation with this activity, so it exists before showSmsDialog
     * attaches it.
     */
    private TextWatcher smsWatcher = new SmsCodeTextWatcher(this);

    /**
     * 倒计时的Timer
     */
    class SmsCountDownTimer extends CountDownTimer {
        TextView textView;

        /**
         * millisInFuture and countDownInterval go straight to CountDownTimer; the text view given
         * here is the only view it updates.
         */
        public SmsCountDownTimer(TextView textView,
                                 long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.textView = textView;
        }

        @Override
        public void onFinish() {
            // The label becomes clickable again only when the countdown ends, which lets the
            // resend listener fire.
            textView.setClickable(true);
            textView.setText("重新发送");
            textView.setTextColor(Color.parseColor("#0099e9"));
        }

        @Override
        public void onTick(long arg0) {
            textView.setClickable(false);
            // arg0 is the remaining time in milliseconds, and integer division drops the fraction,
            // so 59800 ms shows 59 seconds while clicks stay disabled.
            textView.setText(arg0 / 1000 + "s可重发");
            textView.setTextColor(Color.parseColor("#cccccc"));
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer keeps onTick and onFinish from writing to views after destroy; the
        // SMS dialog is dismissed only if it is still showing.
        super.onDestroy();
        DialogHelper.dismissDialog();
        if (smsDialog != null && smsDialog.isShowing()) {
            smsDialog.dismiss();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}

/*
 * Shows one lottery entry for write-off and confirms it either by the entry's join sign or by an
 * SMS code. The entry arrives as the JSON string extra "entity"; its fields fill the text views
 * and supply phone and joinSign. When the "isscan" extra is "2", confirm takes the join-sign path.
 * Otherwise it checks a list of earlier codes cached as JSON in shared preferences: it reuses a
 * code under ten minutes old for the same phone, or else requests a new SMS. The SMS dialog, its
 * views and the countdown timer are kept in fields so that verification, the resend click and
 * onDestroy can reach them.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.api.TicketCheckingInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppUtil;
import com.belnevex.hudongba.utils.SharedPrefsUtils;
import com.belnevex.hudongba.utils.StringUtil;
import com.belnevex.pro.hudongba.entity.VerifyEntity;
import com.belnevex.pro.hudongba.request.JoinVerifyRequest;
import com.belnevex.pro.hudongba.request.SmsVerifyCodeRequest;
import com.belnevex.pro.hudongba.utils.FastClickGuard;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LucyDrawWriteOffDetailActivity extends BaseActivity implements View.OnClickListener {

    static final String TAG = LucyDrawWriteOffDetailActivity.class.getSimpleName();

    private TextView cancelButton;

    private TextView confirmButton;

    /**
     * Set from the entry's "mobile" field, and stays null if the JSON is invalid. It is sent with
     * every SMS request and matched against the cached entries.
     */
    String phone;
    SmsCountDownTimer countDownTimer;
    Dialog smsDialog;
    TextView smsClickText;
    TextView smsErrorText;
    boolean isSending;
    private EditText smsCodeEdit;
    /**
     * Starts empty so that onConfirm can call size() even when nothing was cached.
     */
    List<TicketCheckingInfo> checkingInfos = new ArrayList<>();

    private TextView nameText;

    private TextView phoneText;

    private TextView activityText;

    private TextView lotteryText;

    private TextView giftText;

    private String scanFlag;

    private String joinSignCode; //签名码

    private String joinSign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucy_draw_write_off_detail);
        initViews();
    }

    private void initViews() {
        initTitleBar("", "核销详情", "");

        // The same key is used by onConfirm, which rewrites or clears it.
        String checkingJson = SharedPrefsUtils.getString(MainApplication.appContext, "SPNewUtil.ticket_checking_info_luck_draw", "");
        Type myType = new TypeToken<List<TicketCheckingInfo>>() {
        }.getType();
        // An empty string leaves the list empty. Otherwise Gson fills it through the TypeToken, so
        // the elements are TicketCheckingInfo objects.
        if (StringUtil.isNotEmpty(checkingJson)) {
            checkingInfos = new Gson().fromJson(checkingJson, myType);
        }

        nameText = (TextView) findViewById(R.id.text_name);
        phoneText = (TextView) findViewById(R.id.text_phone);
        activityText = (TextView) findViewById(R.id.activice_content);
        lotteryText = (TextView) findViewById(R.id.lottery);
        giftText = (TextView) findViewById(R.id.gift);

        confirmButton = (TextView) findViewById(R.id.button_confirm);
        confirmButton.setOnClickListener(this);

        cancelButton = (TextView) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);

        //解析数据，展示票券明细
        Bundle bundle = getIntent().getExtras();
        // getExtras() must be non-null. Absent keys leave scanFlag and joinSignCode null, and
        // onConfirm treats a null scanFlag as the SMS path.
        if (bundle.containsKey("isscan")) {
            scanFlag = bundle.getString("isscan", "");
        }
        if (bundle.containsKey("joinSign_code")) {
            joinSignCode = bundle.getString("joinSign_code", "");
        }

        String content = bundle.getString("entity", "");
        // optString gives "" for missing keys, so absent fields show empty text. A malformed
        // string throws JSONException, which is only printed; the views stay unset and phone stays
        // null.
        if (!"".equals(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                String promotionType = jsonObject.optString("promotionType");
                joinSign = jsonObject.optString("joinSign");
                String scant = jsonObject.optString("rewardDesc");
                String name = jsonObject.optString("name");
                phone = jsonObject.optString("mobile");
                String giftString = jsonObject.optString("prizeName");
                String activityString = jsonObject.optString("title");

                nameText.setText(name);
                phoneText.setText(phone);
                activityText.setText(activityString);
                lotteryText.setText(scant);
                giftText.setText(giftString);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Clicks for which isFastClick(500L) returns true are dropped before the switch.
        if (FastClickGuard.isFastClick(500L)) return;
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.button_confirm:
                onConfirm();
                break;
        }
    }

    private void verifyJoinSign() {
        new JoinVerifyRequest().requestByJoinSign(joinSign, new WriteOffCallback2(this));
    }

    public void onConfirm() {
        // Scan flag "2" verifies by the joinSign from the entity JSON and skips both SMS and the
        // cache.
        if (StringUtil.isNotEmpty(scanFlag) && scanFlag.equals("2")) {
            verifyJoinSign();
        } else {
            //判断时间是不是10分钟,再做相应操作

            if (checkingInfos.size() > 0) {
                // Holds seconds since the epoch. Cached timestamps are compared in the same unit,
                // so each must be a decimal string of seconds, or Long.valueOf throws
                // NumberFormatException.
                long currentTimeMinute = new Date().getTime() / 1000;
                long lastSaveTime = Long.valueOf(checkingInfos.get(checkingInfos.size() - 1).timestamp);

                // Whole minutes by integer division. For example, stored 1000 and now 1599 gives
                // 599 / 60 = 9, still fresh; now 1600 gives 10, which is over 9, so the entry has
                // expired.
                long difference = (currentTimeMinute - lastSaveTime) / 60;

                // Only the last cached entry is tested here. If it is 10 or more minutes old, the
                // whole cache is wiped in both prefs and memory, and a new code is sent.
                if (difference > 9) {
                    SharedPrefsUtils.putString2(MainApplication.appContext, "SPNewUtil.ticket_checking_info_luck_draw", "");
                    checkingInfos.clear();
                    sendSmsCode(true);
                } else {
                    int sameCount = 0;
                    String freshCode = null;
                    // Entries for other phones are left untouched, whatever their age.
                    for (int i = 0; i <= checkingInfos.size() - 1; i++) {

                        if (checkingInfos.get(i).iphone.equals(phone)) {

                            long differenceTime = (currentTimeMinute - Long.valueOf(checkingInfos.get(i).timestamp)) / 60;
                            if (differenceTime > 9) {
                                // i-- revisits the index that the removal shifted. Expired
                                // entries are dropped, and the latest fresh code is kept.
                                checkingInfos.remove(i);
                                i--;
                            } else {
                                sameCount++;
                                freshCode = checkingInfos.get(i).validateCode;
                            }
                        }
                    }
                    // The pruned list is saved before branching, so expired entries stay removed
                    // whichever path follows.
                    SharedPrefsUtils.putString2(MainApplication.appContext, "SPNewUtil.ticket_checking_info_luck_draw", new Gson().toJson(checkingInfos));

                    // With no fresh cached entry for this phone, a new code is sent.
                    if (sameCount <= 0) {
                        sendSmsCode(true);
                    } else {
                        // freshCode is non-null here, because sameCount > 0 means it was assigned
                        // at least once.
                        verifySmsCode(freshCode);
                    }
                }

            } else {
                sendSmsCode(true);
            }
        }
    }

    void verifySmsCode(final String code) {
        // The third argument is fixed empty. joinSignCode comes from the "joinSign_code" extra and
        // may be null; the code is also handed to the callback.
        new JoinVerifyRequest().requestMobileVerify(phone, code, "", joinSignCode, new LuckDrawWriteOffCallback2(this, code));
    }

    public void sendSmsCode(final boolean autoShow) {
        // The second argument is fixed at "0". autoShow is passed to the callback: true from
        // onConfirm, false from the dialog's resend click.
        new SmsVerifyCodeRequest().sendVerifyCode(phone, "0", new LucyDrawSendCodeCallback(this, autoShow));
    }

    public Dialog showSmsDialog(final Context context) {
        // Returns null without showing anything when the context is unavailable.
        if (AppUtil.isContextUnavailable(context)) return null;
        View dialogView = LayoutInflater.from(context).inflate(R.layout.sms_verify_dialog, null);
        TextView smsPhone_tv = (TextView) dialogView.findViewById(R.id.sms_iphone);
        // These fields are overwritten on each call, so the watcher and the click handlers refer
        // to the latest dialog's views.
        smsClickText = (TextView) dialogView.findViewById(R.id.sms_click);
        TextView sureButton = (TextView) dialogView.findViewById(R.id.cancel);
        smsCodeEdit = (EditText) dialogView.findViewById(R.id.sms_code);
        smsErrorText = (TextView) dialogView.findViewById(R.id.sms_code_error);
        smsCodeEdit.addTextChangedListener(smsCodeWatcher);

        final TextView smsCodeErrorText = (TextView) dialogView.findViewById(R.id.sms_code_error);
        // This local shadows the field but is found by the same id in the same view, so the sure
        // button reads the same view the watcher observes.
        final EditText smsCodeEdit = (EditText) dialogView.findViewById(R.id.sms_code);
        Button smsSureButton = (Button) dialogView.findViewById(R.id.sms_sure);
        smsPhone_tv.setText("已发送手机号至：" + phone);

        // The field is replaced on each call, and onDestroy dismisses only the latest dialog.
        smsDialog = new Dialog(context, R.style.UpdateDialog);

        smsSureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = smsCodeEdit.getText().toString().trim();
                // An empty trimmed code shows the error and sends nothing; the watcher hides the
                // error again on the next edit.
                if (code.isEmpty()) {
                    smsErrorText.setVisibility(View.VISIBLE);
                    return;
                }
                verifySmsCode(code);
            }
        });

        // The view with id cancel closes the dialog without verifying.
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smsDialog.dismiss();
            }
        });

        smsClickText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timer restarts only if one has been set; the code is resent either way, with
                // autoShow false.
                if (countDownTimer != null) {
                    countDownTimer.start();
                }
                sendSmsCode(false);
            }
        });

        smsDialog.setContentView(dialogView);
        smsDialog.show();
        return smsDialog;
    }

    /**
     * Drives the resend label. Each tick disables it and shows the whole seconds left, so 42900 ms
     * shows 42. onFinish makes it clickable again, with the resend text and the second colour.
     */
    class SmsCountDownTimer extends CountDownTimer {

        TextView textView;

        public SmsCountDownTimer(TextView button, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            textView = button;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            textView.setClickable(false);
            textView.setText((millisUntilFinished / 1000) + "s可重发");
            textView.setTextColor(Color.parseColor("#cccccc"));
        }

        @Override
        public void onFinish() {
            textView.setClickable(true);
            textView.setText("重新发送");
            textView.setTextColor(Color.parseColor("#0099e9"));
        }
    }

    private TextWatcher smsCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // smsErrorText is set in showSmsDialog, which is also the only place this watcher is
            // attached.
            smsErrorText.setVisibility(View.GONE);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoadingDialog();
        // A dialog still showing is dismissed so its window does not outlive the activity. The
        // timer is cancelled so ticks stop updating the label after destruction.
        if (smsDialog != null && smsDialog.isShowing()) {
            smsDialog.dismiss();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

}

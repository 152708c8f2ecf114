/*
 * Shows one bargain participant's record, read from a JSON extra, and lets the user confirm the
 * write-off. A scanned code marked "2" is written off directly by its joinSign; every other case
 * goes through SMS verification of the participant's mobile. Codes that pass verification are
 * cached with their submit time as a JSON list in SharedPreferences. A cached code for the same
 * mobile under ten minutes old is resubmitted instead of requesting a new one. Success hides the
 * action buttons, and leaving the screen afterward broadcasts a write-off action.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.app.Activity;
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
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.SpUtil;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.view.uiview.ImageTextButton;
import com.belnevex.pro.hudongba.api.SmsApi;
import com.belnevex.pro.hudongba.request.JoinVerifyRequest;
import com.belnevex.pro.hudongba.utils.DialogHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 砍价核销详情
 */
public class BargainWriteOffDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView activityNameText, nameText, timeText, phoneText, priceText,confirmButton,cancelButton;
    private ImageTextButton passButton;
    private Activity activity;

    /**
     * Holds only the most recently created SMS dialog, which submit success, cancel and onDestroy
     * dismiss.
     */
    private Dialog smsDialog;
    /**
     * These dialog views are bound by showSmsVerifyDialog and stay null until it has run once.
     * sendSmsCode and the text watcher use them.
     */
    private TextView sendCodeText;
    private EditText smsCodeInput;
    private TextView errorText;

    /**
     * True after an empty submission; the text watcher clears it once input appears.
     */
    private boolean codeError;

    /**
     * One timer is shared across dialog openings and is cancelled before it is replaced or
     * restarted.
     */
    private SmsCountDownTimer countDownTimer;

    private String mobile;
    private String joinSign;//砍价分享二维码标识号joinsign
    private String isScan;//是否是扫一扫的二维码 2为是
    /**
     * Set by markWriteOffDone and read when the user leaves the screen.
     */
    private boolean writeOffDone = false;
    //参与该用户码的手机号验证码集合
    private List<TicketCheckingInfo> checkedTickets = new ArrayList<>();
    /**
     * Sent with every SMS code verification; stays null when the starting intent lacks
     * joinSign_code.
     */
    private String joinSignCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bargain_write_off_detail);
        initData();
    }

    private void initData() {
        activity = this;
        initTitleBar("", "核销详情", "");

        //以下是初始化手机验证码验证集合,存入集合、以及保存在sp中的json串
        String json = SpUtil.getString(MainApplication.appContext, "SPNewUtil.ticket_checking_info_luck_draw", "");
        Type type = new TypeToken<List<TicketCheckingInfo>>() {
        }.getType();
        if (CommonUtils.isNotEmpty(json)) {
            checkedTickets = new Gson().fromJson(json, type);
        }
        passButton = (ImageTextButton) findViewById(R.id.tv_pass);

        nameText = (TextView) findViewById(R.id.text_name);
        priceText = (TextView) findViewById(R.id.price_tv);
        phoneText = (TextView) findViewById(R.id.text_phone);
        activityNameText = (TextView) findViewById(R.id.activice_content);
        timeText = (TextView) findViewById(R.id.time);

        confirmButton = (TextView)findViewById(R.id.button_confirm);
        confirmButton.setOnClickListener(this);
        cancelButton = (TextView)findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);

        // The starting intent must carry extras, since bundle is used without a null check.
        Bundle bundle = getIntent().getExtras();
        //判断是否是扫一扫的二维码
        if (bundle.containsKey("isscan")) {
            isScan = bundle.getString("isscan", "");
        }

        if (bundle.containsKey("joinSign_code")) {
            joinSignCode = bundle.getString("joinSign_code", "");
        }
        // Without an entity extra, the labels keep their layout text and joinSign and mobile stay
        // null. optString gives "" for any missing key.
        String entityJson = bundle.getString("entity","");
        if(!"".equals(entityJson)){
            try {
                JSONObject object = new JSONObject(entityJson);
                String haggleDate = object.optString("haggleDate");
                object.optString("retailDate");
                object.optString("promotionType");
                joinSign = object.optString("joinSign");
                String payMoney = object.optString("payMoney");
                String name = object.optString("name");
                mobile = object.optString("mobile");
                object.optString("commanderType");
                String title = object.optString("title");
                nameText.setText(name);
                timeText.setText("活动时间："+haggleDate);
                priceText.setText("￥"+payMoney);
                // An empty mobile shows "--".
                phoneText.setText(CommonUtils.isNotEmpty(mobile) ? mobile+"" : "--");
                activityNameText.setText("活动名称："+title);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button_confirm:
                confirmWriteOff();
                break;
            case R.id.cancel:
                finishAnimRightOut();
                break;
        }
    }



    /**
     * Writes off using only the scanned joinSign, with no SMS step. Only success marks the screen
     * done; a network error just closes the loading dialog.
     */
    private void writeOffByJoinSign() {
        JoinVerifyRequest api = new JoinVerifyRequest();
        api.requestByJoinSign(joinSign, new ResultCallbackAdapter<String>() {
            @Override
            public void onComplete(String s) {
                super.onComplete(s);
                dismissLoadingDialog();
                markWriteOffDone();
            }

            @Override
            public void onBeginConnect() {
                showLoadingDialog(false);
            }

            @Override
            public void onDataError(ResultErrorEntity resultErrorEntity) {
                dismissLoadingDialog();
                // Shows the server's error text in a one-button dialog.
                DialogHelper.showDefineDialog(activity, "提示", "" + resultErrorEntity.errorContext, "", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogHelper.dismissDialog();
                    }
                });
            }

            @Override
            public void onNetError(String error) {
                dismissLoadingDialog();
            }
        });
    }


    /**
     * Chooses among three paths. A scanned code marked "2" goes straight to writeOffByJoinSign.
     * Otherwise a non-empty cache decides between resubmitting a stored code and opening SMS
     * verification, and an empty cache always opens verification.
     */
    public void confirmWriteOff() {
        if (CommonUtils.isNotEmpty(isScan) && isScan.equals("2")) {

            writeOffByJoinSign();
        } else if (checkedTickets.size() > 0) {
            // Times are in seconds, matching the strings stored by submitSmsCode.
            Long nowTime = new Date().getTime() / 1000;
            // Entries are appended in submit order, so the last one is the newest; if it is stale,
            // all of them are.
            Long lastTime = Long.valueOf(checkedTickets.get(checkedTickets.size() - 1).timestamp); //发送验证码的时间戳
            Long minutes = (nowTime - lastTime) / 60;
            // Whole minutes come from integer division. 599 s gives 9 and keeps the cache; 600 s
            // gives 10 and clears it in memory and in preferences.
            if (minutes > 9) {
                SpUtil.putString(MainApplication.appContext, "SPNewUtil.ticket_checking_info_luck_draw", "");
                checkedTickets.clear();
                openSmsVerify(true);

            } else {
                int isSend = 0;
                // Expired entries for this mobile are dropped, and the first valid one resubmits
                // its code.
                for (int i = 0; i <= checkedTickets.size() - 1; i++) {
                    // Only entries for the participant's mobile are checked; entries for other
                    // numbers stay in the list.
                    if (checkedTickets.get(i).iphone.equals(mobile)) {
                        Long time = new Date().getTime() / 1000;
                        Long checkTime = Long.valueOf(checkedTickets.get(i).timestamp); //发送验证码的时间戳
                        Long m = (time - checkTime) / 60;
                        if (m > 9) {
                            // Stepping i back after the removal keeps the next entry from being
                            // skipped. These removals change only the in-memory list; preferences
                            // are rewritten only after a later successful submit.
                            checkedTickets.remove(i);
                            i--;
                        } else {
                            isSend++;
                            // A successful resubmit appends a fresh entry, so one mobile can
                            // appear several times.
                            submitSmsCode(checkedTickets.get(i).validateCode);
                            break;
                        }
                    }
                }
                // No valid cached entry for this mobile, so a fresh code is requested.
                if (isSend <= 0) {
                    openSmsVerify(true);
                }
            }
        } else {
            openSmsVerify(true);
        }
    }


    // 提交验证码
    private void submitSmsCode(final String code) {
        JoinVerifyRequest api = new JoinVerifyRequest();
        api.requestMobileVerify(mobile, code, "", joinSignCode, new ResultCallbackAdapter<String>() {
            @Override
            public void onComplete(String s) {
                super.onComplete(s);
                dismissLoadingDialog();
                if (smsDialog != null) smsDialog.dismiss();

                // On success, the code is cached with the current time in seconds as a string. The
                // whole list is then saved as JSON so a confirm within ten minutes can reuse it.
                String timeLong = String.valueOf((new Date().getTime()) / 1000);
                TicketCheckingInfo ticketCheckingInfo = new TicketCheckingInfo(mobile, code, timeLong);
                checkedTickets.add(ticketCheckingInfo);

                //checkedTickets转化为json,并保存到sp
                Gson gson = new Gson();
                String json = gson.toJson(checkedTickets);
                SpUtil.putString(MainApplication.appContext, "SPNewUtil.ticket_checking_info_luck_draw", json);

                markWriteOffDone();
            }

            @Override
            public void onNetError(String error) {
                // A network failure only closes the loading dialog; an open SMS dialog stays up
                // for another try.
                dismissLoadingDialog();
            }

            @Override
            public void onDataError(ResultErrorEntity resultErrorEntity) {
                dismissLoadingDialog();
                showErrorDialog(resultErrorEntity);
            }

            @Override
            public void onBeginConnect() {
                showLoadingDialog(false);
            }
        });
    }

    /**
     * INVISIBLE keeps the buttons' space but stops further taps, so the record cannot be confirmed
     * twice from this screen.
     */
    private void markWriteOffDone() {
        writeOffDone = true;
        passButton.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.INVISIBLE);
        cancelButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Super runs first. After a completed write-off, the broadcast is sent as the screen
        // closes.
        super.onBackPressed();
        if (writeOffDone) {
            sendBroadcast(new Intent("isWriteOff.action"));
            finish();
        }
    }

    @Override
    protected void leftClick() {
        super.leftClick();
        onBackPressed();
    }


    /**
     * Delegates to CommonUtils.showSmsVerify with type "4". The first request passes true and the
     * dialog's resend passes false.
     */
    private void openSmsVerify(boolean needLimitedFrequency) {
        CommonUtils.showSmsVerify(this, "4", needLimitedFrequency);
    }


    /**
     * With needSendSMS false, the existing countdown restarts at once on sendCodeText and the
     * error hint hides, so the dialog views must already exist. With true, the dialog opens only
     * after the server replies, and the countdown length comes from that reply.
     */
    public void sendSmsCode(final String sendId, final String sendCode, final boolean needSendSMS) {

        if (!needSendSMS) {
            if (countDownTimer != null) countDownTimer.cancel();
            if (countDownTimer == null) {
                countDownTimer = new SmsCountDownTimer(sendCodeText, 60000, 1000);
            }
            countDownTimer.start();
            errorText.setVisibility(View.GONE);
        }

        SmsApi api = new SmsApi();
        api.sendSmsCode(mobile, "0", "4", sendId, sendCode, new ResultCallbackAdapter<String>() {
            @Override
            public void onComplete(String s) {
                dismissLoadingDialog();
                try {
                    JSONObject object = new JSONObject(s);
                    // getString throws when isPass is missing; the catch below then skips opening
                    // the dialog.
                    String isPass = object.getString("isPass");
                    if (needSendSMS) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        // A null dialog means the context is no longer usable; the old timer is
                        // already cancelled and no new one starts.
                        if (showSmsVerifyDialog(activity) == null) {
                            return;
                        }
                        // isPass "1" starts a full 60 s countdown. Any other value uses
                        // reTrySecond, e.g. "45" gives a 45000 ms countdown.
                        if (isPass.equals("1")) {
                            countDownTimer = new SmsCountDownTimer(sendCodeText, 60000, 1000);
                            countDownTimer.start();
                        } else {
                            String reTrySecond = object.getString("reTrySecond");
                            int timeInt = Integer.parseInt(reTrySecond);
                            countDownTimer = new SmsCountDownTimer(sendCodeText, timeInt * 1000, 1000);
                            countDownTimer.start();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetError(String error) {
                dismissLoadingDialog();
                showHintDialog(R.string.send_error_later);
            }

            @Override
            public void onDataError(ResultErrorEntity resultErrorEntity) {
                dismissLoadingDialog();
                showErrorDialog(resultErrorEntity);
            }

            @Override
            public void onBeginConnect() {
                showLoadingDialog(false);
            }
        });
    }


    /**
     * Each call inflates a new dialog and rebinds sendCodeText, smsCodeInput and errorText to its
     * views. Timers and the watcher created afterward act on this dialog.
     */
    public Dialog showSmsVerifyDialog(Context context) {
        if (DialogUtils.isContextUnavailable(context)) {
            return null;
        }
        // 首先得到整个View
        View view = LayoutInflater.from(context).inflate(R.layout.sms_verify_dialog, null);
        TextView iphoneNumber = (TextView) view.findViewById(R.id.sms_iphone);
        sendCodeText = (TextView) view.findViewById(R.id.sms_click);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        smsCodeInput = (EditText) view.findViewById(R.id.sms_code);
        errorText = (TextView) view.findViewById(R.id.sms_code_error);

        smsCodeInput.addTextChangedListener(smsCodeWatcher);

        TextView sms_code_error = (TextView) view.findViewById(R.id.sms_code_error);
        final EditText sms_code = (EditText) view.findViewById(R.id.sms_code);

        Button sms_sure = (Button) view.findViewById(R.id.sms_sure);
        iphoneNumber.setText("已发送手机号至：" + mobile);
        // 创建自定义样式的Dialog
        smsDialog = new Dialog(context, R.style.UpdateDialog);
        // 确定按钮的响应事件
        sms_sure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Trimmed input that is empty shows the hint and sets codeError instead of
                // submitting.
                String sms_codeS = sms_code.getText().toString().trim();
                if (CommonUtils.isNotEmpty(sms_codeS)) {
                    codeError = false;
                    submitSmsCode(sms_codeS);
                } else {
                    codeError = true;
                    errorText.setText("请输入短信验证码");
                    errorText.setVisibility(View.VISIBLE);
                }
            }
        });
        // 取消按钮的响应事件
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (smsDialog != null) smsDialog.dismiss();
            }
        });
        // 重发事件
        sendCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resend passes false to showSmsVerify, where the first request passes true.
                openSmsVerify(false);
            }
        });

        smsDialog.setContentView(view);
        smsDialog.show();
        return smsDialog;
    }


    @Override
    public void onDestroy() {
        // Closing both dialogs and cancelling the countdown stops ticks from touching views of the
        // finished screen.
        super.onDestroy();
        DialogHelper.dismissDialog();
        if (smsDialog != null) smsDialog.dismiss();
        if(countDownTimer != null) countDownTimer.cancel();
    }

    /**
     * 短信验证码监听器
     */
    private TextWatcher smsCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Typing after an empty-submit error hides the hint and resets the flag. If the field
            // is cleared while the flag is still set, the hint stays. With no error flagged, the
            // hint is kept hidden.
            if (s.length() > 0 && codeError) {
                errorText.setVisibility(View.GONE);
                codeError = false;
            } else if (!codeError) {
                errorText.setVisibility(View.GONE);
            }
        }
    };


    /**
     * Drives the resend label: disabled and showing the remaining seconds while running, clickable
     * again when done.
     */
    class SmsCountDownTimer extends CountDownTimer {
        TextView button;

        public SmsCountDownTimer(TextView button, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

            this.button = button;

        }

        @Override
        public void onTick(long millisUntilFinished) {
            button.setClickable(false);
            // Integer division floors the seconds, e.g. 59999 ms shows 59.
            button.setText((millisUntilFinished / 1000) + "s可重发");
            button.setTextColor(Color.parseColor("#cccccc"));
        }

        @Override
        public void onFinish() {
            // Re-enables resend and restores its label and color.
            button.setClickable(true);
            button.setText("重新发送");
            button.setTextColor(Color.parseColor("#0099e9"));
        }
    }

}

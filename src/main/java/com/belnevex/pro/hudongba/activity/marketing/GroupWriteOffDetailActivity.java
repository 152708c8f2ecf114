/*
 * Shows the details of one group-buy participant and confirms their write-off. initViews fills the
 * name, time, price, tag, phone and title views from the JSON in the "entity" extra, and restores
 * cached SMS check records from shared preferences. Confirm calls verifyAndWriteOff: when the scan
 * flag is "2" it writes off at once by joinSign; otherwise it either reuses a code cached for this
 * mobile within the time window or asks for a new SMS code. showSmsDialog builds the code-entry
 * dialog, whose resend link is driven by ResendCountDownTimer, and onDestroy stops the timer and
 * closes the dialogs.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.app.Activity;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupWriteOffDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView confirmButton;
    private TextView cancelButton;
    private TextView nameView;
    private TextView contentView;
    private TextView phoneView;
    private TextView priceView;
    private TextView timeView;
    private TextView tagView;
    private String joinSign;
    String mobile;
    private String isScan;
    private String joinSignCode;
    Activity activity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_write_off_detail);
        initViews();
    }

    private void initViews() {
        activity = this;
        initTitleBar("", "核销详情", "");
        // A JSON array of cached check records, shared through this preferences key; a missing key
        // gives "".
        String _tickets = SharedPrefsUtils.getString(MainApplication.appContext, "SPNewUtil.ticket_checking_info_luck_draw", "");
        // Gson needs this generic list type to turn the JSON array into a List of
        // TicketCheckingInfo.
        Type _ticketsList = new TicketListTypeToken(this).getType();
        if (HudongbaUtils.isNotBlank(_tickets) ) {
            List<TicketCheckingInfo> ticketCheckingInfo = new Gson().fromJson(_tickets, _ticketsList);
            // When the cached string is blank, checkingTickets keeps its empty list from the field
            // initializer, which runs before onCreate.
            checkingTickets = ticketCheckingInfo;
        }
        nameView = (TextView) findViewById(R.id.text_name);
        priceView = (TextView) findViewById(R.id.price_tv);
        tagView = (TextView) findViewById(R.id.tag_tv);
        phoneView = (TextView) findViewById(R.id.text_phone);
        contentView = (TextView) findViewById(R.id.activice_content);

        timeView = (TextView) findViewById(R.id.time);

        confirmButton = (TextView) findViewById(R.id.button_confirm);
        confirmButton.setOnClickListener(this);
        cancelButton = (TextView) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
        // isScan and joinSignCode stay null when their keys are absent.
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("isscan")) {
            isScan = bundle.getString("isscan", "");
        }
        if (bundle.containsKey("joinSign_code")) {
            joinSignCode = bundle.getString("joinSign_code", "");
        }
        String entity = bundle.getString("entity", "");

        // With no "entity" extra the views stay empty, and joinSign and mobile stay null.
        if (!"".equals(entity)) {
            try {
                JSONObject object = new JSONObject(entity);
                // optString returns "" for keys that are absent, so missing fields show as empty
                // text and not as errors.
                String ptDate = object.optString("ptDate");
                String retailDate = object.optString("retailDate");
                String promotionType = object.optString("promotionType");
                joinSign = object.optString("joinSign");
                String payMoney = object.optString("payMoney");
                String userName = object.optString("name");
                mobile = object.optString("mobile");
                String commanderType = object.optString("commanderType");  //拼团的类型
                String _title = object.optString("title");
                //参加人姓名
                nameView.setText(userName);

                timeView.setText(ptDate);

                // The tag is hidden only when commanderType is "1"; any other value, "" included,
                // shows it.
                if ("1".equals(commanderType)) {
                    tagView.setVisibility(View.GONE);
                } else {
                    tagView.setVisibility(View.VISIBLE);
                }
                // Checked after commanderType, so promotion type "7" always hides the tag and
                // replaces ptDate with retailDate.
                if ("7".equals(promotionType)) {
                    tagView.setVisibility(View.GONE);
                    timeView.setText(retailDate);
                }

                priceView.setText("￥"+payMoney);
                //参加人手机号
                phoneView.setText(mobile);

                contentView.setText(_title);

            } catch (JSONException e) {
                // Malformed JSON leaves whatever fields and views were set before the failure.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                finishAnimRightOut();
                break;
            case R.id.button_confirm:
                verifyAndWriteOff();
                break;
            default:
                break;
        }
    }

    /**
     * 调用网络请求
     */
    private void requestWriteOff() {
        // Uses the joinSign parsed from the entity JSON; the reply goes to WriteOffDetailCallback.
        new JoinVerifyRequest().requestByJoinSign(joinSign,new WriteOffDetailCallback(this));
    }


    /**
     * 核销验证
     */
    List<TicketCheckingInfo> checkingTickets = new ArrayList<>();

    public void verifyAndWriteOff() {
        // The blank check comes first so that a null isScan never reaches equals.
        if (HudongbaUtils.isNotBlank(isScan) && isScan.equals("2")) {
            requestWriteOff();
        } else {
            if (checkingTickets.size() > 0) {
                // Seconds since the newest record, the last in the list, whose timestamp is a
                // string parsed with Long.valueOf.
                Long differenceTime1 = (new Date().getTime() / 1000) - Long.valueOf(checkingTickets.get(checkingTickets.size() - 1).timestamp);
                // This is minutes, not hours: 700 seconds gives 700 / 60 = 11, which is over 9, so
                // the cache expires once 600 seconds have passed (599 / 60 = 9 still counts as
                // fresh).
                Long hours1 = differenceTime1 / 60;
                if (hours1 > 9) {
                    // When even the newest record is stale, every record is dropped from
                    // preferences and from memory before a new code is sent.
                    SharedPrefsUtils.putString2(MainApplication.appContext, "SPNewUtil.ticket_checking_info_luck_draw", "");
                    checkingTickets.clear();
                    sendSmsCode(true);
                } else {
                    int seted = 0;
                    // Scans for records of this mobile; stale matches are removed from the
                    // in-memory list only, and --i keeps the loop on the element that moved into
                    // the removed slot.
                    for (int i = 0; i <= checkingTickets.size() - 1; i++) {
                        if (checkingTickets.get(i).iphone.equals(mobile)) {    //判断之前有没有存手机号
                            Long differenceTime = (new Date().getTime() / 1000) - Long.valueOf(checkingTickets.get(i).timestamp);
                            Long hours = differenceTime / 60;
                            if (hours > 9) {
                                checkingTickets.remove(i);
                                --i;
                            } else {
                                seted++;
                                // Reuses the first valid cached code instead of sending a new SMS.
                                submitSmsCode(checkingTickets.get(i).validateCode);
                                break;
                            }
                        }
                    }
                    // No valid record for this mobile, so a fresh code is requested.
                    if (seted <= 0) {
                        sendSmsCode(true);
                    }
                }
            } else {
                sendSmsCode(true);
            }
        }
    }

    void submitSmsCode(String smsCode) {
        // The empty third argument and joinSignCode go with the code; the callback also receives
        // the code it submitted.
        new JoinVerifyRequest().requestMobileVerify(mobile,smsCode , "", joinSignCode,
                new LuckDrawWriteOffCallback(this, smsCode));
    }

    public void sendSmsCode(boolean sendVoice) {
        // The sendVoice flag is not sent to the server; it only goes to SendCodeCallback.
        new SmsVerifyCodeRequest().sendVerifyCode(mobile,"0",new SendCodeCallback(this,sendVoice));
    }

    Dialog smsDialog;

    public Dialog showSmsDialog(final Context c) {
        // Returns null without building the dialog when DialogUtils reports the context as
        // unavailable.
        if (DialogUtils.isContextUnavailable(c)) {
            return null;
        }
        View smsView = LayoutInflater.from(c).inflate(R.layout.sms_verify_dialog, null);
        TextView smsiphone = (TextView) smsView.findViewById(R.id.sms_iphone);
        smsClickView = (TextView) smsView.findViewById(R.id.sms_click);
        TextView cancel = (TextView) smsView.findViewById(R.id.cancel);
        smsCodeEdit = (EditText) smsView.findViewById(R.id.sms_code);
        smsErrorView = (TextView) smsView.findViewById(R.id.sms_code_error);
        // The watcher is attached to each new code field, and this shared field now points at the
        // newest dialog's view.
        smsCodeEdit.addTextChangedListener(smsTextWatcher);
        // smsError and smsCode look up the same ids as smsErrorView and smsCodeEdit, so they are
        // the same views under local names.
        TextView smsError = (TextView) smsView.findViewById(R.id.sms_code_error);
        EditText smsCode = (EditText) smsView.findViewById(R.id.sms_code);
        Button smsSure = (Button) smsView.findViewById(R.id.sms_sure);
        smsiphone.setText("已发送手机号至：" + mobile);
        // Stored in a field so that onDestroy can dismiss it if it is still showing.
        smsDialog = new Dialog(c, R.style.UpdateDialog);
        smsSure.setOnClickListener(new VerifyCodeClickListener3(this, smsCode));
        cancel.setOnClickListener(new DismissDialogClickListener2(this));
        smsClickView.setOnClickListener(new ResendCodeClickListener3(this));
        smsDialog.setContentView(smsView);
        smsDialog.show();
        return smsDialog;
    }


    boolean smsVerified;
    private EditText smsCodeEdit;
    TextView smsClickView;
    TextView smsErrorView;
    ResendCountDownTimer countDownTimer;

    /**
     * Locks the resend link while counting down: onTick makes it unclickable and grey and shows
     * whole seconds left, so 45300 ms remaining displays "45s可重发"; onFinish makes it clickable
     * again with the blue "重新发送" text.
     */
    class ResendCountDownTimer extends CountDownTimer {
        TextView textView;

        public ResendCountDownTimer(TextView v, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.textView = v;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            textView.setClickable(false);
            textView.setText(millisUntilFinished / 1000 + "s可重发");
            textView.setTextColor(Color.parseColor("#cccccc"));
        }

        @Override
        public void onFinish() {
            textView.setClickable(true);
            textView.setText("重新发送");
            textView.setTextColor(Color.parseColor("#0099e9"));
        }
    }

    /**
     * Created during field initialization with this activity, before onCreate runs.
     */
    private TextWatcher smsTextWatcher = new SmsTextWatcher(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timer so no further ticks update views of a destroyed screen, and dismisses
        // a showing SMS dialog so its window does not outlive the activity.
        DialogHelper.dismissDialog();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (smsDialog != null && smsDialog.isShowing()) {
            smsDialog.dismiss();
        }
    }
}

/*
 * Shows the sign-up detail of one promotion entry in a list with a header and footer, and runs the
 * write-off step that needs an SMS code for the entrant's mobile. onCreate reads promotionId and
 * mobile from the extras, builds the list and footer views, loads any cached ticket-checking
 * entries from shared preferences, registers a receiver for "isWriteOff.action", and then requests
 * the detail. Tapping the write-off button calls verifyBeforeWriteOff. It either resubmits a
 * cached code for the same mobile saved within the last ten minutes, or asks the server to send a
 * new SMS code. showSmsVerifyDialog stores the dialog and its views in fields that the listener
 * classes, the resend timer and onDestroy share. onDestroy unregisters the receiver, cancels the
 * timer and dismisses the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.api.TicketCheckingInfo;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.SharedPrefsUtils;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.pro.hudongba.adapter.SignUpDetailAdapter;
import com.belnevex.pro.hudongba.entity.SignUpDetailBean;
import com.belnevex.pro.hudongba.request.JoinPromotionRequest;
import com.belnevex.pro.hudongba.request.JoinVerifyRequest;
import com.belnevex.pro.hudongba.request.SmsVerifyCodeRequest;
import com.belnevex.pro.hudongba.throttle.ClickGuard;
import com.belnevex.pro.hudongba.utils.DialogHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 裂变活动报名详情界面
 */

public class FissionSignUpDetailActivity extends BaseActivity implements View.OnClickListener {
    private View rootView;
    private String promotionId;
    private ListView listView;
    LinearLayout timeLayout;
    private EditText smsCodeInput;

    TextView realPayMoney;

    List<SignUpDetailBean.JoinValueListBean> joinValueList;
    SignUpDetailAdapter adapter;

    LinearLayout payMoneyLayout;//支付时间布局
    TextView payMoneyTime;
    LinearLayout verifyTimeLayout;
    TextView verifyTime;
    //活动来源
    TextView channelName;

    LoadingLayout loadingLayout;

    Activity activity;
    TextView stateText;
    TextView writeOffView;
    LinearLayout exchangeCodeLayout;//兑换码布局
    TextView exchangeCodeText;
    ImageView fissionPic1;
    ImageView fissionPic2;
    TextView fissionName1;
    TextView fissionName2;
    TextView fissionMoney1;
    TextView fissionMoney2;
    public String text = "";

    private TextWatcher smsCodeWatcher = new SmsCodeTextWatcher(this);
    /**
     * Registered in initView and unregistered in onDestroy, so the two calls must stay paired.
     */
    private BroadcastReceiver writeOffReceiver = new FissionSignUpDetailReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_group_book_detail, null);
        setContentView(rootView);
        initView();
        // initView must run first, because it reads promotionId from the extras and loadDetail
        // sends that value.
        loadDetail();
    }

    private void initView() {
        //读取缓存的核销验证信息
        String ticketCheckingInfoListJson = SharedPrefsUtils.getString(MainApplication.appContext, "SPNewUtil.ticket_checking_info_group_party", "");
        // The Type from this token is passed to Gson so that the JSON array is read into the list
        // field's element type.
        Type type = new TicketCheckingInfoListToken(this).getType();
        if (AppUtils.isNotBlank(ticketCheckingInfoListJson)) {
            ticketCheckingInfos = new Gson().fromJson(ticketCheckingInfoListJson, type);
        }

        IntentFilter filter = new IntentFilter("isWriteOff.action");
        registerReceiver(writeOffReceiver, filter);

        activity = this;
        initTitleBar("", "报名详情", "");
        Bundle bundle = getIntent().getExtras();
        // getExtras() must be non-null here; the caller has to supply "joinPromotionId" and
        // "mobile".
        promotionId = bundle.getString("joinPromotionId");
        // mobile is the number that gets the SMS, is sent with the verify request, and is matched
        // against cached entries.
        mobile = bundle.getString("mobile");
        listView = (ListView) findViewById(R.id.listView);
        View view = LayoutInflater.from(activity).inflate(R.layout.head_view_listview_sign_up_detail, null);
        View footView = LayoutInflater.from(activity).inflate(R.layout.foot_view_listview_fission_detail, null);
        realPayMoney = (TextView) footView.findViewById(R.id.real_pay_money);
        payMoneyLayout = (LinearLayout) footView.findViewById(R.id.pay_money_layout);
        payMoneyTime = (TextView) footView.findViewById(R.id.pay_money_time);
        exchangeCodeLayout = (LinearLayout) footView.findViewById(R.id.ll_exchange_code);
        exchangeCodeText = (TextView) footView.findViewById(R.id.tv_exchange_code);
        verifyTimeLayout = (LinearLayout) footView.findViewById(R.id.verify_time_layout);
        timeLayout = (LinearLayout) footView.findViewById(R.id.time_layout);
        verifyTime = (TextView) footView.findViewById(R.id.verify_time);
        channelName = (TextView) footView.findViewById(R.id.tv_channel_name);
        // Header and footer are added before setAdapter, which older ListView versions require.
        listView.addHeaderView(view);
        listView.addFooterView(footView);
        joinValueList = new ArrayList<>();
        // The adapter is built over this list instance.
        adapter = new SignUpDetailAdapter(activity, joinValueList);
        listView.setAdapter(adapter);
        stateText = (TextView) findViewById(R.id.text_state);
        writeOffView = (TextView) findViewById(R.id.confire_write_off);
        writeOffView.setOnClickListener(this);
        fissionPic1 = (ImageView) footView.findViewById(R.id.iv_pic_1);
        fissionPic2 = (ImageView) footView.findViewById(R.id.iv_pic_2);
        fissionName1 = (TextView) footView.findViewById(R.id.tv_fission_name_1);
        fissionName2 = (TextView) footView.findViewById(R.id.tv_fission_name_2);
        fissionMoney1 = (TextView) footView.findViewById(R.id.tv_fission_money_1);
        fissionMoney2 = (TextView) footView.findViewById(R.id.tv_fission_money_2);
        initLoading();
        adapter.setOnItemClickListener(new JoinValueItemListener(this));
    }

    @Override
    public void onClick(View view) {
        // Repeated taps on the same view id are dropped by ClickGuard before any request is sent.
        if (ClickGuard.isDuplicateCall(view.getId())) {
            return;
        }
        if (view.getId() == R.id.confire_write_off) {
            verifyBeforeWriteOff();
        }

    }

    private void initLoading() {
        loadingLayout = (LoadingLayout) findViewById(R.id.layout_loading);
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }
        loadingLayout.setOnReloadListener(new SignUpDetailReloadListener(this));
    }

    final void loadDetail() {
        // The result goes to SignUpDetailCallback, which holds this activity.
        new JoinPromotionRequest().requestJoinPromotion(promotionId, new SignUpDetailCallback(this));
    }

    /**
     * Returns null when the context can't host a dialog. Otherwise it creates a new dialog and
     * overwrites the dialog, smsClickView, smsCodeError and smsCodeInput fields, so the timer,
     * listeners and onDestroy act on the newest dialog's views.
     */
    public Dialog showSmsVerifyDialog(Context context) {
        if (DialogUtils.isContextUnavailable(context)) {
            return null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.sms_verify_dialog, null);
        TextView phoneView = (TextView) view.findViewById(R.id.sms_iphone);
        smsClickView = (TextView) view.findViewById(R.id.sms_click);
        TextView cancelView = (TextView) view.findViewById(R.id.cancel);
        smsCodeInput = (EditText) view.findViewById(R.id.sms_code);
        smsCodeError = (TextView) view.findViewById(R.id.sms_code_error);
        // The same watcher instance is attached to each new code input.
        smsCodeInput.addTextChangedListener(smsCodeWatcher);
        TextView errorView = (TextView) view.findViewById(R.id.sms_code_error);
        EditText codeEdit = (EditText) view.findViewById(R.id.sms_code);
        Button sureButton = (Button) view.findViewById(R.id.sms_sure);
        phoneView.setText("已发送手机号至：" + mobile);
        dialog = new Dialog(context, R.style.UpdateDialog);
        sureButton.setOnClickListener(new VerifyCodeClickListener(this, codeEdit));
        cancelView.setOnClickListener(new DismissDialogClickListener(this));
        smsClickView.setOnClickListener(new ResendCodeClickListener(this));
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    void submitVerifyCode(String code) {
        // TicketVerifyCallback is given the submitted code along with this activity.
        new JoinVerifyRequest().requestMobileVerify(mobile, code, promotionId, "", new TicketVerifyCallback(this, code));
    }

    /**
     * 团队票数据
     */
    List<TicketCheckingInfo> ticketCheckingInfos = new ArrayList<>();
    String mobile;

    public void sendSmsCode(boolean isShowDialog) {
        // The isShowDialog flag is not used here; it is forwarded to SmsCodeCallback.
        new SmsVerifyCodeRequest().sendVerifyCode(mobile, "0", new SmsCodeCallback(this, isShowDialog));
    }

    public void verifyBeforeWriteOff() {
        // Timestamps are in seconds, and the age is cut to whole minutes by integer division.
        // Example: saved 599 s ago gives 9 min, which still counts as fresh; 600 s ago gives 10
        // min, which is expired.
        if (ticketCheckingInfos.size() > 0) {
            //time=当前时间-保存时间 的分钟数
            Long time = new Date().getTime() / 1000 - Long.valueOf(ticketCheckingInfos.get(ticketCheckingInfos.size() - 1).timestamp);
            time = time / 60;
            if (time > 9) {//10分钟以上
                //移除数据
                SharedPrefsUtils.putString2(MainApplication.appContext, "SPNewUtil.ticket_checking_info_group_party", "");
                ticketCheckingInfos.clear();

                sendSmsCode(true);
            } else {//10分钟之内
                //从全部的中寻找出与自己手机号同一个手机号的数据

                int listSize = 0;
                // Expired entries with this mobile are removed; the first fresh one submits its
                // code and ends the search. Entries must have a non-null iphone.
                for (int i = 0; i <= ticketCheckingInfos.size() - 1; i++) {
                    if (ticketCheckingInfos.get(i).iphone.equals(mobile)) {
                        //time=当前时间-保存时间 的分钟数
                        time = new Date().getTime() / 1000 - Long.valueOf(ticketCheckingInfos.get(i).timestamp);
                        time = time / 60;
                        if (time > 9) {
                            //移除数据
                            ticketCheckingInfos.remove(i);
                            // Stepping i back re-checks the element that moved into slot i after
                            // the removal.
                            i--;

                        } else {
                            listSize++;
                            // The break means only the first fresh match for this mobile is
                            // submitted.
                            submitVerifyCode(ticketCheckingInfos.get(i).validateCode);
                            break;
                        }
                    }
                }
                //如果没有一个手机号相同且未过期的数据，则发短信
                if (listSize <= 0) {
                    sendSmsCode(true);
                }
            }
        } else {
            sendSmsCode(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with registerReceiver in initView.
        unregisterReceiver(writeOffReceiver);

        DialogHelper.dismissDialog();

        // The timer is null until a countdown has been started; cancelling it stops ticks that
        // would write to a dead dialog's view.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        // A dialog still showing when the activity is destroyed would leak its window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Uses the row's property value as the number. ACTION_DIAL only opens the dialer, but this
     * method still asks for CALL_PHONE first. Request code 101 is the one
     * onRequestPermissionsResult checks.
     */
    void callPhone(SignUpDetailBean.JoinValueListBean joinValueListBean) {
        //需要调用拨打电话权限
        if (AppUtils.hasActivityPermissions(this, new String[]{Manifest.permission.CALL_PHONE})) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + joinValueListBean.getPropertyValue());
            intent.setData(data);
            startActivity(intent);
        } else {
            AppUtils.requestPermissions(this, 101, new String[]{Manifest.permission.CALL_PHONE});
            // The explanation dialog is dismissed again in onRequestPermissionsResult once the
            // user answers.
            DialogHelper.showJurisdictionDialog(this, "拨打电话权限使用说明", "用于为您提供直接拨打电话的便捷服务");
        }
    }

    /**
     * Set by showSmsVerifyDialog and dismissed in onDestroy if it is still showing.
     */
    Dialog dialog;
    boolean verifying;
    TextView smsClickView;
    TextView smsCodeError;
    /**
     * Cancelled in onDestroy when non-null.
     */
    ResendCountDownTimer resendTimer;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the request was interrupted, so that case is skipped.
        if (requestCode == 101 && grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                //这里如果获取拨打电话权限失败
                DialogUtils.showOneButtonLayoutDialog(this,
                        "手机拨打电话权限被禁用,无法拨打电话\n你可以在(设置->应用管理->示例应用->权限管理)中配置权限",
                        "提示",
                        "我知道了",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
            } else {
                int locationType = grantResults[0];
            }
            // Runs on both grant and denial, closing the explanation dialog shown by callPhone.
            DialogHelper.dismissDialog();
        }
    }

    /**
     * Countdown for the resend link: it disables and greys the view on each tick, then re-enables
     * it in blue when it finishes.
     */
    class ResendCountDownTimer extends CountDownTimer {
        TextView textView;

        public ResendCountDownTimer(TextView textView, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.textView = textView;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            textView.setClickable(false);
            // Whole seconds are left after integer division; for example, 59500 ms shows "59s可重发".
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
}

/*
 * Shows one participant's sign-up details and lets the entry be written off with an SMS code.
 * loadDetail fetches the record for joinPromotionId into a ListView whose header and footer views
 * are kept in fields. Write-off starts in checkWriteOff, which submits a cached code for this
 * mobile if the code is less than ten minutes old and otherwise requests a new one.
 * showSmsVerifyDialog builds the code-entry dialog, and verifySmsCode submits a code. Cached codes
 * are loaded from shared preferences in initData, and onDestroy releases the receiver, the dialogs
 * and the countdown.
 */
package com.belnevex.pro.hudongba.activity.marketing;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.api.TicketCheckingInfo;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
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

public class GroupBookDetailActivity extends BaseActivity implements View.OnClickListener {


    Activity activity;
    /**
     * 报名信息内容
     */
    List<SignUpDetailBean.JoinValueListBean> joinValues;

    SignUpDetailAdapter detailAdapter;

    TextView stateView;
    String commanderType;

    public String placeholder = "";
    TextView payMoneyTimeView;
    LinearLayout payMoneyLayout;
    TextView realPayMoneyView;
    TextView clusteringTimeView;
    LinearLayout clusteringTimeLayout;
    TextView verifyTimeView;
    LinearLayout verifyTimeLayout;
    LinearLayout timeLayout;
    TextView groupTypeView;
    TextView groupPeopleView;
    TextView commanderView;
    LinearLayout groupTypeLayout;
    LinearLayout commanderLayout;

    private View rootView;
    private String joinPromotionId;
    private ListView listView;
    LoadingLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_group_book_detail, null);
        setContentView(rootView);
        initData();
        loadDetail();
    }

    private void initData() {
        // Cached codes are stored under this key as a JSON list. Blank or missing data leaves the
        // empty list from the field initialiser in place.
        String sp = SharedPrefsUtils.getString(MainApplication.appContext,
                "SPNewUtil.ticket_checking_info_group_party", "");
        // Gson needs a Type that carries the element type because of generic erasure; here it
        // comes from TicketCheckingListType.
        Type type = new TicketCheckingListType(this).getType();
        if (HudongbaUtils.isNotBlank(sp)) {
            ticketCheckingInfos = new com.google.gson.Gson().fromJson(sp, type);
        }
        IntentFilter intentFilter = new IntentFilter("isWriteOff.action");
        // Registered here and unregistered in onDestroy.
        registerReceiver(writeOffReceiver, intentFilter);
        activity = this;
        initTitleBar("", "报名详情", "");

        Bundle bundle = getIntent().getExtras();
        joinPromotionId = bundle.getString("joinPromotionId");
        commanderType = bundle.getString("commanderType");
        // The mobile extra is the number that codes are sent to and that cached entries are
        // matched against.
        mobile = bundle.getString("mobile");
        listView = (ListView) findViewById(R.id.listView);
        View headView = LayoutInflater.from(activity).inflate(R.layout.head_view_listview_sign_up_detail, null);
        View footView = LayoutInflater.from(activity).inflate(R.layout.foot_view_listview_group_book_detail, null);
        realPayMoneyView = (TextView) footView.findViewById(R.id.real_pay_money);
        payMoneyLayout = (LinearLayout) footView.findViewById(R.id.pay_money_layout);
        payMoneyTimeView = (TextView) footView.findViewById(R.id.pay_money_time);
        clusteringTimeLayout = (LinearLayout) footView.findViewById(R.id.clustering_time_layout);
        clusteringTimeView = (TextView) footView.findViewById(R.id.clustering_time);
        verifyTimeLayout = (LinearLayout) footView.findViewById(R.id.verify_time_layout);
        timeLayout = (LinearLayout) footView.findViewById(R.id.time_layout);
        verifyTimeView = (TextView) footView.findViewById(R.id.verify_time);
        groupTypeView = (TextView) footView.findViewById(R.id.tv_group_type);
        groupPeopleView = (TextView) footView.findViewById(R.id.tv_group_people);
        commanderView = (TextView) footView.findViewById(R.id.tv_commander);
        groupTypeLayout = (LinearLayout) footView.findViewById(R.id.ll_group_type);
        commanderLayout = (LinearLayout) footView.findViewById(R.id.ll_commander);
        listView.addHeaderView(headView);
        listView.addFooterView(footView);

        joinValues = new ArrayList<>();
        detailAdapter = new SignUpDetailAdapter(activity, joinValues);
        listView.setAdapter(detailAdapter);
        stateView = (TextView) findViewById(R.id.text_state);
        writeOffButton = (TextView) findViewById(R.id.confire_write_off);
        writeOffButton.setOnClickListener(this);
        initLoadingLayout();
        detailAdapter.setOnItemClickListener(new JoinValueItemClickListener(this));
    }

    TextView writeOffButton;

    @Override
    public void onClick(View view) {
        // A repeated tap on the same view id is dropped by ClickGuard before any request is sent.
        if (ClickGuard.isDuplicateCall(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.confire_write_off:
                checkWriteOff();
                break;
        }
    }

    private void initLoadingLayout() {
        loadingLayout = (LoadingLayout) findViewById(R.id.layout_loading);
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }
        loadingLayout.setOnReloadListener(new DetailReloadListener(this));
    }

    /**
     * 获取报名信息详情
     */
    final void loadDetail() {
        JoinPromotionRequest request = new JoinPromotionRequest();
        request.requestJoinPromotion(joinPromotionId, new GroupBookDetailCallback(this));
    }

    String mobile;

    public Dialog showSmsVerifyDialog(Context activity) {


        // Returns null without building anything when the context can't host a dialog, so callers
        // must allow a null result.
        if (DialogUtils.isContextUnavailable(activity)) {
            return null;
        }

        View view = LayoutInflater.from(activity).inflate(R.layout.sms_verify_dialog, null);
        TextView mobileView = (TextView) view.findViewById(R.id.sms_iphone);
        // These views are stored in fields so they can be reached after this method returns;
        // smsCodeEdit also gets smsCodeWatcher attached.
        smsClickView = (TextView) view.findViewById(R.id.sms_click);
        TextView cancelView = (TextView) view.findViewById(R.id.cancel);
        smsCodeEdit = (EditText) view.findViewById(R.id.sms_code);
        smsCodeErrorView = (TextView) view.findViewById(R.id.sms_code_error);
        smsCodeEdit.addTextChangedListener(smsCodeWatcher);
        TextView errorView = (TextView) view.findViewById(R.id.sms_code_error);
        // codeEditView is looked up by the same id as smsCodeEdit, and it is the view handed to
        // the sure button's listener.
        EditText codeEditView = (EditText) view.findViewById(R.id.sms_code);
        Button sureButton = (Button) view.findViewById(R.id.sms_sure);
        mobileView.setText("已发送手机号至：" + mobile);

        // Each call creates a new dialog and overwrites smsDialog, so onDestroy can only dismiss
        // the most recent one.
        smsDialog = new Dialog(activity, R.style.UpdateDialog);
        sureButton.setOnClickListener(new VerifyCodeClickListener2(GroupBookDetailActivity.this, codeEditView));
        cancelView.setOnClickListener(new DialogDismissClickListener(GroupBookDetailActivity.this));
        smsClickView.setOnClickListener(new ResendCodeClickListener2(GroupBookDetailActivity.this));
        smsDialog.setContentView(view);
        smsDialog.show();
        return smsDialog;
    }

    Dialog smsDialog;

    /**
     * Created at field initialisation, before showSmsVerifyDialog attaches it.
     */
    private TextWatcher smsCodeWatcher = new SmsCodeWatcher(this);
    boolean smsVerified;
    private EditText smsCodeEdit;

    TextView smsClickView;
    TextView smsCodeErrorView;

    /**
     * Built with this activity at field initialisation and registered in initData.
     */
    private BroadcastReceiver writeOffReceiver = new DetailRefreshReceiver(this);

    /**
     * 发送短信验证码
     *
     * @param isResend 是否重发验证码
     */
    public void requestSmsCode(boolean isResend) {
        // The code is sent to the mobile extra with "0" as the second argument; isResend goes only
        // to the callback.
        new SmsVerifyCodeRequest().sendVerifyCode(mobile, "0",
                new SendSmsCodeCallback(GroupBookDetailActivity.this, isResend));
    }

    /**
     * Cached codes in stored order; checkWriteOff checks the last entry first to decide whether
     * the whole cache is stale.
     */
    List<TicketCheckingInfo> ticketCheckingInfos = new ArrayList<>();


    /**
     * 手机核销提交验证码
     */
    void verifySmsCode(String smsCode) {

        JoinVerifyRequest verifyRequest = new JoinVerifyRequest();
        // The code, mobile and joinPromotionId are submitted together, and WriteOffCallback also
        // receives the code.
        verifyRequest.requestMobileVerify(mobile, smsCode, joinPromotionId, "", new WriteOffCallback(this, smsCode));
    }

    public void checkWriteOff() {
        if (ticketCheckingInfos.size() > 0) {
            // Times are compared in whole seconds and then divided down to whole minutes.
            long now = new Date().getTime() / 1000;
            // Only the last cached entry is checked here. Its timestamp string must parse as a
            // long, otherwise Long.valueOf throws NumberFormatException.
            long divideTime = (now - Long.valueOf(ticketCheckingInfos.get(ticketCheckingInfos.size() - 1).timestamp)) / 60;
            // More than 9 whole minutes means at least 600 seconds. With a timestamp of 1000 and
            // now 1600, 600/60 = 10 and the cache is cleared; with now 1599, 599/60 = 9 and the
            // cache is kept.
            if (divideTime > 9) {
                // The stored JSON is blanked along with the in-memory list, so the next initData
                // finds nothing.
                SharedPrefsUtils.putString2(MainApplication.appContext, "SPNewUtil.ticket_checking_info_group_party", "");
                ticketCheckingInfos.clear();
                requestSmsCode(true);
            } else {

                int count = 0;
                // Only entries whose mobile equals this activity's mobile are considered.
                for (int i = 0; i <= ticketCheckingInfos.size() - 1; i++) {
                    if (ticketCheckingInfos.get(i).iphone.equals(mobile)) {
                        now = new Date().getTime() / 1000;
                        divideTime = (now - Long.valueOf(ticketCheckingInfos.get(i).timestamp)) / 60;

                        // Stale matching entries are removed. The first fresh one is submitted and
                        // the loop stops, so one tap sends at most one request.
                        if (divideTime > 9) {
                            ticketCheckingInfos.remove(i);
                            // Stepping i back after the removal keeps the element that shifted
                            // into position i from being skipped. These removals change only the
                            // in-memory list, not the stored JSON.
                            i--;
                        } else {
                            count++;
                            verifySmsCode(ticketCheckingInfos.get(i).validateCode);
                            break;
                        }
                    }
                }
                // No fresh cached code for this mobile, so a new one is sent.
                if (count <= 0) {
                    requestSmsCode(true);
                }
            }
        } else {
            // An empty cache leads straight to a new code request.
            requestSmsCode(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(writeOffReceiver);
        DialogHelper.dismissDialog();
        // Cancelling the timer stops onTick from writing to the views of a destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // A dialog still showing when the activity is destroyed would leak its window.
        if (smsDialog != null && smsDialog.isShowing()) {
            smsDialog.dismiss();
        }
    }

    SmsCountDownTimer countDownTimer;

    /**
     * Turns the given text view into a resend countdown: it can't be clicked and shows the
     * remaining seconds while running, and becomes clickable again when the countdown finishes.
     */
    class SmsCountDownTimer extends CountDownTimer {

        TextView textView;

        public SmsCountDownTimer(TextView textView, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.textView = textView;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            textView.setClickable(false);
            // Integer division rounds the seconds down, so 59999 ms remaining shows "59s可重发".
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

    void dialPhone(SignUpDetailBean.JoinValueListBean item) {
        // The number dialled is the item's property value, and ACTION_DIAL opens the dialer with
        // it filled in. Request code 101 ties the permission request to
        // onRequestPermissionsResult.
        if (HudongbaUtils.hasActivityPermissions(this, new String[]{"android.permission.CALL_PHONE"})) {
            Intent in = new Intent("android.intent.action.DIAL");
            in.setData(Uri.parse("tel:" + item.getPropertyValue()));
            startActivity(in);
        } else {
            HudongbaUtils.requestPermissions(this, 101, new String[]{"android.permission.CALL_PHONE"});
            // The explanation dialog is shown alongside the system permission prompt and is
            // dismissed in onRequestPermissionsResult.
            DialogHelper.showJurisdictionDialog(GroupBookDetailActivity.this, "拨打电话权限使用说明", "用于为您提供直接拨打电话的便捷服务");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 101 is the request code that dialPhone uses for CALL_PHONE.
        if (requestCode == 101) {
            if (grantResults.length > 0) {
                // Only one permission is requested, so only the first result is checked; a denial
                // shows a dialog that points to the settings screen.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    DialogUtils.showOneButtonLayoutDialog(this, (CharSequence)
                            ("手机拨打电话权限被禁用,无法拨打电话\n你可以在(设置->应用管理->互动吧->权限管理)中配置权限"), "提示", "我知道了", new
                            EmptyClickListener(GroupBookDetailActivity.this));
                }
                // The explanation dialog is dismissed whether or not the permission was granted,
                // but it is not dismissed when grantResults is empty, as on a cancelled request.
                DialogHelper.dismissDialog();
            }
        }
    }
}

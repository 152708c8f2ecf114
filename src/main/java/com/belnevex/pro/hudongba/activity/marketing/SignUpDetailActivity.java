/*
 * Shows the details of one sign-up and runs its write-off (核销) through an SMS code. onCreate
 * inflates the root view, calls initViews and then loadDetail. initViews restores a cached list of
 * TicketCheckingInfo entries from shared preferences, registers a write-off receiver, reads
 * joinPromotionId and mobile from the intent and builds a ListView with a header and a footer.
 * Pressing the write-off button calls confirmWriteOff, which either reuses a fresh cached code
 * through verifySmsCode or asks for a new SMS through sendSmsCode. showSmsVerifyDialog builds the
 * code dialog whose buttons pass control to helper listeners, and CodeCountdownTimer drives its
 * resend label. onDestroy unregisters the receiver, cancels the timer and dismisses the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.Manifest;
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

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.SharedPrefsUtils;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.pro.hudongba.adapter.SignUpDetailAdapter2;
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
 * 报名详情
 */

public class SignUpDetailActivity extends BaseActivity implements View.OnClickListener {
    static final String TAG = SignUpDetailActivity.class.getSimpleName();

    TextView stateView;
    private ListView listView;
    SignUpDetailAdapter2 detailAdapter;
    List<SignUpDetailBean.JoinValueListBean> joinValueList;
    TextView timeView; // 时间
    TextView writeOffView;//核销
    private View rootView;
    private String joinPromotionId = "";
    LoadingLayout loadingLayout;

    LinearLayout promoterLayout;
    TextView promoterView; //推广员名字
    LinearLayout rewardDateLayout; //奖励时间布局
    LinearLayout verifyDateLayout; //核销时间布局
    TextView rewardDateView; //奖励时间
    TextView verifyDateView; //核销时间
    String mobile; // 手机号

    Dialog smsDialog;
    boolean verifyFlag;
    private EditText smsCodeEdit;
    TextView smsClickView; // 获得验证码按钮 发送中/重新发送
    TextView smsCodeErrorView; // 验证码错误
    CodeCountdownTimer countDownTimer; // 验证码重新发送倒计时

    LinearLayout prizeLayout; //抽奖奖品布局
    TextView prizeNameView;//奖品名字

    private TextWatcher smsCodeWatcher = new SignUpDetailSmsCodeWatcher(this);

    private BroadcastReceiver writeOffReceiver = new SignUpDetailRefreshReceiver(this);

    List<TicketCheckingInfo> ticketCheckingList = new ArrayList<TicketCheckingInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = LayoutInflater.from(this).inflate(R.layout.activity_sign_up_detail, null);
        setContentView(rootView);
        initViews();
        loadDetail();
    }

    private void initViews() {
        //票的核销相关
        String ticketCheckingInfo = SharedPrefsUtils.getString(MainApplication.appContext, "SPNewUtil.ticket_checking_info_luck_draw", "");
        Type ticketType = new SignUpDetailTicketTypeToken(this).getType();
        if (HudongbaUtils.isNotBlank(ticketCheckingInfo)) {
            // The stored JSON is parsed only when it is not blank; otherwise the empty list from
            // the field initializer stays, which sends confirmWriteOff straight to a new SMS.
            ticketCheckingList = new Gson().fromJson(ticketCheckingInfo, ticketType);
        }

        IntentFilter filter = new IntentFilter("isWriteOff.action");
        // Paired with unregisterReceiver in onDestroy; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        registerReceiver(writeOffReceiver, filter);

        // The intent must carry extras, or getExtras() returns null and the next line throws.
        Bundle bundle = getIntent().getExtras();
        joinPromotionId = bundle.getString("joinPromotionId"); //报名id
        mobile = bundle.getString("mobile"); //手机号
        String from = bundle.getString("from"); //来源
        // The title is "数据详情" only when "from" equals "form"; a blank or missing value and any
        // other value all give "报名详情".
        if (HudongbaUtils.isNotBlank(from)) {
            if ("form".equals(from)) {
                initTitleBar("", "数据详情", "");
            } else {
                initTitleBar("", "报名详情", "");
            }
        } else
            initTitleBar("", "报名详情", "");
        listView = (ListView) findViewById(R.id.listView);
        // 填写的内容
        View headView = LayoutInflater.from(this).inflate(R.layout.head_view_listview_sign_up_detail, null);
        View footView = LayoutInflater.from(this).inflate(R.layout.foot_view_listview_sign_up_detail, null);
        prizeLayout = (LinearLayout) headView.findViewById(R.id.prize_layout);//抽奖
        prizeNameView = (TextView) headView.findViewById(R.id.tv_prize_name);
        promoterLayout = (LinearLayout) footView.findViewById(R.id.promoter_layout); //推广员布局
        rewardDateLayout = (LinearLayout) footView.findViewById(R.id.ll_reward_date); //奖励时间布局
        verifyDateLayout = (LinearLayout) footView.findViewById(R.id.ll_verify_date); //核销时间布局
        rewardDateView = (TextView) footView.findViewById(R.id.tv_reward_date); //奖励时间
        verifyDateView = (TextView) footView.findViewById(R.id.tv_verify_date); //核销时间

        promoterView = (TextView) footView.findViewById(R.id.text_promoter); //推广员名字

        // The header and footer are added before setAdapter, which older ListView versions require
        // for header views.
        listView.addHeaderView(headView);
        listView.addFooterView(footView);
        joinValueList = new ArrayList<>();
        // The adapter is given the joinValueList instance itself, so that list must be refilled in
        // place rather than replaced for the adapter to see new rows.
        detailAdapter = new SignUpDetailAdapter2(this, joinValueList);
        listView.setAdapter(detailAdapter);

        stateView = (TextView) findViewById(R.id.text_state);
        timeView = (TextView) findViewById(R.id.text_time);
        writeOffView = (TextView) findViewById(R.id.confire_write_off);
        writeOffView.setOnClickListener(this);

        initLoadingLayout();
        detailAdapter.setOnItemClickListener(new SignUpDetailJoinValueItemClickListener(this));
    }

    /**
     * 加载报名详情数据
     */
    final void loadDetail() {
        new JoinPromotionRequest().requestJoinPromotion(joinPromotionId, new SignUpDetailCallback2(this));
    }

    private void initLoadingLayout() {
        loadingLayout = (LoadingLayout) rootView.findViewById(R.id.layout_loading);
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }
        loadingLayout.setOnReloadListener(new SignUpDetailReloadListener2(this));
    }

    @Override
    public void onClick(View view) {
        // Repeat clicks that ClickGuard reports for the same view id are ignored.
        if (ClickGuard.isDuplicateCall(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.confire_write_off: //确认核销
                confirmWriteOff();
                break;
        }

    }

    /**
     * 短信验证码
     *
     * @param context
     * @return Dialog
     */
    public Dialog showSmsVerifyDialog(Context context) {
        // context已经被销毁 直接返回null 防止崩溃
        if (DialogUtils.isContextUnavailable(context)) {
            // Returns null when the context can no longer host a dialog, so callers must check the
            // result before using it.
            return null;
        }
        View inflate = LayoutInflater.from(context).inflate(R.layout.sms_verify_dialog, null);

        TextView smsNumberView = (TextView) inflate.findViewById(R.id.sms_iphone); //手机号
        smsClickView = (TextView) inflate.findViewById(R.id.sms_click); //获取动态密码
        TextView cancelView = (TextView) inflate.findViewById(R.id.cancel); //取消按钮
        smsCodeEdit = (EditText) inflate.findViewById(R.id.sms_code); //动态密码
        smsCodeErrorView = (TextView) inflate.findViewById(R.id.sms_code_error); //验证码错误提示
        smsCodeEdit.addTextChangedListener(smsCodeWatcher);
        // tipsView and codeEdit are the same views as smsCodeErrorView and smsCodeEdit; codeEdit
        // is the reference handed to the confirm button's listener.
        final TextView tipsView = (TextView) inflate.findViewById(R.id.sms_code_error);
        final EditText codeEdit = (EditText) inflate.findViewById(R.id.sms_code);
        Button sureButton = (Button) inflate.findViewById(R.id.sms_sure); //确认核销按钮

        smsNumberView.setText("已发送手机号至：" + mobile);
        // Each call replaces the smsDialog field, so onDestroy can only dismiss the dialog that
        // was shown last.
        smsDialog = new Dialog(context, R.style.UpdateDialog);
        sureButton.setOnClickListener(new SignUpDetailVerifyClickListener(this, codeEdit));
        cancelView.setOnClickListener(new SignUpDetailDismissClickListener(this));
        smsClickView.setOnClickListener(new SignUpDetailCountdownClickListener(this));
        smsDialog.setContentView(inflate);
        smsDialog.show();
        return smsDialog;
    }

    // 验证验证码是否正确
    void verifySmsCode(String code) {
        // Sends the mobile, the code and the sign-up id, and gives the code to the callback as
        // well.
        new JoinVerifyRequest().requestMobileVerify(mobile, code, joinPromotionId, "", new WriteOffResultCallback(this, code));
    }


    // 发送验证码
    public void sendSmsCode(final boolean isFirst) {
        // isFirst is passed through to the callback; the second request argument is always "0"
        // here.
        new SmsVerifyCodeRequest().sendVerifyCode(mobile, "0", new SendCodeResultCallback(this, isFirst));
    }

    /**
     * 确认核销
     */
    public void confirmWriteOff() {
        // Age is counted in whole minutes as (now in seconds − timestamp) / 60 with integer
        // division, and only more than 9 counts as expired. For example, now 1000 and timestamp
        // 400 give 600 / 60 = 10, which is expired, while timestamp 460 gives 540 / 60 = 9, which
        // is still fresh.
        if (ticketCheckingList.size() > 0) {
            // The whole-list check looks only at the last entry; if it is expired, both the stored
            // preference and the in-memory list are wiped for every mobile before a new code is
            // sent. Each timestamp must be a decimal string, or Long.valueOf throws
            // NumberFormatException.
            if (Long.valueOf((new Date().getTime() / 1000 - Long.valueOf(ticketCheckingList.get(ticketCheckingList.size() - 1).timestamp)) / 60) > 9) {
                SharedPrefsUtils.putString2(MainApplication.appContext, "SPNewUtil.ticket_checking_info_luck_draw", "");
                ticketCheckingList.clear();
                sendSmsCode(true);
                return;
            }
            boolean isExit = false;
            // Expired entries for this mobile are dropped; the first fresh one reuses its stored
            // code to verify without sending a new SMS, and ends the search.
            for (int i = 0; i <= ticketCheckingList.size() - 1; i++) {
                if (ticketCheckingList.get(i).iphone.equals(mobile)) {
                    int timeHalfHour = 9;
                    if (Long.valueOf((new Date().getTime() / 1000 - Long.valueOf(ticketCheckingList.get(i).timestamp)) / 60) > timeHalfHour) {
                        // Expired entries are removed only from the in-memory list, not from the
                        // stored preference; i-- keeps the loop from skipping the element that
                        // moves into slot i.
                        ticketCheckingList.remove(i);
                        i--;
                    } else {
                        isExit = true;
                        verifySmsCode(ticketCheckingList.get(i).validateCode);
                        break;
                    }
                }
            }
            // A mobile with no fresh cached entry always gets a new code.
            if (!isExit) {
                sendSmsCode(true);
            }
            return;
        } else {
            sendSmsCode(true);
        }

    }

    /**
     * 验证码重新发送计时器
     */
    class CodeCountdownTimer extends CountDownTimer {
        /**
         * The label whose clickability and text the timer switches on each tick and when it
         * finishes.
         */
        TextView textView;

        public CodeCountdownTimer(TextView view, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            textView = view;
        }

        @Override
        public void onFinish() {
            textView.setClickable(true);
            textView.setText("重新发送");
            textView.setTextColor(Color.parseColor("#0099e9"));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            textView.setClickable(false);
            // Shows whole seconds left, rounded down, so 59999 ms displays "59s可重发"; the label
            // stays unclickable until onFinish.
            textView.setText(millisUntilFinished / 1000 + "s可重发");
            textView.setTextColor(Color.parseColor("#cccccc"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(writeOffReceiver);
        DialogHelper.dismissDialog();
        if (countDownTimer != null) {
            // Cancelling stops later ticks from writing to the label after the activity is gone.
            countDownTimer.cancel();
        }
        if (smsDialog != null && smsDialog.isShowing()) {
            // Dismissing a dialog that is still showing avoids leaking its window when the
            // activity is destroyed.
            smsDialog.dismiss();
        }
    }

    void callPhone(SignUpDetailBean.JoinValueListBean joinValueListBean) {
        if (HudongbaUtils.hasActivityPermissions(this, new String[]{Manifest.permission.CALL_PHONE})) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // Opens the dialer with the row's property value as the number; the user still has to
            // place the call.
            Uri data = Uri.parse("tel:" + joinValueListBean.getPropertyValue());
            intent.setData(data);
            startActivity(intent);
        } else {
            // Request code 101 must match the check in onRequestPermissionsResult, and an
            // explanation dialog is shown while the system prompt is open.
            HudongbaUtils.requestPermissions(SignUpDetailActivity.this, 101, new String[]{Manifest.permission.CALL_PHONE});
            DialogHelper.showJurisdictionDialog(this, "拨打电话权限使用说明", "用于为您提供直接拨打电话的便捷服务");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //拨打电话权限回调
        if (requestCode == 101 && grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                DialogUtils.showOneButtonLayoutDialog((Context) this,
                        (CharSequence) "手机拨打电话权限被禁用,无法拨打电话\n你可以在(设置->应用管理->互动吧->权限管理)中配置权限",
                        "提示", "我知道了", (View.OnClickListener) new SignUpDetailEmptyClickListener(this));
            }
            // The explanation dialog is closed whether the permission was granted or not; a grant
            // does not dial by itself, so the next callPhone dials.
            DialogHelper.dismissDialog();
        }
    }
}

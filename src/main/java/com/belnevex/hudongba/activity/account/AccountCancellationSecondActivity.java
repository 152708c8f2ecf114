/*
 * Second step of account cancellation: it proves ownership of the phone number by SMS before the
 * account can be removed. It builds a CancellationPresenter over the inflated root view and
 * registers itself as the presenter's view, so the presenter calls back into sendSmsCode and
 * verifyCode. A successful send starts the presenter's countdown, and a successful verification
 * opens the final screen with the checked code. Like the first screen, it finishes itself on the
 * "cancellation.action" broadcast.
 */
package com.belnevex.hudongba.activity.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.hjq.toast.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.pro.hudongba.api.SmsApi;
import com.belnevex.pro.hudongba.api.VerifyCodeApi;
import com.trello.rxlifecycle.android.ActivityEvent;

public class AccountCancellationSecondActivity extends BaseActivity implements CancellationPresenter.CancellationView {
    private View rootView;
    private String phoneNum = "";
    private TextView phoneNumTv;
    private CancellationPresenter presenter;
    private BroadcastReceiver cancellationReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("cancellation.action")) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Inflated into a field rather than set by layout id so the same view object can be handed
        // to the presenter in initView.
        rootView = View.inflate(this, R.layout.activity_account_cancellation_second, null);
        setContentView(rootView);
        initView();
    }

    private void initView() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cancellation.action");
        registerReceiver(cancellationReceiver, intentFilter);
        initTitleBar("", "注销账号", "");
        phoneNum = getIntent().getStringExtra("phoneNum");
        presenter = new CancellationPresenter(this, rootView);
        presenter.setCancellationView(this);
        if (!CommonUtils.isEmpty(phoneNum)) {
            presenter.setPhoneNum(phoneNum);
        }
        phoneNumTv = (TextView) findViewById(R.id.tv_phone);
        // 手机号中间四位打码显示
        String tempPhoneNum = phoneNum.substring(0, 3) + "****" + phoneNum.substring(7, phoneNum.length());
        phoneNumTv.setText("请验证手机号 " + tempPhoneNum);
    }


    @Override
    public void sendSmsCode(String phoneNum, String picValidCode, final String picCodeKey) {
        // Taps that isFastClick reports as too quick are ignored before any request is made.
        if (CommonUtils.isFastClick()) {
            return;
        }
        new SmsApi().sendSmsCode(phoneNum, "0", "4", picValidCode, picCodeKey, new ResultCallbackAdapter<String>() {
            @Override
            public void onComplete(String data) {
                super.onComplete(data);
                dismissLoadingDialog();
                // The countdown is given a lifecycle transformer bound to this activity's DESTROY
                // event, so its stream is ended when the activity is destroyed.
                presenter.startCountDown(bindUntilEvent(ActivityEvent.DESTROY));
                ToastUtils.show("已发送验证码，请注意查收");
            }

            @Override
            public void onBeginConnect() {
                showLoadingDialog(false);
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                dismissLoadingDialog();
                showErrorDialog(errorEntity);
            }

            @Override
            public void onNetError(String message) {
                dismissLoadingDialog();
                showErrorHint("网络错误,请稍后重试。");
            }
        });

    }

    @Override
    public void verifyCode(String phoneNum, final String code) {
        // The code is checked on the server first, and only on success is the same code forwarded
        // to the final screen, which sends it with the cancellation request.
        new VerifyCodeApi().verifyCode(phoneNum, code, new ResultCallbackAdapter<String>() {

            @Override
            public void onComplete(String data) {
                super.onComplete(data);
                dismissLoadingDialog();
                Intent intent = new Intent(AccountCancellationSecondActivity.this, AccountCancellationThirdActivity.class);
                intent.putExtra("verifyCode", code);
                startActivity(intent);
            }

            @Override
            public void onBeginConnect() {
                showLoadingDialog(false);
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                dismissLoadingDialog();
                // A rejected code only shows the server's message and leaves the presenter as it
                // is, unlike the network-error branch below, which resets it.
                ToastUtils.show(errorEntity.errorDescribe);
            }

            @Override
            public void onNetError(String message) {
                dismissLoadingDialog();
                showErrorHint("网络异常，请稍后再试");
                if (presenter != null) {
                    presenter.reset();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cancellationReceiver != null) {
            unregisterReceiver(cancellationReceiver);
        }
    }
}

/*
 * Wires the account-cancellation SMS step to its views. Each click hides the keyboard. The
 * get-code button then asks the CancellationView to send a code to the stored phone number, and
 * the next button, after a blank check, asks it to verify the typed code. setCancellationView must
 * be called first, and startCountDown after a code goes out. reset shares the countdown
 * subscription with startCountDown and stops it.
 */
package com.belnevex.hudongba.activity.account;

import android.app.Activity;
import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.CountdownTimer;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.ClearEditText;
import com.belnevex.hudongba.view.uiview.ImageTextView;
import com.trello.rxlifecycle.LifecycleTransformer;

import rx.Subscription;

/**
 * 注销账号的短信验证：获取验证码按钮（带倒计时）、验证码输入框和下一步按钮。手机号由上一页传入，
 * 输入检查通过后才交给 CancellationView 发送或校验。
 */
public class CancellationPresenter implements View.OnClickListener {

    /**
     * 发送验证码（图形验证码的 ticket/randStr 没有时为空串）和校验验证码
     */
    public interface CancellationView {
        void sendSmsCode(String phoneNum, String picValidCode, String picCodeKey);

        void verifyCode(String phoneNum, String code);
    }

    private final Activity activity;
    private final ImageTextView getVerifyButton;
    private final ClearEditText verifyCodeInput;
    /**
     * Null until setCancellationView is called; onClick returns early while it is.
     */
    private CancellationView cancellationView;
    /**
     * Starts empty, so a request made before setPhoneNum sends an empty number.
     */
    private String phoneNum = "";
    private Subscription timerSubscription;

    public CancellationPresenter(Activity activity, View rootView) {
        this.activity = activity;
        getVerifyButton = (ImageTextView) rootView.findViewById(R.id.btn_get_phone_verify);
        verifyCodeInput = (ClearEditText) rootView.findViewById(R.id.et_enter_phone_verify);
        verifyCodeInput.setHint("输入短信验证码");
        getVerifyButton.setOnClickListener(this);
        rootView.findViewById(R.id.btn_check_phoneverify).setOnClickListener(this);
    }

    public void setCancellationView(CancellationView cancellationView) {
        this.cancellationView = cancellationView;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    /**
     * 验证码已发出：按钮不可点，倒计时结束后恢复
     */
    public void startCountDown(LifecycleTransformer<Object> lifecycle) {
        // Subscribing disables the button, each tick writes the seconds left into its text, and
        // completion enables it again; compose ties the stream to the given lifecycle.
        timerSubscription = CountdownTimer.builder()
                .setCountUp(false)
                .build().start()
                .doOnSubscribe(() -> setGetVerifyEnabled(false))
                .compose(lifecycle)
                .subscribe(s -> getVerifyButton.setText(String.format(activity.getResources().getString(R.string.reget_after_seconds), s + "")),
                        Throwable::printStackTrace,
                        () -> setGetVerifyEnabled(true));
    }

    /**
     * 清空输入并停止倒计时
     */
    public void reset() {
        verifyCodeInput.setText("");
        if (timerSubscription != null) {
            // Unsubscribing stops the ticks without a completion call, so the button is enabled
            // again explicitly below.
            timerSubscription.unsubscribe();
        }
        setGetVerifyEnabled(true);
    }

    private void setGetVerifyEnabled(boolean enabled) {
        // Disabled through the focus and click flags rather than setEnabled. The text is reset
        // only when enabling, because the countdown writes it while disabled.
        getVerifyButton.setFocusable(enabled);
        getVerifyButton.setClickable(enabled);
        if (enabled) {
            getVerifyButton.setText(R.string.get_verify);
        }
        getVerifyButton.setTextColor(activity.getResources().getColor(enabled ? R.color.back_text_color_selector : R.color.color_aaa));
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, even before a view is set.
        DialogUtils.hideSoftInput(activity);
        if (cancellationView == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_get_phone_verify:
                cancellationView.sendSmsCode(phoneNum, "", "");
                break;
            case R.id.btn_check_phoneverify:
                // Trimmed first, so a code of only spaces counts as empty and shows the hint
                // instead of sending a request.
                String code = verifyCodeInput.getText().toString().trim();
                if (HudongbaUtils.isNullOrEmpty(code)) {
                    DialogUtils.showErrorHintRes(activity, R.string.pl_enter_verify, "我知道了");
                    return;
                }
                cancellationView.verifyCode(phoneNum, code);
                break;
            default:
                break;
        }
    }
}

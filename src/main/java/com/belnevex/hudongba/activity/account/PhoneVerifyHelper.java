/*
 * Drives a phone-number and SMS-code form inside a given view, routing clicks on the get-code and
 * check buttons through onClick. Both buttons validate the phone number first. The check button
 * also needs a code and a ticked agreement box before the values go to the PhoneVerifyListener set
 * by setListener. After a code is sent the caller starts the countdown, which disables the
 * get-code button, shows the remaining value and re-enables the button on completion; reset clears
 * the form and stops any running timer.
 */
package com.belnevex.hudongba.activity.account;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.CountdownTimer;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.view.ClearEditText;
import com.belnevex.hudongba.view.uiview.ImageTextView;
import com.trello.rxlifecycle.LifecycleTransformer;

import rx.Subscription;

public class PhoneVerifyHelper implements View.OnClickListener {
    private ImageTextView getVerifyButton;
    private ClearEditText phoneInput;
    private ClearEditText verifyCodeInput;
    private Activity activity;
    private PhoneVerifyListener listener;
    private String phoneNumber;
    /**
     * The whole string must be 1 followed by ten digits, eleven characters in total.
     */
    private final String phoneRegex = "^1\\d{10}$";
    /**
     * These are colour resource ids, not colour values; each is resolved through getResources()
     * when it is applied.
     */
    private int disabledTextColor = R.color.color_aaa;
    private int normalTextColor = R.color.back_text_color_selector;
    /**
     * Kept so reset can unsubscribe a running countdown; each startCountdown call replaces it.
     */
    private Subscription timerSubscription;
    /**
     * May be absent from the layout, in which case submitVerify skips the agreement check.
     */
    private CheckBox agreeCheckBox;

    /**
     * The code field and both buttons must exist in the view, because their lookups are
     * dereferenced right away; only the checkbox is null-checked later.
     */
    public PhoneVerifyHelper(Activity activity, View phoneView) {

        this.activity = activity;
        getVerifyButton = (ImageTextView) phoneView.findViewById(R.id.btn_get_phone_verify);
        getVerifyButton.setOnClickListener(this);
        phoneInput = (ClearEditText) phoneView.findViewById(R.id.et_enter_phone_num);
        verifyCodeInput = (ClearEditText) phoneView.findViewById(R.id.et_enter_phone_verify);
        agreeCheckBox = (CheckBox) phoneView.findViewById(R.id.cb_agree);
        verifyCodeInput.setHint("输入短信验证码");
        phoneView.findViewById(R.id.btn_check_phoneverify).setOnClickListener(this);
    }

    public void setPhoneNumber(String phoneNumber) {
        // A null or empty number is ignored, so an existing entry is not cleared; otherwise the
        // cursor is placed after the last character.
        if (!HudongbaUtils.isNullOrEmpty(phoneNumber) && phoneInput != null) {
            this.phoneInput.setText(phoneNumber);
            this.phoneInput.setSelection(phoneNumber.length());
        }
    }

    /**
     * Restores the get-code button the same way enableGetVerify does and clears both fields.
     * Unsubscribing stops further ticks, which would otherwise overwrite the restored label.
     */
    public void reset() {
        phoneInput.setText("");
        verifyCodeInput.setText("");
        getVerifyButton.setFocusable(true);
        getVerifyButton.setClickable(true);
        getVerifyButton.setText(R.string.get_verify);
        getVerifyButton.setTextColor(activity.getResources().getColor(normalTextColor));
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
        }
    }

    public void setPhoneInputEnabled(boolean enable) {
        if (phoneInput != null) {
            phoneInput.setFocusable(enable);
            phoneInput.setClickable(enable);
        }
    }

    /**
     * doOnSubscribe disables the button as soon as the timer is subscribed. Each emitted value is
     * written into the button label, errors are only printed, and completion re-enables the
     * button. The lifecycle transformer ends the stream together with the caller's lifecycle.
     */
    public void startCountdown(LifecycleTransformer<Object> lifecycle) {
        timerSubscription = CountdownTimer.builder()
                .setCountUp(false)
                .build().start()
                .doOnSubscribe(this::disableGetVerify)
                .compose(lifecycle)
                .subscribe(s -> showCountdown(s),
                        Throwable::printStackTrace,
                        this::enableGetVerify);
    }

    private void disableGetVerify() {
        getVerifyButton.setFocusable(false);
        getVerifyButton.setClickable(false);
        getVerifyButton.setTextColor(activity.getResources().getColor(disabledTextColor));
    }

    private void showCountdown(Object num) {
        // The tick is turned into text and placed in the reget_after_seconds format; a tick of 42
        // fills its placeholder with "42".
        getVerifyButton.setText(String.format(activity.getResources().getString(R.string.reget_after_seconds), num + ""));
    }

    private void enableGetVerify() {
        getVerifyButton.setFocusable(true);
        getVerifyButton.setClickable(true);
        getVerifyButton.setText(R.string.get_verify);
        getVerifyButton.setTextColor(activity.getResources().getColor(normalTextColor));
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden for both buttons before dispatching by view id; clicks from any
        // other view do nothing beyond that.
        DialogUtils.hideSoftInput(activity);
        switch (v.getId()) {
            case R.id.btn_get_phone_verify:
                requestVerifyCode();
                break;
            case R.id.btn_check_phoneverify:
                submitVerify();
                break;
        }
    }

    private void submitVerify() {
        // Checks run in order and stop at the first failure: empty phone, bad format, empty code,
        // then an unticked agreement box.
        phoneNumber = phoneInput.getText().toString().trim();
        if ("".equals(phoneNumber)) {
            DialogUtils.showErrorHintRes(activity, R.string.pl_enter_phone_number, "我知道了");
            return;
        }
        if (!phoneNumber.matches(phoneRegex)) {
            DialogUtils.showErrorHintRes(activity, R.string.phone_error, "我知道了");
            return;
        }
        String verifyCode = verifyCodeInput.getText().toString().trim();
        if (HudongbaUtils.isNullOrEmpty(verifyCode)) {
            DialogUtils.showErrorHintRes(activity, R.string.pl_enter_verify, "我知道了");
            return;
        }
        // Any exception thrown while reading the checkbox is caught, and the submit goes ahead.
        try {
            if (agreeCheckBox != null && !agreeCheckBox.isChecked()) {
                com.hjq.toast.ToastUtils.show("请先阅读并同意《互动吧服务使用协议》\n及《互动吧隐私政策》");
                return;
            }
        } catch (Exception e) {

        }

        // With no listener set, a fully valid form goes nowhere.
        if (listener != null) {
            listener.onSubmitVerify(phoneNumber, verifyCode);
        }
    }

    private void requestVerifyCode() {
        // The number is trimmed before the checks, so surrounding spaces are accepted. The empty
        // case is tested first so it gets its own hint, separate from a malformed number.
        phoneNumber = phoneInput.getText().toString().trim();
        if ("".equals(phoneNumber)) {
            DialogUtils.showErrorHintRes(activity, R.string.pl_enter_phone_number, "我知道了");
            return;
        }
        if (!phoneNumber.matches(phoneRegex)) {
            DialogUtils.showErrorHintRes(activity, R.string.phone_error, "我知道了");
            return;
        }
        if (listener != null) {
            listener.onGetVerifyCode(phoneNumber);
        }
    }

    public void setListener(PhoneVerifyListener listener) {
        this.listener = listener;
    }

    /**
     * Both calls receive the trimmed phone number, and onSubmitVerify also receives the trimmed
     * code.
     */
    public interface PhoneVerifyListener {
        void onGetVerifyCode(String phone);

        void onSubmitVerify(String phone, String verify);
    }
}

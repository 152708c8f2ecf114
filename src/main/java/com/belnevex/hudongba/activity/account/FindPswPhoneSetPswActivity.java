/*
 * Takes a new password twice and submits it in one of two ways, chosen by the fromewhere extra.
 * "1" sets a login password for the phone using the flow key upKey; any other value, or a missing
 * extra, resets the password using the phone and the verification code. Phone, code and key arrive
 * through the intent from the previous step and are only forwarded. validateAndSubmit checks the
 * inputs locally before either request, and each request's callback is given this activity.
 */
package com.belnevex.hudongba.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.api.service.UpdatePasswordRequest2;
import app.api.service.UpdatePasswordRequest;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.StatisticsUtils;

/**
 * 通过手机号找回密码或设置登录密码
 */
public class FindPswPhoneSetPswActivity extends BaseActivity implements View.OnClickListener {

    private EditText passwordEdit;
    private EditText confirmEdit;
    /**
     * 手机号
     */
    private String phone;
    /**
     * 验证码
     */
    private String verifyCode;
    /**
     * Defaults to "0", but onCreate overwrites it with the fromewhere extra, which is null when
     * absent; a null value takes the reset path.
     */
    String fromSource = "0";


    /**
     * Used only by the set-login-password request.
     */
    private String flowKey = ""; //对应流程的key

    boolean isOtherFlow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_psw_phone_setpsw);
        // Being in the shared list lets the back button of ChangePhoneOldActivity finish this
        // screen along with the rest of its flow.
        if (!MainApplication.activities.contains(this)) {
            MainApplication.activities.add(this);
        }
        Intent intent = getIntent();
        if (intent != null) {
            phone = intent.getStringExtra("phoneNum");
            verifyCode = intent.getStringExtra("verifyCode");
            fromSource = intent.getStringExtra("fromewhere"); // 从哪里进去
            flowKey = intent.getStringExtra("upKey"); // 对应流程的key
            isOtherFlow = intent.getBooleanExtra("other", false);
        }
        initViews();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    private void initViews() {
        passwordEdit = (EditText) findViewById(R.id.et_phone_psw);
        confirmEdit = (EditText) findViewById(R.id.et_phone_confirm);
        findViewById(R.id.btn_finish).setOnClickListener(this);
        passwordEdit.addTextChangedListener(new EmptyTextWatcher());
        confirmEdit.addTextChangedListener(new EmptyTextWatcher());

        // Only titles and hints differ here; validateAndSubmit picks the request again from the
        // same field.
        if ("1".equals(fromSource)) {
            // 绑定手机号到设置密码
            initTitleBar("", "设置登录密码", "");
            passwordEdit.setHint("输入密码");
            confirmEdit.setHint("再次输入密码");
        } else {
            //通过手机号找回密码到输入新密码
            initTitleBar("", getString(R.string.set_new_psw), "");
            passwordEdit.setHint("输入新密码");
            confirmEdit.setHint("再次输入新密码");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void leftClick() {
        exitWithAnimation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_finish: // 完成
                // The event is logged after validateAndSubmit returns, whether or not validation
                // passed.
                hideKeyboard();
                validateAndSubmit();
                StatisticsUtils.onEvent("newPwd_finish");
                break;
            default:
                break;
        }
    }

    /**
     * 检查提交信息
     */
    private void validateAndSubmit() {
        // Both inputs are trimmed, so leading or trailing spaces count neither towards the length
        // nor in the match.
        String password = passwordEdit.getText().toString().trim();
        String confirmedPassword = confirmEdit.getText().toString().trim();
        if ("".equals(password)) {
            showToast(R.string.pl_enter_psw, 0);
            return;
        }
        // Length is counted in chars after trimming and 6 to 16 pass, so a 5-character or a
        // 17-character password is rejected.
        if (password.length() < 6 || password.length() > 16) {
            showToast(R.string.psw_error, 0);
            return;
        }

        if ("".equals(confirmedPassword)) {
            showToast(R.string.pl_enter_psw_again, 0);
            return;
        }
        // Exact, case-sensitive comparison of the trimmed values.
        if (!password.equals(confirmedPassword)) {
            showToast(R.string.psw_again_error, 0);
            return;
        }

        if ("1".equals(fromSource)) {
            // 绑定手机号到设置密码
            setLoginPassword(phone, flowKey, password);
        } else {
            //通过手机号找回密码到输入新密码
            resetPassword(phone, password, verifyCode);
        }
    }

    /**
     * 重置密码
     *
     * @param mobile     手机号
     * @param password   新密码
     * @param verifyCode 验证码
     */
    private void resetPassword(String mobile, String password, String verifyCode) {
        new UpdatePasswordRequest().requestUpdatePassword(mobile, password, verifyCode, new FindPswResetCallback(this));
    }

    /**
     * 设置登录密码
     *
     * @param mobile   手机号
     * @param upKey    对应流程的key
     * @param password 修改后的用户密码
     */
    private void setLoginPassword(String mobile, String upKey, String password) {
        // The user id comes from AppConfig rather than the intent, and on this path the flow key
        // is sent instead of the verification code.
        new UpdatePasswordRequest2().requestUpdatePasswordByMobile(AppConfig.getUserId(), mobile, upKey, password, true, new SetPswResultCallback(this));
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Both fields share one window, so either token hides the keyboard.
        imm.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(confirmEdit.getWindowToken(), 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitWithAnimation();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 动画结束退出
     */
    final void exitWithAnimation() {
        // Every exit through this method logs newPwd_back, whether it came from the title bar or
        // the back key.
        StatisticsUtils.onEvent("newPwd_back");
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    private class EmptyTextWatcher implements TextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}

/*
 * Collects an account for password recovery, checks that it is either an email address or an
 * 11-digit number starting with 1, and asks BindCodeService to send a code to it. A tap on the
 * submit button runs submitAccount, which validates the input and then calls requestVerifyCode.
 * The reply goes to VerifyCodeCallback, which is given this activity and the account. jumpToVerify
 * opens FindPswEnterVerifyActivity with the account in the "phoneNum" extra. The activity lists
 * itself in MainApplication.activities while it is alive.
 */
package com.belnevex.hudongba.activity.account;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.BindCodeService;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.BaseActivity;
import com.belnevex.hudongba.app.MainApplication;

public class FindPswActivity extends BaseActivity implements View.OnClickListener {

    private EditText accountInput;
    private Button submitButton;

    /**
     * Matches exactly eleven digits whose first digit is 1: "13800000000" passes, while a 10- or
     * 12-digit string or one starting with 2 fails.
     */
    public final String phoneRegex = "^1\\d{10}$";
    /**
     * Set by submitAccount before each request: true for an email that passed the length check,
     * false for a phone number.
     */
    boolean isEmailAccount = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_psw_main);
        // The contains check keeps this activity from being added to the shared list twice;
        // onDestroy removes it again.
        if (!MainApplication.activities.contains(this)) {
            MainApplication.activities.add(this);
        }
        initSessionAndShare();
        overridePendingTransition(R.anim.push_in_from_right, R.anim.push_no_animation);
    }

    private void initSessionAndShare() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.av_title_forget_psw);
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.back_layout);
        backLayout.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_back)).setText(R.string.av_back);
        ((Button) findViewById(R.id.btn_more)).setVisibility(View.GONE);
        accountInput = (EditText) findViewById(R.id.et_find_psw_account);
        submitButton = (Button) findViewById(R.id.btn_find_psw_getcode);
        backLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * The account is sent whether it is an email or a phone number, and the callback is given the
     * same value.
     */
    private void requestVerifyCode(final String phoneNum) {
        new BindCodeService().sendBindCode("2", "", phoneNum,
                new VerifyCodeCallback(this, phoneNum));
    }

    private void submitAccount() {
        // Trimmed so that surrounding spaces do not break the patterns; input of only spaces
        // becomes empty and gets the empty-account message.
        String account = accountInput.getText().toString().trim();
        if ("".equals(account)) {
            showToast(R.string.err_msg_login_email_account, Toast.LENGTH_SHORT);
            return;
        }
        if (!account.matches("^[\\w\\.\\-]+@[\\w\\.\\-]+\\.[a-zA-Z]+$") && !account.matches(phoneRegex)) {
            showToast(R.string.err_msg_verify_phone_invalidate, Toast.LENGTH_SHORT);
            return;
        }
        if (account.matches("^[\\w\\.\\-]+@[\\w\\.\\-]+\\.[a-zA-Z]+$")) {
            // Only emails are length-checked: a value of 101 from getByteLength is rejected, and
            // 100 is still accepted.
            int len = getByteLength(account);
            if (len > 100) {
                showToast(R.string.err_msg_register_email_max, Toast.LENGTH_SHORT);
                return;
            } else {
                isEmailAccount = true;
            }
        } else {
            isEmailAccount = false;
        }
        requestVerifyCode(account);
    }

    final void showTipDialog() {
        final View v = LayoutInflater.from(this).inflate(R.layout.dialog_alert_find_psw, null);
        final Button btnCancel = (Button) v.findViewById(R.id.btn_cancel_upload_portrait);
        final Dialog dialog = new Dialog(this, R.style.app_alert_dialog);
        btnCancel.setOnClickListener(new TipDialogClickListener(this, dialog));
        dialog.setContentView(v);
        // Touching outside does not close the dialog, so it closes through its cancel button's
        // listener or the back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    final void exitWithAnimation() {
        finish();
        // Called right after finish so that this exit transition replaces the default one.
        overridePendingTransition(R.anim.abc_fade_in, R.anim.push_out_to_right);
    }

    protected void jumpToVerify(final String num) {
        final Intent intent = new Intent(this, FindPswEnterVerifyActivity.class);
        // The key must match the getStringExtra("phoneNum") read in
        // FindPswEnterVerifyActivity.onCreate.
        intent.putExtra("phoneNum", num);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exitWithAnimation();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                exitWithAnimation();
                break;
            case R.id.btn_find_psw_getcode:
                submitAccount();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (MainApplication.activities.contains(this)) {
            MainApplication.activities.remove(this);
        }
    }
}

/*
 * Screen for entering a new email to bind, built on the nickname layout with its input field
 * reused for the email. The title bar Complete button hides the keyboard and runs submitEmail,
 * which checks the network, emptiness and format before requesting a bind code for the address.
 * showBindSuccess broadcasts the new email with the server time and shows a confirmation dialog.
 * Back, from the title bar or the key, closes the screen with the slide-out animation.
 */
package com.belnevex.hudongba.activity.account;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.BindCodeService;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StringHelper;

public class ChangeEmailActivity extends BaseActivity implements View.OnClickListener {

    Button btnTitleBarSkip;
    private EditText etInputEmail;
    private String email = "";
    private TextView tvHasEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the nickname layout; initView retitles it and treats et_set_nickname as the email
        // field.
        setContentView(R.layout.activity_set_nickname);
        initIntent();
        initView();
        // Entry animation: slides in from the right while the previous screen moves left.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }


    /**
     * 获取传入的邮箱
     */
    private void initIntent() {
        // Null when the caller passed no email; initView then hides the current-email line.
        email = getIntent().getStringExtra("email");
    }

    private void initView() {
        TextView tvTitleBarTitle = (TextView) findViewById(R.id.tv_title_bar_title);
        LinearLayout layoutTitleBarBack = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        TextView tvTitleBarBackText = (TextView) findViewById(R.id.tv_title_bar_back_text);
        btnTitleBarSkip = (Button) findViewById(R.id.btn_title_bar_skip);
        etInputEmail = (EditText) findViewById(R.id.et_set_nickname);
        tvHasEmail = (TextView) findViewById(R.id.tv_has_email);

        tvTitleBarTitle.setText(R.string.email);
        layoutTitleBarBack.setVisibility(View.VISIBLE);
        tvTitleBarBackText.setText(R.string.back);
        btnTitleBarSkip.setText(R.string.complete);
        btnTitleBarSkip.setVisibility(View.VISIBLE);

        etInputEmail.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        etInputEmail.setHint(R.string.enter_email);

        if (!StringHelper.isBlankOrNull(email)) {
            tvHasEmail.setText("当前已绑定的邮箱：" + email);
            tvHasEmail.setVisibility(View.VISIBLE);
        } else {
            tvHasEmail.setVisibility(View.GONE);
        }

        btnTitleBarSkip.setOnClickListener(this);
        layoutTitleBarBack.setOnClickListener(this);

        etInputEmail.addTextChangedListener(new EmailTextWatcher(this));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                //左出
                closeWithAnimation();
                break;
            case R.id.btn_title_bar_skip:
                // Closes the soft keyboard first, then validates and submits.
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(etInputEmail.getWindowToken(), 0);
                submitEmail();
                break;

            default:
                break;
        }
    }

    private void submitEmail() {
        String inputEmail = etInputEmail.getText().toString().trim();
        // Checks run in order and stop at the first failure, each with its own hint dialog: no
        // network, empty input, bad format.
        if (!HudongbaUtils.isNetworkAvailable(ChangeEmailActivity.this)) {
            showHintDialog(R.string.send_error_later);
            return;
        }
        if ("".equals(inputEmail)) {
            showHintDialog(R.string.pl_enter_email);
            return;
        } else if (!inputEmail.matches("^[\\w\\.\\-]+@[\\w\\.\\-]+\\.[a-zA-Z]+$")) {
            showHintDialog(R.string.email_error);
            return;
        }
        requestEmailCode(inputEmail);
    }

    /**
     * Sends the bind code request with action "1" and the current user id;
     * ChangeEmailVerifyCallback also receives the address.
     */
    private void requestEmailCode(final String inputEmail) {
        // 请求绑定发送邮箱验证码
        new BindCodeService().sendBindCode("1",
                AppConfig.getUserId(), inputEmail, new ChangeEmailVerifyCallback(this, inputEmail));
    }

    /**
     * Broadcasts the change with the address and server time, then shows a dialog that does not
     * close on outside touches and whose button uses ExitDialogClickListener.
     */
    final void showBindSuccess(String inputEmail, String serverNow) {
        Intent emailIntent = new Intent("com.belnevex.hudongba.change.email.success");
        emailIntent.putExtra("email", inputEmail);
        emailIntent.putExtra("serverTime", serverNow);
        sendBroadcast(emailIntent);
        View verifyView = LayoutInflater.from(this).inflate(R.layout.layout_findpsw_email_success_dialog, null);
        TextView tv_dialog_title = (TextView) verifyView.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText(R.string.bind_success);
        Button btn_dialog_findpsw_email_sure = (Button) verifyView.findViewById(R.id.btn_dialog_findpsw_email_sure);
        Dialog dialog = new Dialog(this, R.style.UpdateDialog);
        btn_dialog_findpsw_email_sure.setOnClickListener(new ExitDialogClickListener(this, dialog));
        dialog.setContentView(verifyView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen with its exit animation before the key is passed on to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeWithAnimation();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 关闭页面并播放退出动画
     */
    final void closeWithAnimation() {
        this.finish();
        // Set right after finish so the exit uses the left-in, right-out slide.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }
}

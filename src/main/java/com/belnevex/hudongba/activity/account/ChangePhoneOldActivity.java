/*
 * Lets a user either bind a first phone number or replace an existing one, with the mode fixed
 * once from the launching intent: a non-blank phoneNum extra selects change mode, otherwise bind
 * mode. Getting a code validates the typed phone and calls ModifyCodeService. Submitting validates
 * phone and code and calls VerifyCodeWithOldAddressRequest or VerifyCodeRequest, and the old phone
 * is sent only in change mode. The request callbacks receive this activity. onVerifyResult then
 * either opens FindPswPhoneSetPswActivity with the phone, code and flow key, or broadcasts the
 * bound phone and closes. The activity registers itself in the shared MainApplication.activities
 * list so its back button can close the whole flow at once.
 */
package com.belnevex.hudongba.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.ModifyCodeService;
import app.api.service.VerifyCodeRequest;
import app.api.service.VerifyCodeWithOldAddressRequest;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CountdownTimer;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.trello.rxlifecycle.android.ActivityEvent;

/**
 * 绑定手机或修改手机号
 */
public class ChangePhoneOldActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneEdit;
    private EditText verifyEdit;
    private Button submitButton;
    private TextView titleView;
    /**
     * 正则匹配-手机号
     */
    public final String phonePattern = "^1\\d{10}$";
    /**
     * Current number from the phoneNum extra. It is non-blank only in change mode, where it is
     * sent as the old number on both the code request and the verify request.
     */
    private String oldPhone = "";
    Button verifyButton;

    /**
     * 正则匹配-验证码
     */
    public final String verifyPattern = "^\\d{5}$";
    /**
     * 1-修改手机号  0-绑定
     */
    private String bindMode = "";
    /**
     * Trimmed phone and code captured by validateInput, with the phone also captured by the
     * code-sending methods. onVerifyResult forwards these, so they hold what was last validated
     * rather than what is on screen now.
     */
    private String inputPhone;
    private String inputVerifyCode;

    /**
     * Flow key from the upKey extra, passed unchanged to FindPswPhoneSetPswActivity.
     */
    private String flowKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_old);
        // Registered so the back-button handler in onClick can finish every listed activity
        // together; onDestroy removes it again.
        if (!MainApplication.activities.contains(this)) {
            MainApplication.activities.add(this);
        }
        // Order matters: readIntent sets bindMode, which initViews and initListeners read to pick
        // the title and the hint.
        readIntent();
        initViews();
        initListeners();

        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (MainApplication.activities.contains(this)) {
            MainApplication.activities.remove(this);
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            oldPhone = intent.getStringExtra("phoneNum");
            flowKey = intent.getStringExtra("upKey");
        }
        // A null intent leaves oldPhone empty, so it falls into bind mode here.
        if (!StringHelper.isBlankOrNull(oldPhone)) {
            // 有传手机号，修改手机
            bindMode = "1";
        } else {
            // 没有手机号，正常绑定流程
            bindMode = "0";
        }
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title_bar_title);
        if ("0".equals(bindMode)) {
            titleView.setText("绑定手机号");
        } else {
            titleView.setText("修改手机号");
        }
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        backLayout.setVisibility(View.VISIBLE);
        TextView backText = (TextView) findViewById(R.id.tv_title_bar_back_text);
        backText.setText(R.string.back);
        submitButton = (Button) findViewById(R.id.btn_title_bar_skip);
        submitButton.setText("提交");
        submitButton.setVisibility(View.VISIBLE);
        verifyEdit = (EditText) findViewById(R.id.et_phone_verify);
        phoneEdit = (EditText) findViewById(R.id.et_register_enter_phone);
        verifyButton = (Button) findViewById(R.id.btn_register_getverify_phone);

        backLayout.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Both fields are still empty at this point, so the submit button starts unclickable and
        // grey.
        updateSubmitState();
    }

    private void initListeners() {
        // The phone field uses PhoneInputWatcher, which is given this activity, while the code
        // field refreshes the submit state on every edit.
        phoneEdit.addTextChangedListener(new PhoneInputWatcher(this));
        verifyEdit.addTextChangedListener(new ButtonStateWatcher());
        if ("0".equals(bindMode)) {
            phoneEdit.setHint("请输入手机号");
        } else {
            phoneEdit.setHint("请输入新手机号");
        }
    }

    /**
     * 更改提交按钮状态
     */
    final void updateSubmitState() {
        String smsVerify = verifyEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        // Only emptiness is checked here, and format rules are left to validateInput at submit
        // time. A one-character phone and a one-character code therefore enable the button and are
        // then rejected with a toast.
        if (smsVerify.length() > 0 && phone.length() > 0) {
            submitButton.setClickable(true);
            submitButton.setBackgroundResource(R.drawable.btn_title_bar_skip_new);
            submitButton.setTextColor(getResources().getColor(R.color.white_color));
        } else {
            submitButton.setClickable(false);
            submitButton.setTextColor(getResources().getColor(R.color.light_gray_text_color));
            submitButton.setBackgroundResource(R.drawable.title_bar_skip_down);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 返回按钮
            case R.id.layout_title_bar_back:
                // Finishes every activity in the shared list, this one included, so the whole bind
                // or change flow closes; exitWithAnimation then adds the slide-out transition.
                for (Activity iActivity : MainApplication.activities) {
                    iActivity.finish();
                }
                exitWithAnimation();
                break;
            // 提交
            case R.id.btn_title_bar_skip:
                onSubmit();
                break;
            // 获取验证码
            case R.id.btn_register_getverify_phone:
                hideKeyboard();
                // Code requests follow the mode fixed in readIntent: bind mode sends without an
                // old phone, change mode sends with it.
                if ("0".equals(bindMode)) {
                    sendBindPhoneCode();
                } else {
                    sendChangePhoneCode();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交按钮
     */
    private void onSubmit() {
        if (!validateInput()) {
            return;
        }
        // bindMode "0" means bind and any other value means change; onVerifyResult sets it to "1"
        // after a successful bind.
        if ("0".equals(bindMode)) {
            bindPhone(inputPhone, inputVerifyCode);
        } else {
            changePhone(inputPhone, inputVerifyCode);
        }
    }

    /**
     * 校验手机号和验证码合法性
     */
    private boolean validateInput() {
        // 校验手机号输入合法性
        inputPhone = phoneEdit.getText().toString().trim();
        // Checks run in the order empty phone, phone format, empty code, code format, and the
        // first failure shows its toast and stops. An 11-digit phone starting with 1 plus a
        // 5-digit code passes, while a 6-digit code fails only at the last check.
        if ("".equals(inputPhone)) {
            showToast(R.string.pl_enter_phone_number, 0);
            return false;
        }
        // phonePattern requires exactly 11 digits with a leading 1, so inner spaces or a country
        // prefix fail; outer spaces were already trimmed.
        if (!inputPhone.matches(phonePattern)) {
            showToast(R.string.phone_error, 0);
            return false;
        }

        // 校验验证码合法性
        inputVerifyCode = verifyEdit.getText().toString().trim();
        if ("".equals(inputVerifyCode)) {
            showToast(R.string.pl_enter_verify, 0);
            return false;
        }
        // verifyPattern accepts exactly five digits, so four or six digits are rejected.
        if (!inputVerifyCode.matches(verifyPattern)) {
            showToast(R.string.verify_error, 0);
            return false;
        }
        return true;
    }

    /**
     * 发验证码到新手机号     修改手机号
     */
    private void sendChangePhoneCode() {
        // Unlike sendBindPhoneCode, this path checks connectivity first and stops with a toast
        // when offline.
        if (!HudongbaUtils.isNetworkAvailable(this)) {
            showToast(R.string.send_error_later, 0);
            return;
        }
        inputPhone = phoneEdit.getText().toString().trim();
        if ("".equals(inputPhone)) {
            showToast(R.string.pl_enter_phone_number, 0);
            return;
        }
        if (!inputPhone.matches(phonePattern)) {
            showToast(R.string.phone_error, 0);
            return;
        }

        // Sends the typed new number together with oldPhone; the callback is given this activity
        // to report the outcome.
        new ModifyCodeService().sendModifyCode("1", AppConfig.getUserId(), inputPhone, oldPhone, new ChangePhoneVerifyCallback(this));
    }

    /**
     * 修改验证手机号和验证码 修改手机号
     *
     * @param newPhone   新手机号
     * @param verifyCode 验证码
     */
    private void changePhone(String newPhone, String verifyCode) {

        // Same shape as the bind-mode verification, but it also sends oldPhone and uses a
        // different callback.
        new VerifyCodeWithOldAddressRequest().verifyCode("1", AppConfig.getUserId(), newPhone, verifyCode, oldPhone, new ChangePhoneValidateCallback(this));
    }

    /**
     * 发验证码到手机号     绑定
     */
    private void sendBindPhoneCode() {
        inputPhone = phoneEdit.getText().toString().trim();
        if ("".equals(inputPhone)) {
            showToast(R.string.pl_enter_phone_number, 0);
            return;
        }
        if (!inputPhone.matches(phonePattern)) {
            showToast(R.string.phone_error, 0);
            return;
        }
        // Passing an empty old phone is what separates this bind request from
        // sendChangePhoneCode's call to the same service.
        new ModifyCodeService().sendModifyCode("1", AppConfig.getUserId(), inputPhone, "", new ChangePhoneVerifyCodeCallback(this));
    }

    /**
     * 绑定时验证手机号和验证码
     *
     * @param phone      手机号
     * @param verifyCode 验证码
     */
    private void bindPhone(String phone, String verifyCode) {
        new VerifyCodeRequest().verifyCode("1", AppConfig.getUserId(), phone, verifyCode, new ChangePhoneValidateDetailCallback(this));
    }

    /**
     * 验证结果时，提交数据
     */
    protected void onVerifyResult(String content) {
        // Content "1" is the only value that leads on to setting a login password; any other
        // content is treated as a completed bind.
        if ("1".equals(content)) {
            // 验证通过，进入设置登录密码
            Intent intent = new Intent(this, FindPswPhoneSetPswActivity.class);
            intent.putExtra("phoneNum", inputPhone);
            intent.putExtra("verifyCode", inputVerifyCode);
            intent.putExtra("upKey", flowKey);
            // fromewhere "1" tells FindPswPhoneSetPswActivity to set a login password with upKey
            // instead of resetting with the code.
            intent.putExtra("fromewhere", "1");
            startActivity(intent);
        } else {
            // 验证验证码成功，绑定手机号
            Intent intent = new Intent("com.belnevex.hudongba.bind.phone.success");
            // setPackage limits delivery of the broadcast to receivers in this app.
            intent.setPackage(getPackageName());
            intent.putExtra("phoneNum", inputPhone);
            sendBroadcast(intent);
            // Switched to change mode before finishing, since a number is now bound.
            bindMode = "1";
            finishAnimRightOut();
        }
    }

    /**
     * 验证码倒计时
     */
    final void startCountdown() {
        // Nothing in this class calls this. doOnSubscribe greys the code button as soon as the
        // timer subscribes, each emitted value is shown as seconds, and completion restores the
        // button. bindUntilEvent(DESTROY) ends the stream with the activity, so no update reaches
        // its views afterwards.
        CountdownTimer.builder()
                .setCountUp(true)
                .build()
                .start()
                .doOnSubscribe(this::disableVerifyButton)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(this::updateCountdown,
                        Throwable::printStackTrace,
                        this::enableVerifyButton
                );
    }

    /**
     * 设置验证码不可点状态
     */
    private void disableVerifyButton() {
        // Focusable and clickable are both cleared so taps are ignored while the countdown runs.
        verifyButton.setFocusable(false);
        verifyButton.setClickable(false);
        verifyButton.setTextColor(getResources().getColor(R.color.verify_gray_text_color));
        verifyButton.setBackgroundResource(R.drawable.verify_bg_disable_btn_3r);
    }

    private void updateCountdown(Long countdownSecond) {
        // The Long becomes text through string concatenation and fills the placeholder in
        // pay_reget_after_seconds.
        verifyButton.setText(String.format(
                getResources().getString(R.string.pay_reget_after_seconds),
                countdownSecond + ""));
    }

    /**
     * 设置验证码可点状态
     */
    private void enableVerifyButton() {
        verifyButton.setFocusable(true);
        verifyButton.setClickable(true);
        verifyButton.setText("获取验证码");
        verifyButton.setTextColor(getResources().getColor(R.color.white_color));
        verifyButton.setBackgroundResource(R.drawable.btn_blue_selector_3r);
    }

    private void hideKeyboard(){
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The phone field's window token hides the keyboard whichever field in this window has
        // focus.
        inputMethodManager.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Finishes with the slide-out transition, then still hands the key to the default
            // handling in super.
            exitWithAnimation();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 动画结束退出
     */
    private void exitWithAnimation() {
        // overridePendingTransition has to follow finish so that it replaces the closing
        // animation.
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    private class ButtonStateWatcher implements TextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitState();
        }

        @Override
        public void beforeTextChanged(CharSequence text, int start,
                                      int count, int after) {
            // ignored
        }

        @Override
        public void onTextChanged(CharSequence text, int start,
                                  int before, int count) {
            // ignored
        }
    }
}

/*
 * Lets the user type the code sent to phoneNum, checks locally that it is exactly five digits, and
 * then asks VerifyCodeRequest to confirm it. A java.util.Timer runs CountdownTask every second on
 * the timer's own thread; the task only posts msgTick to handler, a CountdownHandler built with
 * this activity. startCountdown runs when the views are built and can be run again, and resendCode
 * asks BindCodeService for a new code through ResendCodeCallback. initSessionAndShare passes
 * phoneNum and the last submitted verifyCode on to FindPswPhoneSetPswActivity. onDestroy stops the
 * timer before it clears the handler's queue.
 */
package com.belnevex.hudongba.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.VerifyCodeRequest;
import app.api.service.BindCodeService;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.BaseActivity;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.NetworkUtils;

import java.util.Timer;
import java.util.TimerTask;

public class FindPswEnterVerifyActivity extends BaseActivity implements View.OnClickListener {

    protected TextView titleView;

    private String phoneNum;

    private TextView phoneHintView;

    private EditText codeInput;

    Button resendCodeButton;

    protected Button confirmButton;

    /**
     * Holds the trimmed input from the latest submitCode call, set before validation, so it can
     * hold a rejected value; initSessionAndShare sends it on as it stands.
     */
    private String verifyCode;

    private Timer countdownTimer;
    private TimerTask countdownTask;

    /**
     * Exactly five digits: "12345" passes, while "1234", "123456" or "12a45" fails.
     */
    public final String codePattern = "^\\d{5}$";
    /**
     * Message codes for handler; CountdownTask sends msgTick each time the timer fires.
     */
    protected final int msgTick = 10011, msgStart = 10010, msgTimeout = 10012;
    int countdownSeconds = 60;
    /**
     * Created while the activity is being constructed and given the activity; CountdownTask posts
     * to it from the timer thread.
     */
    Handler handler = new CountdownHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_psw_verify_code);
        if (!MainApplication.activities.contains(this)) {
            MainApplication.activities.add(this);
        }
        // The key matches the extra that FindPswActivity.jumpToVerify puts into the Intent.
        phoneNum = getIntent().getStringExtra("phoneNum");
        initViews();
        overridePendingTransition(R.anim.push_in_from_right, R.anim.push_no_animation);
    }

    protected void initSessionAndShare() {
        final Intent intent = new Intent(this, FindPswPhoneSetPswActivity.class);
        intent.putExtra("phoneNum", phoneNum);
        intent.putExtra("verifyCode", verifyCode);
        startActivity(intent);
    }

    private void checkVerifyCode(String phone, String code) {
        // Sends the same first argument "2" that the send-code requests use, together with the
        // user id from AppConfig.
        new VerifyCodeRequest().verifyCode("2", AppConfig.getUserId(), phone, code,
                new VerifyResultCallback(this));
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(R.string.av_verify_code);
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.back_layout);
        backLayout.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_back)).setText(R.string.av_back);
        ((Button) findViewById(R.id.btn_more)).setVisibility(View.GONE);
        phoneHintView = (TextView) findViewById(R.id.tv_verify_code_hint);
        codeInput = (EditText) findViewById(R.id.et_input_verify_code);
        resendCodeButton = (Button) findViewById(R.id.btn_resend_code);
        confirmButton = (Button) findViewById(R.id.btn_confirm_code);
        // The hint string is a format string, and phoneNum fills its placeholder.
        phoneHintView.setText(String.format(getResources().getString(R.string.av_verify_code_hint), phoneNum));
        // Called before the listeners are attached, so the countdown runs from the moment the
        // screen is built.
        startCountdown();
        backLayout.setOnClickListener(this);
        resendCodeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the input field's window token, so codeInput must already be bound by initViews.
        imm.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);
    }

    private void submitCode() {
        verifyCode = codeInput.getText().toString().trim();
        if ("".equals(verifyCode)) {
            showToast(R.string.err_msg_verify_code_empty, Toast.LENGTH_SHORT);
            return;
        }
        // Runs only after the empty check, so an empty field gets its own message instead of the
        // invalid-format one.
        if (!verifyCode.matches(codePattern)) {
            showToast(R.string.err_msg_verify_code_invalid, Toast.LENGTH_SHORT);
            return;
        }
        //request to verify
        checkVerifyCode(phoneNum, verifyCode);
    }

    private void resendCode() {
        // Checks the connection first, so a tap while offline shows a message and starts no
        // request.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast(R.string.av_no_network, Toast.LENGTH_SHORT);
            return;
        }
        new BindCodeService().sendBindCode("2", "", phoneNum,
                new ResendCodeCallback(this));
    }

    final void startCountdown() {
        // Any earlier timer and task are cancelled first, so a restart never leaves two timers
        // posting ticks at once.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        countdownTimer = new Timer();
        // A new task is needed each time because java.util.Timer refuses a TimerTask that was
        // already scheduled or cancelled.
        countdownTask = new CountdownTask(this);
        // 设置1s后启动，每1秒一执行
        countdownTimer.schedule(countdownTask, 1000, 1000);
    }

    /**
     * Does not reset countdownSeconds; nulling the fields makes any later call skip the cancel.
     */
    final void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    private void exitWithAnimation() {
        finish();
        overridePendingTransition(R.anim.abc_fade_in, R.anim.push_out_to_right);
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
            case R.id.btn_resend_code:
                resendCode();
                break;
            case R.id.btn_confirm_code:
                // Hides the keyboard before validating, so a toast or the next step is not covered
                // by it.
                hideKeyboard();
                submitCode();
                break;
            case R.id.back_layout:
                exitWithAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is stopped first, so no tick can be posted after the next line clears the
        // queue.
        stopCountdown();
        // Passing null removes every pending message and callback for this handler.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        if (MainApplication.activities.contains(this)) {
            MainApplication.activities.remove(this);
        }
    }

    /**
     * 每秒给 handler 发一次倒计时消息
     */
    static class CountdownTask extends TimerTask {
        /**
         * Keeps a strong reference to the activity until stopCountdown cancels the task.
         */
        final FindPswEnterVerifyActivity activity;

        CountdownTask(FindPswEnterVerifyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Runs on the Timer's thread, so it only posts a message and leaves the UI work to
            // handler.
            activity.handler.sendEmptyMessage(activity.msgTick);
        }
    }
}

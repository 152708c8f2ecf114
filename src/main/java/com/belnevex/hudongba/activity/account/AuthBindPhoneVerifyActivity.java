/*
 * Shows the screen where a third-party-authorized user enters the SMS code sent to the number from
 * the phoneNum extra, and submits it for verification. On creation it starts a timer that keeps
 * the resend button disabled until the timer completes. The resend button calls BindCodeService
 * again, while the complete button checks the code is exactly five digits and sends it through
 * VerifyCodeRequest. finishAllFlows is protected, and it closes the earlier AuthBindPhoneActivity
 * held in MainApplication.activities and then this screen. Unlike the first screen, this activity
 * never adds itself to that list.
 */
package com.belnevex.hudongba.activity.account;

import android.app.Activity;
import android.os.Bundle;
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

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppUtils;
import com.belnevex.hudongba.utils.CountdownTimer;
import com.belnevex.hudongba.utils.CommonUtils;
import com.trello.rxlifecycle.android.ActivityEvent;

/**
 * 使第三方授权用户绑定手机的验证码输入页面
 */
public class AuthBindPhoneVerifyActivity extends BaseActivity implements View.OnClickListener {

	String phoneNum;		//手机号
	protected TextView titleText;	//标题文字
	private TextView tipText; 		// 验证码的提示文字
	private EditText codeEdit; 		// 输入验证码的文本框
	private Button getCodeButton; 	// 重新获取短信验证码
	protected Button verifyButton; 	// 确定提交
	private String code;			//验证码

	//验证码验证的正则表达式
	public final String codeRegex = "^\\d{5}$";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_verify_auth_bind);
		// Read before initViews because the tip text formats this number into tip_verify_sended.
		phoneNum = getIntent().getStringExtra("phoneNum");
		initViews();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

	private void initViews(){
		titleText = (TextView) findViewById(R.id.tv_title_bar_title);
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.layout_title_bar_back);		// 返回按钮
		TextView mTitleRight = (TextView) findViewById(R.id.tv_title_bar_back_text);
		Button button_info_back_done = (Button) findViewById(R.id.btn_title_bar_skip);

		tipText = (TextView) findViewById(R.id.tv_phone_verify_tip);
		codeEdit = (EditText) findViewById(R.id.et_phone_verify);
		getCodeButton = (Button) findViewById(R.id.btn_phone_getverify);
		verifyButton = (Button) findViewById(R.id.btn_phone_verify_sure);

		titleText.setText(R.string.phone_number);
		backLayout.setVisibility(View.VISIBLE);
		mTitleRight.setText(R.string.back);
		button_info_back_done.setVisibility(View.GONE);

		verifyButton.setText(R.string.complete);
		tipText.setText(String.format(getResources().getString(R.string.tip_verify_sended), phoneNum));

		// Called while building the views, so the resend button is disabled before any listener is
		// attached.
		startCountdown();

		backLayout.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		verifyButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.layout_title_bar_back:
				finishAnimRightOut();
				break;

			case R.id.btn_phone_getverify:
				requestCode();
				break;

			case R.id.btn_phone_verify_sure:
				hideKeyboard();
				submitCode();
				break;

		}
	}


	/**
	 * 隐藏系统默认键盘
	 */
	private void hideKeyboard(){
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(codeEdit.getWindowToken(), 0);
	}

	/**
	 * 提交验证码
	 */
	private void submitCode(){
		// Kept in the code field as well as passed on; empty input is reported before the format
		// check.
		code = codeEdit.getText().toString().trim();
		if("".equals(code)){
			showToast(R.string.pl_enter_verify,Toast.LENGTH_SHORT);
		}else if(!code.matches(codeRegex)){			//验证码不正确
			showToast(R.string.verify_error,Toast.LENGTH_SHORT);
		}else{					//验证都通过了
			verifyCode(phoneNum, code);
		}
	}

	/**
	 * 验证短信验证码
	 * @param phoneNum		请求参数	手机号码
	 * @param code		请求参数	验证码
	 */
	private void verifyCode(String phoneNum, String code){
		VerifyCodeRequest api = new VerifyCodeRequest();
		// Sends the same leading "1" and current user id as the resend request, plus the entered
		// code; handling of the answer is left to BindPhoneVerifyCallback, which receives this
		// activity.
		api.verifyCode("1", AppUtils.getUserId(), phoneNum, code, new BindPhoneVerifyCallback(this));
	}

	/**
	 * 请求验证码
	 */
	private void requestCode(){
		// A resend is refused offline with send_error_later, and otherwise reuses the number from
		// the intent; startCountdown is not called from this method.
		if(!CommonUtils.isNetworkAvailable(this)){
			showToast(R.string.send_error_later,Toast.LENGTH_SHORT);
		}else{
			BindCodeService api = new BindCodeService();
			api.sendBindCode("1", AppUtils.getUserId(), phoneNum,  new BindPhoneResendCallback(this));
		}
	}

	/**
	 * 绑定完毕之后，退出流程
	 */
	@SuppressWarnings({ "unused", "rawtypes" })
	protected void finishAllFlows(){
		// Finishes every registered activity whose class name contains "AuthBindPhoneActivity",
		// skipping null entries, and then closes this screen. finish() only schedules destruction,
		// so the removals in onDestroy do not change activities during this loop.
		for(Activity activity : MainApplication.activities){
			if(activity != null){
				Class cls = activity.getClass();
				if(cls.getName().contains("AuthBindPhoneActivity")){
					activity.finish();
				}
			}
		}
		// Runs after the loop, so the earlier bind screens are already finishing when this one
		// closes.
		finishAnimRightOut();
	}

	/**
	 * 开始验证码计时
	 */
    final void startCountdown() {
		// doOnSubscribe greys out and disables the resend button when the subscription starts,
		// each emitted value l is written into reget_after_seconds, and completion restores the
		// text, colors and clickability. bindUntilEvent(DESTROY) ends the subscription when the
		// activity is destroyed, so later ticks do not touch its views. On an error the stack
		// trace is only printed, and the completion block does not run, so the button stays
		// disabled.
		CountdownTimer.builder().setCountUp(false).build().start().doOnSubscribe(() -> {
			getCodeButton.setFocusable(false);
			getCodeButton.setClickable(false);
			getCodeButton.setTextColor(getResources().getColor(R.color.verify_send_color));
			getCodeButton.setBackgroundResource(R.drawable.button_disabled_bg);
		}).compose(this.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(l -> {
			getCodeButton.setText(String.format(getResources().getString(R.string.reget_after_seconds), l + ""));
		}, e -> ThrowableExtension.printStackTrace(e), () -> {
			getCodeButton.setFocusable(true);
			getCodeButton.setClickable(true);
			getCodeButton.setText(R.string.get_verify);
			getCodeButton.setTextColor(getResources().getColor(R.color.white_color));
			getCodeButton.setBackgroundResource(R.drawable.btn_dark_bg_selector);
		});
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
			case KeyEvent.KEYCODE_BACK:
				// The back key leaves through finishAnimRightOut, as the title-bar back does; the
				// event still goes to the superclass.
				finishAnimRightOut();
				break;
		}
		return super.onKeyDown(keyCode, event);
	}
}

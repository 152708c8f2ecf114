/*
 * Second step of phone binding. The number comes in the "phoneNum" extra, and a countdown starts
 * as soon as the views are set up. The user types a five-digit SMS code, which is checked locally
 * and sent through VerifyCodeRequest with BindPhoneCallback. Resending goes through
 * BindCodeService; its SendCodeCallback resets the counter and restarts the countdown.
 * CountdownTask runs on the Timer's thread and only posts messages to the handler.
 * initSessionAndShare announces success, finishes every activity listed in
 * MainApplication.activities and then this one.
 */
package com.belnevex.hudongba.activity.account;

import android.app.Activity;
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

import app.api.service.VerifyCodeRequest;
import app.api.service.BindCodeService;
import app.api.service.callback.VerifyCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultVerifyEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.BaseActivity;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.NetworkUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 绑定手机-校验登录
 *
 */
public class BindPhoneVerifyActivity extends BaseActivity implements View.OnClickListener {
	
	private String phoneNum;//手机号
	private String code;//验证短信
	
	protected TextView titleView;
	private TextView phoneHintView;
	private EditText codeInput;
	Button getCodeButton;
	
	private Timer countdownTimer;
	private TimerTask countdownTask;
	
	/**
	 * Exactly five digits: "12345" passes, while "1234" and "123456" fail.
	 */
	public final String codePattern = "^\\d{5}$";
	
	protected final int failureMessage = 10011;
	protected final int successMessage = 10010;
	protected final int codeErrorMessage = 10012;
	
	protected Button submitButton;
	
	/**
	 * Reset to 60 by SendCodeCallback before each restarted countdown.
	 */
	int countdownSeconds = 60;//获取验证码按钮倒计时(60s)
	
	/**
	 * CountdownTask sends its messages here from the Timer thread.
	 */
	Handler handler = new BindPhoneHandler(this);
	
	/**
	 * 绑定手机
	 * @param phoneNum
	 * @param code
	 */
	private void verifyCode(String phoneNum, String code){
		new VerifyCodeRequest().verifyCode("1", AppConfig.getSessionId(),
								phoneNum, code,
								new BindPhoneCallback(this));
	}
	
	/**
	 * 初始化view信息
	 */
	private void initViews(){
		titleView = (TextView) findViewById(R.id.tv_smalltopic_title);
		titleView.setText(R.string.bind_phone_title);
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.small_topic_back);
		backLayout.setVisibility(View.VISIBLE);
		TextView backText = (TextView) findViewById(R.id.small_topic_back_text);
		backText.setText(R.string.sign_back_button);
		Button rightButton = (Button) findViewById(R.id.btn_small_topic_manager);
		rightButton.setVisibility(View.GONE);
		
		phoneHintView = (TextView) findViewById(R.id.bind_phone_hint);
		codeInput = (EditText) findViewById(R.id.bind_phone_code_edit);
		getCodeButton = (Button) findViewById(R.id.bind_phone_getcode_btn);
		submitButton = (Button) findViewById(R.id.bind_phone_commit);
		
		submitButton.setText(R.string.bind_phone_auth);
		// phoneNum must already be read from the intent, which onCreate does before initViews.
		String hint = String.format(getResources().getString(R.string.bind_phone_hint), phoneNum);
		phoneHintView.setText(hint);
		
		//倒计时
		startCountdown();
		
		backLayout.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}
	
	/**
	 * 隐藏软键盘
	 */
	private void hideKeyboard(){
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
		imm.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);
	}
	
	/**
	 * 提交验证码
	 */
	private void submitCode(){
		// The input is trimmed before checking, so " 12345 " passes. Empty input and input that
		// does not match each show their own toast, and only a valid code is sent.
		code = codeInput.getText().toString().trim();
		
		if("".equals(code)){
			showToast(R.string.verify_code_empty, 0);
		}else if(!code.matches(codePattern)){
			showToast(R.string.verify_code_illegal, 0);
		}else{
			verifyCode(phoneNum, code);//绑定手机
		}
	}
	
	/**
	 * 获取验证码
	 */
	private void requestCode(){
		// When offline, no request is sent and only a toast is shown.
		if(!NetworkUtils.isNetworkAvailable(BindPhoneVerifyActivity.this)){
			showToast(R.string.network_not_available, 0);
		}else{
			new BindCodeService().sendBindCode("1", AppConfig.getSessionId(),
										phoneNum,
										new SendCodeCallback(this));
		}
	}
	
	/**
	 * 倒计时
	 */
	final void startCountdown(){
		// Each call creates a new Timer, so the old one must be stopped first, as SendCodeCallback
		// does. The first tick comes after 1 second and then every second.
		countdownTimer = new Timer();
		countdownTask = new CountdownTask(this);
		
		//开始倒计时
		countdownTimer.schedule(countdownTask, 1000, 1000);
	}
	
	/**
	 * 停止倒计时
	 */
	final void stopCountdown(){
		// Cancels and clears both fields, so calling it again, or before any countdown exists,
		// does nothing.
		if(countdownTimer != null){
			countdownTimer.cancel();
			
			countdownTimer = null;
		}
		
		if(countdownTask != null){
			countdownTask.cancel();
			
			countdownTask = null;
		}
	}
	
	/**
	 * 通知绑定成功并关闭页面
	 */
	protected void initSessionAndShare() {
		//通知绑定成功
		Intent intent = new Intent("com.belnevex.hudongba.bind.phone.success");
		// Limiting the broadcast to this package means only this app's receivers get the new
		// number.
		intent.setPackage(getPackageName());
		intent.putExtra("phoneNum", phoneNum);
		sendBroadcast(intent);
		
		// Finishes every activity in the shared list, which includes AuthChargeSelectActivity when
		// it is open.
		for (Activity activity : MainApplication.activities) {
			activity.finish();
		}
		
		//绑定成功-关闭当前Activity
		finish();
		overridePendingTransition(0, 2130968592);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.small_topic_back:
				//返回键（带动画）
				finishWithAnim();
				
				break;
			case R.id.bind_phone_getcode_btn:
				requestCode();
				
				break;
			case R.id.bind_phone_commit:
				//提交数据前关闭键盘
				hideKeyboard();
				//提交验证码
				submitCode();
				
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_bind_phone_verify);
		
		// Must be read before initViews, which puts the number into the hint text.
		phoneNum = getIntent().getStringExtra("phoneNum");
		
		initViews();
		
		overridePendingTransition(R.anim.animzoomin, R.anim.animzoomout);
	}
	
	@Override
	protected void onDestroy() {
		// The timer is stopped first so it posts no further messages once the activity is gone.
		stopCountdown();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		switch (keyCode) {
		    case KeyEvent.KEYCODE_BACK:
		    	//返回键（带动画）
		    	finishWithAnim();
		    	
		        break;	
		}	
		return super.onKeyDown(keyCode, event);	
	}

	/**
	 * 每秒给 handler 发一次倒计时消息
	 */
	static class CountdownTask extends TimerTask {
		final BindPhoneVerifyActivity activity;

		CountdownTask(BindPhoneVerifyActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.handler.sendEmptyMessage(activity.failureMessage);
		}
	}

	/**
	 * 重新发送绑定验证码：发出后重新开始倒计时
	 */
	static class SendCodeCallback implements VerifyCallback {
		final BindPhoneVerifyActivity activity;

		SendCodeCallback(BindPhoneVerifyActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onComplete() {
			activity.showLoadingDialog(false);
		}

		@Override
		public void onNetError(String err) {
			activity.dismissLoadingDialog();
			activity.showToast(R.string.network_not_available, 0);
		}

		@Override
		public void onDataError(ResultErrorEntity error) {
			activity.dismissLoadingDialog();
			activity.showToast(error.errorContext, 0);
		}

		@Override
		public void onVerify(ResultVerifyEntity entity) {
			activity.dismissLoadingDialog();
			// Stopping before starting keeps a single Timer running.
			activity.stopCountdown();
			activity.countdownSeconds = 60;
			activity.startCountdown();
		}
	}
}

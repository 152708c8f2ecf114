/*
 * Runs the final phone-change step, where the user enters a code sent to the new number. It reads
 * both numbers from the "phoneNumOld" and "phoneNumNew" extras. Like the first code screen, it
 * joins MainApplication.activities while alive, shows the new number in the tip and locks the
 * resend button behind a countdown. A five-digit code is sent with VerifyCodeWithOldAddressRequest
 * for the new number, with the old number as the extra argument, and ChangePhoneNewSubmitCallback
 * handles the result. finishChange announces the new number through an in-app broadcast, then
 * closes every registered screen of the flow.
 */
package com.belnevex.hudongba.activity.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.ModifyCodeService;
import app.api.service.VerifyCodeWithOldAddressRequest;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppUtils;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.CountdownTimer;
import com.trello.rxlifecycle.android.ActivityEvent;

/**
 * 更换手机 - 新手机验证 输入验证码
 */
public class ChangePhoneVerifyCodeNewActivity extends BaseActivity implements View.OnClickListener{
		
	/**
	 * Both come from intent extras and are null if the extras are missing. Only newPhone is shown
	 * in the tip and sent codes; oldPhone is used only as the verify request's fifth argument.
	 */
	private String oldPhone, newPhone;
	
	private TextView tipView;
	private EditText codeInput;
	private Button getVerifyButton, sureButton;
	
	private String verifyCode;
	/**
	 * Same rule as the first code screen: exactly five digits, so "00123" passes and "1234" fails.
	 */
	public final String verifyCodePattern = "^\\d{5}$";
	// 验证码5位数字
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpsw_phone_verify);
		// Registration lets finishChange reach this screen together with the earlier screens of
		// the flow.
		if (!MainApplication.activities.contains(this)) {
			MainApplication.activities.add(this);
		}
		Intent intent = getIntent();
		oldPhone = intent.getStringExtra("phoneNumOld");
		newPhone = intent.getStringExtra("phoneNumNew");
		initViews();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (MainApplication.activities.contains(this)) {
			MainApplication.activities.remove(this);
		}
	}
	
	private void initViews() {
		TextView titleView = (TextView) findViewById(R.id.tv_title_bar_title);
		titleView.setText(R.string.enter_verify);
		
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.layout_title_bar_back);
		backLayout.setVisibility(View.VISIBLE);
		
        TextView backText = (TextView) findViewById(R.id.tv_title_bar_back_text);
        backText.setText(R.string.back);
        
		Button skipButton = (Button) findViewById(R.id.btn_title_bar_skip);
		skipButton.setVisibility(View.GONE);
		
		tipView = (TextView) findViewById(R.id.tv_phone_verify_tip);
		codeInput = (EditText) findViewById(R.id.et_phone_verify);
		getVerifyButton = (Button) findViewById(R.id.btn_phone_getverify);
		sureButton = (Button) findViewById(R.id.btn_phone_verify_sure);
		
		// The tip names the new number, because that is where the code goes.
		tipView.setText(String.format(getResources().getString(R.string.tip_verify_sended), newPhone));
		
		// The countdown starts at once, so the resend button cannot be tapped until it completes.
		startCountdown();
		
		backLayout.setOnClickListener(this);
		getVerifyButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_title_bar_back:
			closePage();
			break;
		case R.id.btn_phone_getverify: // 获取验证码
			sendCode();
			break;
		case R.id.btn_phone_verify_sure: // 确定
			hideKeyboard();
			submitCode(); 
			break;
		default:
			break;
        }
	}
	
	/**
	 * 提交验证码 
	 */
	private void submitCode() {
		// Trimmed input is checked for emptiness first, then format. Only a value like "54321"
		// reaches verifyPhone.
		verifyCode = codeInput.getText().toString().trim();
		if ("".equals(verifyCode)) {
			showToast(R.string.pl_enter_verify, Toast.LENGTH_SHORT);
		} else if (!verifyCode.matches(verifyCodePattern)) {
			showToast(R.string.verify_error, Toast.LENGTH_SHORT);
		} else {
			verifyPhone(newPhone, verifyCode);   // 验证手机
		}
	}
	
	/**
	 * 验证手机号<br>
	 */
	private void verifyPhone(String newPhone, String verifyCode) {
	    VerifyCodeWithOldAddressRequest service = new VerifyCodeWithOldAddressRequest();
	    // Passes the old number in the fifth position, where the first code screen passes an empty
	    // string.
	    service.verifyCode("1", AppUtils.getUserId(), newPhone, verifyCode, oldPhone, new ChangePhoneNewSubmitCallback(this));
	}
	
	/**
	 * 发送验证码<br>
	 */
	private void sendCode() {
		// No request and no countdown restart when offline; only a toast is shown.
		if (CommonUtils.isNetworkAvailable(this)) {
		    ModifyCodeService api = new ModifyCodeService();
		    // The code is requested for newPhone, and ChangePhoneNewSendCallback gets the
		    // response.
		    api.sendModifyCode("1", AppUtils.getUserId(), newPhone, "", new ChangePhoneNewSendCallback(this));
        } else {
        	showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
        }
	}
	
	protected void finishChange() {
		Intent intent = new Intent("com.belnevex.hudongba.change.phone.success");
		// setPackage limits delivery to receivers inside this app. The extra "phoneNum" carries
		// the new number.
		intent.setPackage(getPackageName());
		intent.putExtra("phoneNum", newPhone);
		sendBroadcast(intent);
		// Finishes every screen registered in the shared list, skipping null entries. This screen
		// is itself in the list, so it is finished here as well as by the finish() below.
		for (Activity activity : MainApplication.activities) {
			if (activity != null) {
				activity.finish();
			}
		}
		finish();
	}
	
	final void startCountdown() {
		// The timer counts down. doOnSubscribe locks the button and greys its text before the
		// first tick. bindUntilEvent(DESTROY) stops the stream with the activity.
		CountdownTimer.builder().setCountUp(false).build().start().doOnSubscribe(() -> {
			getVerifyButton.setFocusable(false);
			getVerifyButton.setClickable(false);
			getVerifyButton.setTextColor(getResources().getColor(R.color.color_aaa));
		}).compose(bindUntilEvent(ActivityEvent.DESTROY)) //生命周期
				.subscribe(Number -> {
					// Each tick writes the remaining number into the seconds template.
					getVerifyButton.setText(String.format(getResources().getString(R.string.after_seconds), Number + ""));
				}, ThrowableExtension::printStackTrace, () -> {
					getVerifyButton.setFocusable(true); //获取焦点
					getVerifyButton.setClickable(true); //可点击
					getVerifyButton.setText(R.string.get_verify); //设置文字
					getVerifyButton.setTextColor(getResources().getColor(R.color.back_text_color_selector));  //设置文字颜色
				});
	}
	
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    	// Hides the soft keyboard using the code field's window token, with no extra flags.
    	imm.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: // 返回键
			// The back key uses closePage for the reverse slide animation.
			closePage();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
    private void closePage() {
		finish();
		// Replaces the default exit animation right after finish().
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}

}

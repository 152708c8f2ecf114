/*
 * Collects a phone number for a user who signed in through a third-party account, checks it
 * locally and asks the server to send a binding code to it. A tap on the send button hides the
 * keyboard first. attemptSend then checks the network, an empty field and the format, in that
 * order, before sendVerifyCode hands the number and this activity to BindPhoneSendCodeCallback.
 * While alive, the activity is held in MainApplication.activities, which is how the verify
 * screen's finishAllFlows later finds and finishes it.
 */
package com.belnevex.hudongba.activity.account;

import android.app.Activity;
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

import app.api.service.BindCodeService;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppUtils;
import com.belnevex.hudongba.utils.CommonUtils;

/**
 * 使第三方授权用户绑定手机
 */
public class AuthBindPhoneActivity extends BaseActivity implements View.OnClickListener {

	private EditText phoneEdit;		//手机输入框
	private Button sendButton;

	//正则表达式：验证手机号
	public final String phoneRegex = "^((\\+86)|(86))?(1)\\d{10}$";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_phone);
		// Added here and removed in onDestroy, so the shared list holds this screen only while it
		// exists.
		MainApplication.activities.add(this);
		initViews();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MainApplication.activities.remove(this);
	}

	private void initViews() {
		TextView title = (TextView) findViewById(R.id.tv_title_bar_title);
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.layout_title_bar_back);		// 返回按钮
		TextView mTitleRight = (TextView) findViewById(R.id.tv_title_bar_back_text);
		Button button_info_back_done = (Button) findViewById(R.id.btn_title_bar_skip);

		title.setText(R.string.phone_number);
		backLayout.setVisibility(View.VISIBLE);
		mTitleRight.setText(R.string.back);
		button_info_back_done.setVisibility(View.GONE);

		phoneEdit = (EditText) findViewById(R.id.et_bind_phone);
		sendButton = (Button) findViewById(R.id.btn_bind_send);

		backLayout.setOnClickListener(this);
		sendButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.layout_title_bar_back:
				closeWithAnimation();
				break;

			case R.id.btn_bind_send:
				hideKeyboard();
				attemptSend();
				break;

		}
	}

	/**
	 * 验证手机号信息，加载数据
	 */
	private void attemptSend(){
		// Trimmed so surrounding spaces neither count as input nor break the anchored regex; only
		// the first failing check shows a toast, so offline even an empty field reports
		// send_error_later.
		String phoneNum = phoneEdit.getText().toString().trim();
		// 检查网络
		if(!CommonUtils.isNetworkAvailable(this)){
			showToast(R.string.send_error_later,Toast.LENGTH_SHORT);
		}else if("".equals(phoneNum)){
			showToast(R.string.pl_enter_phone_number,Toast.LENGTH_SHORT);
		}else if(!phoneNum.matches(phoneRegex)){
			showToast(R.string.phone_error,Toast.LENGTH_SHORT);
		}else{
			// 验证都通过了，调用接口，发送验证码
			sendVerifyCode(phoneNum);
		}
	}

	/**
	 * 发送短信验证码
	 * @param phoneNum		手机号码--请求参数
	 */
	private void sendVerifyCode(final String phoneNum){
		BindCodeService api = new BindCodeService();
		// The number goes both into the request and into the callback, together with this
		// activity.
		api.sendBindCode("1", AppUtils.getUserId(), phoneNum,  new BindPhoneSendCodeCallback(this, phoneNum));
	}

	/**
	 * 跳转到验证码页面
	 * @param phoneNum
	 */
	protected void goToVerify(String phoneNum){
		Intent intent = new Intent(AuthBindPhoneActivity.this, AuthBindPhoneVerifyActivity.class);
		intent.putExtra("phoneNum", phoneNum);
		startActivity(intent);
	}

	/**
	 * 隐藏系统默认键盘
	 */
	private void hideKeyboard(){
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
			case KeyEvent.KEYCODE_BACK:
				// The back key leaves through the same reverse animation as the title-bar back
				// button; the event is still passed on to the superclass.
				closeWithAnimation();
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 退出当前Activity，并加载退出的动画
	 */
	private void closeWithAnimation(){
		// finish() comes before overridePendingTransition so the override applies to this closing
		// transition, reversing the push_right_in and push_left_out used on entry.
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}

}

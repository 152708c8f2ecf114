/*
 * Takes a new phone number from a user changing their bound number and asks the server, through
 * ModifyCodeService, for a change code for it. The old number arrives in the phoneNum extra. The
 * new number is kept in a field so goToVerifyCode can pass both numbers to
 * ChangePhoneVerifyCodeNewActivity, which means goToVerifyCode depends on checkAndSubmit having
 * stored newPhone first. The activity stays in MainApplication.activities from onCreate until
 * onDestroy.
 */
package com.belnevex.hudongba.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.ModifyCodeService;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppUtils;
import com.belnevex.hudongba.utils.CommonUtils;

/**
 * 发送验证码，输入新手机号界面
 */
public class ChangePhoneNewActivity extends
		BaseActivity implements View.OnClickListener {

	private String oldPhone; // 原手机号

	private EditText phoneEdit;
	private String newPhone;	//新手机号


	// 正则表达式：验证手机号
	public final String phoneRegex = "^1\\d{10}$";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_phone_new);
		// The contains check keeps this instance from being listed twice, and onDestroy uses the
		// same guard before removing it.
		if (!MainApplication.activities.contains(this)) {
			MainApplication.activities.add(this);
		}

		readIntent();
		initViews();
		initData();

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
			// oldPhone stays null when there is no intent or no "phoneNum" extra. It is then
			// passed as null to ModifyCodeService and to the verify screen.
			oldPhone = intent.getStringExtra("phoneNum");
		}
	}

	private void initViews() {
		TextView title = (TextView) findViewById(R.id.tv_title_bar_title);
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.layout_title_bar_back); // 返回按钮
		TextView mTitleRight = (TextView) findViewById(R.id.tv_title_bar_back_text);
		Button button_info_back_done = (Button) findViewById(R.id.btn_title_bar_skip);

		title.setText(R.string.change_phone);
		backLayout.setVisibility(View.VISIBLE);
		mTitleRight.setText(R.string.back);
		button_info_back_done.setVisibility(View.GONE);

		phoneEdit = (EditText) findViewById(R.id.et_register_enter_phone);
		Button sendButton = (Button) findViewById(R.id.btn_register_getverify_phone);

		backLayout.setOnClickListener(this);
		sendButton.setOnClickListener(this);
	}

	private void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_title_bar_back:
				closeWithAnimation();
				break;

			case R.id.btn_register_getverify_phone:
				// 获取验证码
				hideKeyboard();
				checkAndSubmit();
				break;

		}
	}

	/**
	 * 验证手机号信息，加载数据
	 */
	private void checkAndSubmit(){
		// 检查网络
		if(!CommonUtils.isNetworkAvailable(this)){
			// The network is checked before the field is read, so when offline newPhone keeps its
			// earlier value and no input message appears.
			showToast(R.string.send_error_later,Toast.LENGTH_SHORT);
		}else{
			newPhone = phoneEdit.getText().toString().trim();
			if("".equals(newPhone)){
				showToast(R.string.pl_enter_phone_number,Toast.LENGTH_SHORT);
			}else if(!newPhone.matches(phoneRegex)){
				showToast(R.string.phone_error,Toast.LENGTH_SHORT);
			}else{

				// 校验是否能更换成新输入的手机号
				ModifyCodeService api = new ModifyCodeService();
				// The new number goes before the old one in the argument list, and
				// ChangePhoneCheckCallback receives this activity.
				api.sendModifyCode("1",AppUtils.getUserId(),newPhone,oldPhone,new ChangePhoneCheckCallback(this));

			}
		}
	}

	/**
	 * 跳转到验证码界面
	 */
	protected void goToVerifyCode(){
		Intent intent = new Intent(this, ChangePhoneVerifyCodeNewActivity.class);
		// The extra keys here differ from the phoneNum key that this screen reads for the old
		// number.
		intent.putExtra("phoneNumOld", oldPhone);
		intent.putExtra("phoneNumNew", newPhone);
		startActivity(intent);
	}


	private void hideKeyboard(){
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
	}

	private void closeWithAnimation() {
		finish();
        // Exit passes 0 as the entering animation and push_bottom_out for this screen, unlike the
        // right-side push used on entry.
        overridePendingTransition(0, R.anim.push_bottom_out);
	}

}

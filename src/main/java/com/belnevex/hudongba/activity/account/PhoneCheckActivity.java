/*
 * Lets the user check a phone number before changing the bound phone. loginMobile and bindMobile
 * are read from the intent, and initView depends on them to choose between two layouts: one used
 * when no login mobile is present and one listing both numbers. Each number or button click calls
 * LoginAccountCheckActivity.start with a phone number and a mode string that depends on which
 * button was tapped and whether loginMobile is empty. A hotline link opens a phone chooser.
 */
package com.belnevex.hudongba.activity.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseAbsActivity;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * 换绑手机验证页面
 */
public class PhoneCheckActivity extends BaseAbsActivity {
	/**
	 * Defaults to "", so a missing extra leaves an empty string for the emptiness checks and index
	 * arithmetic below.
	 */
	private String loginMobile = "";
	private String bindMobile = "";

	@Override
	protected void handleIntent(Intent intent) {
		if (null != intent){
			if (intent.hasExtra("loginMobile")){
				loginMobile = intent.getStringExtra("loginMobile");
			}
			if (intent.hasExtra("bindMobile")){
				bindMobile = intent.getStringExtra("bindMobile");
			}
		}
	}

	@Override
	protected void initData() {
	}

	@SuppressLint("SetTextI18n")
	@Override
	protected void initView() {
		initTitleBar("", "手机验证", "");
		RelativeLayout layout_no_login_phone = findViewById(R.id.layout_no_login_phone);
		RelativeLayout layout_has_login_phone = findViewById(R.id.layout_has_login_phone);
		TextView tv_hint = findViewById(R.id.tv_hint);
		TextView tv_contact_customer_service = findViewById(R.id.tv_contact_customer_service);
		// The hotline number is coloured from the index where it starts up to the end of the hint.
		String hint = "如有任何疑问请联系：" + CopywriterConfig.getHotline();
		tv_contact_customer_service.setOnClickListener(this);
		HudongbaUtils.setTextColorSpan(tv_contact_customer_service, hint, R.color.color_0099e9, hint.indexOf(CopywriterConfig.getHotline()), hint.length());
		// With no login mobile, the bound-phone prompt is shown. Its span runs from the bound
		// number's index for the number's length, so if bindMobile starts at index 5 and is 11
		// characters long, characters 5 to 16 are coloured.
		if (HudongbaUtils.isNullOrEmpty(loginMobile)){
			layout_no_login_phone.setVisibility(View.VISIBLE);
			layout_has_login_phone.setVisibility(View.GONE);
			findViewById(R.id.btn_use_bind_phone).setOnClickListener(this);
			findViewById(R.id.btn_new_phone).setOnClickListener(this);
			String hint1 = CopywriterConfig.getCopywriterText("account_bind_002", new String[]{bindMobile}).toString();
			HudongbaUtils.setTextColorSpan(tv_hint, hint1, R.color.color_0099e9, hint1.indexOf(bindMobile), hint1.indexOf(bindMobile) + bindMobile.length());
		}else {
			TextView tv_login_phone = findViewById(R.id.tv_login_phone);
			tv_login_phone.setText(loginMobile);
			tv_login_phone.setOnClickListener(this);
			TextView tv_bind_phone = findViewById(R.id.tv_bind_phone);
			tv_bind_phone.setText(bindMobile);
			tv_bind_phone.setOnClickListener(this);
			findViewById(R.id.tv_new_phone).setOnClickListener(this);
			layout_no_login_phone.setVisibility(View.GONE);
			layout_has_login_phone.setVisibility(View.VISIBLE);
			// The has-login layout uses a fixed copywriter text, with no number inserted.
			tv_hint.setText(CopywriterConfig.getCopywriterCharSequence("account_bind_003"));
		}
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_phone_check;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_contact_customer_service:
				DialogUtils.showPhoneChooser(this, v, CopywriterConfig.getHotline());
				break;
			case R.id.btn_use_bind_phone:
			case R.id.tv_bind_phone:
				// The mode is "3" when there is no login mobile and "1" otherwise; the bound
				// number is always passed.
				LoginAccountCheckActivity.start(this, bindMobile, HudongbaUtils.isNullOrEmpty(loginMobile) ? "3" : "1");
				break;
			case R.id.btn_new_phone:
			case R.id.tv_new_phone:
				// With no login mobile, the bound number and mode "4" are passed; otherwise the
				// login number and mode "2".
				LoginAccountCheckActivity.start(this, HudongbaUtils.isNullOrEmpty(loginMobile) ? bindMobile : loginMobile, HudongbaUtils.isNullOrEmpty(loginMobile) ? "4" : "2");
				break;
			case R.id.tv_login_phone:
				// The login number is always sent with mode "0".
				LoginAccountCheckActivity.start(this, loginMobile, "0");
				break;
			default:
				break;
		}
	}
}

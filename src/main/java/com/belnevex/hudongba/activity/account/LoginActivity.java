/*
 * Password login screen that takes an account and a password, checks them locally in a fixed
 * order, and passes them to the inherited loginByAccount together with an account type. onCreate
 * inflates the layout, adds this activity once to the shared MainApplication.activities list and
 * sets up the views. After that, taps go through onClick, which logs a statistics event and then
 * either logs in or opens password recovery. The agreement line has two clickable spans that open
 * the service and privacy pages, and its checkbox must be ticked before a login request is sent.
 */
package com.belnevex.hudongba.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.ToastUtils;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.TabMainActivity;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.WebUrls;
import com.belnevex.hudongba.view.ClearEditText;
import com.belnevex.hudongba.view.uiview.ClickableLinkSpan;

/**
 * 登录界面
 *
 */
public class LoginActivity extends BaseLoginActivity implements OnClickListener {

	/**
	 * Accepts exactly 11 digits beginning with 1: "13800138000" matches, while "23800138000" and
	 * the 10-digit "1380013800" do not.
	 */
	public final String phoneRegex = "^1\\d{10}$";

	private ClearEditText accountEdit, passwordEdit;
	private TextView forgetPasswordText;
	private Button loginButton;
	private CheckBox agreeCheckBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_login);

		// The activity is added only when absent, so the shared list never holds this instance
		// twice.
		if (!MainApplication.activities.contains(LoginActivity.this)) {
			MainApplication.activities.add(LoginActivity.this);
		}

		initLoginViews();
	}

	private void initLoginViews() {
		initTitleBar("", getString(R.string.login_to_pwd), getString(R.string.register));

		accountEdit = (ClearEditText) findViewById(R.id.et_login_enter_email);
		passwordEdit = (ClearEditText) findViewById(R.id.et_login_email_psw);
		forgetPasswordText = (TextView) findViewById(R.id.tv_login_forget);
		loginButton = (Button) findViewById(R.id.btn_login_login);


		loginButton.setOnClickListener(this);
		forgetPasswordText.setOnClickListener(this);

		TextView agreementView = (TextView) findViewById(R.id.tv_findpsw_success);
		// The prefix 我已阅读并同意 is 7 characters long, so the service span covers indices 7–13 and the
		// privacy span covers 14–20; the appended space lies outside both spans.
		SpannableString agreementSpannable = new SpannableString("我已阅读并同意《服务协议》和《隐私政策》" + " ");
		int shwIndex = "我已阅读并同意《服务协议》和《隐私政策》".indexOf("《服务协议》");
		agreementSpannable.setSpan(new ClickableLinkSpan(this::onServiceAgreementClick), shwIndex, shwIndex + "《服务协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		int dianIndex = "我已阅读并同意《服务协议》和《隐私政策》".indexOf("《隐私政策》");
		agreementSpannable.setSpan(new ClickableLinkSpan(this::onPrivacyPolicyClick), dianIndex, dianIndex + "《隐私政策》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// LinkMovementMethod lets the spans receive taps, and the transparent highlight colour
		// hides the tap highlight.
		agreementView.setMovementMethod(LinkMovementMethod.getInstance());
		agreementView.setHighlightColor(getResources().getColor(android.R.color.transparent));
		agreementView.setText(agreementSpannable);

		agreeCheckBox = (CheckBox) findViewById(R.id.cb_agree);
	}

	private void onServiceAgreementClick(View view){
		HudongbaUtils.openWebDetails(this, WebUrls.serviceDutyUrl, "");
	}

	private void onPrivacyPolicyClick(View view){
		HudongbaUtils.openWebDetails(this, WebUrls.privacyPolicyUrl, "");
	}

	@Override
	public void onClick(View v) {
		// Taps that HudongbaUtils.isFastClick() flags are dropped before any event is logged.
		if (HudongbaUtils.isFastClick()) {
			return;
		}

		switch (v.getId()) {
			case R.id.btn_login_login:
				StatisticsUtils.onEvent("login_password");
				hideKeyboard();
				attemptLogin();
				break;
			case R.id.tv_login_forget:
				StatisticsUtils.onEvent("login_forget");
				startActivity(new Intent(LoginActivity.this,
						FindPassWordActivity.class));
				break;
			default:
				break;
		}
	}

	/**
	 * Checks stop at the first failure and show a toast: empty account, account neither email nor
	 * phone, account over 100 bytes, empty password, password outside 6–16 bytes, then an unticked
	 * agreement. Inputs are trimmed, so input of only whitespace counts as empty.
	 */
	private void attemptLogin() {
		String username = accountEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();

		if ("".equals(username)) {
			showToast(R.string.pls_enter_login_account, Toast.LENGTH_SHORT);
			return;
		}
		if ((!username.matches("^[\\w\\.\\-]+@[\\w\\.\\-]+\\.[a-zA-Z]+$"))
				&& (!username.matches(phoneRegex))) {
			showToast(R.string.pl_enter_right_account, Toast.LENGTH_SHORT);
			return;
		}
		if (getByteLength(username) > 100) {
			showToast(R.string.email_too_long, Toast.LENGTH_SHORT);
			return;
		}
		if ("".equals(password)) {
			showToast(R.string.pl_enter_psw, Toast.LENGTH_SHORT);
			return;
		}
		if (getByteLength(password) < 6 || getByteLength(password) > 16) {
			showToast(R.string.psw_error, Toast.LENGTH_SHORT);
		} else {
			// Type is "0" for an email and "1" for any other account that passed the format check,
			// which can only be a phone number; it is parsed into the int that loginByAccount
			// receives.
			String type = "";
			if (username.matches("^[\\w\\.\\-]+@[\\w\\.\\-]+\\.[a-zA-Z]+$")) {
				type = "0";
			} else {
				type = "1";
			}
			// The agreement is checked last, so format errors are still reported while the box is
			// unticked.
			if(!agreeCheckBox.isChecked()){
				ToastUtils.show("请先阅读并同意《互动吧服务使用协议》\n及《互动吧隐私政策》");
				return;
			}
			loginByAccount(username, password, Integer.parseInt(type));
		}
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Both fields' window tokens are passed, so the keyboard closes whichever field had focus.
		imm.hideSoftInputFromWindow(accountEdit.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	@Override
	protected void goBack() {
		DialogUtils.hideSoftInput(LoginActivity.this);
		StatisticsUtils.onEvent("login_back");
		// When the inherited isError flag is set, leaving also opens TabMainActivity with
		// change_tab set to post_tab.
		if (isError) {
			Intent intent = new Intent(LoginActivity.this, TabMainActivity.class);
			intent.putExtra("change_tab", "post_tab");
			startActivity(intent);
		}
		finishWithAnimation();
	}

	@Override
	protected void onSkipAction() {
		StatisticsUtils.onEvent("login_register");
		Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
		intent.putExtra("root", rootPage);
		intent.putExtra("from","login");
		startActivity(intent);
	}
}

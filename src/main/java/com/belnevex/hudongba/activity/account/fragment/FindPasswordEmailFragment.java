/*
 * Email half of password recovery: it validates the typed address and asks the server to send a
 * recovery email, then confirms with a dialog whose button finishes the host activity. submitEmail
 * rejects empty, malformed or over-long input before sendEmailVerify runs, and it sets emailValid
 * so onComplete knows the address passed. Separately, showEmailLink may be given a URL; it swaps
 * the next button for the check-email row, whose click opens that URL with ACTION_VIEW.
 */
package com.belnevex.hudongba.activity.account.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.api.service.VerifyCodeApi;
import app.api.service.callback.VerifyCodeCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultVerifyEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.utils.StringUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.ClearEditText;

/**
 * 找回密码
 */
public class FindPasswordEmailFragment extends BaseFragment implements OnClickListener {

	private View rootView;

	private LinearLayout emailLayout;
	private Button nextButton;

	private String email = "";

	private ClearEditText emailInput;

	private boolean emailValid = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The instance survives configuration changes, so email, emailValid and targetUrl are kept
		// while the views are rebuilt in onCreateView.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_findpswemail, null);
		initViews(rootView);
		return rootView;
	}

	public void onPageReady() {

	}

	private void initViews(View rootView) {

		emailInput = (ClearEditText) rootView.findViewById(R.id.et_find_enter_email);
		emailLayout = (LinearLayout) rootView.findViewById(R.id.layout_check_email);
		nextButton = (Button) rootView.findViewById(R.id.btn_next);
		nextButton.setOnClickListener(this);
		rootView.findViewById(R.id.check_email).setOnClickListener(this);
	}

	private void submitEmail() {
		email = emailInput.getText().toString().trim();
		if ("".equals(email)) {
			showToast("请输入注册时的邮箱", Toast.LENGTH_SHORT);
			return;
		} else if (!email.matches("^[\\w\\.\\-]+@[\\w\\.\\-]+\\.[a-zA-Z]+$")) {
			showToast("请输入正确邮箱", Toast.LENGTH_SHORT);
			return;
		} else if (email.matches("^[\\w\\.\\-]+@[\\w\\.\\-]+\\.[a-zA-Z]+$")
				&& getStringLength(email) > 100) {
			showToast(R.string.email_too_long, Toast.LENGTH_SHORT);
			return;
		} else {
			emailValid = true;
		}
		sendEmailVerify(email);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void showSentDialog() {
		DialogUtils.showTitledDialog(getActivity(),
				getString(R.string.resend_email_success), "发送成功", "我知道了", new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Dismissing the sent dialog finishes the host activity, which ends the
						// recovery screen.
						getActivity().finish();
					}
				});
	}

	/**
	 * Set by showEmailLink; it stays empty until then, and while empty openEmailApp does nothing.
	 */
	private String targetUrl = "";

	private void sendEmailVerify(String email) {
		VerifyCodeApi api = new VerifyCodeApi();
		api.sendVerifyCode("2", "", email, new VerifyCodeCallback() {

			@Override
			public void onNetError(String error) {
				dismissLoadingDialog();
				showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
			}

			@Override
			public void onDataError(ResultErrorEntity data) {
				dismissLoadingDialog();
				// Error code 51013 is handled like success and shows the sent dialog; 51014 is
				// ignored silently; any other code toasts the server's errorContext.
				if ("51013".equals(data.errorCode)) {
					showSentDialog();
				} else if (!"51014".equals(data.errorCode)) {
					showToast(data.errorContext, Toast.LENGTH_SHORT);
				}
			}

			@Override
			public void onComplete(ResultVerifyEntity data) {
				dismissLoadingDialog();
				// emailValid becomes true only after submitEmail passes all checks, which is the
				// only caller of sendEmailVerify.
				if (emailValid) {
					showSentDialog();
				}
			}

			@Override
			public void onBeginConnect() {
				showLoadingDialog(false);
			}
		});
	}

	public void showEmailLink(String url) {
		// An empty url leaves both the stored target and the button visibility unchanged.
		if (!StringUtils.isEmpty(url)) {
			targetUrl = url;
			nextButton.setVisibility(View.GONE);
			emailLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.check_email:
			openEmailApp();
			break;
		case R.id.btn_next:
			StatisticsUtils.onEvent("forgetPwd_next_email");
			submitEmail();
			break;
		}
	}

	private void openEmailApp() {
		if (!StringUtils.isEmpty(targetUrl)) {
			Intent intent= new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri uri= Uri.parse(targetUrl);
			intent.setData(uri);
			startActivity(intent);
		}
	}
}

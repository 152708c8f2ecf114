/*
 * Phone half of password recovery. A PhoneLoginForm collects the number and an SMS code;
 * sendSmsCode asks the server to text a code, and verifyPhoneCode checks the entered code. Only
 * when the server accepts the code does openSetPassword start FindPswPhoneSetPswActivity, passing
 * the number and code as extras for the reset step. At setup, the hotline text from the layout is
 * patched with a stored number.
 */
package com.belnevex.hudongba.activity.account.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.ValidateCodeApi;
import app.api.service.VerifyCodeApi;
import app.api.service.callback.ValidateCodeCallback;
import app.api.service.callback.VerifyCodeCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultValidationVerifyEntity;
import app.api.service.result.entity.ResultVerifyEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.FindPswPhoneSetPswActivity;
import com.belnevex.hudongba.activity.account.PhoneLoginForm;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.utils.GuideUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.UserUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.trello.rxlifecycle.android.FragmentEvent;

/**
 * 找回密码
 */
public class FindPasswordFragment extends BaseFragment implements OnClickListener {

	private View rootView;

	private PhoneLoginForm loginForm;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The instance survives configuration changes; only the views and the form are rebuilt in
		// onCreateView.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_findpsw, null);
		initViews(rootView);
		return rootView;
	}
	
	private void initViews(View rootView) {
		loginForm = new PhoneLoginForm(getActivity(), rootView);
		loginForm.setLoginListener(new PhoneLoginForm.LoginListener() {
			
			@Override
			public void onSubmit(String phoneNum, String verifyCode) {
				StatisticsUtils.onEvent("forgetPwd_next_phone");
				verifyPhoneCode(phoneNum, verifyCode);
			}
			
			@Override
			public void onSendCode(String phoneNum) {
				StatisticsUtils.onEvent("forgetPwd_verification_code");
				sendSmsCode(phoneNum);
			}
		});

		// The layout text contains the placeholder 400-0000-000, which is replaced with the value
		// stored under SPNewUtil.hdb_hotline. The placeholder itself is passed as the default, so
		// if that default comes back the text is unchanged.
		TextView hotline = (TextView) rootView.findViewById(R.id.tv_hotline);
		String text = hotline.getText().toString();
		String hotlineNum = GuideUtils.getString(getActivity(), "SPNewUtil.hdb_hotline", "400-0000-000");
		hotline.setText(text.replace("400-0000-000", hotlineNum));
	}
	
	private void verifyPhoneCode(final String phoneNum, String verifyCode) {
		ValidateCodeApi api = new ValidateCodeApi();
		// The code is checked together with the current user id from UserUtils. On success the
		// same phone and code are forwarded, so the reset screen receives what was validated; any
		// data error gives the same verify_error toast whatever its code.
		api.validateCode("2", UserUtils.getUserId(), phoneNum, verifyCode, new ValidateCodeCallback() {
			
			@Override
			public void onNetError(String error) {
				dismissLoadingDialog();
				showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
			}
			
			@Override
			public void onDataError(ResultErrorEntity data) {
				dismissLoadingDialog();
				showToast(R.string.verify_error, Toast.LENGTH_SHORT);
				
			}
			
			@Override
			public void onComplete(ResultValidationVerifyEntity data) {
				dismissLoadingDialog();
				openSetPassword(phoneNum, verifyCode);
			}
			
			@Override
			public void onBeginConnect() {
				showLoadingDialog(false);
			}
		});
	}

	/**
	 * Empty: the form's listener handles the form's actions, and no view in this file registers
	 * this fragment as its click listener.
	 */
	@Override
	public void onClick(View v) {
	}
	
	/**
	 * 进入重置密码页面
	 */
	protected void openSetPassword(String phoneNum, String verifyCode) {
		Intent intent = new Intent(getActivity(), FindPswPhoneSetPswActivity.class);
		intent.putExtra("phoneNum", phoneNum);
		intent.putExtra("verifyCode", verifyCode);
		startActivity(intent);
	}
	
	private void sendSmsCode(String phoneNum) {
		VerifyCodeApi api = new VerifyCodeApi();
		api.sendVerifyCode("2", "", phoneNum, new VerifyCodeCallback() {
			@Override
			public void onNetError(String error) {
	    		dismissLoadingDialog();
	    		showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
			}
			
			@Override
			public void onDataError(ResultErrorEntity data) {
	    		dismissLoadingDialog();
	    		// Send errors pass the server's error entity to DialogUtils.showErrorHintNew,
	    		// unlike verification errors, which only toast.
	    		DialogUtils.showErrorHintNew(getActivity(), data, "我知道了");
			}
			
			@Override
			public void onComplete(ResultVerifyEntity data) {
				dismissLoadingDialog();
				// The countdown starts only after the server confirms the send, and it ends with
				// the fragment's DESTROY event.
				loginForm.startCountdown(bindUntilEvent(FragmentEvent.DESTROY));
				showToast(R.string.verify_have_send, Toast.LENGTH_SHORT);
			}
			
			@Override
			public void onBeginConnect() {
	            showLoadingDialog(false);
			}
		});
	}
}

/*
 * Handles the reply to sending an SMS verification. It shows a loading dialog on connect, and
 * every outcome dismisses that dialog before it shows a toast, an error dialog or the success
 * view.
 */
package com.belnevex.hudongba.activity.scan.verify;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

class VerifySendCallback extends ResultCallbackAdapter{
	final VerifySendPresenter owner;

	VerifySendCallback(VerifySendPresenter owner) {
		this.owner = owner;
	}

	@Override
	public void onBeginConnect() {
		owner.view.showLoadingDialog(false);
	}

	@Override
	public void onNetError(String errorMsg) {
		owner.view.dismissLoadingDialog();
		owner.view.showToast(R.string.send_error_later,0);
	}

	@Override
	public void onDataError(ResultErrorEntity errorEntity) {
		owner.view.dismissLoadingDialog();
		owner.view.showErrorDialog(errorEntity);
	}

	@Override
	public void onComplete(String... results) {
		owner.view.dismissLoadingDialog();
		String verifyCode = results[0];
		if ("0".equals(results[1])) {
			owner.view.showSignupSuccess(verifyCode);
			owner.view.showToast(R.string.verify_have_send, 0);
		} else {
			ResultErrorEntity errorEntity = new ResultErrorEntity();
			errorEntity.errorContext = "没查到报名信息";
			owner.view.showErrorDialog(errorEntity);
		}
	}
}

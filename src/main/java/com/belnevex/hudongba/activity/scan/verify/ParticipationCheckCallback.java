/*
 * Handles the reply to a participation check started by VerifySendPresenter, and drives its
 * ScanCheckView. A loading dialog opens when the connection begins. Every outcome dismisses that
 * dialog before it shows an error dialog, a toast or the result.
 */
package com.belnevex.hudongba.activity.scan.verify;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.CheckResultEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

class ParticipationCheckCallback extends ResultCallbackAdapter {

	final VerifySendPresenter owner;

	ParticipationCheckCallback(VerifySendPresenter owner) {
		this.owner = owner;
	}

	@Override
	public void onComplete(Object result) {
		handleCheckResult((CheckResultEntity) result);
	}

	@Override
	public void onBeginConnect() {
		owner.view.showLoadingDialog(false);
	}

	@Override
	public void onDataError(ResultErrorEntity errorEntity) {
		owner.view.dismissLoadingDialog();
		owner.view.showErrorDialog(errorEntity);
	}

	@Override
	public void onNetError(String errorMsg) {
		owner.view.dismissLoadingDialog();
		owner.view.showToast(R.string.send_error_later,0);
	}

	public void handleCheckResult(CheckResultEntity result) {

		owner.view.dismissLoadingDialog();

		// Only type "1" or "2" counts as a found participation. Any other type, including null,
		// gets a locally built error entity with a fixed message.
		if ("1".equals(result.type) || "2".equals (result.type)) {
			owner.view.showCheckResult(result);
		} else {
			ResultErrorEntity errorEntity = new ResultErrorEntity();
			errorEntity.errorContext = "没有找到你参与的活动";
			owner.view.showErrorDialog(errorEntity);
		}
	}

}

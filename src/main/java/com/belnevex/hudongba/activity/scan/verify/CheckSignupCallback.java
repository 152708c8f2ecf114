/*
 * Relays the stages of one signup verification request to the presenter's DataView. The view shows
 * page 4 when connecting, page 2 and an error dialog on a data error, page 3 and a toast on a
 * network error, and page 0 with the result on success.
 */
package com.belnevex.hudongba.activity.scan.verify;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.CheckResultEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

class CheckSignupCallback extends ResultCallbackAdapter{
	final CheckSignupPresenter owner;

	CheckSignupCallback(CheckSignupPresenter owner) {
		this.owner = owner;
	}

	@Override
	public void onComplete(Object result) {

		onCheckSuccess((CheckResultEntity) result);
	}

	@Override
	public void onBeginConnect() {
		owner.callback.showPage(4);
	}

	@Override
	public void onDataError(ResultErrorEntity errorEntity) {
		owner.callback.showPage(2);
		owner.callback.showErrorDialog(errorEntity);
	}

	@Override
	public void onNetError(String errorMsg) {
		owner.callback.showPage(3);
		owner.callback.showToast(R.string.send_error_later,0);
	}

	public void onCheckSuccess(CheckResultEntity result) {
		owner.callback.showPage(0);
		owner.callback.showData(null, result);
	}

}

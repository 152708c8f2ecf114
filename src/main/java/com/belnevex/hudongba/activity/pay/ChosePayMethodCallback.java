/*
 * Holds the pay method screen so it can receive text-change, network error, data error and
 * completion callbacks. Each handler body is empty, so none of these events changes the screen.
 */
package com.belnevex.hudongba.activity.pay;

import app.api.service.callback.TextCancelCallback;
import app.api.service.result.entity.ResultErrorEntity;

class ChosePayMethodCallback implements TextCancelCallback {

	final ChosePayMethodActivity activity;

	ChosePayMethodCallback(ChosePayMethodActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(String payInfo) {
	}

	@Override
	public void onNetError(String msg) {

	}

	@Override
	public void onDataError(ResultErrorEntity err) {
	}

	@Override
	public void onComplete() {

	}
}

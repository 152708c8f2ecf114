/*
 * Receives the result of a notice-setting save. Every callback body is empty, so success, data
 * errors and network errors are all dropped without changing the adapter or its entities.
 */
package com.belnevex.hudongba.adapter;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

class NoticeConfigCallback extends ResultCallbackAdapter<String> {
	final NoticeSettingAdapter adapter;

	NoticeConfigCallback(NoticeSettingAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onNetError(String errMsg) {
	}

	@Override
	public void onBeginConnect() {
	}

	@Override
	public void onComplete(String json) {
	}

	@Override
	public void onDataError(ResultErrorEntity err) {
	}
}

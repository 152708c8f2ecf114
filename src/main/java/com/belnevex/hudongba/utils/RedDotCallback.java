/*
 * Callback for the red-count request from ClipboardActionUtil.refreshRedDot that rebroadcasts the
 * returned count string. Only the type recParty maps to a broadcast action; every other type,
 * listed or not, leaves intent null so nothing is sent.
 */
package com.belnevex.hudongba.utils;

import android.content.Intent;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.app.MainApplication;

final class RedDotCallback extends ResultCallbackAdapter {
	final String type;

	RedDotCallback(String type) {
		this.type = type;
	}

	@Override
	public void onBeginConnect() {
	}

	@Override
	public void onComplete(Object result) {
		// The result is cast to String, so the request must deliver a String or the cast throws.
		sendRedBroadcast((String) result);
	}

	@Override
	public void onDataError(ResultErrorEntity error) {
	}

	@Override
	public void onNetError(String errorMessage) {
	}

	public void sendRedBroadcast(String countsNum) {
		Intent intent = null;
		switch (type) {
			case "recParty":
				intent = new Intent("com.belnevex.hudongba.update.unreadrec.red");
				break;
			case "system":
			case "infoRemind":
			case "notice":
			case "fans":
			case "infoManage":
			case "all":
			default:
				break;
		}
		if (intent != null) {
			intent.putExtra("redCount", countsNum);
			MainApplication.appContext.sendBroadcast(intent);
		}
	}
}

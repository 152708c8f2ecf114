/*
 * Callback for the party-counts request that forwards the three returned values as the audit,
 * refund and join counts of one broadcast; errors and connection start are ignored.
 */
package com.belnevex.hudongba.utils;

import android.content.Intent;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.app.MainApplication;

final class RefundCountCallback extends ResultCallbackAdapter {
	RefundCountCallback() {
	}

	@Override
	public void onBeginConnect() {
	}

	@Override
	public void onComplete(String... params) {
		Intent intent = new Intent("com.belnevex.hudongba.update.refund.audit.red");
		// params must hold at least three values in this order, or indexing throws
		// ArrayIndexOutOfBoundsException.
		intent.putExtra("auditCount", params[0]);
		intent.putExtra("refundCount", params[1]);
		intent.putExtra("joinCount", params[2]);
		MainApplication.appContext.sendBroadcast(intent);
	}

	@Override
	public void onDataError(ResultErrorEntity error) {
	}

	@Override
	public void onNetError(String errorMessage) {
	}

}

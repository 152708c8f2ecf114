/*
 * Callback that reports three strings at once, status, desc and outTradeNo, alongside completion,
 * network-error text and ResultErrorEntity data-error hooks.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;

/**
 * 文字改动类型
 */
public interface ThreeTextCallback {

	public void onComplete();

	public void onNetError(String err);

	public void onDataError(ResultErrorEntity orbj);

	public void onTripleResult(String status, String desc, String outTradeNo);

}

/*
 * Callback that reports a single result string through onTextChanged, with completion,
 * network-error text and ResultErrorEntity data-error hooks.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;

/**
 * 文字改动类型
 */
public interface TextRemoveCallback {

	public void onComplete();

	public void onNetError(String err);

	public void onDataError(ResultErrorEntity orbj);

	public void onTextChanged(String str);
}

/*
 * Callback that passes one string through onTextChanged, plus completion, network-error text and
 * ResultErrorEntity data-error hooks.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;

public interface TextCancelCallback {

	public void onComplete();

	public void onNetError(String err);

	public void onDataError(ResultErrorEntity orbj);

	public void onTextChanged(String str);
}

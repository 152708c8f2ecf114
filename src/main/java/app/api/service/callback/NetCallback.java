/*
 * Minimal network callback with a begin-connect hook and the two error hooks but no completion
 * hook; ResultCallbackAdapter builds on it.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;

public interface NetCallback {

	public void onBeginConnect();

	public void onNetError(String err);

	public void onDataError(ResultErrorEntity err);

}

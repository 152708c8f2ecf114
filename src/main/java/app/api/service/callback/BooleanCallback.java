/*
 * Callback that reports a single boolean outcome through onFlag, with completion, network-error
 * text and ResultErrorEntity hooks.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;

/**
 * 文字表示是否ok
 */
public interface BooleanCallback {

	public void onComplete();

	public void onNetError(String err);

	public void onDataError(ResultErrorEntity orbj);

	public void onFlag(boolean flag);
}

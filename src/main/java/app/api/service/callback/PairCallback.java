/*
 * Callback that reports a status string and a description string together, with completion and the
 * two error hooks.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;

/**
 * 文字改动类型
 */
public interface PairCallback {

	public void onComplete();

	public void onNetError(String err);

	public void onDataError(ResultErrorEntity orbj);

	public void onPairResult(String status, String desc);

}

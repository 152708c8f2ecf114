/*
 * Callback that reports two strings, payState and partyCode, through onPairResult, plus
 * completion, network-error and data-error hooks.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;

/**
 * 支持两个字词...
 */
public interface TwoTextCallback {

	public void onComplete();

	public void onNetError(String err);

	public void onDataError(ResultErrorEntity orbj);

	public void onPairResult(String payState, String partyCode);
}

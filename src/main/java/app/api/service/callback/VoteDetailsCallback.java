/*
 * Callback whose onVoteDetails hook receives a ResultVoteDetailsEntity, with completion,
 * network-error text and ResultErrorEntity data-error hooks.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultVoteDetailsEntity;

/**
 * 投票详情
 */
public interface VoteDetailsCallback {

	public void onComplete();

	public void onNetError(String err);

	public void onDataError(ResultErrorEntity orbj);

	public void onVoteDetails(ResultVoteDetailsEntity o);
}

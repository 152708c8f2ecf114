/*
 * Despite the name, onVote takes a single VoteEntity, the same shape as VoteCallback, with
 * matching completion and error hooks.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.VoteEntity;

/**
 * 投票列表
 */
public interface VoteListCallback {

	public void onComplete();

	public void onNetError(String err);

	public void onDataError(ResultErrorEntity orbj);

	public void onVote(VoteEntity obj);
}

/*
 * Callback whose onVote hook receives one VoteEntity, with completion, network-error text and
 * ResultErrorEntity data-error hooks.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.VoteEntity;

/**
 * 投票动态
 */
public interface VoteCallback {

	public void onComplete();

	public void onNetError(String err);

	public void onDataError(ResultErrorEntity orbj);

	public void onVote(VoteEntity o);
}

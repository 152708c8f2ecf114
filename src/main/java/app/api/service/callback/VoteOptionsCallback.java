/*
 * Callback delivering a list of VoteOptionEntity items with seven accompanying strings (noticeId,
 * partyCode, optionTitle, voteOption, isMixVote, showResult, voteQuantity), all passed as text,
 * plus completion and error hooks.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.VoteOptionEntity;

import java.util.List;

/**
 * 投票选项列表
 */
public interface VoteOptionsCallback {

	public void onComplete();

	public void onNetError(String err);

	public void onDataError(ResultErrorEntity orbj);

	public void onVoteOptions(List<VoteOptionEntity> list, String noticeId, String partyCode, String optionTitle, String voteOption,
							  String isMixVote, String showResult, String voteQuantity);
}

/*
 * Callback delivering a list of CollectListEntity items and two counts as strings, partyCount and
 * resultCount, alongside completion and both error hooks.
 */
package app.api.service.callback;

import app.api.service.result.entity.CollectListEntity;
import app.api.service.result.entity.ResultErrorEntity;

import java.util.List;

public interface CollectListCallback {

	public void onComplete();

	public void onNetError(String err);

	public void onDataError(ResultErrorEntity orbj);

	public void onCollectList(List<CollectListEntity> listObj, String partyCount, String resultCount);
}

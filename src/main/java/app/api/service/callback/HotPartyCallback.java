/*
 * Callback delivering a list of HotPartyEntity items together with a status string, besides
 * completion, network-error text and ResultErrorEntity data-error hooks.
 */
package app.api.service.callback;

import app.api.service.result.entity.HotPartyEntity;
import app.api.service.result.entity.ResultErrorEntity;

import java.util.List;

/**
 * 热门活动推荐
 */
public interface HotPartyCallback {

	public void onComplete();

	public void onNetError(String err);

	public void onDataError(ResultErrorEntity orbj);

	public void onHotParties(List<HotPartyEntity> listObj, String status);

}

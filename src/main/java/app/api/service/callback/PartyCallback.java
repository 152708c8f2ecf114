/*
 * Callback whose onParty hook receives one PartyEntity, with completion, network-error text and
 * ResultErrorEntity data-error hooks.
 */
package app.api.service.callback;

import app.api.service.result.entity.PartyEntity;
import app.api.service.result.entity.ResultErrorEntity;

public interface PartyCallback {

	public void onComplete();

	public void onNetError(String err);

	public void onDataError(ResultErrorEntity orbj);

	public void onParty(PartyEntity obj);

}

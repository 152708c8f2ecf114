/*
 * Despite the name, onParty takes a single PartyEntity, the same shape as PartyCallback, and the
 * completion and error hooks are also identical.
 */
package app.api.service.callback;

import app.api.service.result.entity.PartyEntity;
import app.api.service.result.entity.ResultErrorEntity;

public interface PartyListCallback {

	public void onComplete();

	public void onNetError(String err);

	public void onDataError(ResultErrorEntity orbj);

	public void onParty(PartyEntity obj);

}

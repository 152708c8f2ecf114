/*
 * Callback whose success hook takes a ResultAccountBaseEntity, with separate hooks for completion,
 * network-error text and ResultErrorEntity data errors.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultAccountBaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

public interface AccountBaseCallback {

	public void onComplete();

	public void onNetError(String err);

	public void onDataError(ResultErrorEntity orbj);

	public void onAccountBase(ResultAccountBaseEntity orbj);

}

/*
 * Callback whose success hook receives a ResultQrbarCodeNewEntity, with completion, network-error
 * text and ResultErrorEntity data-error hooks.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultQrbarCodeNewEntity;

public interface QrCodeCallback {

	public void onComplete();

	public void onNetError(String err);

	public void onDataError(ResultErrorEntity orbj);

	public void onQrCode(ResultQrbarCodeNewEntity orbj);

}

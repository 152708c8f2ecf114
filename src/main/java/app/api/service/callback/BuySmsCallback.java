/*
 * Callback whose success hook receives a BuySmsEntity, together with completion, network-error
 * text and ResultErrorEntity data-error hooks.
 */
package app.api.service.callback;

import app.api.service.result.entity.BuySmsEntity;
import app.api.service.result.entity.ResultErrorEntity;

/**
 * 购买短信
 */
public interface BuySmsCallback {

	public void onComplete();

	public void onNetError(String err);

	public void onDataError(ResultErrorEntity orbj);

	public void onBuySms(BuySmsEntity orbj);

}

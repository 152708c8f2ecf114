/*
 * Callback whose onOrderCreated hook receives a CreateOrderEntity, with completion, network-error
 * text and ResultErrorEntity data-error hooks.
 */
package app.api.service.callback;

import app.api.service.result.entity.CreateOrderEntity;
import app.api.service.result.entity.ResultErrorEntity;

public interface CreateOrderCallback {

	public void onComplete();

	public void onNetError(String err);

	public void onDataError(ResultErrorEntity orbj);

	public void onOrderCreated(CreateOrderEntity entity);

}

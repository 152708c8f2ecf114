/*
 * Callback whose onUpdateNick hook receives a ResultUpdateNickEntity, with completion,
 * network-error text and ResultErrorEntity data-error hooks.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultUpdateNickEntity;

/**
 * 修改昵称
 */
public interface UpdateNickCallback {

	public void onComplete();

	public void onNetError(String err);

	public void onDataError(ResultErrorEntity orbj);

	public void onUpdateNick(ResultUpdateNickEntity orbj);

}

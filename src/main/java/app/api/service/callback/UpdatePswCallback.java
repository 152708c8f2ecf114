/*
 * Callback whose onUpdatePsw hook receives a ResultUpdatePswEntity, with completion, network-error
 * text and ResultErrorEntity data-error hooks.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultUpdatePswEntity;

/**
 * 设置密码
 */
public interface UpdatePswCallback {

	public void onComplete();

	public void onNetError(String err);

	public void onDataError(ResultErrorEntity orbj);

	public void onUpdatePsw(ResultUpdatePswEntity orbj);

}

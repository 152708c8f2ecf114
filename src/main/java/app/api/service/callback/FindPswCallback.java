/*
 * Callback whose success hook receives a ResultFindPswEntity, accompanied by completion,
 * network-error text and ResultErrorEntity data-error hooks.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultFindPswEntity;

/**
 * 找回密码
 */
public interface FindPswCallback {

	public void onComplete();

	public void onNetError(String err);

	public void onDataError(ResultErrorEntity orbj);

	public void onFindPsw(ResultFindPswEntity orbj);

}

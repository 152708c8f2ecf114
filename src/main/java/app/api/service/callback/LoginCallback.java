/*
 * Callback whose onLogin hook receives a ResultLoginEntity, next to completion, network-error text
 * and ResultErrorEntity data-error hooks.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultLoginEntity;

/**
 * 登录界面回调
 */
public interface LoginCallback {

	public void onComplete();

	public void onNetError(String s);

	public void onDataError(ResultErrorEntity orbj);

	public void onLogin(ResultLoginEntity orbj);

}

/*
 * Callback whose success hook receives a ResultUpdateProfileEntivity, accompanied by completion,
 * network-error text and ResultErrorEntity data-error hooks.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultUpdateProfileEntivity;

/**
 * 修改头像
 */
public interface UpdateProfileCallback {

	public void onComplete();

	public void onNetError(String err);

	public void onDataError(ResultErrorEntity orbj);

	public void onUpdateProfile(ResultUpdateProfileEntivity orbj);

}

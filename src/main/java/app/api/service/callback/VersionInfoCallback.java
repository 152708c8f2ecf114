/*
 * Callback whose success hook receives a ResultVersionInfoEntity, accompanied by completion,
 * network-error text and ResultErrorEntity data-error hooks.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultVersionInfoEntity;

/**
 * android升级接口
 */
public interface VersionInfoCallback {

	public void onComplete();

	public void onNetError(String err);

	public void onDataError(ResultErrorEntity orbj);

	public void onVersionInfo(ResultVersionInfoEntity orbj);

}

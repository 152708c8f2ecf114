/*
 * Callback whose success hook hands over an AppConfigFileEntity, next to completion, network-error
 * text and ResultErrorEntity data-error hooks.
 */
package app.api.service.callback;

import app.api.service.result.entity.AppConfigFileEntity;
import app.api.service.result.entity.ResultErrorEntity;

/**
 * AppConfig回调
 */
public interface AppConfigCallback {

	public void onComplete();

	public void onNetError(String err);

	public void onDataError(ResultErrorEntity orbj);

	public void onAppConfig(AppConfigFileEntity obj);

}

/*
 * Callback delivering a list of HomeDataNewEntity items and a status string in one hook, alongside
 * completion, network-error and data-error hooks.
 */
package app.api.service.callback;

import app.api.service.result.entity.HomeDataNewEntity;
import app.api.service.result.entity.ResultErrorEntity;

import java.util.List;

public interface HomeDataCallback {

	public void onComplete();

	public void onNetError(String err);

	public void onDataError(ResultErrorEntity orbj);

	public void onHomeData(List<HomeDataNewEntity> listObj, String status);
}

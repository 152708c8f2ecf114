/*
 * UI action callback that carries no payload: hooks for completion and dismissal, plus
 * network-error text and ResultErrorEntity data-error hooks.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;

/**
 * 界面动作加载类型的回调
 */
public interface ActionCallback {

	public void onComplete();

	public void onDismiss();

	public void onNetError(String err);

	public void onDataError(ResultErrorEntity orbj);
}

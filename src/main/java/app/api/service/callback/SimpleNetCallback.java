/*
 * Network callback with no payload: begin-connect, two error hooks, and a bare onComplete that
 * signals success without data.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;

/**
 * 无数据返回
 */
public interface SimpleNetCallback {

	public void onBeginConnect();

	public void onNetError(String err);

	public void onDataError(ResultErrorEntity orbj);

	public void onComplete();

}

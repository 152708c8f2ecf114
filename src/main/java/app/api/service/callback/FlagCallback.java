/*
 * Callback that reports a boolean together with any number of strings through a varargs hook,
 * whose array may be empty, plus completion and error hooks.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;

/**
 * 文字改动类型
 */
public interface FlagCallback {

	public void onComplete();

	public void onNetError(String err);

	public void onDataError(ResultErrorEntity orbj);

	public void onFlagAndTexts(boolean flag, String... str);
}

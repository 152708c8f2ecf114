/*
 * Callbacks for an action: connection start, data or network failure, and a completion signal with
 * no payload.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;

/**
 * 操作完成回调
 * <br/>
 */

public interface ActionCompletedListener {

  void onBeginConnect();

  void onDataError(ResultErrorEntity entityError);

  void onNetError(String errorDescribe);

  void onActionCompleted();
}

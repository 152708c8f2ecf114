/*
 * Callbacks for an action that ends with a message string, plus connection start and both error
 * kinds.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;

public interface ActionDoneListener {

  void onBeginConnect();

  void onDataError(ResultErrorEntity entityError);

  void onNetError(String errorDescribe);

  void onActionDone(String msg);
}

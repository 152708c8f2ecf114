/*
 * Callbacks for a generic operation whose success delivers a ResultOperationEntity, plus
 * connection start and data or network error notifications.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultOperationEntity;

public interface OperationListener {

  void onBeginConnect();

  void onDataError(ResultErrorEntity entityError);

  void onOperationDone(ResultOperationEntity entity);

  void onNetError(String errorDescribe);
}

/*
 * Callbacks that deliver three untyped string results on success, alongside connection start and
 * error notifications.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;

public interface DataStringListener {

  void onBeginConnect();

  void onDataError(ResultErrorEntity entityError);

  void onNetError(String errorDescribe);

  void onDataLoaded(String arg1, String arg2, String arg3);
}

/*
 * Callbacks for requests whose success yields three generic string parameters, plus connection and
 * error notifications.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;

/**
 * 三个传参回调
 */
public interface TripleResultListener {

  void onBeginConnect();

  void onDataError(ResultErrorEntity entityError);

  void onTripleResultLoaded(String para1, String para2, String para3);

  void onNetError(String errorDescribe);
}

/*
 * Callbacks whose success passes four strings (surplus, mobile, number and time), alongside
 * connection and error notifications.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;

public interface ResultListener {

  void onBeginConnect();

  void onDataError(ResultErrorEntity entityError);

  void onNetError(String errorDescribe);

  void onResultLoaded(String surplus,String mobile,String number,String time);
}

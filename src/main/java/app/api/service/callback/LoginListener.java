/*
 * Login callbacks: onComplete receives the parsed login entity, while failures arrive as an error
 * entity or a network error description.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultLoginEntity;

/**
 * 登录回调
 * <br/>
 */
public interface LoginListener {

  void onBeginConnect();

  void onComplete(ResultLoginEntity entity);

  void onDataError(ResultErrorEntity entityError);

  void onNetError(String errorDescribe);
}

/*
 * Callbacks for personal information; success delivers one ResultUserEntity, failures an error
 * entity or a network error description.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultUserEntity;

/**
 * 个人信息回调
 * <br/>
 */
public interface UserListener {

  void onBeginConnect();

  void onDataError(ResultErrorEntity entityError);

  void onUserLoaded(ResultUserEntity entity);

  void onNetError(String errorDescribe);
}

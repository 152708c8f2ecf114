/*
 * Callbacks for activity status changes; success passes a single message string.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;

/**
 * 活动状态回调
 * <br/>
 */
public interface StatusListener {

  void onBeginConnect();

  void onDataError(ResultErrorEntity entityError);

  void onNetError(String errorDescribe);

  void onStatusChanged(String msg);
}

/*
 * Callbacks for join traces; success passes the list of trace entities together with a type
 * string.
 */
package app.api.service.callback;

import app.api.service.result.entity.JoinTraceEntity;
import app.api.service.result.entity.ResultErrorEntity;

import java.util.List;

/**
 * 参与回调
 */
public interface JoinTraceListener {

  void onBeginConnect();

  void onDataError(ResultErrorEntity entityError);

  void onNetError(String errorDescribe);

  void onJoinTracesLoaded(List<JoinTraceEntity> entity, String type);
}

/*
 * Callbacks for notice and version information; success delivers one combined
 * NoticeAndVersionEntity, failures an error entity or a network error description.
 */
package app.api.service.callback;

import app.api.service.result.entity.NoticeAndVersionEntity;
import app.api.service.result.entity.ResultErrorEntity;

/**
 * 通知和版本信息回调
 * <br/>
 */
public interface NoticeVersionListener {

  void onBeginConnect();

  void onNoticeVersionLoaded(NoticeAndVersionEntity entity);

  void onDataError(ResultErrorEntity entityError);

  void onNetError(String errorDescribe);
}

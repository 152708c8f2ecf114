/*
 * Callbacks for share information; success delivers a ShareEntity, errors an error entity or a
 * network description.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ShareEntity;

/**
 * 分享信息回调
 */
public interface ShareListener {

  void onBeginConnect();

  void onDataError(ResultErrorEntity entityError);

  void onShareLoaded(ShareEntity entity);

  void onNetError(String errorDescribe);
}

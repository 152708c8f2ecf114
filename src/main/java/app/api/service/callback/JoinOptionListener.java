/*
 * Callbacks for join options; success passes a web URL string, the share entity and the list of
 * join option entities in one call.
 */
package app.api.service.callback;

import app.api.service.result.entity.JoinOptionEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ShareEntity;

import java.util.List;

public interface JoinOptionListener {

  void onBeginConnect();

  void onDataError(ResultErrorEntity entityError);

  void onNetError(String errorDescribe);

  void onJoinOptionsLoaded(String webUrl,ShareEntity shareEntity, List<JoinOptionEntity> entity);
}

/*
 * Callbacks for publishing; onPublishSucceeded receives the parsed publish result entity, and
 * failures arrive through the data or network error methods.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultPublishSuccessEntity;

public interface PublishSuccessListener {

  void onBeginConnect();

  void onDataError(ResultErrorEntity entityError);

  void onNetError(String errorDescribe);

  void onPublishSucceeded(ResultPublishSuccessEntity entity);
}

/*
 * Callbacks for loading article details: the parsed details entity on success, a ResultErrorEntity
 * on data errors, a description string on network errors.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultArticleDetailsEntity;
import app.api.service.result.entity.ResultErrorEntity;

public interface ArticleDetailsListener {

  void onBeginConnect();

  void onDataError(ResultErrorEntity entityError);

  void onArticleDetailsLoaded(ResultArticleDetailsEntity arg);

  void onNetError(String errorDescribe);
}

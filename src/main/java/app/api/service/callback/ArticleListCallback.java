/*
 * Despite its name, its success hook takes one ArticleEntity rather than a list, and its
 * completion and two error hooks match the other callbacks.
 */
package app.api.service.callback;

import app.api.service.result.entity.ArticleEntity;
import app.api.service.result.entity.ResultErrorEntity;

/**
 * 长文详情
 */
public interface ArticleListCallback {

	public void onComplete();

	public void onNetError(String err);

	public void onDataError(ResultErrorEntity orbj);

	public void onArticle(ArticleEntity obj);

}

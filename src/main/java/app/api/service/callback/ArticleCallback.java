/*
 * Callback delivering a single ArticleEntity on success, with completion, network-error text and
 * ResultErrorEntity data-error hooks.
 */
package app.api.service.callback;

import app.api.service.result.entity.ArticleEntity;
import app.api.service.result.entity.ResultErrorEntity;

/**
 * 长文详情
 */
public interface ArticleCallback {

	public void onComplete();

	public void onNetError(String err);

	public void onDataError(ResultErrorEntity orbj);

	public void onArticle(ArticleEntity obj);

}

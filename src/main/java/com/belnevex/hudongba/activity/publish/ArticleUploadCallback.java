/*
 * Handles the result of uploading one pending file while an article is being saved. The onNetError
 * path records the returned url under the session id and calls uploadImagesThenSave again with the
 * same article and id. onTextChanged and onDataError end the save with a dialog and clear
 * imageFileMap.
 */
package com.belnevex.hudongba.activity.publish;

import app.api.service.callback.TextDeleteCallback;
import app.api.service.result.entity.ArticleEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

class ArticleUploadCallback implements TextDeleteCallback {

    final NewTemplateArticleActivity activity;
    final String sessionId;
    final String fileKey;
    final ArticleEntity article;
    final String articleId;

    ArticleUploadCallback(NewTemplateArticleActivity activity, String sessionId, String fileKey, ArticleEntity article, String articleId) {
        this.activity = activity;
        this.sessionId = sessionId;
        this.fileKey = fileKey;
        this.article = article;
        this.articleId = articleId;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onTextChanged(String errorStr) {
        activity.dismissUploadLoading();
        activity.showHintDialog(R.string.send_error_later);
        activity.imageFileMap.clear();
    }

    @Override
    public void onNetError(String returnUrl) {
        // The session id is removed from imageUrls and added to the other three maps before the
        // save routine is re-entered. imageFileMap gets the file key, while movieFileMap and
        // uploadedUrls get the returned url.
        activity.imageFileMap.put(sessionId, this.fileKey);
        activity.imageUrls.remove(sessionId);
        activity.movieFileMap.put(sessionId, returnUrl);
        activity.uploadedUrls.put(sessionId, returnUrl);
        activity.uploadImagesThenSave(article, articleId);
    }

    @Override
    public void onDataError(ResultErrorEntity response) {
        activity.dismissUploadLoading();
        activity.showErrorDialog(response);
        activity.imageFileMap.clear();
    }
}

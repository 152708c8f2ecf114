/*
 * Receives the result of an article submit or preview request and drives the activity's UI from
 * it. On success it records the returned update id and user state, then passes the returned url
 * and id to the activity's post-publish navigation. On a network or data error it closes the
 * loading dialog and shows a dialog instead.
 */
package com.belnevex.hudongba.activity.publish;

import app.api.service.callback.ArticleCallback;
import app.api.service.result.entity.ArticleEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.AppConfig;

class ArticleSubmitCallback implements ArticleCallback {

    final NewTemplateArticleActivity activity;
    final String publishType;
    final ArticleEntity article;

    ArticleSubmitCallback(NewTemplateArticleActivity activity, String publishType, ArticleEntity article) {
        this.activity = activity;
        this.publishType = publishType;
        this.article = article;
    }

    @Override
    public void onComplete() {
        // Opens a loading dialog. onArticle and both error handlers dismiss it again.
        activity.showLoadingDialog(false);
    }

    @Override
    public void onArticle(ArticleEntity entity) {
        activity.dismissLoadingDialog();
        activity.updateId = entity.updateId;
        // publishType "1" is a preview (passed on as such below); any other value, null included,
        // is a real submit, after which the cached images are deleted.
        boolean isPublish = "1".equals(publishType);
        if (!isPublish) {
            activity.deleteCachedImages(activity.imageFileMap);
        }

        AppConfig.setUserState(activity.context8, entity.userState);

        activity.navigateAfterPublish(entity.infoUrl, entity.infoId, "article", "article", activity.sceneId, article.limited_type, isPublish);
    }

    @Override
    public void onNetError(String errorStr) {
        activity.dismissLoadingDialog();
        activity.showHintDialog(R.string.send_error_later);
    }

    @Override
    public void onDataError(ResultErrorEntity response) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(response);
        // Error code 30006 stops once the dialog is shown. Only 10010 goes on to log the user out;
        // any other code just leaves the dialog on screen.
        if ("30006".equals(response.errorCode)) {
            return;
        }
        if ("10010".equals(response.errorCode)) {
            activity.logout();
        }
    }
}

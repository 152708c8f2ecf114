/*
 * Click handler that saves the given article in the activity's draft store under
 * "release_atricle", the key the release listener removes, and then closes the activity with its
 * exit animation.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.View;

import app.api.service.result.entity.ArticleEntity;

class ArticleShareClickListener implements View.OnClickListener {

    final NewTemplateArticleActivity activity;
    final ArticleEntity article;

    ArticleShareClickListener(NewTemplateArticleActivity activity, ArticleEntity article) {
        this.activity = activity;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        activity.draftStore.put("release_atricle", article);
        activity.finishWithAnimation3();
    }
}

/*
 * Click handler that records a tracking event and then asks the owning article manager activity to
 * load its article information again.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import com.belnevex.hudongba.utils.StatisticsUtils;

class ArticleAgainClickListener implements View.OnClickListener {

    final ArticleManagerActivity activity;

    ArticleAgainClickListener(ArticleManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StatisticsUtils.trackEvent("sponsor_management_article_again");
        activity.loadArticleInfo();
    }
}

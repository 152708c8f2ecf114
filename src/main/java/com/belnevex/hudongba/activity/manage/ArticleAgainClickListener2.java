/*
 * Sends one statistics event each time the attached view is clicked, and keeps a reference to the
 * article manager activity it was built for.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import com.belnevex.hudongba.utils.StatisticsUtils;

class ArticleAgainClickListener2 implements View.OnClickListener {
    final ArticleManagerActivity outerActivity;

    ArticleAgainClickListener2(ArticleManagerActivity activity) {
        this.outerActivity = activity;
    }

    @Override
    public void onClick(View v) {

        StatisticsUtils.onEvent("sponsor_management_article_again_no");
    }
}

/*
 * Click handler that discards the draft article stored under "release_atricle", shows the
 * activity's empty state, and then closes the activity with its exit animation.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.View;

class ArticleReleaseClickListener implements View.OnClickListener {

    final NewTemplateArticleActivity activity;

    ArticleReleaseClickListener(NewTemplateArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.draftStore.remove("release_atricle");
        activity.showEmpty();
        activity.finishWithAnimation3();
    }
}

/*
 * Lets the loading layout's reload action reload the list by calling loadList with false.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import com.belnevex.hudongba.view.LoadingLayout;

class ReloadListener implements LoadingLayout.OnReloadListener {
    final ArticleVoteListActivity activity;

    ReloadListener(ArticleVoteListActivity articleVoteListActivity) {
        this.activity = articleVoteListActivity;
    }

    @Override // com.belnevex.hudongba.view.LoadingLayout.OnReloadListener
    public void onReload(View view) {
        this.activity.loadList(false);
    }
}

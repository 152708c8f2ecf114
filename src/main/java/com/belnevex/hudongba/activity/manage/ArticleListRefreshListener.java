/*
 * Bridges the recycler view's two gesture callbacks to the activity: a pull-down calls refreshList
 * and reaching the end calls loadMoreList.
 */
package com.belnevex.hudongba.activity.manage;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class ArticleListRefreshListener implements XRecyclerListener {
    final ArticleVoteListActivity activity;

    ArticleListRefreshListener(ArticleVoteListActivity articleVoteListActivity) {
        this.activity = articleVoteListActivity;
    }

    @Override // com.belnevex.hudongba.view.xrecylerview.XRecyclerListener
    public void onRefresh() {
        this.activity.refreshList();
    }

    @Override // com.belnevex.hudongba.view.xrecylerview.XRecyclerListener
    public void onLoadMore() {
        this.activity.loadMoreList();
    }
}

/*
 * Applies a filter chosen in the filter popup: the key and value are stored on the activity before
 * loadList(true) runs, so the reload sees the new filter.
 */
package com.belnevex.hudongba.activity.manage;

class ArticleFilterCallback implements PartyFilterPopup.OnFilterConfirmListener {
    final ArticleVoteListActivity activity;

    ArticleFilterCallback(ArticleVoteListActivity articleVoteListActivity) {
        this.activity = articleVoteListActivity;
    }

    @Override // com.belnevex.hudongba.activity.manage.PartyFilterPopup.OnFilterConfirmListener
    public void onConfirm(String str, String str2) {
        this.activity.filterKey = str;
        this.activity.filterValue = str2;
        this.activity.loadList(true);
    }
}

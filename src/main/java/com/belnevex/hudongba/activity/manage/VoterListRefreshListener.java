/*
 * Forwards the list view's load-more event to the activity's loadMore.
 */
package com.belnevex.hudongba.activity.manage;

import com.belnevex.hudongba.view.UpDownListView;

class VoterListRefreshListener implements UpDownListView.LoadMoreListener {
    final ShowVoteVoterListActivity activity;

    VoterListRefreshListener(ShowVoteVoterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadMore();
    }
}

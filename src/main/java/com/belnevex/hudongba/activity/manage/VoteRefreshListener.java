/*
 * Pull-to-refresh listener for VoteActivity's UpDownListView; each refresh reloads the party
 * details through loadPartyDetails.
 */
package com.belnevex.hudongba.activity.manage;

import com.belnevex.hudongba.view.UpDownListView;

class VoteRefreshListener implements UpDownListView.RefreshListener {
    final VoteActivity activity;

    VoteRefreshListener(VoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadPartyDetails();
    }
}

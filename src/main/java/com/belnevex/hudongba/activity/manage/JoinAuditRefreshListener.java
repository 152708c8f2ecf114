/*
 * Links the join-audit list's pull-to-refresh and load-more gestures to the activity's presenter,
 * passing the activity's infoId.
 */
package com.belnevex.hudongba.activity.manage;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class JoinAuditRefreshListener implements XRecyclerListener {
    final JoinAuditActivity outerActivity;

    JoinAuditRefreshListener(JoinAuditActivity activity) {
        this.outerActivity = activity;
    }

    @Override
    public void onRefresh() {
        // A refresh passes the select-all box's current state, while load more always passes
        // false.
        this.outerActivity.presenter.loadJoiners(this.outerActivity.infoId, this.outerActivity.selectAllBox.isChecked());
    }

    @Override
    public void onLoadMore() {
        this.outerActivity.presenter.loadMoreJoiners(this.outerActivity.infoId, false);
    }
}

/*
 * Drives the list's pull-to-refresh and load-more. Refresh asks for page 1. Load more first
 * increments the activity's page counter and then asks for that page. Both use the trimmed search
 * text as the keyword.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class DistributionUsersLoadListener implements XRecyclerListener {

    final DistributionUsersDataActivity activity;

    DistributionUsersLoadListener(DistributionUsersDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadUsers(activity.promotionId, 1, activity.searchEdit.getText().toString().trim());
    }

    @Override
    public void onLoadMore() {
        activity.page++;
        activity.loadUsers(activity.promotionId, activity.page, activity.searchEdit.getText().toString().trim());
    }
}

/*
 * Pull-to-refresh reloads page 1, and load-more requests the next page; both use the current
 * status filter and the trimmed search text.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class SignUpDataRefreshListener implements XRecyclerListener {
    final SignUpDataActivity activity;

    SignUpDataRefreshListener(SignUpDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadData(activity.promotionId, 1, activity.statusFilter, activity.searchEdit.getText().toString().trim());
    }

    @Override
    public void onLoadMore() {
        // pageIndex is advanced before the request, so the call asks for the page after the last
        // one requested.
        activity.pageIndex++;
        activity.loadData(activity.promotionId, activity.pageIndex, activity.statusFilter, activity.searchEdit.getText().toString().trim());
    }
}

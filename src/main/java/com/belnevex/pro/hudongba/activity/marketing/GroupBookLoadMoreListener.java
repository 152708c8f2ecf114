/*
 * Connects the data activity's list gestures to loadSignUpData, passing the current stage filter,
 * search keyword and trimmed search text each time.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class GroupBookLoadMoreListener implements XRecyclerListener {
    final GroupBookDataActivity activity;

    GroupBookLoadMoreListener(GroupBookDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadSignUpData(activity.promotionId, 1, activity.stateFilter, activity.searchKeyword,
                activity.searchEdit.getText().toString().trim());
    }

    @Override
    public void onLoadMore() {
        // Raised before the call so the request asks for the next page: pageNum 1 becomes 2.
        activity.pageNum++;
        activity.loadSignUpData(activity.promotionId, activity.pageNum, activity.stateFilter,
                activity.searchKeyword, activity.searchEdit.getText().toString().trim());
    }
}

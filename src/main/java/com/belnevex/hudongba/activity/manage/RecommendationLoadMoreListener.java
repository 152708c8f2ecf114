/*
 * Pages forward through recommendation records. Each load-more bumps the activity's pageNum and
 * loads that page with the current propId and userPropId. Pull-to-refresh does nothing here.
 */
package com.belnevex.hudongba.activity.manage;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class RecommendationLoadMoreListener implements XRecyclerListener {

    final RecommendationRecordActivity activity;

    RecommendationLoadMoreListener(RecommendationRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        activity.pageNum++;
        activity.loadRecords(
                activity.pageNum, activity.propId, activity.userPropId);
    }
}

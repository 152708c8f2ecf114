/*
 * Load-more listener for the recommendation record list. It moves the activity's page forward by
 * one before requesting, for example from 1 to 2, and ignores pull-to-refresh.
 */
package com.belnevex.hudongba.activity.manage;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class DrillCardLoadMoreListener implements XRecyclerListener {

    final DrillCardRecordActivity activity;

    DrillCardLoadMoreListener(DrillCardRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        activity.page++;
        activity.loadRecords(activity.page, activity.propId, activity.userPropId);
    }
}

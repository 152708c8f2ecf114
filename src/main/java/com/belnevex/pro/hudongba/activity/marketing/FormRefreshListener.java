/*
 * Pull-to-refresh and load-more handler for the form list. Both actions reload through the
 * activity's loadData, passing the current trimmed search text.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class FormRefreshListener implements XRecyclerListener {
    final FormDataActivity activity;

    FormRefreshListener(FormDataActivity activityRef) {
        this.activity = activityRef;
    }

    @Override
    public void onRefresh() {
        activity.loadData(activity.promotionId, 1, "-1", "",
                activity.searchEdit.getText().toString().trim());
    }

    @Override
    public void onLoadMore() {
        // The page number goes up before the call, so load-more from page 1 requests page 2.
        activity.pageNumber++;
        activity.loadData(activity.promotionId, activity.pageNumber, "-1", "",
                activity.searchEdit.getText().toString().trim());
    }
}

/*
 * Pages a code list in ChoseCodeActivity: each load-more trigger advances the page counter and
 * then requests that page.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import com.belnevex.hudongba.view.UpDownListView;

/**
 * Load more listener for the ListView.
 */
class ChoseCodeRefreshListener implements UpDownListView.LoadMoreListener {
    private final ChoseCodeActivity activity;

    ChoseCodeRefreshListener(ChoseCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Incremented first so loadCodes fetches the next page instead of reloading the current
        // one.
        activity.page++;
        activity.loadCodes();
    }
}

/*
 * Connects the list view's load-more callback to the tickets screen: each onRefresh call from
 * UpDownListView asks CheckedTicketsActivity to load its next page.
 */
package com.belnevex.hudongba.activity.scan;

import com.belnevex.hudongba.view.UpDownListView;

class CheckedTicketsRefreshListener2 implements UpDownListView.LoadMoreListener {

    final CheckedTicketsActivity activity;

    CheckedTicketsRefreshListener2(final CheckedTicketsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadNextPage();
    }
}

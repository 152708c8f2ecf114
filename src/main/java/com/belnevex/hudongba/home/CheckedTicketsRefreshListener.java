/*
 * Forwards the list's LoadMoreListener event to CheckedTicketsFragment.loadMore() on the fragment
 * given at construction.
 */
package com.belnevex.hudongba.home;

import com.belnevex.hudongba.view.UpDownListView;

class CheckedTicketsRefreshListener implements UpDownListView.LoadMoreListener {

    final CheckedTicketsFragment fragment;

    CheckedTicketsRefreshListener(CheckedTicketsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadMore();
    }
}

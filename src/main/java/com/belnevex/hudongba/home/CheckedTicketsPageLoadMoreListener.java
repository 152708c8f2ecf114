/*
 * Forwards the list's LoadMoreListener event to WaitCheckedTicketsFragment.loadMoreTickets() on
 * the fragment given at construction.
 */
package com.belnevex.hudongba.home;

import com.belnevex.hudongba.view.UpDownListView;

class CheckedTicketsPageLoadMoreListener implements UpDownListView.LoadMoreListener {

    final WaitCheckedTicketsFragment fragment;

    CheckedTicketsPageLoadMoreListener(WaitCheckedTicketsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadMoreTickets();
    }
}

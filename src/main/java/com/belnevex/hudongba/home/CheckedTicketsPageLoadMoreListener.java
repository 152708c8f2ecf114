package com.belnevex.hudongba.home;

import com.belnevex.hudongba.view.UpDownListView;

class CheckedTicketsPageLoadMoreListener implements UpDownListView.RefreshListener {

    final WaitCheckedTicketsFragment fragment;

    CheckedTicketsPageLoadMoreListener(WaitCheckedTicketsFragment fragment){
        this.fragment = fragment;
    }

    /**
     * Implements RefreshListener, yet its onRefresh forwards to loadTickets.
     */
    @Override
    public void onRefresh() {
        fragment.loadTickets();
    }
}

package com.belnevex.hudongba.home;

import com.belnevex.hudongba.view.UpDownListView;

class CheckedTicketsPageRefreshListener implements UpDownListView.LoadMoreListener {

    final WaitCheckedTicketsFragment fragment;

    CheckedTicketsPageRefreshListener(WaitCheckedTicketsFragment fragment){
        this.fragment = fragment;
    }

    /**
     * Implements LoadMoreListener, yet its onRefresh forwards to refreshTickets.
     */
    @Override
    public void onRefresh() {
        fragment.refreshTickets();
    }
}

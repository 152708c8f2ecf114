package com.belnevex.hudongba.home;

import com.belnevex.hudongba.view.UpDownListView;

class CheckedTicketsPageRefreshListener implements UpDownListView.RefreshListener {

    final WaitCheckedTicketsFragment fragment;

    CheckedTicketsPageRefreshListener(WaitCheckedTicketsFragment fragment){
        this.fragment = fragment;
    }

    /**
     * Bound as the list's RefreshListener; its onRefresh reloads the first page.
     */
    @Override
    public void onRefresh() {
        fragment.refreshTickets();
    }
}

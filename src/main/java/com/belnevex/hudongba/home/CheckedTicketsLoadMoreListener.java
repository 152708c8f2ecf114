/*
 * Forwards the list's RefreshListener event to CheckedTicketsFragment.refresh() on the fragment
 * given at construction.
 */
package com.belnevex.hudongba.home;

import com.belnevex.hudongba.view.UpDownListView;

class CheckedTicketsLoadMoreListener implements UpDownListView.RefreshListener {

    final CheckedTicketsFragment fragment;

    CheckedTicketsLoadMoreListener(CheckedTicketsFragment checkedTicketsFragment) {
        this.fragment = checkedTicketsFragment;
    }

    @Override
    public void onRefresh() {
        fragment.refresh();
    }
}

/*
 * Forwards the list's pull-to-refresh to PartySearchFragment.refreshList and its load-more trigger
 * to loadMore; the fragment holds all paging state.
 */
package com.belnevex.hudongba.activity.search;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class PartyListLoadListener implements XRecyclerListener {
    final PartySearchFragment fragment;
    
    PartyListLoadListener(PartySearchFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onRefresh() {
        this.fragment.refreshList();
    }
    
    @Override
    public void onLoadMore() {
        this.fragment.loadMore();
    }
}

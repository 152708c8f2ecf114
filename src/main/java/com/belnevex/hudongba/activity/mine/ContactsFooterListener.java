/*
 * Turns the event list's load-more gesture into a page step on SelectContactsActivity: eventPage
 * is advanced before onFooterEvent runs, and pull-to-refresh does nothing.
 */
package com.belnevex.hudongba.activity.mine;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class ContactsFooterListener implements XRecyclerListener {
    final SelectContactsActivity activity;

    ContactsFooterListener(SelectContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        activity.eventPage++;
        activity.onFooterEvent();
    }
}

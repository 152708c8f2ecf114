/*
 * Handles load-more for the section list: sectionPage is advanced and then reloadSectionPage is
 * called, while pull-to-refresh is ignored.
 */
package com.belnevex.hudongba.activity.mine;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class ContactsLoadMoreListener implements XRecyclerListener {
    final SelectContactsActivity activity;

    ContactsLoadMoreListener(SelectContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        activity.sectionPage++;
        activity.reloadSectionPage();
    }
}

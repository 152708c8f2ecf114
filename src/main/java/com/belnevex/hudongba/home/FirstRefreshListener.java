/*
 * On each load-more from the first list, advances proPage and asks the host to fetch that page;
 * FirstBillPageCallback undoes the step on failure.
 */
package com.belnevex.hudongba.home;

import com.belnevex.hudongba.view.UpDownListView;

class FirstRefreshListener implements UpDownListView.LoadMoreListener {
    final BillFilterFragment host;

    FirstRefreshListener(BillFilterFragment billFilterFragment) {
        this.host = billFilterFragment;
    }

    @Override
    public void onRefresh() {
        this.host.proPage++;
        this.host.loadProParties();
    }
}

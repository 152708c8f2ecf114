/*
 * Each load-more on the second list moves cloudPage forward one and fetches it;
 * SecondBillPageCallback steps back on failure.
 */
package com.belnevex.hudongba.home;

import com.belnevex.hudongba.view.UpDownListView;

class SecondRefreshListener implements UpDownListView.LoadMoreListener {
    final BillFilterFragment host;

    SecondRefreshListener(BillFilterFragment billFilterFragment) {
        this.host = billFilterFragment;
    }

    @Override
    public void onRefresh() {
        this.host.cloudPage++;
        this.host.loadCloudParties();
    }
}

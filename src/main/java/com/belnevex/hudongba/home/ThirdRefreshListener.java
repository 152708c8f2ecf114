/*
 * Each load-more on the distribution list advances distributionPage by one and fetches it;
 * ThirdBillPageCallback undoes the step on error.
 */
package com.belnevex.hudongba.home;

import com.belnevex.hudongba.view.UpDownListView;

class ThirdRefreshListener implements UpDownListView.LoadMoreListener {
    final BillFilterFragment host;

    ThirdRefreshListener(BillFilterFragment billFilterFragment) {
        this.host = billFilterFragment;
    }

    @Override
    public void onRefresh() {
        this.host.distributionPage++;
        this.host.loadDistributionParties();
    }
}

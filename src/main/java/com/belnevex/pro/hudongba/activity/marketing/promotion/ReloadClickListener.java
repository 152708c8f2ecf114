/*
 * Reload callback for the loading layout: it switches the layout to state 4 and, when a user id is
 * set, fetches the first page again with the current status filter.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;

class ReloadClickListener implements LoadingLayout.OnReloadListener {
    final MarketingAllPartyFragment owner;

    ReloadClickListener(MarketingAllPartyFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReload(View view) {
        // The layout may be null, so the state change is skipped rather than failing.
        if (owner.loadingLayout != null) {
            owner.loadingLayout.setState(4);
        }

        // With a blank user id nothing is requested, and the layout stays in state 4.
        if (HudongbaUtils.isNotBlank(AppConfig.getUserId())) {
            // pageNo is reset before the call so paging restarts from page 1 and later pages count
            // on from there.
            owner.pageNo = 1;
            owner.loadPartyList(owner.statusFilter, owner.pageNo);
        }
    }
}

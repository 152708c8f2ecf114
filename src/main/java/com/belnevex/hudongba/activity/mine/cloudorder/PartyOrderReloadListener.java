/*
 * Handles the retry tap on the order list's loading layout by resetting pageNum to 1 and calling
 * loadData, with no login check.
 */
package com.belnevex.hudongba.activity.mine.cloudorder;

import android.view.View;

import com.belnevex.hudongba.view.LoadingLayout;

class PartyOrderReloadListener implements LoadingLayout.OnReloadListener {
    final CloudPartyOrderFragment fragment;

    PartyOrderReloadListener(CloudPartyOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReload(View v) {
        fragment.pageNum = 1;
        fragment.loadData();
    }
}

/*
 * Retries loading the party detail for the host's current promotionId when the loading layout's
 * reload is triggered.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;

import com.belnevex.hudongba.view.LoadingLayout;

class GroupPartyReloadListener implements LoadingLayout.OnReloadListener {

    final CreationGroupPartyActivity host;

    GroupPartyReloadListener(CreationGroupPartyActivity activity) {
        this.host = activity;
    }

    @Override
    public void onReload(View v) {
        this.host.loadPartyDetail(this.host.promotionId);
    }
}

/*
 * When the loading layout's reload action fires, requests the party detail again for the
 * activity's current promotionId.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;

import com.belnevex.hudongba.view.LoadingLayout;

class ReloadClickListener2 implements LoadingLayout.OnReloadListener {
    final CreationApplyPartyActivity activity;

    ReloadClickListener2(CreationApplyPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload(View view) {
        activity.loadPartyDetail(activity.promotionId);
    }
}

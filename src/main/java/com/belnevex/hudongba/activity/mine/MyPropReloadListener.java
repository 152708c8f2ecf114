package com.belnevex.hudongba.activity.mine;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;

class MyPropReloadListener implements LoadingLayout.OnReloadListener {
    final MyPropActivity activity;

    MyPropReloadListener(MyPropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload(View v) {
        // State 4 is set before the connectivity check; with no network no request follows and
        // the no-network page (state 3) comes back.
        if (activity.loadingLayout != null) {
            activity.loadingLayout.setState(4);
        }
        if (HudongbaUtils.isNetworkConnected()) {
            // A reload always restarts from page 1 with the current filters.
            activity.pageNum = 1;
            activity.loadPropList(activity.pageNum, activity.stateId, activity.typeId);
        } else if (activity.loadingLayout != null) {
            activity.loadingLayout.setState(3);
        }
    }
}

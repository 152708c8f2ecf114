/*
 * Retries the ticket search when the user taps reload on the activity's LoadingLayout.
 */
package com.belnevex.hudongba.activity.scan;

import android.view.View;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;

class CheckedTicketsReloadListener implements LoadingLayout.OnReloadListener {
    final SearchTicketsCheckedActivity activity;

    CheckedTicketsReloadListener(SearchTicketsCheckedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload(View view) {
        // The layout state changes before the login check. Without a user id the layout keeps
        // state 4 and no request is sent.
        if (this.activity.loadingLayout != null) {
            this.activity.loadingLayout.setState(4);
        }

        // search again only for a logged-in user
        if (HudongbaUtils.isNotBlank(AppConfig.getUserId())) {
            this.activity.searchTickets();
        }

    }
}

/*
 * Broadcast receiver that reloads the current tab of the partner search screen from page 1: tab
 * "1" for luck-draw, "2" for group and "3" for fission partners. Tab "0" and any other value are
 * ignored, and because the checks are separate, at most one of them matches.
 */
package com.belnevex.hudongba.activity.scan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PartnerRefreshReceiver extends BroadcastReceiver {

    final SearchPartnerActivity activity;

    PartnerRefreshReceiver(final SearchPartnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("1".equals(activity.currentTab)) {
            activity.luckDrawPage = 1;
            activity.loadLuckDrawPartners(activity.luckDrawPage);
        }

        if ("2".equals(activity.currentTab)) {
            activity.groupPage = 1;
            activity.loadGroupPartners(activity.groupPage);
        }
        if ("3".equals(activity.currentTab)) {
            activity.fissionPage = 1;
            activity.loadFissionPartners(activity.fissionPage);
        }
    }
}

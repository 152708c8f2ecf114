/*
 * Routes broadcasts to the owning WebViewActivity, reading and changing its package-visible fields
 * directly. A WeChat pay result with error code 0 switches the page to its cover view through the
 * JavaScript bridge. A publish event closes the activity. Any other action refreshes the favourite
 * state and, for a logged-in user, the user info and the page.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * Reacts to WeChat pay results, publish events and other broadcasts for the page.
 */
class ActionBroadcastReceiver extends BroadcastReceiver {
    private final WebViewActivity activity;

    ActionBroadcastReceiver(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.belnevex.hudongba.wechat_pay_success")) {
            // A missing errCode extra reads as -2, so only an explicit 0 counts as a successful
            // payment.
            int errorCode = intent.getIntExtra("errCode", -2);

            if (errorCode == 0) {
                activity.type = "coverPage";
                // type is set before the script is built because the script embeds it; extra is
                // URL-encoded so it fits inside the single-quoted string argument.
                activity.callJs("javascript:ProJsForApp.getData(\""
                        + activity.type
                        + "\",'"
                        + HudongbaUtils.urlEncode(activity.extra) + "');");
            }
        } else if (action.equals("publish.action")) {
            activity.finish();
        } else {
            if (HudongbaUtils.isNotBlank(activity.dataId)) {
                activity.loadFavoriteState(activity.dataId);
            }

            // User info and the page reload only happen for a logged-in user.
            if (HudongbaUtils.isLoggedIn()) {
                activity.loadUserInfo();
                activity.webView.reload();
            }
        }
    }
}

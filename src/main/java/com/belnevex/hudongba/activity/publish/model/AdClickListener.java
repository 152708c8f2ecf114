/*
 * Handles taps on the ad image on the publish screen. A logged-in user has the tap counted and is
 * taken to the ad's web page, with appUrl preferred over clickLink. A logged-out user is sent to
 * the WeChat login screen.
 */
package com.belnevex.hudongba.activity.publish.model;

import android.content.Intent;
import android.view.View;

import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.utils.HudongbaUtils;

class AdClickListener implements View.OnClickListener {

    final HomeAdLoadCallback callback;

    final String appUrl;

    final String clickLink;

    AdClickListener(HomeAdLoadCallback homeAdLoadCallback, String appUrl, String clickLink) {
        this.callback = homeAdLoadCallback;
        this.appUrl = appUrl;
        this.clickLink = clickLink;
    }

    @Override
    public void onClick(View v) {
        if (HudongbaUtils.isLoggedIn()) {
            HudongbaUtils.trackEvent("发布选择页-【分销活动顶部】点击量");
            String url = "";
            if (HudongbaUtils.isNotBlank(this.appUrl)) {
                url = this.appUrl;
            } else if (HudongbaUtils.isNotBlank(this.clickLink)) {
                url = this.clickLink;
            }
            // When both links are blank, the tap is still counted but nothing opens.
            if (HudongbaUtils.isNotBlank(url)) {
                HudongbaUtils.openWebDetails(this.callback.context, url, "");
                return;
            }
            return;
        }
        // Uses the context held by the callback that built this listener.
        Intent intent = new Intent(this.callback.context, LoginByWechatActivity.class);
        this.callback.context.startActivity(intent);
    }
}

/*
 * Handles a tap on the organizer menu's floating banner: records a tracking event, then opens the
 * stored link as a web page through the owner's activity.
 */
package com.belnevex.hudongba.activity;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;

class BannerClickListener implements View.OnClickListener {
    final OrganizerMenuView owner;
    final String link;

    BannerClickListener(OrganizerMenuView owner, String link) {
        this.owner = owner;
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        HudongbaUtils.trackEvent("APP主办方中心-【浮窗广告】点击量");
        HudongbaUtils.openWebDetails(this.owner.activity, this.link, "");
    }
}

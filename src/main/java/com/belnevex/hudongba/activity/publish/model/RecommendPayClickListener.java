/*
 * Handles taps on the publish dialog's ad image. For a logged-in user it logs the
 * "release_zengqiangbao" event and opens a web page, preferring clickUrl and falling back to
 * clickLink; if both are blank, nothing else happens. A logged-out user is sent to
 * LoginByWechatActivity instead.
 */
package com.belnevex.hudongba.activity.publish.model;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.utils.AppUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;

class RecommendPayClickListener implements android.view.View.OnClickListener {
    final CircleVagueDialog dialog;
    final String clickLink;
    final String clickUrl;
    final Context context;

    /**
     * str becomes clickUrl and str2 becomes clickLink, matching the order in which
     * CircleVagueDialog passes them.
     */
    RecommendPayClickListener(CircleVagueDialog dialog, String str, String str2, Context context) {
        this.dialog = dialog;
        this.clickUrl = str;
        this.clickLink = str2;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isLoggedIn()) {
            StatisticsUtils.onEvent("release_zengqiangbao");
            String url = "";
            if (AppUtils.isNotBlank(this.clickUrl)) {
                url = this.clickUrl;
            } else if (AppUtils.isNotBlank(this.clickLink)) {
                url = this.clickLink;
            }
            if (AppUtils.isNotBlank(url)) {
                AppUtils.openWebDetails(this.context, url, "recommendPay");
            }
        } else {
            this.context.startActivity(new Intent(this.context, LoginByWechatActivity.class));
        }
    }
}

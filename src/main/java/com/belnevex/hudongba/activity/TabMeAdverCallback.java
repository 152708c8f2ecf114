/*
 * Picks the first ad from the "me" tab list whose adId is non-empty and not yet in
 * "acache.adver_infoid_me". Its image and link go to shared prefs as "open_mine_float_image" and
 * "open_mine_float_url", and the ad is broadcast. A null or empty list clears both prefs and hides
 * organizerPage's float banner. The error and connect callbacks do nothing.
 */
package com.belnevex.hudongba.activity;

import android.content.Intent;
import android.text.TextUtils;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.HomeAdverEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.SharedPrefsUtils;

import java.util.List;

class TabMeAdverCallback extends ResultCallbackAdapter<HomeAdverEntity> {
    final TabMeActivity activity;

    TabMeAdverCallback(final TabMeActivity tabMeActivity) {
        this.activity = tabMeActivity;
    }

    @Override
    public void onComplete(List<HomeAdverEntity> entities) {
        // loadState is counted before any checks, so even a null list counts as a completed load.
        activity.loadState++;
        // These ids are the ones HomeAdverMeDialogTarget appends after showing the "me" popup.
        // Example: a store of ",5,9" becomes ",5,9," and skips ad 9.
        String adverInfoids = CacheUtil.getString(activity.activity, "acache.adver_infoid_me", "");
        if (entities != null) {
            for (int i = 0; i < entities.size(); i++) {
                // A null adId passes the empty check and is tested as ",null,", so it is picked
                // unless that text is stored.
                if (entities.size() > 0 && !TextUtils.equals("", entities.get(i).adId) && !(adverInfoids + ",").contains("," + entities.get(i).adId + ",")) {
                    SharedPrefsUtils.putString2(activity.activity, "open_mine_float_image", entities.get(i).adImg);
                    // The URL is always rewritten, with appUrl first, then clickLink, then "".
                    // This keeps a link from an earlier ad from staying with the new image.
                    if (HudongbaUtils.isNotBlank(entities.get(i).appUrl)) {
                        SharedPrefsUtils.putString2(activity.activity, "open_mine_float_url", entities.get(i).appUrl);
                    } else if (HudongbaUtils.isNotBlank(entities.get(i).clickLink)) {
                        SharedPrefsUtils.putString2(activity.activity, "open_mine_float_url", entities.get(i).clickLink);
                    } else {
                        SharedPrefsUtils.putString2(activity.activity, "open_mine_float_url", "");
                    }
                    activity.activity.sendBroadcast(new Intent("com.belnevex.hudongba.MINEHotParty.hotparty_adver").putExtra("adver", entities.get(i)));
                    // Only the first eligible ad is stored and broadcast. If every listed ad is
                    // already seen, both prefs keep their earlier values.
                    break;
                }
            }
            // Only an empty list clears the prefs and banner; a non-empty list with all ads seen
            // leaves them unchanged.
            if (entities.size() == 0) {
                SharedPrefsUtils.putString2(activity.activity, "open_mine_float_image", "");
                SharedPrefsUtils.putString2(activity.activity, "open_mine_float_url", "");
                if (activity.organizerPage != null) {
                    activity.organizerPage.hideFloatBanner();
                }
            }
        } else {
            SharedPrefsUtils.putString2(activity.activity, "open_mine_float_image", "");
            SharedPrefsUtils.putString2(activity.activity, "open_mine_float_url", "");
            if (activity.organizerPage != null) {
                activity.organizerPage.hideFloatBanner();
            }
        }
    }

    @Override
    public void onDataError(ResultErrorEntity error) {

    }

    @Override
    public void onNetError(String error) {

    }

    @Override
    public void onBeginConnect() {

    }
}

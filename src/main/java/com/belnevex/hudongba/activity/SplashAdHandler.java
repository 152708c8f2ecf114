/*
 * Runs on the splash handler's message: it puts the ad bitmap into the activity's logo view,
 * updates the cached list of shown splash ids, reports a splash view statistic and wires the image
 * click to jump to the main screen. It then fades the image in over 500 ms and attaches a
 * SplashAnimationListener, whose start callback shows the countdown. It also writes the activity's
 * dnsSwitchValue and ipSwitchValue, and the click handler later passes dnsSwitchValue on.
 */
package com.belnevex.hudongba.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;

import java.util.Arrays;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ViewRecordRequest;

// 开屏广告图片显示处理
class SplashAdHandler extends Handler {
    final SplashActivity activity;
    final Bitmap bitmap;
    /**
     * Suffix for the cache key, so each id keeps its own comma-joined list under
     * "splash.screen_id" plus this value.
     */
    final String splashScreenId;

    SplashAdHandler(SplashActivity activity, Bitmap bitmap, String splashScreenId) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.splashScreenId = splashScreenId;
    }

    @Override
    public void handleMessage(Message message) {
        activity.logoView.setImageBitmap(bitmap);
        activity.logoView.setVisibility(View.VISIBLE);
        String oldScreenId = CacheUtil.getString(activity, "splash.screen_id" + splashScreenId, "");
        activity.dnsSwitchValue = CacheUtil.getString(MainApplication.appContext, "splash_id", "");
        String isOpenSTAds = CacheUtil.getString(MainApplication.appContext, "isOpenSTAds", "");
        // Appends the splash id to the comma list unless it is already an entry or is "-1".
        // An empty id always matches the list's empty entry, so it is never appended.
        if (!Arrays.asList(oldScreenId.split(",")).contains(activity.dnsSwitchValue) && !"-1".equals(activity.dnsSwitchValue)) {
            // For example, a stored "a,b" with splash id "c" becomes "a,b,c", and an empty stored
            // list becomes ",c".
            CacheUtil.putString(activity, "splash.screen_id" + splashScreenId, oldScreenId + "," + activity.dnsSwitchValue);
        }
        activity.ipSwitchValue = CacheUtil.getString(MainApplication.appContext, "splash.screen_id_last_one", "");
        // Both cached flags must be exactly "1" for openedSTAds to be recorded.
        if ("1".equals(isOpenSTAds) && "1".equals(activity.ipSwitchValue)) {
            CacheUtil.putString(activity, "openedSTAds", "1");
        }
        // With a non-blank last-one value and STAds not "1", the id list updated just above is
        // reset to "".
        if (HudongbaUtils.isNotBlank(activity.ipSwitchValue) && !"1".equals(isOpenSTAds)) {
            CacheUtil.putString(activity, "splash.screen_id" + splashScreenId, "");
        }
        String openType = CacheUtil.getString(activity, "splash.open_type", "");
        String openTypeValue = CacheUtil.getString(activity, "splash.open_type_value", "");
        // Statistics are sent when either open-type value is set and the value is not "6"; the
        // cached view records are submitted and then removed.
        if ((!HudongbaUtils.isNullOrEmpty(openType) || !HudongbaUtils.isNullOrEmpty(openTypeValue)) && !"6".equals(openTypeValue)) {
            HudongbaUtils.recordStatistic("flashscreen", "Android_flashscreen", "", "homepage", "", "");
            new ViewRecordRequest().submitViews(HudongbaUtils.getInfoViewCache("flashscreen"));
            HudongbaUtils.removeInfoViewCache("flashscreen");
        }
        // The open type and value read above are captured, so a click uses the values from this
        // message.
        activity.logoView.setOnClickListener(view -> onSplashClicked(openType, openTypeValue, view));
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(500L);
        alphaAnimation.setFillAfter(true);
        activity.logoView.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new SplashAnimationListener(this));
    }

    private void onSplashClicked(String openType, String openTypeValue, View view) {
        // The click flag is stored before the jump, and dnsSwitchValue from this message is passed
        // along.
        CacheUtil.putBoolean(activity, "acache.is_click_splash", true);
        HudongbaUtils.doNothing("start_terminal", "2", activity.dnsSwitchValue);
        activity.jumpToMain(openType, openTypeValue);
    }
}

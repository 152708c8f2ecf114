/*
 * Gives callers their own constant names for CopywriterConfig keys, together with the read forms
 * they use. Each constant holds the value of a CopywriterConfig key field, and the read methods
 * pass a key to getCopywriter, getCopywriterUrl or getCopywriterText. It also offers version and
 * channel lookups that go to AppConfig or to HudongbaUtils with the application context.
 */
package com.belnevex.hudongba.utils;

import android.content.Context;

import com.belnevex.hudongba.app.MainApplication;

/**
 * The server copy configuration (CopywriterConfig) under the name its callers use, with the key
 * names and read forms only they use.
 */
public class ConfigUtils extends CopywriterConfig {

    /**
     * VIP_URL and KEY_VIP_URL are different keys (homepageVipUrlAndroid and shopVipUrl), so they
     * can read different values.
     */
    public static final String VIP_URL = homepageVipUrlAndroid;
    public static final String KEY_VIP_URL = shopVipUrl;
    public static final String VIP_HINT = homepageVipHintAndroid;
    public static final String NONVIP_HINT = homepageNovipHintAndroid;
    public static final String VIP_TOP_SWITCH = vipareaSwitch;
    public static final String CHANNEL_NUMBERS = configChannelCount;
    /**
     * CHANNEL_LIMIT and AUTH_LIMIT hold the same key, so both always read the same configured
     * value.
     */
    public static final String CHANNEL_LIMIT = hdbJoinInfoLimitByApply;
    public static final String AUTH_LIMIT = hdbJoinInfoLimitByApply;
    public static final String ZQB_CONFIG = "";
    /**
     * The four red-envelope hint keys are separate entries and are read one by one.
     */
    public static final String KEY_RED_HINT = red_popup_hint_one;
    public static final String KEY_RED_HINT_TWO = red_popup_hint_two;
    public static final String KEY_RED_HINT_THREE = red_popup_hint_three;
    public static final String KEY_RED_HINT_FOUR = P1_red_popup_hint_four;
    public static final String KEY_RED_LIMIT_MONEY = red_defaut_limit;
    public static final String KEY_AUDITING_NOTICE = partyAuditHint;
    public static final String KEY_REMARK_HINT = participateInGuidelinesHint;
    public static final String SHARE_HINT = promoteShareText;
    public static final String SENDMSG_HINT = promoteSendmsgText;
    public static final String EXTENSION_HINT = promoteExtensionText;
    public static final String HOME_CARD_HINT = promoteHometuijianText;
    public static final String LIST_CARD_HINT = promoteListtuijianText;
    public static final String DRILL_CARD_HINT = defaultBlankCopy;
    public static final String EXTENSION_URL = manageCooperativeExtensionUrl;

    /**
     * getConfig and getConfigValue both return getCopywriter's text for the key.
     */
    public static String getConfig(String key) {
        return getCopywriter(key);
    }

    public static String getConfigValue(String key) {
        return getCopywriter(key);
    }

    /**
     * getUrl and getConfigUrl both read through getCopywriterUrl.
     */
    public static String getUrl(String key) {
        return getCopywriterUrl(key);
    }

    public static String getConfigUrl(String key) {
        return getCopywriterUrl(key);
    }

    /**
     * params are handed to getCopywriterText together with the key, which builds the CharSequence
     * returned here.
     */
    public static CharSequence getFormatValue(String key, String[] params) {
        return getCopywriterText(key, params);
    }

    /**
     * The check is made by isThirdPartyClassroomUser on the base-36 user id.
     */
    public static boolean isClassroom(String userId36) {
        return isThirdPartyClassroomUser(userId36);
    }

    public static void openClassroom(Context context, String key) {
        openClassroomUrl(context, key);
    }

    public static String getAppVersion() {
        return AppConfig.getAppVersion();
    }

    /**
     * Reads through the application context, so it needs no Context from the caller; getChannel
     * works the same way.
     */
    public static String getVersionName() {
        return HudongbaUtils.getVersionName(MainApplication.appContext);
    }

    public static String getChannel() {
        return HudongbaUtils.getChannelName(MainApplication.appContext);
    }
}

package com.belnevex.hudongba.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The common helper (HudongbaUtils) under the name its callers use, with the forms only they call,
 * and the shop lists of the shop pages.
 */
public class AppUtils extends HudongbaUtils {

    /**
     * 店铺首页的列表：分类（ShopHomeListEntity）和其下的活动（ShopHomeEntity）
     */
    public static List<Object> shopItems = new ArrayList<>();

    public static String getUserId() {
        return AppConfig.getUserId();
    }

    public static String getAccessToken() {
        return AppConfig.getUserToken();
    }

    public static String getTomorrowDate() {
        return getNextDay();
    }

    public static boolean isNowInTimeRange(int startHour, int startMinute, int endHour, int endMinute) {
        return isInTimeRange(startHour, startMinute, endHour, endMinute);
    }

    public static void appendClickableText(Context context, TextView textView, String text, String linkText,
                                           View.OnClickListener listener) {
        setClickableSpan(context, textView, text, linkText, listener);
    }

    public static void recordExposure(String eventIds, String type, String extra) {
        doNothing(eventIds, type, extra);
    }
}

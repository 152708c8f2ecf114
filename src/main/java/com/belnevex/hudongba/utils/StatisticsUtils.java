/*
 * Sends analytics events to Umeng's MobclickAgent with MainApplication's application context.
 * Events with a null or empty id, or sent before that context is set, are dropped without notice.
 * Every named variant funnels into one of the onEvent forms. pageStart and pageEnd name the page
 * by the activity's simple class name, so both must be called with the same activity class to pair
 * up.
 */
package com.belnevex.hudongba.utils;

import android.app.Activity;

import com.belnevex.hudongba.app.MainApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 统计埋点：事件交给友盟统计（MobclickAgent），页面按 Activity 的类名开始和结束。
 */
public class StatisticsUtils {

    /**
     * Protected so that StatUtil, StatUtils and StatisticsUtil can extend this class while nothing
     * creates an instance.
     */
    protected StatisticsUtils() {
    }

    /**
     * 单个事件
     */
    public static void onEvent(String eventId) {
        // Returning early keeps events from being reported before the application context exists.
        if (HudongbaUtils.isNullOrEmpty(eventId) || MainApplication.appContext == null) return;
        MobclickAgent.onEvent(MainApplication.appContext, eventId);
    }

    /**
     * 带一个属性的事件，例如 ("p_home_choice_city", "city_name", 城市名)
     */
    public static void onEvent(String eventId, String key, String value) {
        if (HudongbaUtils.isNullOrEmpty(eventId) || MainApplication.appContext == null) return;
        Map<String, String> attributes = new HashMap<>();
        // A null value is sent as "". Each call builds its own one-entry attribute map.
        attributes.put(key, value == null ? "" : value);
        MobclickAgent.onEvent(MainApplication.appContext, eventId, attributes);
    }

    /**
     * 一组事件，逐个上报
     */
    public static void onEvent(List<String> eventIds) {
        // A null list is ignored. Each element goes through the single-event form, so an empty id
        // inside the list is skipped on its own while the rest are still sent.
        if (eventIds == null) return;
        for (String eventId : eventIds) {
            onEvent(eventId);
        }
    }

    /**
     * 按层级记录的页面路径：第1级是事件名，第2级到第depth级作为属性 level2..levelN 一起上报。
     * 例如 {1:"home_tab_choice", 2:"推荐", 3:"刷新", 4:"刷新"} 和 depth 4。
     */
    public static void onEvent(int depth, Map<Integer, String> levels) {
        if (levels == null || MainApplication.appContext == null) return;
        // Level 1 is the event id, and without it nothing is sent.
        String eventId = levels.get(1);
        if (HudongbaUtils.isNullOrEmpty(eventId)) return;
        Map<String, String> attributes = new HashMap<>();
        // Keys above depth are left out, and missing levels are skipped. With the example map and
        // depth 2, only level2="推荐" is sent. With depth 1 or less, the event carries an empty
        // attribute map.
        for (int level = 2; level <= depth; level++) {
            String value = levels.get(level);
            if (value != null) {
                attributes.put("level" + level, value);
            }
        }
        MobclickAgent.onEvent(MainApplication.appContext, eventId, attributes);
    }

    /**
     * This and the named variants below only forward to onEvent, keeping one path for the empty-id
     * and context checks.
     */
    public static void onEventValue(String eventId, String key, String value) {
        onEvent(eventId, key, value);
    }

    public static void onEventWithAttribute(String eventId, String key, String value) {
        onEvent(eventId, key, value);
    }

    public static void onEventWithParam(String eventId, String key, String value) {
        onEvent(eventId, key, value);
    }

    public static void onEventWithParams(String eventId, String key, String value) {
        onEvent(eventId, key, value);
    }

    public static void onEventWithValue(String eventId, String key, String value) {
        onEvent(eventId, key, value);
    }

    public static void recordEvent(String eventId) {
        onEvent(eventId);
    }

    public static void recordEvent(String eventId, String key, String value) {
        onEvent(eventId, key, value);
    }

    public static void trackEvent(String eventId) {
        onEvent(eventId);
    }

    public static void trackEvent(String eventId, String key, String value) {
        onEvent(eventId, key, value);
    }

    public static void trackEventWithParam(String eventId, String key, String value) {
        onEvent(eventId, key, value);
    }

    public static void trackEventWithValue(String eventId, String key, String value) {
        onEvent(eventId, key, value);
    }

    public static void logEvent(String eventId) {
        onEvent(eventId);
    }

    public static void onClickEvent(String eventId) {
        onEvent(eventId);
    }

    public static void trackClick(String eventId) {
        onEvent(eventId);
    }

    public static void record(String eventId) {
        onEvent(eventId);
    }

    /**
     * 来源页埋点：页面标记本身作为事件上报
     */
    public static void trackSource(String pageTag) {
        // The tag itself becomes the event id, so an empty tag sends nothing.
        onEvent(pageTag);
    }

    /**
     * 页面状态埋点：页面标记本身作为事件上报
     */
    public static void recordPage(String pageTag) {
        onEvent(pageTag);
    }

    public static void pageStart(Activity activity) {
        // Uses the simple name only, so two activities with the same class name in different
        // packages report as one page.
        MobclickAgent.onPageStart(activity.getClass().getSimpleName());
    }

    public static void pageEnd(Activity activity) {
        // Must end the page under the same name pageStart used for this activity.
        MobclickAgent.onPageEnd(activity.getClass().getSimpleName());
    }
}

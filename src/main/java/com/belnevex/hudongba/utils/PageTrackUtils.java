/*
 * Keeps the current page and id in static fields and reports each visit through StatisticsUtils as
 * the event "page_visit", with the page as the attribute key and the id as its value. putValue
 * stores values in one map keyed by page and id.
 */
package com.belnevex.hudongba.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面访问记录：记住当前页面，访问时上报 "page_visit" 事件，并按页面分组保存页面上的数值。
 */
public class PageTrackUtils {

    /**
     * Both start as "", and setCurrentPage turns null into "", so readers never get null.
     */
    private static String currentPage = "";
    private static String currentId = "";
    private static final Map<String, String> values = new HashMap<>();

    public static void setCurrentPage(String page, String id) {
        currentPage = page == null ? "" : page;
        currentId = id == null ? "" : id;
    }

    /**
     * 统计当前页面访问量
     */
    public static void trackPage(String id) {
        // With no current page set, the attribute key falls back to "page".
        StatisticsUtils.onEvent("page_visit", HudongbaUtils.isNullOrEmpty(currentPage) ? "page" : currentPage,
                id == null ? "" : id);
    }

    public static void putValue(String page, String id, String value) {
        // Example: page "detail" and id "9" give the key "detail#9". A later put for the same pair
        // replaces the earlier value.
        values.put(page + "#" + id, value);
    }

    static String getCurrentId() {
        return currentId;
    }
}

/*
 * Reports one page_visit for the page and id most recently set in PageTrackUtils.
 */
package com.belnevex.hudongba.utils;

/**
 * 页面回到前台时记一次访问，页面和id取 PageTrackUtils 最后设置的当前页面。
 */
public class PageTracker {

    public static void onResume() {
        PageTrackUtils.trackPage(PageTrackUtils.getCurrentId());
    }
}

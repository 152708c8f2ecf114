/*
 * Debounces clicks with one static timestamp shared by every caller: true means within during ms
 * of the last accepted click.
 */
package com.belnevex.pro.hudongba.utils;

public class FastClickGuard {

    private static long lastClickTime = 0;

    public static boolean isFastClick(long during) {
        if (System.currentTimeMillis() - lastClickTime <= during) {
            return true;
        }

        // Only accepted clicks move the timestamp: with during 500, clicks at 1000, 1300 and 1501
        // ms give false, true, false.
        lastClickTime = System.currentTimeMillis();
        return false;
    }
}

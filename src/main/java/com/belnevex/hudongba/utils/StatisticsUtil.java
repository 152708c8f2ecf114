package com.belnevex.hudongba.utils;

/**
 * The statistics helper under the name its callers use; every event goes through StatisticsUtils.
 */
public class StatisticsUtil extends StatisticsUtils {

    public static void logEventWithParam(String eventId, String key, String value) {
        onEvent(eventId, key, value);
    }
}

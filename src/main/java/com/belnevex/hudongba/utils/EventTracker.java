package com.belnevex.hudongba.utils;

/**
 * The statistics helper under the name its caller uses; every event goes through StatisticsUtils.
 */
public class EventTracker extends StatisticsUtils {

    public static void track(String eventId) {
        onEvent(eventId);
    }
}

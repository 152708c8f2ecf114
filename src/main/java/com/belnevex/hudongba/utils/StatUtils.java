package com.belnevex.hudongba.utils;

/**
 * The statistics helper under the name its callers use; every event goes through StatisticsUtils.
 */
public class StatUtils extends StatisticsUtils {
}

package com.belnevex.hudongba.utils;

/**
 * The common helper (HudongbaUtils) under the name its callers use, with the forms only they call.
 */
public class StringUtils extends HudongbaUtils {

    /**
     * null 为空串，其余去掉首尾空白
     */
    public static String trim(String text) {
        return text == null ? "" : text.trim();
    }

    /**
     * 地区名去掉"市"、"直辖市"、"自治…"的后缀
     */
    public static String formatAreaName(String areaName) {
        return StringHelper.stripRegionSuffix(areaName);
    }
}

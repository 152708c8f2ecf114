package com.belnevex.hudongba.utils;

/**
 * The string helper (StringHelper) under the name its callers use, with the form only they call.
 */
public class StringUtil extends StringHelper {

    public static boolean isNotBlank(String str) {
        return !isBlankOrNull(str);
    }
}

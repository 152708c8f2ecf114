package com.belnevex.hudongba.utils;

/**
 * The server copy configuration (CopywriterConfig) under the name its callers use.
 */
public class CacheUtils extends CopywriterConfig {

    public static String getConfig(String key) {
        return getCopywriter(key);
    }

    public static String getString(String key) {
        return getCopywriter(key);
    }
}

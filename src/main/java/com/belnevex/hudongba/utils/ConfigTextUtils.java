package com.belnevex.hudongba.utils;

/**
 * The server copy configuration (CopywriterConfig) under the name its caller uses.
 */
public class ConfigTextUtils extends CopywriterConfig {

    public static CharSequence getText(String key) {
        return getCopywriterCharSequence(key);
    }
}

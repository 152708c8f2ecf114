package com.belnevex.hudongba.utils;

/**
 * The server copy configuration (CopywriterConfig) under the name its callers use.
 */
public class ConfigUtil extends CopywriterConfig {

    public static final String labelSwitch = publishPartyLableSwitch;

    public static String getConfig(String key) {
        return getCopywriter(key);
    }

    public static String getString(String key) {
        return getCopywriter(key);
    }
}

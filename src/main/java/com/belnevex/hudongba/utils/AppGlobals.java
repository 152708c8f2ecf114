package com.belnevex.hudongba.utils;

/**
 * The app's global state (AppConfig) under the name its caller uses.
 */
public class AppGlobals extends AppConfig {
}

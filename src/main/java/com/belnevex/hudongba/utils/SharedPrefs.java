package com.belnevex.hudongba.utils;

/**
 * The key-value cache (CacheUtil) under the name its callers use; every member they call is CacheUtil's own.
 */
public class SharedPrefs extends CacheUtil {
}

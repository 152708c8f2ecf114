package com.belnevex.hudongba.utils;

/**
 * The common helper (HudongbaUtils) under the name its callers use; every member they call is HudongbaUtils' own.
 */
public class IdEncodeUtils extends HudongbaUtils {
}

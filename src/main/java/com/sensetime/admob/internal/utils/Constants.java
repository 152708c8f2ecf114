/*
 * Key names of the ad server's JSON response, kept as constants so the parsing code uses one
 * spelling for each field. The values are the server's field names and must match them exactly;
 * the constant names only label them.
 */
package com.sensetime.admob.internal.utils;

/**
 * Keys of the ad server's JSON response, as Json2Data reads them.
 */
public class Constants {
    public static final String DATA_KEY = "data";
    public static final String REQUEST_ID_KEY = "request_id";
    public static final String POSITION_ID_KEY = "position_id";
    public static final String AD_MODE_KEY = "ad_mode";
    public static final String ADS_KEY = "ads";
    public static final String ADVERTISEMENT_ID_KEY = "ad_id";
    public static final String MATERIALS_KEY = "materials";
    public static final String VAST_KEY = "vast";
    public static final String MATERIAL_ID_KEY = "material_id";
    public static final String LANDING_URL_KEY = "landing_url";
    public static final String MATERIAL_TYPE_KEY = "material_type";
    public static final String INTERACTION_TYPE_KEY = "interaction_type";
    public static final String LINKS_KEY = "links";
    public static final String DEEPLINK_URL_KEY = "deeplink_url";
    public static final String BUNDLE_KEY = "bundle";
    public static final String TRACKINGS_KEY = "trackings";
    public static final String TRACKING_TYPE_KEY = "tracking_type";
    public static final String TRACKING_URL_KEY = "tracking_url";
    public static final String ASSETS_KEY = "assets";
    /**
     * Keys inside one asset: its type, text content and url, and the width and height under the
     * one-letter keys w and h.
     */
    public static final String ASSETS_TYPE_KEY = "type";
    public static final String ASSETS_CONTENT_KEY = "content";
    public static final String ASSETS_URL_KEY = "url";
    public static final String ASSETS_IMAGEW_KEY = "w";
    public static final String ASSETS_IMAGEH_KEY = "h";
    /**
     * The auto_click, auto_show, click_gap and delay_ms keys below share the SP_ prefix of this
     * "sp" key.
     */
    public static final String SUPPLEMENT_KEY = "sp";
    public static final String SP_AUTO_CLICK = "auto_click";
    public static final String SP_AUTO_SHOW = "auto_show";
    public static final String SP_CLICK_GAP = "click_gap";
    public static final String SP_DELAY_MS = "delay_ms";
}

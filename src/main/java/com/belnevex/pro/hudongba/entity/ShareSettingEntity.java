/*
 * Holds share settings for one promotion; every field defaults to an empty string, not null.
 */
package com.belnevex.pro.hudongba.entity;

public class ShareSettingEntity {
    public String promotionId36 = "";
    public String title = "";
    public String posterImage = "";
    public String desc = "";
    public String promotionUrl = "";
}

/*
 * Plain holder of the link, image, text and lead-message fields for a share; all of them start
 * null.
 */
package com.belnevex.pro.hudongba.entity;

/**
 * 分享数据bean
 */
public class ShareEntity {
    /**
     * 分享url
     */
    public String shareUrl;

    public String shareImage;

    public String shareTitle;

    public String shareDesc;

    public String shareImg;

    public String shareLeadMsg;
}

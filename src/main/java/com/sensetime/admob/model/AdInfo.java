/*
 * Copies the title, description, tips, icon, picture and video url of a response's first ad's
 * first material when built. After that it holds only these copies, and the picture and video urls
 * can be replaced through setters.
 */
package com.sensetime.admob.model;

import com.sensetime.admob.STAdData;

/**
 * The texts and material urls of the first material of a response's first ad.
 */
public class AdInfo {
    private String title;
    private String desc;
    private String tips;
    private String iconUrl;
    private String picUrl;
    private String videoUrl;

    /**
     * Each link of the chain is checked, so a null response, an empty ads array, a null first ad
     * or no materials leaves every field null. For example, a response with ads of length 0 gives
     * null from every getter.
     */
    public AdInfo(AdResponse response) {
        if (response != null && response.ads != null && response.ads.length > 0 && response.ads[0] != null
                && response.ads[0].materials != null && response.ads[0].materials.length > 0) {
            // Only element 0 is read; any further ads or materials in the response are ignored.
            STAdData.STMaterial material = response.ads[0].materials[0];
            title = material.title;
            desc = material.desc;
            tips = material.tips;
            iconUrl = material.iconUrl;
            picUrl = material.pic;
            videoUrl = material.video;
        }
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getTips() {
        return tips;
    }

    /** Text of the learn-more button: the ad's tips. */
    public String getActionText() {
        return tips;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}

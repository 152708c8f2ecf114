/*
 * Serializable holder for one picked image's path, so a list of them can travel as an Intent
 * extra.
 */
package com.belnevex.hudongba.activity.chat.netease.photopicker.model;

import java.io.Serializable;

/**
 * 选中的一张本地图片
 */
public class PhotoInfo implements Serializable {

    private final String absolutePath;

    public PhotoInfo(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }
}

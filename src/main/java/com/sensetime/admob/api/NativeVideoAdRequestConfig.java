/*
 * Holds the parameters for a native video ad request, with setters that return the same instance
 * so calls can be chained. By default the ad mode is the native video value from AdResponse, the
 * count is 1 and video is limited to Wi-Fi. posId and userInfo start as null.
 */
package com.sensetime.admob.api;

import com.sensetime.admob.STUserInfo;
import com.sensetime.admob.model.AdResponse;

public class NativeVideoAdRequestConfig {

    /**
     * Must be set to a non-empty value before loading, or NativeVideoAd reports an invalid
     * argument.
     */
    private String posId;

    private STUserInfo userInfo;

    /**
     * NativeVideoAd.loadAd passes this to AdRequest.setAdType.
     */
    private int adMode = AdResponse.AdType.NATIVE_VIDEO.getValue();

    /**
     * No range check is made, so any int is stored as given.
     */
    private int num = 1;

    /**
     * Defaults to true, which limits video playback to Wi-Fi until it is changed.
     */
    private boolean videoOnlyWifi = true;

    /**
     * 获取广告类型参数
     */
    public int getAdMode() {
        return adMode;
    }

    /**
     * 获取请求广告数量
     */
    public int getNum() {
        return num;
    }

    /**
     * 获取广告位ID
     */
    public String getPosId() {
        return this.posId;
    }

    /**
     * 获取用户信息
     */
    public STUserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * 获取是否只在wifi下播放视频
     *
     * @return true(只在Wi-Fi下播放)
     * false(2G、3G、4G、Wi-Fi均可播放)
     */
    public boolean getVideoOnlyWifi() { // 获取是否只在wifi下播放视频
        return videoOnlyWifi;
    }

    /**
     * 设置广告类型
     */
    public NativeVideoAdRequestConfig setAdMode(int adMode) {
        this.adMode = adMode;
        return this;
    }

    /**
     * 设置请求广告数量
     */
    public NativeVideoAdRequestConfig setNum(int num) {
        this.num = num;
        return this;
    }

    /**
     * 设置广告位ID
     */
    public NativeVideoAdRequestConfig setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    /**
     * 设置用户信息
     */
    public NativeVideoAdRequestConfig setUserInfo(STUserInfo userInfo) {
        this.userInfo = userInfo;
        return this;
    }

    /**
     * 设置是否只在wifi下播放视频
     *
     * @param onlyWifi true 只在Wi-Fi下播放
     *                 false 2G、3G、4G、Wi-Fi均可播放
     */
    public NativeVideoAdRequestConfig setVideoOnlyWifi(boolean onlyWifi) {
        this.videoOnlyWifi = onlyWifi;
        return this;
    }
}

/*
 * Static readers and writers of the saved user and organizer state. Many are renamed calls into
 * AppConfig; the rest read cached flags directly or build emoji maps.
 */
package com.belnevex.hudongba.utils;

import android.content.Context;

import app.api.service.result.entity.FunctionEntity;

import com.belnevex.hudongba.app.MainApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's global state (AppConfig) under the name its callers use, with the readers of the
 * saved organizer state they call.
 */
public class UserUtils extends AppConfig {

    public static Context getContext() {
        return MainApplication.appContext;
    }

    public static String getState() {
        return getUserState();
    }

    public static void saveUserState(Context context, String userState) {
        setUserState(context, userState);
    }

    public static String getShopName() {
        return getUserName();
    }

    public static String getAuthState() {
        return getUserPublishAuthState();
    }

    public static String getApplyValidateState() {
        return getUserPublishApplyValidateState();
    }

    public static String getVipType() {
        return getUserVip();
    }

    /**
     * 购买的招群宝等级（主办方信息里的 memberLevel）
     */
    public static String getMemberLevel() {
        // Read through CacheUtil, unlike the coupon switch below, which uses SharedPrefsUtils; "0"
        // when nothing is saved.
        return CacheUtil.getString(MainApplication.appContext, "buy_zqb", "0");
    }

    /**
     * 会员标记（保存的 isVip），"1"为会员
     */
    public static String getMemberLimitFlag() {
        // Returns the same value as getVipType.
        return getUserVip();
    }

    /**
     * 钻石以前的高级会员标记（保存的 isDiamondBefore），"1"为是
     */
    public static String getSeniorMemberFlag() {
        return getUserVipIsDiamondBefore();
    }

    /**
     * 是否有红包功能，"1"为有
     */
    public static String getCouponSwitch() {
        // Reads is_show_coupon; when it is missing, "0" means no coupons.
        return SharedPrefsUtils.getString(MainApplication.appContext, "is_show_coupon", "0");
    }

    /**
     * Both this method and getPermissions return the inherited static functionList itself, so a
     * caller's change to the list is seen by every other reader.
     */
    public static List<FunctionEntity> getFunctionList() {
        return functionList;
    }

    public static List<FunctionEntity> getPermissions() {
        return functionList;
    }

    /**
     * 红包点过之后记下
     */
    public static void setRedClicked(Context context, String clicked) {
        // The value is written as given under user_is_get_red, through
        // SharedPrefsUtils.putString2.
        SharedPrefsUtils.putString2(context, "user_is_get_red", clicked);
    }

    /**
     * 表情标记到表情名：getEmojiTextMap 反过来查
     */
    public static Map<String, String> getEmojiTagNames() {
        // Each entry from key to value is stored as value to key. If two names map to the same
        // tag, only one survives, because put replaces the earlier value.
        Map<String, String> tagNames = new HashMap<>();
        for (Map.Entry<String, String> entry : getEmojiTextMap().entrySet()) {
            tagNames.put(entry.getValue(), entry.getKey());
        }
        return tagNames;
    }

    public static Map<String, Integer> getEmojiDrawables() {
        return getEmojiImageMap();
    }
}

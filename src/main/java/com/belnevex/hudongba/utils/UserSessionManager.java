/*
 * Handles login state for the signed-in user. onLoginSuccess puts the password on the login result
 * and saves it through saveLoginEntity. It then loads release types since the cached
 * release_type_date and starts the background service. Both save methods write the user fields to
 * AppConfig and the cache, store a signature of the uid and private secret and a non-blank export
 * email, pass the cached NetEase token to NetEaseLoginP2PUtil.loginIm and set the Tencent TUIKit
 * nickname. logout resets those fields and sends two broadcasts, and updateUserProfile sends one
 * field change for the current user.
 */
package com.belnevex.hudongba.utils;

import android.content.Context;
import android.content.Intent;

import app.api.config.Signer;
import app.api.service.ClientIdCommitRequest;
import app.api.service.ReleaseTypeRequest;
import app.api.service.result.entity.ResultLoginEntity;

import com.belnevex.hudongba.activity.chat.netease.neteaseutil.NetEaseLoginP2PUtil;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.shortcutbadger.ShortcutBadger;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

public class UserSessionManager {

    /**
     * 登录后保存信息到缓存
     */
    public static void onLoginSuccess(Context context, String userPwd, ResultLoginEntity result, int limitArea) {

        // The entity is changed in place, so the caller's result object also carries the password
        // afterwards.
        result.password = userPwd;

        // 保存登录信息
        saveLoginEntity(context, result);

        // 加载活动类别数据
        String releaseTypeDate = CacheUtil.getString(context, "release_type_date", "0");
        new ReleaseTypeRequest().loadReleaseTypes(releaseTypeDate);
        // 启动后台服务
        HudongbaUtils.startHuDongBaService(context, 10L);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        CacheUtil.putBoolean(context, key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return CacheUtil.getBoolean(context, key, defaultValue);
    }

    public static void saveString(Context context, String key, String value) {
        CacheUtil.putString(context, key, value);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return CacheUtil.getString(context, key, defaultValue);
    }


    /**
     * 保存登录信息
     */
    public static void saveLoginEntity(Context context, ResultLoginEntity entity) {
        // AppConfig receives the login flag, secret, uid, state, nickname and cookie pair, and
        // userRedCount is taken from serverTime; the cache entries below repeat uid and state.
        AppConfig.setUserLogin(context, true);

        AppConfig.setPrivateSecret(context, entity.privateSecret);
        AppConfig.setUserId(context, entity.uid);
        AppConfig.setUserState(context, entity.userState);
        AppConfig.setUserName(context, entity.userNick);
        AppConfig.setCookieId(context, entity.cookieId);
        AppConfig.setCookieSign(context, entity.cookieSign);
        AppConfig.userRedCount = entity.serverTime;

        saveBoolean(context, "autoLogin", true);
        saveString(context, "userName", entity.uid);
        saveString(context, "userState", entity.userState);
        // loginSign depends on both uid and privateSecret, so it is rewritten on every save
        // alongside them.
        saveString(context, "loginSign", Signer.signString(entity.uid, entity.privateSecret));

        // 保存用户维护的导出邮箱
        if (!StringHelper.isBlankOrNull(entity.userEmail)) {
            CacheUtil.putString(context, "exportEmail", entity.userEmail);
        }

        // 登录网易云通信.
        NetEaseLoginP2PUtil.loginIm(CacheUtil.getString(MainApplication.appContext, "acache.netease_token", ""));

        // 设置腾讯IM的昵称
        TUIKitConfigs.getConfigs().getGeneralConfig().setUserNickname(entity.userNick);
    }

    /**
     * 保存登录信息（不含cookie）
     */
    public static void saveLoginEntityLite(Context context, ResultLoginEntity entity) {
        // Same steps as saveLoginEntity except for the cookie id and sign, which keep whatever
        // AppConfig held before.
        AppConfig.setUserLogin(context, true);

        AppConfig.setPrivateSecret(context, entity.privateSecret);
        AppConfig.setUserId(context, entity.uid);
        AppConfig.setUserState(context, entity.userState);
        AppConfig.setUserName(context, entity.userNick);
        AppConfig.userRedCount = entity.serverTime;

        saveBoolean(context, "autoLogin", true);
        saveString(context, "userName", entity.uid);
        saveString(context, "userState", entity.userState);
        saveString(context, "loginSign", Signer.signString(entity.uid, entity.privateSecret));

        // 保存用户维护的导出邮箱
        if (!StringHelper.isBlankOrNull(entity.userEmail)) {
            CacheUtil.putString(context, "exportEmail", entity.userEmail);
        }

        // 登录网易云通信.
        NetEaseLoginP2PUtil.loginIm(CacheUtil.getString(MainApplication.appContext, "acache.netease_token", ""));

        // 设置腾讯IM的昵称
        TUIKitConfigs.getConfigs().getGeneralConfig().setUserNickname(entity.userNick);
    }

    /**
     * 注销登录信息
     */
    public static void logout(Context context) {
        // Resets the Tencent nickname and the AppConfig login fields to empty values before the
        // cache entries are cleared.
        TUIKitConfigs.getConfigs().getGeneralConfig().setUserNickname("");
        AppConfig.setPrivateSecret(context, "");
        AppConfig.setUserId(context, "");
        AppConfig.setUserState(context, "");
        AppConfig.setUserName(context, "");
        AppConfig.setUserLogin(context, false);
        AppConfig.setCookieId(context, "");
        AppConfig.setCookieSign(context, "");
        // Badge removal is wrapped in its own try, so a failure there still lets the cache reset
        // and the broadcasts run.
        try {
            ShortcutBadger.removeCount(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        saveBoolean(context, "autoLogin", false);
        saveString(context, "loginSign", "");
        saveString(context, "userName", "");


        // Both broadcasts are sent only after the login data has been reset, so their receivers
        // see the logged-out state.
        HudongbaUtils.showLaunchGuide(context);
        Intent intent = new Intent("com.belnevex.hudongba.login.out");
        context.sendBroadcast(intent);
        Intent intent1 = new Intent("com.belnevex.hudongba.clear.notice");
        context.sendBroadcast(intent1);
    }

    public static void updateUserProfile(String field, String fieldValue) {
        // Uses the uid currently held in AppConfig, so it relies on a prior login;
        // ExportEmailCallback stores a non-blank network error string under exportEmail.
        new ClientIdCommitRequest().requestClientIdCommit(AppConfig.getUserId(), field, fieldValue, new ExportEmailCallback());
    }
}

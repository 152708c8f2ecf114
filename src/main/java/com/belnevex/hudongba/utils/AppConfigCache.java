/*
 * Reads the cached app configuration object from CacheUtil under one fixed key and answers
 * questions from it: the channel page list, the policy switch, whether a URL's host is allowed,
 * and a contact mail address. Every public method reads the cache again on each call. Each one
 * falls back to a fixed answer when nothing is cached.
 */
package com.belnevex.hudongba.utils;

import app.api.service.result.entity.AppConfigFileEntity;
import app.api.service.result.entity.ChannelPageServiceEntity;

import com.belnevex.hudongba.app.MainApplication;

import android.net.Uri;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class AppConfigCache {

    /**
     * Returns null when nothing is stored under the key, and each caller below handles that case
     * itself.
     */
    private static AppConfigFileEntity readAppConfig() {
        return (AppConfigFileEntity) CacheUtil.getObject(MainApplication.appContext, "acache.appconfigfileentity", (Serializable) null);
    }

    public static List<ChannelPageServiceEntity> getChannelPageList() {
        AppConfigFileEntity configFile = readAppConfig();
        if (configFile == null) {
            return null;
        }
        return configFile.channelPageServiceList;
    }

    //政策展示开关
    public static boolean isPolicyShown() {
        AppConfigFileEntity configFile = readAppConfig();
        if (configFile == null) {
            return false;
        }
        // Only the exact string "1" turns the switch on; null, empty or any other value gives
        // false.
        return !HudongbaUtils.isNullOrEmpty(configFile.policyShow) && "1".equals(configFile.policyShow);
    }

    //白名单 未配置时返回 true
    public static boolean isInWhiteList(String url) {
        AppConfigFileEntity configFile = readAppConfig();
        // When there is no config, or the list is null or empty, every URL is allowed.
        if (configFile == null ||
                configFile.whiteList == null ||
                configFile.whiteList.size() <= 0) {
            return true;
        }
        String host = Uri.parse(url).getHost();
        // Once a list exists, URLs without a host, such as relative paths, are rejected.
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        int cnt = configFile.whiteList.size();
        for (int i = 0; i < cnt; i++) {
            String domain = configFile.whiteList.get(i).toLowerCase(Locale.US);
            // Matches the host itself or any subdomain of it. With the entry "example.com",
            // "a.example.com" passes but "badexample.com" fails, because the leading dot is
            // required.
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    public static String getMailAddress() {
        AppConfigFileEntity configFile = readAppConfig();

        // Uses a fixed default address when there is no config, or when its address is null or
        // empty.
        if (configFile == null) {
            return "team@company.example";
        }
        return HudongbaUtils.isNullOrEmpty(configFile.mailAddress) ?
                "team@company.example" : configFile.mailAddress;
    }
}

/*
 * Reads the customer-service email from CacheUtil's stored values, with an empty-string default
 * until one is saved.
 */
package com.belnevex.hudongba.utils;

import com.belnevex.hudongba.app.MainApplication;

/**
 * 应用配置里的客服信息。
 */
public class AppInfoUtil {

    /**
     * 客服邮箱：AppConfigParser 解析应用配置时存下的值，还没有取到配置时为空。
     */
    public static String getServiceEmail() {
        return CacheUtil.getString(MainApplication.appContext, "hudongba_service_email", "");
    }
}

/*
 * Holds the app's server addresses and builds the signed common parameters sent with each request.
 * On first use, the static block writes one set of addresses, chosen by environment, into the
 * encrypted cache. It then reads them back with fallbacks and derives the API base URLs from them,
 * so MainApplication.appContext must be ready before this class is first touched. signParams fills
 * a caller's map with method, time, key, level, user id and client id, then hashes it through
 * Signer.
 */
package app.api.config;

import android.os.Build;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;

import java.io.IOException;
import java.util.Map;

public class ApiConfig {
    public static String uniqueIdPlaceholder = "";
    /**
     * Client id set by ResponseParser from server responses; while it is empty, signParams falls
     * back to the cached appUniqueId.
     */
    public static String uniqueId = "";
    public static String[] configUrls = new String[]{"https://appconfig.eventsite.example/appConfig/config.json?a=", "https://appconfig.events.example/appConfig/config.json?a=", "https://appconfig.events-cn.example/appConfig/config.json?a="};
    public static String imageHost = "https://img-user-qn.events.example";
    public static String uploadImageUrl = "https://upload.media-service.example/uploadUserImg";
    // selects which set of server addresses is cached in the static block
    public static int environment = 4;
    /**
     * Set to false by every environment case.
     */
    public static boolean useLocalServer = false;
    public static boolean proEnabled = false;
    public static boolean proGatewayEnabled = false;
    public static String webRealm;
    public static String wwwRealm;
    public static String ajaxRealm;
    public static String apiBaseUrl;
    public static String webApiUrl;
    public static String proRealm;
    public static String proAjaxRealm;
    public static String proAppUrl;
    public static String proApiUrl;

    /**
     * Mutates the given map and returns that same map, so entries the caller already put take part
     * in the signature.
     */
    public static Map<String, String> signParams(String method, Map<String, String> params, String level, String url) {
        params.put("method", method);
        // Milliseconds since the epoch, as a decimal string.
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("app_key", "YOUR_APP_KEY");
        params.put("", "8.4.5");
        params.put("level", level);
        // A uid already supplied by the caller is kept instead of the logged-in user's id.
        if(!params.containsKey("uid")) {
            params.put("uid", AppConfig.getUserId());
        }
        params.put("", "".equals(uniqueId) ? CacheUtil.getString(MainApplication.appContext, "appUniqueId", "") : uniqueId);
        String sign = "";
        // Level 1 requests are signed without the url, which Signer otherwise places before and
        // after the parameters.
        if("1".equals(level)) {
            url = "";
        }
        try {
            sign = Signer.signParams(params, url);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The sign is added after hashing, so it is not part of its own hash.
        params.put("sign", sign);
        return params;
    }

    /**
     * Gives for example Model<Build.MODEL>,AndroidSDK<sdk level>,APP8.4.5,Sample.Events/8.4.5;
     * getDeviceAgent builds the identical string.
     */
    public static String getUserAgent() {
        return "Model" + Build.MODEL + ",AndroidSDK" + Build.VERSION.SDK + ",APP" + "8.4.5" + "," + "Sample.Events" + "/" + "8.4.5";
    }

    public static String getDeviceAgent() {
        return "Model" + Build.MODEL + ",AndroidSDK" + Build.VERSION.SDK + ",APP" + "8.4.5" + "," + "Sample.Events" + "/" + "8.4.5";
    }

    static {
        // Only values 0 to 6 write anything. Cases 0, 1, 2 and 5 leave the pro keys and proEnabled
        // untouched, so the reads below see what the cache already held, or the defaults.
        switch(environment) {
            case 0:
                CacheUtil.putEncryptedData(MainApplication.appContext, "web_realm", "http://192.168.2.202:8080");
                CacheUtil.putEncryptedData(MainApplication.appContext, "", "http://192.168.2.202:80");
                CacheUtil.putEncryptedData(MainApplication.appContext, "ajax_realm", "http://192.168.2.202:80");
                useLocalServer = false;
                break;
            case 1:
                CacheUtil.putEncryptedData(MainApplication.appContext, "web_realm", "https://test214.eventsite.example");
                CacheUtil.putEncryptedData(MainApplication.appContext, "", "https://test214.eventsite.example");
                CacheUtil.putEncryptedData(MainApplication.appContext, "ajax_realm", "https://test214-api.eventsite.example");
                useLocalServer = false;
                break;
            case 2:
                CacheUtil.putEncryptedData(MainApplication.appContext, "web_realm", "https://test215.eventsite.example");
                CacheUtil.putEncryptedData(MainApplication.appContext, "", "https://test215.eventsite.example");
                CacheUtil.putEncryptedData(MainApplication.appContext, "ajax_realm", "https://test215-api.eventsite.example");
                useLocalServer = false;
                break;
            case 3:
                CacheUtil.putEncryptedData(MainApplication.appContext, "web_realm", "https://cc-app.events.example");
                CacheUtil.putEncryptedData(MainApplication.appContext, "", "https://cc.events.example");
                CacheUtil.putEncryptedData(MainApplication.appContext, "ajax_realm", "https://cc-api.events.example");
                CacheUtil.putEncryptedData(MainApplication.appContext, "", "https://cc-pro.events.example");
                CacheUtil.putEncryptedData(MainApplication.appContext, "pro_ajax_realm", "https://cc-gateway.events.example");
                useLocalServer = false;
                // Only environments 3 and 6 set proEnabled to true.
                proEnabled = true;
                proGatewayEnabled = false;
                break;
            case 4:
                CacheUtil.putEncryptedData(MainApplication.appContext, "web_realm", "https://app.events.example");
                CacheUtil.putEncryptedData(MainApplication.appContext, "", "https://www.events.example");
                CacheUtil.putEncryptedData(MainApplication.appContext, "ajax_realm", "https://api.events.example");
                CacheUtil.putEncryptedData(MainApplication.appContext, "", "https://pro.events.example");
                CacheUtil.putEncryptedData(MainApplication.appContext, "pro_ajax_realm", "https://gateway.events.example");
                useLocalServer = false;
                proEnabled = false;
                proGatewayEnabled = false;
                break;
            case 5:
                CacheUtil.putEncryptedData(MainApplication.appContext, "web_realm", "http://develop.eventsite.example");
                CacheUtil.putEncryptedData(MainApplication.appContext, "", "http://develop.eventsite.example");
                CacheUtil.putEncryptedData(MainApplication.appContext, "ajax_realm", "http://develop-api.eventsite.example");
                useLocalServer = false;
                break;
            case 6:
                CacheUtil.putEncryptedData(MainApplication.appContext, "web_realm", "https://test1.events.example");
                CacheUtil.putEncryptedData(MainApplication.appContext, "", "https://test1.events.example");
                CacheUtil.putEncryptedData(MainApplication.appContext, "ajax_realm", "https://test1-api.events.example");
                CacheUtil.putEncryptedData(MainApplication.appContext, "", "http://test1-pro.events.example");
                CacheUtil.putEncryptedData(MainApplication.appContext, "pro_ajax_realm", "http://test1-gateway.events.example");
                useLocalServer = false;
                proEnabled = true;
                proGatewayEnabled = false;
        }

        // Every address is read back from the cache rather than taken from the switch, and the
        // fallbacks equal the environment 4 addresses.
        webRealm = CacheUtil.getEncryptedData(MainApplication.appContext, "web_realm", "https://app.events.example");
        wwwRealm = CacheUtil.getEncryptedData(MainApplication.appContext, "", "https://www.events.example");
        ajaxRealm = CacheUtil.getEncryptedData(MainApplication.appContext, "ajax_realm", "https://api.events.example");
        apiBaseUrl = ajaxRealm + "/app/api:";
        webApiUrl = webRealm + "/app/api";
        proRealm = CacheUtil.getEncryptedData(MainApplication.appContext, "", "https://pro.events.example");
        proAjaxRealm = CacheUtil.getEncryptedData(MainApplication.appContext, "pro_ajax_realm", "https://gateway.events.example");
        proAppUrl = proAjaxRealm + "/app/";
        proApiUrl = proAjaxRealm + "/api/";
    }
}

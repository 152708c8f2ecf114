/*
 * Builds JSON reports for crashes and API errors and queues them in a JSON array kept in
 * CacheUtil. Each report carries the user id in base 36, the user agent and the current time. When
 * a new report brings the array to 100 entries, the whole array goes to DataJsonUploader instead
 * of being written back. Both report methods ignore the API name "9".
 */
package com.belnevex.hudongba.utils;

import android.text.TextUtils;

import app.api.config.ApiConfig;
import app.api.service.DataJsonUploader;
import app.api.service.result.entity.ResultErrorEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belnevex.hudongba.app.MainApplication;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

/**
 * 错误日志工具集合
 */

public class ErrorLogUtils {

    /**崩溃、异常处理*/
    public static void reportException(String apiName, Throwable e) {
        if (TextUtils.equals(apiName,"9")) {
            return;
        }
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("uid", HudongbaUtils.encodeBase36(AppConfig.getUserId()));
        jsonObj.put("agent", ApiConfig.getUserAgent());
        jsonObj.put("time", HudongbaUtils.formatNow("yyyy-MM-dd HH:mm:ss"));

        JSONObject faultObj = new JSONObject();
        faultObj.put("apiName", apiName);
        faultObj.put("exception", stackTraceToString(e));

        jsonObj.put("fault", faultObj);
        saveReport(jsonObj);
    }

    /**保存本地*/
    private static void saveReport(JSONObject jsonObj) {
        // Any failure while reading, parsing or storing is printed, and this report is lost.
        try {
            JSONArray arr = new JSONArray();
            // An empty cache keeps the fresh array; if parsing yields null, the check below drops
            // the report.
            String logsJson = CacheUtil.getString(MainApplication.appContext, CacheUtil.historyErrorLogKey, "");
            if (!HudongbaUtils.isNullOrEmpty(logsJson)) {
                arr = JSON.parseArray(logsJson);
            }
            if (arr != null) {
                arr.add(jsonObj);
                // For example, 99 cached reports plus this one make 100, which are uploaded; with
                // 98 cached, the 99 are saved instead.
                if (arr.size() >= 100) {
                    new DataJsonUploader().uploadDataJson(arr.toJSONString());
                } else {
                    CacheUtil.putString(MainApplication.appContext, CacheUtil.historyErrorLogKey, arr.toJSONString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 网络错误处理
     * code:错误码
     * apiName:接口名
     */
    public static void reportError(String apiName, ResultErrorEntity errorEntity) {
        if (TextUtils.equals(apiName, "9")) {
            return;
        }
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("uid", HudongbaUtils.encodeBase36(AppConfig.getUserId()));
        jsonObj.put("agent", ApiConfig.getUserAgent());
        jsonObj.put("time", HudongbaUtils.formatNow("yyyy-MM-dd HH:mm:ss"));

        JSONObject errorObj = new JSONObject();
        errorObj.put("apiName", apiName);
        // Context and description are joined by "~-~" into one desc field.
        errorObj.put("desc", errorEntity.errorContext + "~-~" + errorEntity.errorDescribe);

        // Exceptions go under "fault", but network errors put the code at the top level and the
        // details under "error".
        jsonObj.put("code", errorEntity.errorCode);
        jsonObj.put("error", errorObj);
        saveReport(jsonObj);
    }

    //接口名
    public static String parseMethodName(String apiUrl, Map<String, String> params) {
        if (HudongbaUtils.isNullOrEmpty(apiUrl)) {
            return "";
        }
        // A "method" parameter takes precedence over anything parsed from the URL.
        if (params != null && params.containsKey("method")) {
            return params.get("method");
        } else {
            // Otherwise the name is the text after the last ":" before the last "?", up to that "?"
            // if there is one, e.g. "svc:getList?page=1" gives "getList".
            if (apiUrl.contains("?")) {
                //接口带参数时
                return apiUrl.substring(apiUrl.lastIndexOf(":", apiUrl.lastIndexOf("?"))+1, apiUrl.lastIndexOf("?"));
            } else {
                // With no ":", lastIndexOf gives -1, so the whole URL is returned; the "?" branch
                // likewise starts at 0 in that case.
                return apiUrl.substring(apiUrl.lastIndexOf(":")+1);
            }
        }
    }

    /**
     * Returns the full printed stack trace, causes included, or an empty string for null.
     */
    public static String stackTraceToString(Throwable e) {
        if (e == null) {
            return "";
        }
        String info;
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        pw.close();
        info = sw.toString();
        return info;
    }
}

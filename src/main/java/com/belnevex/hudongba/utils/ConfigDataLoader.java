/*
 * Supplies lists of certificate types, order date filters, cancel reasons and refund cancel
 * reasons by parsing JSON with fastjson. Each loader first parses its primary source: an embedded
 * literal for certificate types, and a CacheUtil string for the others. If that yields an empty
 * list, it falls back to one key of the bundled asset system_data_config.json through
 * readConfigValue. The methods share no state and can be called in any order.
 */
package com.belnevex.hudongba.utils;

import app.api.service.result.entity.CertificationTypeEntity;
import app.api.service.result.entity.ReasonEntity;
import app.api.service.result.entity.ScreenOrderEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belnevex.hudongba.app.MainApplication;

import java.util.ArrayList;
import java.util.List;

public class ConfigDataLoader {

    public static List<CertificationTypeEntity> loadCertificationTypes() {
        List<CertificationTypeEntity> list = new ArrayList<>();
        // Embedded list of three certificate types, each with a documentId, a validation regular
        // expression in documentReg and a documentName.
        String json = "[{\"documentId\":\"0\",\"documentReg\":\"^[1-9]\\\\d{5}[1-9]\\\\d{3}((0\\\\d)|(1[0-2]))(([0|1|2]\\\\d)|3[0-1])\\\\d{3}([0-9]|X|x)\",\"documentName\":\"\u8eab\u4efd\u8bc1\"},{\"documentId\":\"3\",\"documentReg\":\"^.{1,50}$\",\"documentName\":\"\u62a4\u7167\"},{\"documentId\":\"4\",\"documentReg\":\"(^[A-Z]{1}[0-9]{10}|[A-Z]{1}[0-9]{8}$)|(^[A-Z]?\\\\d{8}$)\",\"documentName\":\"\u6e2f\u6fb3\u53f0\u5c45\u6c11\u6765\u5f80\u5185\u5730\u901a\u884c\u8bc1\"}]";
        if (!HudongbaUtils.isNullOrEmpty(json)) {
            list = JSON.parseArray(json, CertificationTypeEntity.class);
        }
        if (list.size() <= 0) {
            String defaultData = readConfigValue("system_data_config.json", "documentTypeList");
            if (!HudongbaUtils.isNullOrEmpty(defaultData)) {
                list = JSON.parseArray(defaultData, CertificationTypeEntity.class);
            }
        }
        return list;
    }

    public static List<ScreenOrderEntity> loadOrderDateTypes() {
        // The empty default means nothing is cached; parsing is then skipped and the empty list
        // leads to the asset fallback.
        String json = CacheUtil.getString(MainApplication.appContext, "userOrderDateTypeList", "");
        List<ScreenOrderEntity> list = new ArrayList<>();
        if (!HudongbaUtils.isNullOrEmpty(json))
            list = JSON.parseArray(json, ScreenOrderEntity.class);
        if (list.size() <= 0) {
            String defaultData = readConfigValue("system_data_config.json", "userOrderDateTypeList");
            if (!HudongbaUtils.isNullOrEmpty(defaultData)) {
                list = JSON.parseArray(defaultData, ScreenOrderEntity.class);
            }
        }
        return list;
    }

    /**
     * Reads the whole asset file and returns the string stored under key. An asset whose content
     * is exactly [] is treated as having no data and yields an empty string.
     */
    private static String readConfigValue(String fileName, String key) {
        String jsonString = HudongbaUtils.readAssetFile(fileName);
        if ("[]".equals(jsonString)) return "";
        JSONObject jsonObject = JSON.parseObject(jsonString);
        // fastjson's getString turns a non-string value, such as an array stored under the key,
        // back into its JSON text, which the callers then parse with parseArray.
        return jsonObject.getString(key);
    }

    public static List<ReasonEntity> loadCancelReasons() {
        // The cache key differs from the asset key cancelReason used in the fallback below.
        String cancel = CacheUtil.getString(MainApplication.appContext, "sputil.cancelJoinReason", "");
        List<ReasonEntity> cancelList = new ArrayList<>();
        if (!HudongbaUtils.isNullOrEmpty(cancel))
            cancelList = JSON.parseArray(cancel, ReasonEntity.class);
        if (cancelList.size() <= 0) {
            String defaultData = readConfigValue("system_data_config.json", "cancelReason");
            if (!HudongbaUtils.isNullOrEmpty(defaultData)) {
                cancelList = JSON.parseArray(defaultData, ReasonEntity.class);
            }
        }
        return cancelList;
    }

    public static List<ReasonEntity> loadRefundCancelReasons() {
        // Same flow as loadCancelReasons, with cache key sputil.refundCancelReason and asset key
        // refundCancelReason.
        String refundCancel = CacheUtil.getString(MainApplication.appContext, "sputil.refundCancelReason", "");
        List<ReasonEntity> refundCancelList = new ArrayList<>();
        if (!HudongbaUtils.isNullOrEmpty(refundCancel))
            refundCancelList = JSON.parseArray(refundCancel, ReasonEntity.class);
        if (refundCancelList.size() <= 0) {
            String defaultData = readConfigValue("system_data_config.json", "refundCancelReason");
            if (!HudongbaUtils.isNullOrEmpty(defaultData)) {
                refundCancelList = JSON.parseArray(defaultData, ReasonEntity.class);
            }
        }
        return refundCancelList;
    }
}

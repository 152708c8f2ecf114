/*
 * Stores shop profile data from the shop info response in AppConfig, then re-syncs cookies for the
 * page URL. The success payload is parsed as JSON; the shop name, logo, auth state and
 * apply-validate state are saved through AppConfig setters. Errors are only logged, and malformed
 * JSON is printed without saving anything.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import app.api.config.ApiConfig;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the shop info API response.
 */
class ShopInfoCallback2 extends ResultCallbackAdapter {
    private final WebViewActivity activity;

    ShopInfoCallback2(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onComplete(Object result) {
        handleShopInfo((String) result);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        LogUtils.log(WebViewActivity.TAG, "onDataError" + HudongbaUtils.toJson(error));
    }

    @Override
    public void onNetError(String errCode) {
        LogUtils.log(WebViewActivity.TAG, "onNetError" + errCode);
    }

    public void handleShopInfo(String data) {
        // Runs the adapter's base completion handling before parsing.
        super.onComplete(data);
        LogUtils.log(WebViewActivity.TAG, "onComplete" + data);

        try {
            JSONObject object = new JSONObject(data);
            // optString returns an empty string for absent keys, so missing fields are saved as
            // empty values instead of failing.
            String shopName = object.optString("shopName");
            String shopLogo = object.optString("shopLogo");
            String authState = object.optString("authState");
            String authType = object.optString("authType");
            String applyValidateState = object.optString("applyValidateState");

            AppConfig.setUserName(activity, shopName);
            // The logo is stored as a full URL by prefixing ApiConfig.imageHost; an empty logo
            // leaves just the host.
            AppConfig.setUserHead(activity, ApiConfig.imageHost + shopLogo);
            AppConfig.setUserPublishAuthState(activity, authState);
            AppConfig.setUserPublishApplyValidateState(activity, applyValidateState);
            // Cookies are synced only after all AppConfig values are written, and only when
            // parsing succeeded.
            activity.syncCookies(activity.url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

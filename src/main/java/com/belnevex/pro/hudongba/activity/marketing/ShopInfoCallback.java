/*
 * Loads the shop profile for the marketing screen and stores it in AppConfig. On success, the shop
 * name, the logo path, the auth state and the apply-validate state are read from the response JSON
 * and saved with the activity as context. Errors are only logged under the activity's tag, and the
 * start event does nothing.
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

class ShopInfoCallback extends ResultCallbackAdapter<String> {
    final TabMyMarketingActivity activity;

    ShopInfoCallback(TabMyMarketingActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onDataError(ResultErrorEntity result) {
        LogUtils.log(TabMyMarketingActivity.TAG, "onDataError" + HudongbaUtils.toJson(result));
    }

    @Override
    public void onNetError(String errorMessage) {
        LogUtils.log(TabMyMarketingActivity.TAG, "onNetError" + errorMessage);
    }

    @Override
    public void onComplete(String response) {
        onShopInfoLoaded(response);
    }

    public void onShopInfoLoaded(String response) {
        super.onComplete(response);
        LogUtils.log(TabMyMarketingActivity.TAG, "onComplete" + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optString returns a default instead of throwing for a missing key, so only
            // unparseable JSON reaches the catch, and then nothing is saved.
            String shopName = jsonObject.optString("shopName");
            String shopLogo = jsonObject.optString("shopLogo");
            String authState = jsonObject.optString("authState");
            jsonObject.optString("authType");
            String applyValidateState = jsonObject.optString("applyValidateState");
            AppConfig.setUserName(this.activity, shopName);
            // The logo path from the response is appended unchanged to ApiConfig.imageHost to
            // build the stored head URL.
            AppConfig.setUserHead(this.activity, ApiConfig.imageHost + shopLogo);
            AppConfig.setUserPublishAuthState(this.activity, authState);
            AppConfig.setUserPublishApplyValidateState(this.activity, applyValidateState);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

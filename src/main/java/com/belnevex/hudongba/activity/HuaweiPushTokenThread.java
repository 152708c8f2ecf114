/*
 * Fetches the HMS push token on its own thread. It reads client/app_id from the AGConnect config
 * and requests a token of type "HCM". A non-empty token is stored in ThirdPushTokenMgr and then
 * sent with setPushTokenToTIM.
 */
package com.belnevex.hudongba.activity;

import android.text.TextUtils;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.belnevex.hudongba.activity.chat.thirdpush.ThirdPushTokenMgr;
import com.belnevex.hudongba.utils.LogUtils;

class HuaweiPushTokenThread extends Thread {
    final TabMainActivity activity;

    HuaweiPushTokenThread(final TabMainActivity tabMainActivity) {
        this.activity = tabMainActivity;
    }

    @Override
    public void run() {
        try {
            //读取appId
            String appId = com.huawei.agconnect.config.AGConnectServicesConfig.fromContext(activity).getString("client/app_id");
            // 输入token标识"HCM"
            String tokenType = "HCM";
            String token = HmsInstanceId.getInstance(activity).getToken(appId, tokenType);
            // An empty token is dropped without a log; only an ApiException is logged.
            if (!TextUtils.isEmpty(token)) {
                LogUtils.log(TabMainActivity.TAG, "huawei get token success, appId:" + appId);
                // The token is stored before setPushTokenToTIM runs, so that call works with the
                // new value.
                ThirdPushTokenMgr.getInstance().setThirdPushToken(token);
                ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
            }
        } catch (ApiException e) {
            LogUtils.log(TabMainActivity.TAG, "huawei get token failed, " + e);
        }
    }
}

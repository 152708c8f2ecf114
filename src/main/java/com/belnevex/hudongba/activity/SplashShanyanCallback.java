/*
 * Receives the phone-info status from the Shanyan SDK and only logs its code and result at debug
 * level under the tag "SP--".
 */
package com.belnevex.hudongba.activity;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.belnevex.hudongba.utils.LogUtils;

class SplashShanyanCallback implements GetPhoneInfoListener {
    final SplashActivity activity;
    SplashShanyanCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getPhoneInfoStatus(int i, String s) {
        LogUtils.debug("SP--", "code:" + i + ",result:" + s);
    }
}

/*
 * Receives the one-key login SDK's init result and only logs its code and message under tag SY.
 */
package com.belnevex.hudongba.utils;

final class ShanyanResultListener implements com.chuanglan.shanyan_sdk.listener.InitListener {
    @Override
    public void getInitStatus(int code, String result) {
        LogUtils.log("SY", "code:" + code + ",result:" + result);
    }
}

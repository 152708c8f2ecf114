/*
 * Dispatches HuDongBaService's refresh messages on the looper it was created on: 10010 starts
 * auto-login, 10011 fetches notices using the current login flag, and 10012 ends the cycle.
 */
package com.belnevex.hudongba.service;

import android.os.Handler;
import android.os.Message;

class ServiceHandler extends Handler {

    final  HuDongBaService service;

    ServiceHandler(HuDongBaService hdbService) {
        service =hdbService;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10010:
                service.autoLogin();
                break;
            case 10011:  //登录
                service.fetchNotices(service.isLogin);
                break;
            case 10012:  //网络
                // 2 is STATE_IDLE, which lets requestLoginState start the next cycle.
                service.state = 2; //空闲
                if (service.noticeApi != null) {
                    service.noticeApi = null;
                }
                break;
        }
    }
}

/*
 * Routes messages posted to this handler to the about screen: what values 2000, 2001 and 2002 call
 * openWechat, openWeibo and openWebsite on the held activity, and any other value is ignored.
 */
package com.belnevex.hudongba.activity.mine;

import android.os.Handler;
import android.os.Message;

/**
 * 关于页消息处理
 */
class AboutHandler extends Handler {
    final AboutActivity activity;  //UI界面

    AboutHandler(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2000:
                //微信
                activity.openWechat();
                break;
            case 2001:
                //微博
                activity.openWeibo();
                break;
            case 2002:
                //互动吧官网
                activity.openWebsite();
                break;
        }
    }

}

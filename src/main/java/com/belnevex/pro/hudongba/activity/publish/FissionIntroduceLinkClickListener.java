/*
 * On click, asks WeChatHelper to open a mini program identified by a fixed id. It passes the host
 * activity and a webview page path whose url query value is percent-encoded.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;

import com.belnevex.hudongba.utils.WeChatHelper;

// 裂变主推说明页：点击后在小程序中打开教程网页
class FissionIntroduceLinkClickListener implements View.OnClickListener {

    final FissionIntroduceActivity activity;

    FissionIntroduceLinkClickListener(FissionIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        WeChatHelper.launchMiniProgram(activity, "YOUR_MINI_PROGRAM_ID",
                "views/commonPages/webview/webview?url=https%3A%2F%2Fmp.weixin.qq.com%2Fs%2FEGmIV1fAaNxYP3C3WpY-iw");
    }
}

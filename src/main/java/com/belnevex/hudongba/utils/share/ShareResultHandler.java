/*
 * Shows the text a share listener posted as a toast and closes the helper's loading dialog. Only
 * code 0 also posts "1" to RxBus under shareKey, which runs the helper's reportShare.
 */
package com.belnevex.hudongba.utils.share;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.RxBus;

class ShareResultHandler extends Handler {
    final ShareHelper shareHelper;
    ShareResultHandler(ShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }
    @Override
    public void handleMessage(Message msg) {
        String result = (String) msg.obj;
        HudongbaUtils.showToast(shareHelper.activity, result, Toast.LENGTH_SHORT);
        shareHelper.dismissLoading();
        if (msg.what == 0) {
            RxBus.getInstance().post(shareHelper.shareKey, "1");
        }
    }
}

/*
 * Handles the button that copies an account name to the clipboard and then opens WeChat, provided
 * the WeChat client is installed.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;
import android.widget.Toast;

import com.belnevex.hudongba.utils.HudongbaUtils;

class CopyWechatClickListener implements View.OnClickListener {
    final DrillCardReviewCallback parentCallback;

    CopyWechatClickListener(DrillCardReviewCallback parentCallback) {
        this.parentCallback = parentCallback;
    }

    @Override
    public void onClick(View v) {
        // When the check fails, nothing is copied and no thread starts; only a short toast is
        // shown.
        if (parentCallback.activity.wxApi.isWXAppInstalled()) {
            HudongbaUtils.copyToClipboardWithToast(parentCallback.activity, "示例商户助手",
                    "复制成功，打开微信搜索公众号进行关注");
            // The thread receives this listener so it can reach the activity through
            // parentCallback.
            new OpenWechatThread(this).start();
        } else {
            parentCallback.activity.showToast("请先安装微信客户端", Toast.LENGTH_SHORT);
        }
    }
}

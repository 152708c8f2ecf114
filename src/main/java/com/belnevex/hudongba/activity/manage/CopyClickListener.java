/*
 * Copy action in the share dialog. It copies the activity's app channel URL to the clipboard with
 * a toast, or the plain channel URL when the app URL is blank.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;

class CopyClickListener implements View.OnClickListener {
    final ShareCallback parent;

    CopyClickListener(ShareCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        if (HudongbaUtils.isNotBlank(parent.activity.appChannelUrl)) {
            HudongbaUtils.copyToClipboardWithToast(parent.activity, parent.activity.appChannelUrl, "已复制到粘贴板");
        } else {
            HudongbaUtils.copyToClipboardWithToast(parent.activity, parent.activity.channelUrl, "已复制到粘贴板");
        }
    }
}

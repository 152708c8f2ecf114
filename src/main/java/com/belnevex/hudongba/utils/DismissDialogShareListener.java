/*
 * Click listener that closes its dialog and then opens a WeChat mini program through WeChatHelper,
 * using the stored user name and page path.
 */
package com.belnevex.hudongba.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

final class DismissDialogShareListener implements View.OnClickListener {
    final Dialog dialog;
    final Context context;
    final String userName;
    final String path;

    DismissDialogShareListener(Dialog dialog, Context context, String userName, String path) {
        this.dialog = dialog;
        this.context = context;
        this.userName = userName;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        // The context, user name and path are fixed when the listener is built, so every click
        // opens the same page.
        dialog.dismiss();
        WeChatHelper.launchMiniProgram(context, userName, path);
    }
}

/*
 * Handles a click by requesting write-external-storage permission through PermissionRequester.
 * Once permission is granted, it starts DownLoadService with the URL and file name as extras and
 * shows a hint. A denial shows a hint on where to enable the permission. Both branches are
 * throttled by HudongbaUtils.isRepeatClick with a 10000 ms argument.
 */
package com.belnevex.hudongba.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belnevex.hudongba.service.DownLoadService;
import com.belnevex.hudongba.utils.permission.PermissionRequester;

final class DownloadPermissionClickListener implements View.OnClickListener {
    final Context context;
    final String url;
    final String fileName;
    final boolean dismissDialog;
    final Dialog dialog;
    DownloadPermissionClickListener(Context context, String url, String fileName, boolean dismissDialog, Dialog dialog) {
        this.context = context;
        this.url = url;
        this.fileName = fileName;
        this.dismissDialog = dismissDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // context is cast to Activity, so it must be an Activity or the click throws
        // ClassCastException.
        PermissionRequester.getInstance((Activity) context).request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .subscribe(granted -> onPermissionResult(context, url, fileName, dismissDialog, dialog, granted));
    }

    private static void onPermissionResult(Context context, String url, String fileName, boolean dismissDialog, Dialog dialog, Boolean granted) {
        if (granted) {
            if (HudongbaUtils.isRepeatClick(10000L)) {
                return;
            }
            Intent intent = new Intent(context, DownLoadService.class);
            intent.putExtra("DownLoadURL", url);
            intent.putExtra("fileName", fileName);
            context.startService(intent);
            // The dialog is closed only when dismissDialog is false, so dialog must be non-null in
            // that case.
            if (!dismissDialog) {
                dialog.dismiss();
            }
            DialogUtils.showErrorHint(context, "新版本下载中，请勿重复操作，谢谢！", "知道了");
        } else {
            if (HudongbaUtils.isRepeatClick(10000L)) {
                return;
            }
            DialogUtils.showErrorHint(context, "存储权限被禁用\n你可以在(设置->应用管理->互动吧->权限管理)中配置权限", "知道了");
        }
    }
}

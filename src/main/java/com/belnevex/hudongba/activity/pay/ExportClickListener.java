/*
 * Handles the bill details export buttons. The email button opens the email export view, prefilled
 * with the address cached under "exportEmail" or empty if none is cached. The phone button exports
 * the spreadsheet directly when storage write permission is held; otherwise it requests that
 * permission with code 100 and shows an explanation dialog. Clicks on any other view are ignored.
 */
package com.belnevex.hudongba.activity.pay;

import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.ViewClickCallback;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class ExportClickListener implements ViewClickCallback {
    final BillDetailsActivity activity;

    ExportClickListener(BillDetailsActivity billDetailsActivity) {
        this.activity = billDetailsActivity;
    }

    @Override // com.belnevex.hudongba.view.ViewClickCallback
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_export_email:
                this.activity.showExportEmailView(this.activity.emailLayout);
                this.activity.emailInput.setText(CacheUtil.getString(this.activity, "exportEmail", ""));
                return;
            case R.id.btn_export_phone:
                if (HudongbaUtils.hasActivityPermissions(this.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
                    this.activity.exportExcel();
                    return;
                } else {
                    // Both the permission request and the usage explanation dialog are shown; the
                    // export itself does not run on this click.
                    HudongbaUtils.requestPermissionsWithDialog(this.activity.mAlertDialog, this.activity, "需要使用读取文件权限", 100, "android.permission.WRITE_EXTERNAL_STORAGE");
                    DialogHelper.showJurisdictionDialog(this.activity, "存储空间权限使用说明", "用于为您提供文件的缓存和取用相关服务");
                    return;
                }
            default:
                return;
        }
    }
}

/*
 * Checks the address typed into DialogHelper's edit dialog. If it passes, an export to that
 * address starts and the dialog closes.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class EmailConfirmClickListener3 implements View.OnClickListener {
    final SelectDialogItemListener parentListener;

    EmailConfirmClickListener3(SelectDialogItemListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(View v) {
        // Blank or malformed input only shows a toast and returns before dismissDialog, so the
        // dialog stays open for correction.
        if(!HudongbaUtils.isNotBlank(DialogHelper.getEditInput())){
            ToastUtils.showToast(parentListener.activity, "请输入邮箱");
            return;
        }
        // 验证邮箱
        if(!HudongbaUtils.isValidEmail(DialogHelper.getEditInput())){
            ToastUtils.showToast(parentListener.activity, "请输入正确格式的邮箱地址");
            return;
        }
        // The code "2508" is passed as-is with the address, unlike the "2507" that
        // SelectDialogItemListener's other option sends with an empty address.
        parentListener.activity.exportData("2508", DialogHelper.getEditInput());
        DialogHelper.dismissDialog();
    }
}

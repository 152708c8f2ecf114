/*
 * Handles the two choices of the export menu. Position 0 exports right away with code "2507" and
 * no email. Position 1 opens an email-entry dialog whose confirm button runs
 * EmailConfirmClickListener2.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;
import android.widget.AdapterView;

import com.belnevex.pro.hudongba.imagepicker.SelectDialog;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class FormExportDialogListener implements SelectDialog.OnItemSelectListener {
    final FormDataActivity activity;

    FormExportDialogListener(FormDataActivity activityRef) {
        this.activity = activityRef;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        switch (position) {
            case 0:
                this.activity.exportData("2507", "");
                break;
            case 1:
                DialogHelper.showEditEmailDialog(this.activity, "请输入邮箱", "取消", "确定",
                        new EmailConfirmClickListener2(FormExportDialogListener.this));
                break;
            // Any other position does nothing.
            default:
                break;
        }
    }
}

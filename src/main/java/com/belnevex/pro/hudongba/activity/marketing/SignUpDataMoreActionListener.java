/*
 * Handles the export menu. Item 0 exports right away with code 2507 and no email. Item 1 opens an
 * email input dialog whose confirm button continues the export, and any other position does
 * nothing.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;
import android.widget.AdapterView;

import com.belnevex.pro.hudongba.imagepicker.SelectDialog;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class SignUpDataMoreActionListener implements SelectDialog.OnItemSelectListener {
    final SignUpDataActivity activity;

    SignUpDataMoreActionListener(SignUpDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // 点击菜单去导出
        switch (position) {
            case 0:
                activity.exportSignUpData("2507", "");
                break;
            case 1:
                // The confirm listener receives this instance so it can reach the activity through
                // its owner field.
                DialogHelper.showEditEmailDialog(activity, "请输入邮箱", "取消", "确定", new SignUpDataEmailConfirmListener(this));
                break;
            default:
                break;
        }
    }
}

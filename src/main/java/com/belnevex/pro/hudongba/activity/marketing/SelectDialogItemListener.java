/*
 * Handles the export choice dialog for LuckDrawDataActivity. Position 0 exports at once with code
 * "2507" and no email. Position 1 opens an email input dialog whose confirm button is
 * EmailConfirmClickListener3. Any other position does nothing.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;
import android.widget.AdapterView;

import com.belnevex.pro.hudongba.imagepicker.SelectDialog;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class SelectDialogItemListener implements SelectDialog.OnItemSelectListener {
    final LuckDrawDataActivity activity;

    SelectDialogItemListener(LuckDrawDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        switch (position) {
            case 0:
                activity.exportData("2507", "");
                break;
            case 1:
                // 发送到指定邮箱
                DialogHelper.showEditEmailDialog(activity, "请输入邮箱", "取消", "确定", new EmailConfirmClickListener3(this));
                break;
            default:
                break;
        }
    }
}

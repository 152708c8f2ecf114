/*
 * Handles the choice in the data activity's export menu: position 0 requests the export with
 * action "2507" and no email, position 1 opens an email dialog confirmed by
 * GroupBookEmailConfirmListener; other positions do nothing.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;
import android.widget.AdapterView;

import com.belnevex.pro.hudongba.imagepicker.SelectDialog;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class GroupBookItemClickListener implements SelectDialog.OnItemSelectListener {
    final GroupBookDataActivity activity;

    GroupBookItemClickListener(GroupBookDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                activity.sendExportEmail("2507", "");
                break;
            case 1:
                // The dialog needs the data activity's activity field as its context.
                DialogHelper.showEditEmailDialog(activity.activity, "请输入邮箱", "取消", "确定",
                        new GroupBookEmailConfirmListener(this));
                break;
        }
    }
}

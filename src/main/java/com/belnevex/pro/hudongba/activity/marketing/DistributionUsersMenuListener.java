/*
 * Handles the export menu by position. The first item calls exportUsers straight away with a fixed
 * code and an empty second argument. The second opens an e-mail input dialog whose confirm
 * listener gets this object. Any other position does nothing.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;
import android.widget.AdapterView;

import com.belnevex.pro.hudongba.imagepicker.SelectDialog;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class DistributionUsersMenuListener implements SelectDialog.OnItemSelectListener {

    final DistributionUsersDataActivity activity;

    DistributionUsersMenuListener(DistributionUsersDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                activity.exportUsers("2530","");
                break;
            case 1:
                // Ask for an e-mail address to send the export to
                DialogHelper.showEditEmailDialog(activity, "请输入邮箱", "取消", "确定", new EmailSendClickListener(this));
                break;
            default:
                break;
        }
    }

}

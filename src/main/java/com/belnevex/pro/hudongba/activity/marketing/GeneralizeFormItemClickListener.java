/*
 * Handles the choice in the form activity's export menu: position 0 exports straight away with
 * action "2522", position 1 opens an email dialog whose confirm button is an
 * EmailInputConfirmListener.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;
import android.widget.AdapterView;

import com.belnevex.pro.hudongba.imagepicker.SelectDialog;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class GeneralizeFormItemClickListener implements SelectDialog.OnItemSelectListener {
    final GeneralizeFormActivity activity;

    GeneralizeFormItemClickListener(GeneralizeFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Any other position is ignored.
        switch (position) {
            case 0:
                // With "2522" the export callback takes its download-link branch.
                activity.exportData("2522", "");
                break;
            case 1:
                DialogHelper.showEditEmailDialog(activity, "请输入邮箱", "取消", "确定", new EmailInputConfirmListener(this));
                break;
        }
    }
}

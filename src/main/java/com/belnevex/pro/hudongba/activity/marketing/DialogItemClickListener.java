/*
 * Routes the two choices of the export select dialog for FissionDataActivity. The first exports
 * the sign-up list at once with an empty email. The second opens an email input dialog whose
 * confirm button is handled by EmailConfirmClickListener.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;
import android.widget.AdapterView;

import com.belnevex.pro.hudongba.imagepicker.SelectDialog;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class DialogItemClickListener implements SelectDialog.OnItemSelectListener {
    final FissionDataActivity activity;

    DialogItemClickListener(FissionDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                //导出报名列表 预览
                activity.exportJoinList("2507", "");
                break;
            case 1:
                //发送到邮箱
                DialogHelper.showEditEmailDialog(activity.activity, "请输入邮箱", "取消", "确定", new EmailConfirmClickListener(this));
                break;
            default:
                break;
        }
    }
}

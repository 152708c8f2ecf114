/*
 * Row delete handler for the vote form list that keeps a minimum number of elements. The minimum
 * is 1, or 2 when any entity has type "12". For example, two elements where one has type "12"
 * cannot be reduced further, and the keep-one-option toast is shown. For type "2" the removal
 * waits for a confirmation dialog; otherwise it happens at once.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;

import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.adapter.FormListAdapter;
import com.belnevex.pro.hudongba.entity.CommonElementListEntity;
import com.belnevex.pro.hudongba.utils.DialogHelper;

import java.util.List;

class FormElementDeleteListener implements FormListAdapter.RowRemoveCallback {
    final CreationVotePatryActivity activity;

    FormElementDeleteListener(CreationVotePatryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRowRemove(View v, int position, List<CommonElementListEntity> entities) {
        int elementCount = 1;
        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i).type.equals("12")) {
                elementCount = 2;
            }
        }
        if (activity.elementList.size() > elementCount) {
            if (activity.type.equals("2")) {
                DialogHelper.showDefineDialog(activity.activity, "确定删除此项？", "删除后,已收集的数据也将被删除", "取消", "确定",
                        new DeleteConfirmListener(this, position));
            } else {
                activity.removeElement(position);
            }
        } else {
            ToastUtils.showToast(activity.activity, "至少保留一个表单选项");
        }
    }
}

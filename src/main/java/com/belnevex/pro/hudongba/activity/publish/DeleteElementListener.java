/*
 * Decides whether a form row may be removed when its delete control is tapped, keeping a minimum
 * number of rows.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;

import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.adapter.FormListAdapter;
import com.belnevex.pro.hudongba.entity.CommonElementListEntity;
import com.belnevex.pro.hudongba.utils.DialogHelper;

import java.util.List;

class DeleteElementListener implements FormListAdapter.RowRemoveCallback {
    final CreationFormPartyActivity activity;

    DeleteElementListener(CreationFormPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRowRemove(View outView, final int inPos, List<CommonElementListEntity> data) {
        // The minimum rises to 2 when any row has type "12". For example, three rows that include
        // one of type 12 can lose one, since 3 > 2, but two such rows cannot.
        int notify = 1;//至少需保留的表单项数
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).type.equals("12")) {
                notify = 2;
            }
        }
        if (activity.elements.size() > notify) {
            // For type "2" the removal waits behind a confirm dialog warning that collected data
            // will be deleted; any other type removes the row at once.
            if (activity.type.equals("2")) {
                DialogHelper.showDefineDialog(activity.activity, "确定删除此项？", "删除后,已收集的数据也将被删除",
                        "取消", "确定", new ElementActionClickListener(DeleteElementListener.this, inPos));
            } else {
                activity.removeElement(inPos);
            }
        } else {
            ToastUtils.showToast(activity.activity, "至少保留一个表单选项");
        }

    }
}

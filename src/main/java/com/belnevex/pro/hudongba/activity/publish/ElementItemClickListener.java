/*
 * Handles a tap on a form row. It hides the soft keyboard and makes the tapped row the only one
 * marked with isShow "1". For rows of type "12" it also opens EditOtherTextFormActivity for
 * request code 10201 and records the row index in editIndex, so the result can be applied to that
 * row.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.content.Intent;
import android.view.View;

import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.pro.hudongba.adapter.FormListAdapter;
import com.belnevex.pro.hudongba.entity.CommonElementListEntity;
import com.belnevex.pro.hudongba.throttle.ClickGuard;

import java.util.List;

class ElementItemClickListener implements FormListAdapter.RowClickCallback {
    final CreationFormPartyActivity activity;

    ElementItemClickListener(CreationFormPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRowClick(View view, final int rowPos, List<CommonElementListEntity> data) {
        try {
            DialogUtils.hideSoftInput(activity.activity);
            // Every row currently marked "1" is refreshed and cleared before the tapped row is
            // set, which leaves exactly one row marked.
            for (int i = 0; i < activity.elements.size(); i++) {
                if (activity.elements.get(i).isShow.equals("1")) {
                    activity.formAdapter.notifyItemChanged(i);
                    activity.elements.get(i).isShow = "0";
                }
            }
            activity.elements.get(rowPos).isShow = "1";
            activity.formAdapter.notifyItemChanged(rowPos);
            switch (data.get(rowPos).type) {
                case "12"://其他选项
                    // ClickGuard is keyed by the view id, so a repeated tap on the same view does
                    // not open the editor twice.
                    if (!ClickGuard.isDuplicateCall(view.getId())) {
                        Intent intent = new Intent(activity, EditOtherTextFormActivity.class);
                        intent.putExtra("commonElementListEntity", data.get(rowPos));
                        intent.putExtra("isNew", activity.isNew);
                        activity.startActivityForResult(intent, 10201);
                        activity.startAnimLeftIn();
                        activity.editIndex = rowPos;
                    }
                    break;
                default:
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}

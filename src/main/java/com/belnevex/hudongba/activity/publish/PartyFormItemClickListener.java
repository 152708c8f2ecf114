/*
 * Applies the maximum-selection rule when a form item is tapped. The limit comes from
 * SPNewUtil.infoFormsMaxSelectCount, with a default of "1". In single mode the previous choice is
 * swapped for the new one; larger limits block selecting beyond the count. Every allowed change is
 * handed to toggleSelection.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.View;

import app.api.service.result.entity.PartyFormEntity;

import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.SharedPrefsUtils;

/** 列表项点击 — 控制最大可选数 */
class PartyFormItemClickListener implements BaseListAdapter.OnItemClickListener {

    final PartyFormActivity activity;

    PartyFormItemClickListener(PartyFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, Object entity) {
        PartyFormEntity formEntity = (PartyFormEntity) entity;
        selectForm(view, position, formEntity);
    }

    public void selectForm(View view, final int position, PartyFormEntity entity) {
        String val = SharedPrefsUtils.getString(activity, "SPNewUtil.infoFormsMaxSelectCount", "1");
        if ("1".equals(val)) {
            if (activity.selectedForms.size() > 0) {
                // In single mode, tapping a different item first deselects the previous one and
                // empties selectedForms. Tapping the same item skips this, and toggleSelection
                // decides the result.
                int prePosition = activity.adapter.getItems().indexOf(activity.selectedForms.get(0));
                if (prePosition != position) {
                    ((PartyFormEntity) activity.adapter.getItems().get(prePosition)).isSelect = false;
                    activity.selectedForms.clear();
                    activity.adapter.notifyDataSetChanged();
                }
                activity.toggleSelection(position, entity);
            } else {
                activity.toggleSelection(position, entity);
            }
        } else {
            // With a limit of 3 and three items selected, tapping a fourth unselected item shows
            // the dialog, while tapping a selected item still reaches toggleSelection. A stored
            // value that is not a number makes Integer.valueOf throw.
            if ((activity.selectedForms.size() + 1) > Integer.valueOf(val) && !entity.isSelect) {
                DialogUtils.showNoTitleLeftOneButtonDialog(activity, "活动形式最多选择" + val + "个哦", "知道了", null);
            } else {
                activity.toggleSelection(position, entity);
            }
        }
    }
}

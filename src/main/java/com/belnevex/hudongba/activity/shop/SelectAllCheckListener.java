/*
 * Select-all toggle for addable activities. Checking selects at most the first 50 in list order
 * and clears the rest; unchecking clears every one.
 */
package com.belnevex.hudongba.activity.shop;

import android.widget.CompoundButton;

import app.api.service.result.entity.ShopHomeEntity;

/**
 * 全选：勾选时按列表顺序选中前50条，取消时全部取消
 */
class SelectAllCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ShopAddPartyActivity activity;

    SelectAllCheckListener(ShopAddPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int count = 0;
        for (ShopHomeEntity entity : activity.partyList) {
            // With 70 rows checked, rows 1 to 50 are selected and 51 to 70 are cleared, even rows
            // the user had picked.
            entity.isSelect = isChecked && count < 50;
            if (entity.isSelect) {
                count++;
            }
        }
        activity.adapter.notifyDataSetChanged();
        activity.updateSelectedCount();
    }
}

/*
 * Handles picking a category for the activities gathered in partyList. It marks that category
 * changed in the shared AppUtils.shopItems list and splices every partyList entry in right after
 * the category's header row. It then returns result 10002 and closes.
 */
package com.belnevex.hudongba.activity.shop;

import android.view.View;
import android.widget.AdapterView;

import app.api.service.result.entity.ShopHomeEntity;
import app.api.service.result.entity.ShopHomeListEntity;

import com.belnevex.hudongba.utils.AppUtils;

/**
 * 选中一个分类：选好的活动放到这个分类标题之后，分类标记为已改动，返回 10002（添加活动页随之关闭）
 */
class ClassItemClickListener implements AdapterView.OnItemClickListener {
    final ShopPartyClasslySelectActivity activity;

    ClassItemClickListener(ShopPartyClasslySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside classIndexList, such as header or footer rows, are ignored.
        if (position < 0 || position >= activity.classIndexList.size()) {
            return;
        }
        // classIndexList maps a picked row to its header's index in shopItems.
        int headerIndex = activity.classIndexList.get(position);
        ((ShopHomeListEntity) AppUtils.shopItems.get(headerIndex)).isChange = true;
        int insertIndex = headerIndex + 1;
        for (ShopHomeEntity entity : activity.partyList) {
            entity.isSelect = false;
            // With the header at 4 and two entries, they land at 5 and 6, ahead of the category's
            // older rows, which shift down.
            AppUtils.shopItems.add(insertIndex++, entity);
        }
        activity.setResult(10002);
        activity.finishAnimRightOut();
    }
}

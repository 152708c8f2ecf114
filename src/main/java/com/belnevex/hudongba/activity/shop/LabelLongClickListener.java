/*
 * Opens a rename, sort and delete menu for a long-pressed category header row of the shop home
 * list and routes the choice to the activity.
 */
package com.belnevex.hudongba.activity.shop;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.api.service.result.entity.ShopHomeListEntity;

/**
 * 长按分类标题行：修改标题、排序或删除这个分类
 */
class LabelLongClickListener implements AdapterView.OnItemLongClickListener {
    final MyShopHomePageActivity activity;

    LabelLongClickListener(MyShopHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has a header row, so the position in shopItems is the list position less the
        // header count.
        final int index = position - ((ListView) parent).getHeaderViewsCount();
        // With one header view, list position 3 maps to index 2 in shopItems.
        Object item = parent.getItemAtPosition(position);
        // Header views (negative index), null items and any row whose class is not exactly
        // ShopHomeListEntity, such as activity rows, return false so the press is not consumed.
        if (index < 0 || item == null || !item.getClass().equals(ShopHomeListEntity.class)) {
            return false;
        }
        final ShopHomeListEntity label = (ShopHomeListEntity) item;
        new AlertDialog.Builder(activity)
                .setTitle(label.label_name)
                .setItems(new String[]{"修改分类标题", "排序", "删除分类"}, (dialog, which) -> {
                    // which is the menu row: 0 is rename, 1 is sort, and anything else is delete,
                    // which also receives the shopItems index.
                    if (which == 0) {
                        activity.showLabelEditDialog(label);
                    } else if (which == 1) {
                        activity.enterSortMode();
                    } else {
                        activity.confirmDeleteLabel(label, index);
                    }
                })
                .show();
        // Returning true consumes the press, so no item click follows it.
        return true;
    }
}

/*
 * Keeps a single checked row in the discounts list by moving the "1" mark from the previous
 * selection to the tapped row.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.result.entity.RegistrationListEntity;

import com.belnevex.hudongba.base.BaseListAdapter;

class DiscountCheckListener implements BaseListAdapter.OnItemClickListener{
    final CorrelationDiscountsActivity activity;

    DiscountCheckListener(CorrelationDiscountsActivity activity){
        this.activity =activity;
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        onItemChecked(view,position,(RegistrationListEntity)item);
    }

    public void onItemChecked(View view, int position, RegistrationListEntity item) {
        activity.selectedCount++;
        // The row at selectedIndex is cleared before the tapped row is set. With selectedIndex 2
        // and a tap on 5, row 2 becomes "0", row 5 becomes "1" and selectedIndex becomes 5.
        // selectedCount goes up on every tap, including a repeat tap on the same row.
        activity.entries.get(activity.selectedIndex).isCheck = "0";
        activity.entries.get(position).isCheck = "1";
        activity.selectedIndex = position;
        activity.adapter.notifyDataSetChanged();
    }
}

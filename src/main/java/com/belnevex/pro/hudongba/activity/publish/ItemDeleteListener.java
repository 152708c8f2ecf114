/*
 * Removes a party image from the picker list with the RecyclerView remove animation, then always
 * makes the add image visible again.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;

import com.belnevex.pro.hudongba.adapter.ImagePickerAdapter;

class ItemDeleteListener implements ImagePickerAdapter.ImagePickerDeleteListener {
    final CreationLotteryPartyActivity activity;

    ItemDeleteListener(CreationLotteryPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeleteClick(View view, int position) {
        activity.partyAdapter.removeItem(position);

        activity.partyAdapter.notifyItemRemoved(position);//删除动画
        // Items after the removed one shift down and are rebound. For example, removing position 1
        // when four images remain rebinds positions 1 to 3, a count of 3.
        if (position != activity.partyImages.size()) { // 如果移除的是最后一个，忽略掉通知
            activity.partyAdapter.notifyItemRangeChanged(position, activity.partyImages.size() - position);
        }

        activity.addPartyIv.setVisibility(View.VISIBLE);
    }
}

/*
 * Click handler for a follower row's SMS button. It forwards the view, plus the position and item
 * captured at bind time, to the adapter's FansActionListener, which it reads only when the tap
 * happens.
 */
package com.belnevex.hudongba.adapter;

import android.view.View;

import app.api.service.result.entity.FansManageEntity;

class FansSmsClickListener implements View.OnClickListener {
    final FansManageAdapter owner;
    final int position;
    final FansManageEntity.ShopFocus item;

    FansSmsClickListener(FansManageAdapter owner, int position, FansManageEntity.ShopFocus item) {
        this.owner = owner;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onSmsClick(v, position, item);
    }
}

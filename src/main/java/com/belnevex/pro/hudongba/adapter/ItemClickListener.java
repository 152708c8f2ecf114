/*
 * Row click handler for PrizeAdapter. On a locked list it shows a toast; otherwise it passes the
 * view and the captured position to the listener set through setOnItemClickListener.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

import com.belnevex.hudongba.utils.ToastUtils;

class ItemClickListener implements View.OnClickListener {
    
    final PrizeAdapter adapter;
    final int position;
    
    ItemClickListener(PrizeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(View view) {
        if (!adapter.status.equals("0") && adapter.mode.equals("2")) {
            ToastUtils.showToast(adapter.context, "已有报名数据，不可编辑");
        } else {
            adapter.itemClickListener.onItemClick(view, position);
        }
    }
}

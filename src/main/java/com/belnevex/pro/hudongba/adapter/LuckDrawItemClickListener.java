/*
 * Forwards a click on a lottery row's share area to the adapter's itemListener with the position
 * and bean captured when the row was bound. itemListener must be set before any such click.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

import com.belnevex.pro.hudongba.entity.LuckDrawBean;

class LuckDrawItemClickListener implements View.OnClickListener {
    final LuckDrawAdapter adapter;
    final int position;
    final LuckDrawBean.PromotionListBean bean;

    LuckDrawItemClickListener(LuckDrawAdapter adapter, int position, LuckDrawBean.PromotionListBean bean) {
        this.adapter = adapter;
        this.position = position;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
         adapter.itemListener.onItemClick(v, position, bean);
    }
}

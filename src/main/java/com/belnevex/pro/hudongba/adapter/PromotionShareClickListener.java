/*
 * Forwards a click on a row's share area to the adapter's shareListener, with the position and
 * bean captured when the row was bound. shareListener has to be set before the click.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

import com.belnevex.pro.hudongba.entity.LuckDrawBean;

class PromotionShareClickListener implements View.OnClickListener {
    final int position;
    final LuckDrawBean.PromotionListBean bean;
    final  PromotionListAdapter2 adapter;

    PromotionShareClickListener(PromotionListAdapter2 adapter, int position, LuckDrawBean.PromotionListBean bean) {
        this.adapter = adapter;
        this.position = position;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        adapter.shareListener.onShareClick(v,position, bean);
    }
}

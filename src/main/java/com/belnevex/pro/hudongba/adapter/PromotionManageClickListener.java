/*
 * Forwards a click on a row's manage area to the adapter's manageListener, passing the bound
 * position, the bean, and the holder's manageLayout, applyText and generalizeText. The handler can
 * then change that row's controls in place. The views are read from the holder when the click
 * happens.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

import com.belnevex.pro.hudongba.entity.LuckDrawBean;

class PromotionManageClickListener implements View.OnClickListener {
    final int position;
    final PromotionListAdapter2.PromotionViewHolder holder;
    final LuckDrawBean.PromotionListBean bean;
    final  PromotionListAdapter2 adapter;

    PromotionManageClickListener(PromotionListAdapter2 adapter, int position, PromotionListAdapter2.PromotionViewHolder holder, LuckDrawBean.PromotionListBean bean) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        adapter.manageListener.onManageClick(v,position, holder.manageLayout, holder.applyText, holder.generalizeText, bean);
    }
}

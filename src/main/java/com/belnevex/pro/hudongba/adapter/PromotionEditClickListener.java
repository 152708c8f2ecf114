/*
 * Forwards a click on a rejected promotion's cause area to the adapter's editListener. It passes
 * the bound position, the bean, and the causeImage and parentLayout from the captured holder.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

import com.belnevex.pro.hudongba.entity.LuckDrawBean;

class PromotionEditClickListener implements View.OnClickListener {
    final int position;
    final PromotionListAdapter2.PromotionViewHolder holder;
    final LuckDrawBean.PromotionListBean bean;
    final PromotionListAdapter2 adapter;

    PromotionEditClickListener(PromotionListAdapter2 adapter, int position, PromotionListAdapter2.PromotionViewHolder holder, LuckDrawBean.PromotionListBean bean) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // The views come from the holder when the click happens, so they belong to whatever row
        // that holder is showing at that moment.
        adapter.editListener.onEditClick(v,position, holder.causeImage, holder.parentLayout, bean);
    }
}

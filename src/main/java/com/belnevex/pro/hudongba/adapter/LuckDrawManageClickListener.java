/*
 * Forwards a click on a lottery row's manage area to the adapter's manageListener. It hands over
 * the bound position and bean together with the holder's manage layout and its apply and
 * generalize label views, so the receiver can change those views directly.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

import com.belnevex.pro.hudongba.entity.LuckDrawBean;

class LuckDrawManageClickListener implements View.OnClickListener {
    final LuckDrawAdapter adapter;
    final int position;
    final LuckDrawAdapter.LuckDrawViewHolder holder;
    final LuckDrawBean.PromotionListBean bean;

    LuckDrawManageClickListener(LuckDrawAdapter adapter, int position, LuckDrawAdapter.LuckDrawViewHolder holder, LuckDrawBean.PromotionListBean bean) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        adapter.manageListener.onManageClick(view, position, holder.manageLayout, holder.applyText, holder.generalizeText, bean);
    }
}

/*
 * Forwards a click on a fission row's manage area to manageListener. It passes that holder's
 * manage layout, both action text views and the bean, so the receiver can change those views
 * directly.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

import com.belnevex.pro.hudongba.entity.LuckDrawBean;

class ManageClickListener implements View.OnClickListener {
    private final PromotionListAdapter adapter;
    private final int position;
    private final PromotionListAdapter.PromotionViewHolder viewHolder;
    private final LuckDrawBean.PromotionListBean bean;

    ManageClickListener(PromotionListAdapter adapter, int position, PromotionListAdapter.PromotionViewHolder viewHolder, LuckDrawBean.PromotionListBean bean) {
        this.adapter = adapter;
        this.position = position;
        this.viewHolder = viewHolder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // manageListener is read unchecked, so setManageListener must run before a manage tap.
        adapter.manageListener.onManageClick(v, position, viewHolder.manageLayout, viewHolder.applyText, viewHolder.generalizeText,bean);
    }
}

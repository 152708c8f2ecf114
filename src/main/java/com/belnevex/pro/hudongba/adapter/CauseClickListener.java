/*
 * Forwards a click on a blocked fission row's cause area to the adapter's causeListener. It also
 * passes that row's cause icon, parent layout and bean, so the receiver gets the views it needs
 * without searching the row.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

import com.belnevex.pro.hudongba.entity.LuckDrawBean;

class CauseClickListener implements View.OnClickListener {
    private final PromotionListAdapter adapter;
    private final int position;
    private final PromotionListAdapter.PromotionViewHolder viewHolder;
    private final LuckDrawBean.PromotionListBean bean;

    CauseClickListener(PromotionListAdapter adapter, int position, PromotionListAdapter.PromotionViewHolder viewHolder, LuckDrawBean.PromotionListBean bean) {
        this.adapter = adapter;
        this.position = position;
        this.viewHolder = viewHolder;
        this.bean = bean;
    }


    @Override
    public void onClick(View v) {
        // causeListener is read without a check, so setCauseListener must be called before a
        // blocked row can be tapped.
        adapter.causeListener.onCauseClick(v, position, viewHolder.causeImage, viewHolder.parentView, bean);
    }
}

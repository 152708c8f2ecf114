/*
 * Forwards a click on a blocked lottery row's cause area to the adapter's causeListener, with the
 * bound position and bean.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

import com.belnevex.pro.hudongba.entity.LuckDrawBean;

class LuckDrawCauseClickListener implements View.OnClickListener {

    final LuckDrawAdapter adapter;
    final int position;
    final LuckDrawAdapter.LuckDrawViewHolder holder;
    final LuckDrawBean.PromotionListBean bean;

    LuckDrawCauseClickListener(LuckDrawAdapter adapter, int position, LuckDrawAdapter.LuckDrawViewHolder holder, LuckDrawBean.PromotionListBean bean) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        // The cause icon and parent layout are read from the holder, whose constructor assigns
        // them once.
        adapter.causeListener.onCauseClick(view, position, holder.causeImage, holder.parentView, bean);
    }
}

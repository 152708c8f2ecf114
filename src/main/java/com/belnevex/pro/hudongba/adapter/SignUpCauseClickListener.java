/*
 * Forwards a click on a blocked H5 row's cause area to the adapter's causeListener, with the bound
 * position and bean.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

import com.belnevex.pro.hudongba.entity.SignUpBean;

class SignUpCauseClickListener implements View.OnClickListener {

    final SignUpAdapter adapter;
    final int position;
    final SignUpAdapter.SignUpViewHolder holder;
    final SignUpBean.PromotionListBean bean;

    SignUpCauseClickListener(SignUpAdapter adapter, int position, SignUpAdapter.SignUpViewHolder holder, SignUpBean.PromotionListBean bean) {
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

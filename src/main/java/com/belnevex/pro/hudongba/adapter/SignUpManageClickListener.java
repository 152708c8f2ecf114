/*
 * Forwards a click on an H5 row's manage area to the adapter's manageListener. It hands over the
 * bound position and bean together with the holder's manage layout and its apply and generalize
 * label views, so the receiver can change those views directly.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

import com.belnevex.pro.hudongba.entity.SignUpBean;

class SignUpManageClickListener implements View.OnClickListener {
    final SignUpAdapter adapter;
    final int position;
    final SignUpAdapter.SignUpViewHolder holder;
    final SignUpBean.PromotionListBean bean;

    SignUpManageClickListener(SignUpAdapter adapter, int position, SignUpAdapter.SignUpViewHolder holder, SignUpBean.PromotionListBean bean) {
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

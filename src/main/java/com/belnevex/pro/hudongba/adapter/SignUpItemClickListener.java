/*
 * Forwards a click on an H5 row's share area to the adapter's itemListener with the position and
 * bean captured when the row was bound. itemListener must be set before any such click.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

import com.belnevex.pro.hudongba.entity.SignUpBean;

class SignUpItemClickListener implements View.OnClickListener {
    final SignUpAdapter adapter;
    final int position;
    final SignUpBean.PromotionListBean bean;

    SignUpItemClickListener(SignUpAdapter adapter, int position, SignUpBean.PromotionListBean bean) {
        this.adapter = adapter;
        this.position = position;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
         adapter.itemListener.onItemClick(v, position, bean);
    }
}

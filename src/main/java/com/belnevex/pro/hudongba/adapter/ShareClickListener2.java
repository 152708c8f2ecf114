/*
 * Forwards a click on a fission row's share area to the adapter's shareListener, with the view,
 * the position and the bean captured when the row was bound.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

import com.belnevex.pro.hudongba.entity.LuckDrawBean;

class ShareClickListener2 implements View.OnClickListener {
    private final PromotionListAdapter adapter;
    private final int position;
    private final LuckDrawBean.PromotionListBean bean;

    ShareClickListener2(PromotionListAdapter adapter, int position, LuckDrawBean.PromotionListBean bean) {
        this.adapter = adapter;
        this.position = position;
        this.bean = bean;
    }


    @Override
    public void onClick(View v) {
        // shareListener is read unchecked, so setShareListener must be called before a share tap.
        adapter.shareListener.onShareClick(v, position, bean);
    }
}

/*
 * Forwards a tap on a post row's manage area to the adapter's manageLayoutListener, with the view,
 * the position captured at bind time, that row's manageLayout and the post. The listener is read
 * at click time, so it must be set before the tap.
 */
package com.belnevex.hudongba.adapter;

import android.view.View;

import app.api.service.result.entity.ResultManagePostEntityNew;

class ManageLayoutClickListener implements View.OnClickListener {
    final ManagePostHdbAdapter outer;
    final int position;
    final ManagePostHdbAdapter.PostHdbViewHolder holder;
    final ResultManagePostEntityNew post;

    ManageLayoutClickListener(ManagePostHdbAdapter outer, int position, ManagePostHdbAdapter.PostHdbViewHolder holder, ResultManagePostEntityNew post) {
        this.outer = outer;
        this.position = position;
        this.holder = holder;
        this.post = post;
    }

    @Override
    public void onClick(View view) {
        outer.manageLayoutListener.onManageClick(view, position, holder.manageLayout, post);
    }
}

/*
 * Forwards a tap on a row's cause area, wired only for state "6", to the adapter's causeListener.
 * It passes the position captured at bind time, that row's cause image and parent layout, and the
 * post. The listener is read at click time, so it must be set first.
 */
package com.belnevex.hudongba.adapter;

import android.view.View;

import app.api.service.result.entity.ResultManagePostEntityNew;

class PostHdbCauseClickListener implements View.OnClickListener {
    final ManagePostHdbAdapter outer;
    final int position;
    final ManagePostHdbAdapter.PostHdbViewHolder holder;
    final ResultManagePostEntityNew post;

    PostHdbCauseClickListener(ManagePostHdbAdapter outer, int position, ManagePostHdbAdapter.PostHdbViewHolder holder, ResultManagePostEntityNew post) {
        this.outer = outer;
        this.position = position;
        this.holder = holder;
        this.post = post;
    }

    @Override
    public void onClick(View view) {
        outer.causeListener.onCauseClick(view, position, holder.causeImage, holder.parentLayout, post);
    }
}

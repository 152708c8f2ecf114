/*
 * Menu entry that loads the post's detail by calling the fragment's requestPostAction with the
 * post's info_id.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import app.api.service.result.entity.ResultManagePostEntityNew;

class InfoIdClickListener implements View.OnClickListener {
    final PostMorePopupListener parentListener;
    final ResultManagePostEntityNew post;

    InfoIdClickListener(PostMorePopupListener parentListener, ResultManagePostEntityNew post) {
        this.parentListener = parentListener;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        // Only info_id is sent; the detail callback receives the rest of what it needs from the
        // fragment.
        parentListener.fragment.requestPostAction(post.info_id);
    }
}

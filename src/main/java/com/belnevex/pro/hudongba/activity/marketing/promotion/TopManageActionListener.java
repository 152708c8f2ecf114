/*
 * Click handler for one entry of a post's more-actions menu. When the fragment's post adapter
 * exists, it opens the post's detail with "manageParty" and "3", the same call
 * BottomManageActionListener makes.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import app.api.service.result.entity.ResultManagePostEntityNew;

class TopManageActionListener implements View.OnClickListener {
    final PostMorePopupListener parentListener;
    final ResultManagePostEntityNew post;

    TopManageActionListener(PostMorePopupListener parentListener, ResultManagePostEntityNew post) {
        this.parentListener = parentListener;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        // A null adapter makes the click a no-op instead of throwing.
        if (parentListener.fragment.postAdapter != null) {
            parentListener.fragment.postAdapter.openDetail(post, "manageParty", "3");
        }
    }
}

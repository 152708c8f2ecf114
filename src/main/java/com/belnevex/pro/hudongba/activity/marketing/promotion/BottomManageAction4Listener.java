/*
 * Click handler for one entry of a post's more-actions menu. When the fragment's post adapter
 * exists, it opens the post's detail with the literals "manageParty" and "4"; otherwise the click
 * does nothing.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import app.api.service.result.entity.ResultManagePostEntityNew;

class BottomManageAction4Listener implements View.OnClickListener {
    final PostMorePopupListener parentListener;
    final ResultManagePostEntityNew post;

    BottomManageAction4Listener(PostMorePopupListener parentListener, ResultManagePostEntityNew post) {
        this.parentListener = parentListener;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        // The null check keeps a click that arrives before the adapter is created from throwing.
        if (parentListener.fragment.postAdapter != null) {
            parentListener.fragment.postAdapter.openDetail(post, "manageParty", "4");
        }
    }
}

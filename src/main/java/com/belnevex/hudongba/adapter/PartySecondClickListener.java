/*
 * Opens the post's management page through the adapter's openDetail with source "manageParty" and
 * form type "2"; the adapter attaches it to each row's share area.
 */
package com.belnevex.hudongba.adapter;

import android.view.View;

import app.api.service.result.entity.ResultManagePostEntityNew;

class PartySecondClickListener implements View.OnClickListener {
    final ManagePostHdbAdapter outer;
    final ResultManagePostEntityNew post;

    PartySecondClickListener(ManagePostHdbAdapter outer, ResultManagePostEntityNew post) {
        this.outer = outer;
        this.post = post;
    }

    @Override
    public void onClick(View view) {
        outer.openDetail(post, "manageParty", "2");
    }
}

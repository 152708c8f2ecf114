/*
 * Click handler that hands one post and its list position to the fragment's deleteParty, reaching
 * the fragment through the popup listener it was built with.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import app.api.service.result.entity.ResultManagePostEntityNew;

class DeletePartyListener4 implements View.OnClickListener {
    final PostMorePopupListener popupListener;
    final ResultManagePostEntityNew postEntity;
    final int position;

    DeletePartyListener4(PostMorePopupListener popupListener, ResultManagePostEntityNew resultManagePostEntitynew, int position) {
        this.popupListener = popupListener;
        this.postEntity = resultManagePostEntitynew;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Post and position are both fixed at construction and are not read again when the click
        // arrives.
        popupListener.fragment.deleteParty(postEntity, position);
    }
}

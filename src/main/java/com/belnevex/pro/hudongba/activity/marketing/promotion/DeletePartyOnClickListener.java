/*
 * Click handler that reaches the fragment through its popup listener and passes only the post's
 * info_id to requestPostAction.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import app.api.service.result.entity.ResultManagePostEntityNew;

class DeletePartyOnClickListener implements View.OnClickListener {
    final PostMorePopupListener popupListener;
    final ResultManagePostEntityNew postEntity;

    DeletePartyOnClickListener(PostMorePopupListener popupListener, ResultManagePostEntityNew resultManagePostEntitynew) {
        this.popupListener = popupListener;
        this.postEntity = resultManagePostEntitynew;
    }

    @Override
    public void onClick(View v) {
        // Only the id is sent, so nothing else in the entity affects this request.
        popupListener.fragment.requestPostAction(postEntity.info_id);
    }
}

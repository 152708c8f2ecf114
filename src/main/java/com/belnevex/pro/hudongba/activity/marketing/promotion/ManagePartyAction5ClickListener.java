/*
 * Click handler that opens the post's detail through the fragment's postAdapter, passing
 * "manageParty" and "5" as the two extra arguments.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import app.api.service.result.entity.ResultManagePostEntityNew;

class ManagePartyAction5ClickListener implements View.OnClickListener {
    final PostMorePopupListener popupListener;
    final ResultManagePostEntityNew postEntity;

    ManagePartyAction5ClickListener(PostMorePopupListener popupListener, ResultManagePostEntityNew resultManagePostEntitynew) {
        this.popupListener = popupListener;
        this.postEntity = resultManagePostEntitynew;
    }

    @Override
    public void onClick(View v) {
        // The adapter is read fresh on each click; if the fragment has none, the click does
        // nothing and no error is shown.
        if (popupListener.fragment.postAdapter != null) {
            popupListener.fragment.postAdapter.openDetail(postEntity, "manageParty", "5");
        }
    }
}

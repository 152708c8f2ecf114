/*
 * When clicked, sets status to "2" and isPreview to "1" on the party, then calls publishParty,
 * just as the preview button listener does.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;

class PreviewClickListener3 implements View.OnClickListener {
    final CreationApplyPartyActivity activity;

    PreviewClickListener3(CreationApplyPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.status = "2";
        activity.partyEntity.isPreview = "1";
        activity.publishParty();
    }
}

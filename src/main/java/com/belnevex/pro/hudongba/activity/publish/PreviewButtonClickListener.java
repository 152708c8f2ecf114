/*
 * On click, marks the party as a preview with status "2" and isPreview "1", then hands off to
 * publishParty.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;

class PreviewButtonClickListener implements View.OnClickListener {
    final CreationApplyPartyActivity activity;

    PreviewButtonClickListener(CreationApplyPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.status = "2";
        activity.partyEntity.isPreview = "1";
        activity.publishParty();
    }
}

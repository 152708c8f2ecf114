/*
 * Confirms a preview with the same settings as the plain preview button: mode "2" and isPreview
 * "1" are set before submitParty, so the reply saves and opens marketing.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;

class PreviewConfirmClickListener implements View.OnClickListener {
    final CreationFissionPartyActivity activity;

    PreviewConfirmClickListener(CreationFissionPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mode = "2";
        activity.partyEntity.isPreview = "1";
        activity.submitParty();
    }
}

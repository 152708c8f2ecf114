/*
 * Click handler that requests a preview. It sets mode "2" and isPreview "1" before submitParty, so
 * FissionShareSettingCallback takes its save-and-open-marketing branch.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;

class PreviewClickListener implements View.OnClickListener {
    final CreationFissionPartyActivity activity;

    PreviewClickListener(CreationFissionPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mode = "2";
        activity.partyEntity.isPreview = "1";
        activity.submitParty();
    }
}

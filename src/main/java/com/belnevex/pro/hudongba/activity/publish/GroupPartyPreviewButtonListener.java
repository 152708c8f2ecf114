/*
 * Starts a preview submission. It sets groupMode to "2" and isPreview to "1" before submitParty,
 * which reads both.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;

class GroupPartyPreviewButtonListener implements View.OnClickListener {

    final CreationGroupPartyActivity host;

    GroupPartyPreviewButtonListener(CreationGroupPartyActivity activity) {
        this.host = activity;
    }

    @Override
    public void onClick(View v) {
        this.host.groupMode = "2";
        this.host.partyEntity.isPreview = "1";
        this.host.submitParty();
    }
}

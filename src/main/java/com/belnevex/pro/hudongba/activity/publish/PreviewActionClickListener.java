/*
 * Preview button for the lottery screen. It sets activityType to "2" and partyEntity.isPreview to
 * "1" before calling submit, so the submission carries the preview flags.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;

class PreviewActionClickListener implements View.OnClickListener {
    final CreationLotteryPartyActivity activity;

    PreviewActionClickListener(CreationLotteryPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.activityType = "2";
        activity.partyEntity.isPreview = "1";
        activity.submit();
    }
}

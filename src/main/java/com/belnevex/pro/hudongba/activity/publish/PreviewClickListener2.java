/*
 * Marks the lottery submission as a preview, with activityType "2" and isPreview "1", and only
 * then calls submit.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;

class PreviewClickListener2 implements View.OnClickListener {
    final CreationLotteryPartyActivity activity;

    PreviewClickListener2(CreationLotteryPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.activityType = "2";
        activity.partyEntity.isPreview = "1";
        activity.submit();
    }
}

/*
 * Receives clicks from a date-time picker and, only for the confirm button, saves the time held in
 * the button's tag as the vote's end time.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.ViewClickCallback;

class EndTimeClickListener implements ViewClickCallback {
    final VoteUpdateActivity activity;

    EndTimeClickListener(VoteUpdateActivity voteUpdateActivity) {
        this.activity = voteUpdateActivity;
    }

    @Override // com.belnevex.hudongba.view.ViewClickCallback
    public void onClick(View view) {
        if (view.getId() == R.id.btn_datetime_sure) {
            String obj = (String) view.getTag();
            this.activity.endTimeText = obj;
            // endTimeText keeps the tag text as shown, while the value sent under "endTime" has
            // ":00" appended.
            this.activity.updateVoteSetting("endTime", obj + ":00");
        }
    }
}

/*
 * Handler for the appraisal screen that acts only on message 10001: it returns the typed text and
 * score to the caller with result code 50002, then closes the screen.
 */
package com.belnevex.hudongba.activity.mine;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class AppraiseHandler extends Handler {
    final PartyJoinAppraiseActivity activity;

    AppraiseHandler(PartyJoinAppraiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 10001) {
            Intent intent = new Intent(activity, PartyJoinDetailsActivity.class);
            intent.putExtra("state", "1");
            // The text is read when the message is handled, not when the submit reply arrived.
            intent.putExtra("content_text", activity.contentEdit.getText().toString());
            intent.putExtra("grade_score_have", activity.score);
            activity.setResult(50002, intent);
            activity.finishAnimRightOut();
        }
    }
}

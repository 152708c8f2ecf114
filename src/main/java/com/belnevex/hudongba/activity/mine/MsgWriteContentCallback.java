/*
 * Stores the returned text in MsgWriteActivity's smsQuantity, then recomputes the counter from
 * contentEdit's current length, so the count is redrawn with the new value; the start and failure
 * hooks do nothing.
 */
package com.belnevex.hudongba.activity.mine;

import app.api.service.callback.ActionDoneListener;
import app.api.service.result.entity.ResultErrorEntity;

class MsgWriteContentCallback implements ActionDoneListener {
    final MsgWriteActivity activity;

    MsgWriteContentCallback(MsgWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onActionDone(String text) {
        activity.smsQuantity = text;
        activity.updateCountView(activity.contentEdit.getText().length());
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {

    }

    @Override
    public void onNetError(String error) {

    }
}

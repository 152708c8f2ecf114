/*
 * Clears a badge count in VoteManagerActivity after a flag request. When the flag is true, the
 * third operate item's redNum is set to "0" and the adapter is told to redraw. The lifecycle and
 * error callbacks do nothing.
 */
package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.FlagCallback;
import app.api.service.result.entity.ResultErrorEntity;

class OperateItemRefreshCallback implements FlagCallback {
    final VoteManagerActivity activity;

    OperateItemRefreshCallback(VoteManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNetError(String errorMsg) {
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
    }

    @Override
    public void onFlagAndTexts(boolean flag, String... texts) {
        if (flag) {
            // Index 2 requires operateItems to hold at least three entries, or get throws
            // IndexOutOfBoundsException.
            activity.operateItems.get(2).redNum = "0";
            activity.adapter.notifyDataSetChanged();
        }
    }
}

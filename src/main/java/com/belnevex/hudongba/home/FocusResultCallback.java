/*
 * Receives the server answer to a follow request for one organizer shown on HomeAttentionFragment,
 * updates that organizer's focusState, shows a toast and informs other screens by broadcast. The
 * organizer object is the one held by this callback, so the change appears once the host adapter
 * redraws.
 */
package com.belnevex.hudongba.home;

import android.content.Intent;
import android.widget.Toast;

import app.api.service.callback.ThreeTextCallback;
import app.api.service.result.entity.FoucusOrganizerNoDynasicEntity;
import app.api.service.result.entity.ResultErrorEntity;

class FocusResultCallback implements ThreeTextCallback {
    final HomeAttentionFragment host;
    final FoucusOrganizerNoDynasicEntity organizer;

    FocusResultCallback(HomeAttentionFragment this$0, FoucusOrganizerNoDynasicEntity organizer) {
        this.host = this$0;
        this.organizer = organizer;
    }

    @Override
    public void onTripleResult(String result, String foucus, String shopId) {
        // Only result "0" changes anything; any other result passes silently with no toast.
        if ("0".equals(result)) {
            // foucus "1" marks the organizer followed with "1"; any other value stores "2" and
            // shows the failure toast.
            if ("1".equals(foucus)) {
                this.organizer.focusState = "1";
                this.host.showToast("已关注", Toast.LENGTH_SHORT);
            } else {
                this.host.showToast("关注失败", Toast.LENGTH_SHORT);
                this.organizer.focusState = "2";
            }
            // Receivers get the new state plus the shop id taken from the server answer, not from
            // the organizer object.
            Intent intent = new Intent("com.belnevex.hudongba.foucus_change_type");
            intent.putExtra("focus_state", this.organizer.focusState);
            intent.putExtra("shop_id", shopId);
            this.host.activity.sendBroadcast(intent);
            this.host.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        this.host.showToast("关注失败", Toast.LENGTH_SHORT);
    }

    @Override
    public void onNetError(String message) {
        this.host.showToast("关注失败", Toast.LENGTH_SHORT);
    }

    @Override
    public void onComplete() {

    }
}

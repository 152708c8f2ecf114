/*
 * Handles the result of a follow or unfollow request started by OrganizerListAdapter.submitFocus.
 * Every handler casts the owner's context to Activity for the loading dialog, so the adapter must
 * be built with an Activity. On a result of "0", it broadcasts the new state and shop id and calls
 * updateFocusState on the owner. On data or network errors, it dismisses the loading dialog and
 * shows a hint.
 */
package com.belnevex.hudongba.adapter;

import android.app.Activity;
import android.content.Intent;

import app.api.service.callback.ThreeTextCallback;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.DialogUtils;

/**
 * 主办方关注/取消关注的回调
 */
class OrganizerFocusCallback implements ThreeTextCallback {

    final OrganizerListAdapter owner;

    OrganizerFocusCallback(OrganizerListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        DialogUtils.showLoading((Activity) owner.context, false);
    }

    @Override
    public void onTripleResult(String result, String fansNum, String sighNum) {
        DialogUtils.dismissLoading((Activity) owner.context);
        // Only "0" counts as success. fansNum is then passed on as the focus state and sighNum as
        // the shop id, matching the parameter order of updateFocusState(result, shopId).
        if ("0".equals(result)) {
            Intent intent = new Intent("com.belnevex.hudongba.foucus_change_type");
            intent.putExtra("focus_state", fansNum);
            intent.putExtra("shop_id", sighNum);
            owner.context.sendBroadcast(intent);
            owner.updateFocusState(fansNum, sighNum);
        }
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        DialogUtils.dismissLoading((Activity) owner.context);
        // The server's error entity is shown as is, while a network error shows a fixed string
        // resource instead.
        DialogUtils.showErrorHintNew(owner.context, errorEntity, "我知道了");
    }

    @Override
    public void onNetError(String message) {
        DialogUtils.dismissLoading((Activity) owner.context);
        DialogUtils.showErrorHintRes(owner.context, R.string.send_error_later, "我知道了");
    }
}

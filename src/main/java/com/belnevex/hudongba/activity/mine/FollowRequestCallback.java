/*
 * Handles the reply to a follow or unfollow request for one organizer. On success it records the
 * new state on the entity, raises the followed count when following, shows a toast, broadcasts the
 * change and redraws the list. On any failure it calls restoreCount, which adds one back only
 * while the entity is still marked followed. That undoes the decrement made before an unfollow
 * request and leaves a failed follow alone. Data errors show no toast.
 */
package com.belnevex.hudongba.activity.mine;

import android.content.Intent;
import android.view.View;

import app.api.service.callback.ThreeTextCallback;
import app.api.service.result.entity.MyFoucusOrganizerEntity;
import app.api.service.result.entity.ResultErrorEntity;

/**
 * 关注请求回调
 */
class FollowRequestCallback implements ThreeTextCallback {

    final MyFoucusOrganizerActivity activity;
    final MyFoucusOrganizerEntity entity;

    FollowRequestCallback(MyFoucusOrganizerActivity activity, MyFoucusOrganizerEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onTripleResult(String result, String text, String text2) {
        // A result of "0" takes the success path: text "1" marks the entity followed and adds one
        // to the count, and any other text marks it "2".
        if ("0".equals(result)) {
            if (("1").equals(text)) {
                entity.isfoucused = "1";
                addOneToCount();
                activity.showToast("已关注", 0);
            } else {
                entity.isfoucused = "2";
                activity.showToast("已取消关注", 0);
            }

            // Receivers registered for this action get focus_state ("1" or "2") and text2 from the
            // reply as shop_id.
            Intent intent = new Intent("com.belnevex.hudongba.foucus_change_type");
            intent.putExtra("focus_state", entity.isfoucused);
            intent.putExtra("shop_id", text2);
            activity.sendBroadcast(intent);
            activity.organizerAdapter.notifyDataSetChanged();
        } else {
            restoreCount();
            activity.showToast("操作失败，请重试", 0);
        }
    }

    /**
     * An unfollow that did not go through puts back the count taken off before the request.
     */
    private void restoreCount() {
        if ("1".equals(entity.isfoucused)) {
            addOneToCount();
        }
    }

    /**
     * Reverses the decrement in FollowCancelConfirmListener. Going from 0 to 1 restores the
     * followed header text and shows the count and second tab; at any other value only the number
     * text changes, e.g. 4 becomes "5".
     */
    private void addOneToCount() {
        activity.tabIndex++;
        if (activity.tabIndex == 1) {
            activity.tab1Text.setText("我关注了");
            activity.countText.setVisibility(View.VISIBLE);
            activity.tab2Text.setVisibility(View.VISIBLE);
        } else {
            activity.countText.setText("" + activity.tabIndex);
        }
    }

    /**
     * Completion shows nothing here.
     */
    @Override
    public void onComplete() {
    }

    @Override
    public void onNetError(String result) {
        restoreCount();
        activity.showToast("操作失败，请重试", 0);
    }

    @Override
    public void onDataError(ResultErrorEntity result) {
        restoreCount();
    }
}

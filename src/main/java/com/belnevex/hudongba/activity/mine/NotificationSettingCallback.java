/*
 * Applies the push settings from the server to the notification screen. For both the system and
 * nodisturb statuses, "0" checks the matching box and caches true, and any other value unchecks it
 * and caches false. The start box and system content layout are turned off only when both statuses
 * are "1". On data or network errors, both statuses fall back to "0" with boxes checked and cached
 * true; a data error also shows a hint dialog.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.callback.DataStringListener;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.DialogUtils;

class NotificationSettingCallback implements DataStringListener {
    final NotificationSetActivity activity;

    NotificationSettingCallback(NotificationSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onDataLoaded(String result, String nodisturbStatus, String getuiSystemStatus) {
        activity.systemPushStatus = getuiSystemStatus;
        activity.hotPushStatus = nodisturbStatus;
        if ("0".equals(activity.systemPushStatus)) {
            CacheUtil.putBoolean(activity, "getui_system", true);
            activity.systemPushCheckBox.setChecked(true);
        } else {
            CacheUtil.putBoolean(activity, "getui_system", false);
            activity.systemPushCheckBox.setChecked(false);
        }
        if ("0".equals(activity.hotPushStatus)) {
            CacheUtil.putBoolean(activity, "nodisturb", true);
            activity.hotPushCheckBox.setChecked(true);
        } else {
            CacheUtil.putBoolean(activity, "nodisturb", false);
            activity.hotPushCheckBox.setChecked(false);
        }
        // Example: statuses "1" and "0" keep the start box on because only one is "1". A null
        // status fails both the "0" and "1" checks, so it unchecks its own box but still keeps the
        // start box on.
        if ("1".equals(activity.hotPushStatus) && "1".equals(activity.systemPushStatus)) {
            activity.startCheckBox.setChecked(false);
            CacheUtil.putBoolean(activity, "startNotice", false);
            activity.systemContentLayout.setVisibility(View.GONE);
        } else {
            activity.startCheckBox.setChecked(true);
            CacheUtil.putBoolean(activity, "startNotice", true);
            activity.systemContentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        // The error paths leave startCheckBox, the content layout and the cached startNotice value
        // as they were.
        activity.systemPushStatus = "0";
        activity.hotPushStatus = "0";
        CacheUtil.putBoolean(activity, "getui_system", true);
        activity.systemPushCheckBox.setChecked(true);
        CacheUtil.putBoolean(activity, "nodisturb", true);
        activity.hotPushCheckBox.setChecked(true);
        DialogUtils.showErrorHintNew(activity, errorEntity, "我知道了");
    }

    @Override
    public void onNetError(String error) {
        activity.systemPushStatus = "0";
        activity.hotPushStatus = "0";
        CacheUtil.putBoolean(activity, "getui_system", true);
        activity.systemPushCheckBox.setChecked(true);
        CacheUtil.putBoolean(activity, "nodisturb", true);
        activity.hotPushCheckBox.setChecked(true);
    }
}

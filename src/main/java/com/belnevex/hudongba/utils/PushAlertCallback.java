/*
 * Home data callback that starts AlertDialogPushActivtiy for a non-null result list, passing the
 * list and the first code as extras. Connect and error events are ignored.
 */
package com.belnevex.hudongba.utils;

import android.content.Context;
import android.content.Intent;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.HomeDataEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.view.AlertDialogPushActivtiy;

import java.io.Serializable;
import java.util.List;

final class PushAlertCallback extends ResultCallbackAdapter<HomeDataEntity> {
    final Context context;

    PushAlertCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onComplete(List<HomeDataEntity> result, String... code) {
        if (result != null) {

            Intent intent = new Intent(context, AlertDialogPushActivtiy.class);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity, such as the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("pushList", (Serializable) result);
            // This reads code[0], so onComplete must be called with at least one code.
            intent.putExtra("countDesc", code[0]);

            context.startActivity(intent);
        }
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
    }

    @Override
    public void onNetError(String errorCode) {
    }
}

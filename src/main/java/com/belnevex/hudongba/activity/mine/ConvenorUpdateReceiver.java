/*
 * Reloads the convenor list from page 1 when a broadcast with action "updata_convenor" arrives,
 * which ConvenorUpdateCallback sends after a successful edit; any other action is ignored.
 */
package com.belnevex.hudongba.activity.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接受召集人更新消息
 */
class ConvenorUpdateReceiver extends BroadcastReceiver {
    final ConvenorActivity activity;  //UI界面

    ConvenorUpdateReceiver(ConvenorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("updata_convenor".equals(intent.getAction())) {
            activity.pageIndex = 1;
            activity.loadData(activity.pageIndex);
        }
    }
}

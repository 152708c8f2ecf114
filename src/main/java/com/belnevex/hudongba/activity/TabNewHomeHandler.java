/*
 * Routes messages for TabNewHomeActivity. Codes 0, 10 and 11 rebroadcast message.obj as an extra
 * on the matching HomeHotParty action. Code 101 refreshes the classify tabs, and other codes do
 * nothing.
 */
package com.belnevex.hudongba.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.api.service.result.entity.HomeAdverEntity;
import app.api.service.result.entity.OrderEntity;

class TabNewHomeHandler extends Handler {
    final TabNewHomeActivity activity;

    TabNewHomeHandler(final TabNewHomeActivity tabNewHomeActivity) {
        this.activity = tabNewHomeActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // Each cast picks the putExtra overload, so obj must be a String for 0, a
                // HomeAdverEntity for 10 and an OrderEntity for 11. Any other type throws
                // ClassCastException.
                activity.sendBroadcast(new Intent("com.belnevex.hudongba.HomeHotParty.hotparty_tab").putExtra("type", (String) message.obj));
                break;
            case 10:
                activity.sendBroadcast(new Intent("com.belnevex.hudongba.HomeHotParty.hotparty_adver").putExtra("adver", (HomeAdverEntity) message.obj));
                break;
            case 11:
                activity.sendBroadcast(new Intent("com.belnevex.hudongba.HomeHotParty.hotparty_order").putExtra("order", (OrderEntity) message.obj));
                break;
            case 101:
                activity.refreshClassifyTabs();
                break;
            default:
                break;
        }
        // The base Handler.handleMessage runs after every case, including unknown codes.
        super.handleMessage(message);
    }
}

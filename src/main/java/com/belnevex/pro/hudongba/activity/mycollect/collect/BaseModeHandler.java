/*
 * Switches a MyCollectionFragment between selecting and browsing, driven by the string under
 * "message" in the bundle, then redraws every item through the adapter.
 */
package com.belnevex.pro.hudongba.activity.mycollect.collect;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class BaseModeHandler extends Handler {
    final MyCollectionFragment fragment;
    BaseModeHandler(MyCollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String message = msg.getData().getString("message");
        // In "delete" mode the cancel bar shows only if items are loaded, taps stop opening
        // entries, and every tag is reset to "0" so nothing starts selected. Any other string
        // restores "edit" mode and hides the bar.
        if (message.equals("delete")) {
            fragment.adapter.setMode("delete");
            if (fragment.hasItems) {
                fragment.cancelLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.cancelLayout.setVisibility(View.INVISIBLE);
            }
            fragment.itemClickable = false;
            fragment.setTagForAll("0");
        } else {
            fragment.adapter.setMode("edit");
            fragment.cancelLayout.setVisibility(View.INVISIBLE);
            fragment.itemClickable = true;
        }
        fragment.adapter.notifyDataSetChanged();
    }
}

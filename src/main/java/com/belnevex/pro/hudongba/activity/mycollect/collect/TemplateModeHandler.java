/*
 * Switches a CollectionTemplateFragment between selecting and browsing, depending on the string
 * stored under "message" in the message bundle, then redraws the grid.
 */
package com.belnevex.pro.hudongba.activity.mycollect.collect;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class TemplateModeHandler extends Handler {

    final CollectionTemplateFragment fragment;

    TemplateModeHandler(CollectionTemplateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String message = msg.getData().getString("message");
        // "delete" shows the cancel bar only when hasData is set, stops taps from opening entries
        // and resets every tag to "0". Any other string returns the adapter to "edit", hides the
        // bar and re-enables taps.
        if (message.equals("delete")) {
            fragment.adapter.setMode("delete");
            if (fragment.hasData) {
                fragment.cancelLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.cancelLayout.setVisibility(View.INVISIBLE);
            }
            fragment.editable = false;
            fragment.setItemsTag("0");
        } else {
            fragment.adapter.setMode("edit");
            fragment.cancelLayout.setVisibility(View.INVISIBLE);
            fragment.editable = true;
        }
        fragment.adapter.notifyDataSetChanged();
    }
}

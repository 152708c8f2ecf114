/*
 * Switches LucyCollectFragment between edit and delete mode using the mode string sent by the
 * activity's sendModeMessage. Delete mode shows the cancel bar only when the list has data, blocks
 * opening items and clears every selection tag to "0". Any other string restores edit mode. The
 * adapter is redrawn in both cases.
 */
package com.belnevex.pro.hudongba.activity.mycollect.collect;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class EditModeHandler extends Handler {
    final LucyCollectFragment fragment;

    EditModeHandler(LucyCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String result = msg.getData().getString("message");
        // The string is compared directly, so a message without the "message" key would throw
        // NullPointerException here.
        if (result.equals("delete")) {
            fragment.adapter.setMode("delete");
            if (fragment.hasData) {
                fragment.cancelLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.cancelLayout.setVisibility(View.INVISIBLE);
            }
            fragment.editable = false;
            fragment.setAllTags("0");
        } else {
            fragment.adapter.setMode("edit");
            fragment.cancelLayout.setVisibility(View.INVISIBLE);
            fragment.editable = true;
        }
        fragment.adapter.notifyDataSetChanged();
    }
}

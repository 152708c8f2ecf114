/*
 * Switches a CollectionFormFragment between delete and edit mode: a "message" bundle string of
 * "delete" selects delete mode, any other value edit mode, and each case sets the adapter mode,
 * cancel bar and editable flag before the list is redrawn.
 */
package com.belnevex.pro.hudongba.activity.mycollect.collect;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class EditModeHandler2 extends Handler {

    final CollectionFormFragment fragment;

    EditModeHandler2(CollectionFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.getData().getString("message").equals("delete")) {
            fragment.adapter.setMode("delete");
            // The cancel bar appears only when the last load found items.
            if (fragment.hasData) {
                fragment.cancelLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.cancelLayout.setVisibility(View.INVISIBLE);
            }
            fragment.editable = false;
            // Entering delete mode starts with nothing selected.
            fragment.setItemsTag("0");
        } else {
            fragment.adapter.setMode("edit");
            fragment.cancelLayout.setVisibility(View.INVISIBLE);
            fragment.editable = true;
        }
        fragment.adapter.notifyDataSetChanged();
    }
}

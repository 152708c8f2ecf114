/*
 * Confirm button of the close dialog that ToggleActivityStateListener2 shows: it takes the post's
 * info_id and info_type from that listener and passes them to the fragment's requestPartyStatus.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class ConfirmCloseActivityListener implements View.OnClickListener {
    final ToggleActivityStateListener2 toggleListener;

    ConfirmCloseActivityListener(ToggleActivityStateListener2 toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public void onClick(View v) {
        toggleListener.popupListener.fragment.requestPartyStatus(toggleListener.postEntity.info_id, toggleListener.postEntity.info_type);
        // Runs only after requestPartyStatus has returned without throwing.
        DialogHelper.dismissDialog();
    }
}

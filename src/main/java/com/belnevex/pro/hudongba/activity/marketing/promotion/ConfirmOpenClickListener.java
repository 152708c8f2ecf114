/*
 * Confirm button of the open dialog that ToggleActivityStateClickListener shows: it takes the
 * post's info_id and info_type from that listener and passes them to the fragment's
 * requestPartyByEndTime.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class ConfirmOpenClickListener implements View.OnClickListener {
    final ToggleActivityStateClickListener toggleListener;

    ConfirmOpenClickListener(ToggleActivityStateClickListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public void onClick(View v) {
        toggleListener.popupListener.fragment.requestPartyByEndTime(toggleListener.postEntity.info_id, toggleListener.postEntity.info_type);
        // Runs only after requestPartyByEndTime has returned without throwing.
        DialogHelper.dismissDialog();
    }
}

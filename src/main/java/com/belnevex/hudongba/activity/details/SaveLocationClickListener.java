/*
 * Confirm button of the dialog ModifyPartyLocationActivity shows when the location changed. The
 * click only triggers saveLocation, which reads the current details and sends the update request.
 */
package com.belnevex.hudongba.activity.details;

import android.view.View;

/**
 * 保存修改的地址 {@link com.belnevex.hudongba.activity.details.ModifyPartyLocationActivity#saveLocation()}
 */
class SaveLocationClickListener implements View.OnClickListener {
    final ModifyPartyLocationActivity activity;

    SaveLocationClickListener(ModifyPartyLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveLocation();
    }
}

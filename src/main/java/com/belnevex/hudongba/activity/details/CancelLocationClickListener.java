/*
 * Cancel button of the confirmation dialog that ModifyPartyLocationActivity shows before saving a
 * changed location. A click closes the whole editing screen, not just the dialog, so unsaved edits
 * are dropped.
 */
package com.belnevex.hudongba.activity.details;

import android.view.View;

/**
 * 取消操作 直接关闭窗口 {@link ModifyPartyLocationActivity#finishAnimRightOut()}
 */
class CancelLocationClickListener implements View.OnClickListener {
    final ModifyPartyLocationActivity activity;

    CancelLocationClickListener(ModifyPartyLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishAnimRightOut();
    }
}

/*
 * Button listener for the dialog shown when camera permission is refused; its click handler runs
 * no code of its own.
 */
package com.belnevex.hudongba.utils.zxing;

import android.view.View;

/**
 * 拒绝权限-关掉提示框
 */
class CameraPermissionDenyListener implements View.OnClickListener {
    final CheckTicketNewActivity activity;

    CameraPermissionDenyListener(CheckTicketNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

    }
}

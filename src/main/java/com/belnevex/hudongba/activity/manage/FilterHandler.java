/*
 * Runs the delayed steps of closing FilterPopupView: code 1212 hides the host container once the
 * hide animation has had time to run, and code 1213 reports the current selection to the popup's
 * listener.
 */
package com.belnevex.hudongba.activity.manage;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class FilterHandler extends Handler {
    final FilterPopupView owner;

    FilterHandler(final FilterPopupView paramFilterPopupView) {
        owner = paramFilterPopupView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1212:
                owner.container.setVisibility(View.GONE);
                break;
            case 1213:
                View sender = (View) msg.obj;
                // The selection is read when the message is delivered, not when confirm was
                // tapped, and setListener must have been called by then.
                owner.listener.onClick(owner.selectedCategoryName, owner.selectedCategoryId, owner.selectedFeeId,
                        owner.selectedPeriodId);
                break;
            default:
                break;
        }
    }
}

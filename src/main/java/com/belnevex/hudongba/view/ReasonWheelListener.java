/*
 * Keeps ReasonSelectPopup's selectedReason in step with the wheel. Each change stores
 * reasons.get(newValue), which depends on the adapter listing reasons in the same order.
 */
package com.belnevex.hudongba.view;

import com.belnevex.hudongba.view.wheelview.OnWheelChangedListener;
import com.belnevex.hudongba.view.wheelview.WheelView;

class ReasonWheelListener implements OnWheelChangedListener {

    final ReasonSelectPopup popup;

    ReasonWheelListener(ReasonSelectPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        popup.selectedReason = popup.reasons.get(newValue);
    }
}

/*
 * Keeps ReasonSelectPopup3's selectedReason equal to the reason at the wheel's new position, which
 * the confirm click later attaches as the button's tag.
 */
package com.belnevex.hudongba.view;

import app.api.service.result.entity.ReasonEntity;

import com.belnevex.hudongba.view.wheelview.OnWheelChangedListener;
import com.belnevex.hudongba.view.wheelview.WheelView;

class ReasonWheelListener3 implements OnWheelChangedListener {
    final ReasonSelectPopup3 popup;

    ReasonWheelListener3(ReasonSelectPopup3 popup) {
        this.popup = popup;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        popup.selectedReason = popup.reasons.get(newValue);
    }
}

/*
 * Keeps the reason popup's selected entity in step with the wheel by looking up the new index in
 * the popup's item list each time the wheel position changes.
 */
package com.belnevex.hudongba.view;

import app.api.service.result.entity.BaseSingleEntity;

import com.belnevex.hudongba.view.wheelview.OnWheelChangedListener;
import com.belnevex.hudongba.view.wheelview.WheelView;

class ReasonWheelListener2 implements OnWheelChangedListener {

    final ReasonSelectPopup2 owner;

    ReasonWheelListener2(ReasonSelectPopup2 popup) {
        owner = popup;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        owner.selected = (BaseSingleEntity) owner.items.get(newValue);
    }
}

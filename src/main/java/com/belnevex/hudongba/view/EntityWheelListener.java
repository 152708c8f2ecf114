/*
 * Copies the entity at the wheel's new position into the owning GenericWheelPopup's selectedItem,
 * so a later confirm click reports whatever the wheel last settled on.
 */
package com.belnevex.hudongba.view;

import app.api.service.result.entity.BaseSingleEntity;

import com.belnevex.hudongba.view.wheelview.OnWheelChangedListener;
import com.belnevex.hudongba.view.wheelview.WheelView;

class EntityWheelListener implements OnWheelChangedListener {
    final GenericWheelPopup popup;

    EntityWheelListener(GenericWheelPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        popup.selectedItem = (BaseSingleEntity) popup.items.get(newValue);
    }
}

/*
 * Turns the wheel's zero-based index into RefundDaysPopup's day count string: newValue 4, shown as
 * "5天", stores "5".
 */
package com.belnevex.hudongba.view;

import com.belnevex.hudongba.view.wheelview.OnWheelChangedListener;
import com.belnevex.hudongba.view.wheelview.WheelView;

class RefundDaysWheelListener implements OnWheelChangedListener {

    final RefundDaysPopup popup;

    RefundDaysWheelListener(RefundDaysPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        popup.selectedDays = (newValue + 1) + "";
    }
}

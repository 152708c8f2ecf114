/*
 * Each message eases the owning picker's scrollOffset back toward zero by 10 and redraws. Once the
 * offset is under 10 in magnitude, it snaps to 0, cancels and clears scrollTask, and calls
 * onScrollFinished.
 */
package com.belnevex.hudongba.view;

import android.os.Handler;
import android.os.Message;

class PickerScrollHandler extends Handler{
    final PickerView owner;

    PickerScrollHandler(PickerView pickerview) {
        super();
        owner = pickerview;
    }

    public void handleMessage(Message msg) {
        if(Math.abs(owner.scrollOffset) < 10){
            owner.scrollOffset = 0.0f;
            // The null check means onScrollFinished runs once, even if more messages arrive after
            // the task was cleared.
            if (owner.scrollTask != null) {
                owner.scrollTask.cancel();
                owner.scrollTask = null;
                owner.onScrollFinished();
            }
        }else{
            // offset / |offset| is the sign, so each step subtracts 10 toward zero: 25 becomes 15,
            // then 5, then snaps to 0. A zero offset takes the branch above, so it never divides
            // by zero.
            owner.scrollOffset = owner.scrollOffset - owner.scrollOffset / Math.abs(owner.scrollOffset) * 10;
        }
        owner.invalidate();
    }

}

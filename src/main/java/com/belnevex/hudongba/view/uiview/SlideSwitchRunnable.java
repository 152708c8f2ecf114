/*
 * Runnable that moves a SlideSwitch thumb toward maxX for open or minX for closed, updating
 * opacity and redrawing at each step, then posts MSG_SLIDE_END to the handler.
 */
package com.belnevex.hudongba.view.uiview;

import android.os.Message;

/**
 * 在后台线程把 SlideSwitch 的滑块一步步移到开或关的位置，每步重画一次，到位后交给 handler 收尾。
 */
class SlideSwitchRunnable implements Runnable {

    private static final int STEP = 3;
    private static final long FRAME_DELAY = 3;

    private final SlideSwitch slideSwitch;
    private final boolean open;
    private final SlideSwitchHandler handler;

    SlideSwitchRunnable(SlideSwitch slideSwitch, boolean open, SlideSwitchHandler handler) {
        this.slideSwitch = slideSwitch;
        this.open = open;
        this.handler = handler;
    }

    @Override
    public void run() {
        int target = open ? slideSwitch.maxX : slideSwitch.minX;
        while (slideSwitch.thumbX != target) {
            if (slideSwitch.thumbX < target) {
                // Clamping to the target makes the loop end exactly: from 0 to 100 the thumb takes
                // 33 steps of 3 and a final step of 1.
                slideSwitch.thumbX = Math.min(target, slideSwitch.thumbX + STEP);
            } else {
                slideSwitch.thumbX = Math.max(target, slideSwitch.thumbX - STEP);
            }
            // Opacity follows position, so thumbX 50 with maxX 100 gives 127; maxX 0 gives 0
            // instead of dividing by zero.
            slideSwitch.alpha = slideSwitch.maxX > 0 ? (int) ((slideSwitch.thumbX * 255f) / slideSwitch.maxX) : 0;
            slideSwitch.refresh();
            try {
                Thread.sleep(FRAME_DELAY);
            } catch (InterruptedException e) {
                // On interrupt the loop stops, but the end message still reports the intended
                // state.
                break;
            }
        }
        Message message = handler.obtainMessage(SlideSwitchHandler.MSG_SLIDE_END, open ? 1 : 0, 0);
        handler.sendMessage(message);
    }
}

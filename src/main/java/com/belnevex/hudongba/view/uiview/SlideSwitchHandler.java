/*
 * Main-thread Handler that finishes a SlideSwitch slide on MSG_SLIDE_END, where arg1 is 1 for open
 * and 0 for closed.
 */
package com.belnevex.hudongba.view.uiview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 滑块滑到位后在主线程收尾：记下开关状态和滑块起点，通知 SlideStateListener。
 */
class SlideSwitchHandler extends Handler {

    static final int MSG_SLIDE_END = 1;

    private final SlideSwitch slideSwitch;

    SlideSwitchHandler(SlideSwitch slideSwitch) {
        super(Looper.getMainLooper());
        this.slideSwitch = slideSwitch;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_SLIDE_END) {
            return;
        }
        boolean open = msg.arg1 == 1;
        slideSwitch.isOpen = open;
        // Opacity snaps to its end value so it matches the final state even if the slide stopped
        // early.
        slideSwitch.alpha = open ? 255 : 0;
        // The next drag starts from where the thumb came to rest.
        slideSwitch.startX = slideSwitch.thumbX;
        slideSwitch.refresh();
        if (slideSwitch.listener != null) {
            slideSwitch.listener.slideState(slideSwitch, open);
        }
    }
}

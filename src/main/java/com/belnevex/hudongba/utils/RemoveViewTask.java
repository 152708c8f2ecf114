package com.belnevex.hudongba.utils;

import android.view.View;
import android.view.WindowManager;

import java.util.TimerTask;

final class RemoveViewTask extends TimerTask {
    final WindowManager windowManager;
    final View view;
    RemoveViewTask(WindowManager windowManager, View view) {
        this.windowManager = windowManager;
        this.view = view;
    }

    @Override
    public void run() {
        // view must still be attached to windowManager when the timer fires, or removeView throws.
        windowManager.removeView(view);
    }
}

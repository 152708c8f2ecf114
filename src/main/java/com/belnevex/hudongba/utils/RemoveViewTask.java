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
        // Runs on the Timer's thread, so the removal is posted to the UI thread that added view. view
        // must still be attached to windowManager then, or removeView throws.
        view.post(() -> windowManager.removeView(view));
    }
}

package com.belnevex.hudongba.activity.mine;

import android.view.MotionEvent;
import android.view.View;

// Swallows every touch event so nothing underneath receives it.
class ConsumeTouchListener implements View.OnTouchListener {
    final MassSmsTemplateActivity activity;

    ConsumeTouchListener(MassSmsTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}

package com.belnevex.pro.hudongba.adapter;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * 图层的文字框：抬起手指时记下是第几行，TextDataWatcher 把文字写进 layers 的这一行。
 */
class TextTouchListener implements View.OnTouchListener {

    final TextEditAdapter adapter;
    final int position;

    TextTouchListener(TextEditAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            adapter.focusedPosition = position;
        }
        // false: the edit box still gets the touch and takes focus itself.
        return false;
    }
}

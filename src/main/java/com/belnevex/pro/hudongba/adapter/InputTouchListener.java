package com.belnevex.pro.hudongba.adapter;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * 表单输入项的名称框：抬起手指时记下是第几个输入项，InputNameWatcher 把文字写进 inputList 的这一项。
 */
class InputTouchListener implements View.OnTouchListener {

    final TextEditAdapter adapter;
    final int index;

    InputTouchListener(TextEditAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            adapter.focusedInputPosition = index;
        }
        // false: the edit box still gets the touch and takes focus itself.
        return false;
    }
}

package com.belnevex.hudongba.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;

/**
 * Records which option row the user touched, so the row keeps its focus when the list is rebuilt
 * and typed text goes to that option. The touch itself is not consumed.
 */
class OptionTouchListener implements View.OnTouchListener {

    private final BaseAdapter adapter;
    private final int position;

    OptionTouchListener(BaseAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (adapter instanceof JoinOptionAdapter) {
                ((JoinOptionAdapter) adapter).focusedPosition = position;
            } else if (adapter instanceof EditableOptionAdapter) {
                ((EditableOptionAdapter) adapter).focusedPosition = position;
            }
        }
        return false;
    }
}

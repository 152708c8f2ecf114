/*
 * Touch handler for a stage people-count field. On finger-up it records the row as
 * numFocusPosition and requests focus, so StageNumFocusListener attaches the shared count watcher.
 * Returning false leaves the touch to the EditText as well.
 */
package com.belnevex.pro.hudongba.adapter;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class StageNumTouchListener implements View.OnTouchListener {
    
    final StageAdapter adapter;
    final int position;
    final StageAdapter.StageHolder holder;
    
    StageNumTouchListener(StageAdapter adapter, int position, StageAdapter.StageHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
    
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            adapter.numFocusPosition = position;
            holder.peopleCountEdit.setFocusableInTouchMode(true);
            holder.peopleCountEdit.requestFocus();
        }
        return false;
    }
}

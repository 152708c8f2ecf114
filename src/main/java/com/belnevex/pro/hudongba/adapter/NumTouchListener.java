/*
 * Touch handler for a prize quantity field. On finger-up it marks this row as numFocusPosition and
 * requests focus, so NumFocusListener attaches the shared watcher. Returning false lets the
 * EditText still process the touch.
 */
package com.belnevex.pro.hudongba.adapter;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class NumTouchListener implements View.OnTouchListener {
    
    final PrizeAdapter adapter;
    final int position;
    final PrizeAdapter.PrizeHolder holder;
    
    NumTouchListener(PrizeAdapter adapter, int position, PrizeAdapter.PrizeHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
    
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            adapter.numFocusPosition = position;
            holder.totalNumEdit.setFocusableInTouchMode(true);
            holder.totalNumEdit.requestFocus();
        }
        return false;
    }
}

/*
 * Touch handler for a prize name field. On finger-up it marks this row as nameFocusPosition and
 * requests focus, which makes NameFocusListener attach the shared watcher. Returning false leaves
 * the touch to the EditText's own handling.
 */
package com.belnevex.pro.hudongba.adapter;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class NameTouchListener implements View.OnTouchListener {
    
    final PrizeAdapter adapter;
    final int position;
    final PrizeAdapter.PrizeHolder holder;
    
    NameTouchListener(PrizeAdapter adapter, int position, PrizeAdapter.PrizeHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
    
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            adapter.nameFocusPosition = position;
            
            // 获取焦点
            holder.nameEdit.setFocusableInTouchMode(true);
            holder.nameEdit.requestFocus();
        }
        return false;
    }
}

/*
 * Touch handler that StageAdapter puts on a row's money field. On finger-up it records the row as
 * moneyFocusPosition and requests focus, so StageMoneyFocusListener attaches the shared money
 * watcher. Returning false lets the EditText still handle the touch.
 */
package com.belnevex.pro.hudongba.adapter;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class StageNameTouchListener implements View.OnTouchListener {
    
    final StageAdapter adapter;
    final int position;
    final StageAdapter.StageHolder holder;
    
    StageNameTouchListener(StageAdapter adapter, int position, StageAdapter.StageHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
    
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            adapter.moneyFocusPosition = position;
            
            // 获取焦点
            holder.moneyEdit.setFocusableInTouchMode(true);
            holder.moneyEdit.requestFocus();
        }
        return false;
    }
}

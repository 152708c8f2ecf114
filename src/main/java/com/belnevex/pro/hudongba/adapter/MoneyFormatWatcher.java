/*
 * Reformats a stage money field while the user types, by rewriting the field's text inside
 * onTextChanged. It extends StageMoneyWatcher but overrides all three callbacks without calling
 * super, so it never stores anything into the stage list.
 */
package com.belnevex.pro.hudongba.adapter;

import android.text.Editable;

/**
 * 金额输入格式：最多两位小数，"."前补0，去掉多余的前导0
 */
class MoneyFormatWatcher extends StageAdapter.StageMoneyWatcher {
    
    final StageAdapter adapter;
    final StageAdapter.StageHolder holder;
    
    MoneyFormatWatcher(StageAdapter adapter, StageAdapter.StageHolder stageHolder) {
        // adapter.super() is the qualified call that constructs the inner StageMoneyWatcher part
        // for this adapter.
        adapter.super();
        this.adapter = adapter;
        this.holder = stageHolder;
    }
    
    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        holder.moneyEdit.setSelection(s.length());
        if (s.toString().contains(".")) {
            // Counts the digits after the dot. For "1.234" that is 5-1-1=3, so the text is cut to
            // "1.23" and the cursor moves to the end.
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                holder.moneyEdit.setText(s);
                holder.moneyEdit.setSelection(s.length());
            }
        }
        // A lone "." becomes "0." with the cursor after the dot.
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            holder.moneyEdit.setText(s);
            holder.moneyEdit.setSelection(2);
        }
        // A leading 0 followed by anything other than a dot is cut back to "0", so "05" becomes
        // "0".
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                holder.moneyEdit.setText(s.subSequence(0, 1));
                holder.moneyEdit.setSelection(1);
                return;
            }
        }
    }
    
    @Override
    public void afterTextChanged(final Editable s) {
    
    }
}

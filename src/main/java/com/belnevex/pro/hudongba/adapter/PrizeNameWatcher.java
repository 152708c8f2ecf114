package com.belnevex.pro.hudongba.adapter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * One per row: shows the length of the prize name typed in this row in nameLengthText. Saving the
 * name into the list is NameWatcher's job.
 */
class PrizeNameWatcher implements TextWatcher {

    final PrizeAdapter adapter;
    final PrizeAdapter.PrizeHolder holder;

    PrizeNameWatcher(PrizeAdapter adapter, PrizeAdapter.PrizeHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        holder.nameLengthText.setText(String.valueOf(s.length()));
    }
}

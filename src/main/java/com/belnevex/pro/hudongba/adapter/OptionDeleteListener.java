/*
 * Deletes an option row by calling removeOption on the owning JoinOptionAdapter with the position
 * captured at bind time.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

class OptionDeleteListener implements View.OnClickListener{
    final JoinOptionAdapter adapter;
    final int position;

    OptionDeleteListener(JoinOptionAdapter adapter,int position){
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        adapter.removeOption(position);
    }
};

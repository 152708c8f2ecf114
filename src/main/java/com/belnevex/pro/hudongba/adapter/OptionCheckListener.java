/*
 * Forwards a checkbox click on an option row to the JoinOptionAdapter's listener, along with the
 * row position captured at bind time.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

class OptionCheckListener implements View.OnClickListener{
    final JoinOptionAdapter adapter;
    final int position;

    OptionCheckListener(JoinOptionAdapter adapter,int position){
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
            adapter.listener.onOptionClick(v,position);
    }
};

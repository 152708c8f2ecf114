/*
 * Handles a tap on a filter option by recording it as the adapter's selection and notifying its
 * listener with the option's text view.
 */
package com.belnevex.hudongba.adapter;

import android.view.View;
import android.widget.TextView;

class ScreenItemClickHandler implements android.view.View.OnClickListener {
    final JoinScreenAdapter adapter;
    final TextView textView;
    final int position;

    ScreenItemClickHandler(JoinScreenAdapter adapter, TextView textView, int position) {
        this.adapter = adapter;
        this.textView = textView;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        // Without a listener the tap does nothing, not even changing the selection.
        if (adapter.itemClickListener != null) {
            adapter.selectedIndex = position;
            adapter.itemClickListener.onItemClick(textView, position);
        }
    }
}

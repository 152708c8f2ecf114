/*
 * Passes a click on a detail row's call icon to the SignUpDetailAdapter's item listener, along
 * with the position and the bean at that position.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;


class DetailImageClickListener implements View.OnClickListener {
    final SignUpDetailAdapter adapter;
    final int position;

    DetailImageClickListener(final SignUpDetailAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(v, position, adapter.items.get(position));
    }
}

/*
 * Click handler for an image tile's delete icon. It passes the click, the position captured at
 * bind time, the holder and the holder's delete view to the adapter's delete listener.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

class DeleteButtonClickListener implements View.OnClickListener {

    final SelectImageAdapter adapter;
    final int position;
    final SelectImageAdapter.SelectImageViewHolder holder;

    DeleteButtonClickListener(SelectImageAdapter adapter, int position, SelectImageAdapter.SelectImageViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.deleteListener.onDeleteClick(v, position, holder, holder.deleteView);
    }
}

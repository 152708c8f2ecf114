/*
 * Click handler for a channel row's more area that forwards the tap to the adapter's
 * OnChannelClickListener.
 */
package com.belnevex.hudongba.adapter;

import android.view.View;


class ChannelClickListener implements View.OnClickListener {
    private final ChannelAdapter2.ChannelHolder holder;
    private final ChannelAdapter2 adapter;
    private final int position;

    ChannelClickListener(ChannelAdapter2 adapter, ChannelAdapter2.ChannelHolder holder,int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Passes the holder's moreLayout rather than the clicked view. It looks up the channel in
        // the adapter's list at click time, using the position captured when the row was bound.
        adapter.itemListener.onChannelClick(
                holder.moreLayout,
                position,
                adapter.channels.get(position));
    }
}

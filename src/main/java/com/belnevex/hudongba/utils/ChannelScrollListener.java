package com.belnevex.hudongba.utils;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * Scroll listener of a home channel list. The list's adapter records each item shown under the
 * channel key (HudongbaUtils.recordStatistic); when the list comes to rest, the records gathered
 * so far go up in one ViewRecordRequest and are dropped, so the next rest sends only new ones.
 * Screens subclass it to add their own scroll handling.
 */
public abstract class ChannelScrollListener extends RecyclerView.OnScrollListener {

    private final String channelKey;

    public ChannelScrollListener(String channelKey) {
        this.channelKey = channelKey;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            submitViews();
        }
    }

    /** Sends the records gathered under the channel key, if any. */
    protected void submitViews() {
        List<String> records = HudongbaUtils.getInfoViewCache(channelKey);
        if (records.isEmpty()) {
            return;
        }
        HudongbaUtils.removeInfoViewCache(channelKey);
        new ViewRecordRequest().submitViews(records);
    }
}

/*
 * Base RecyclerView holder for chat-room rows. Subclasses fill a row from a HistoryListModel in
 * convert, which also receives the row position.
 */
package com.belnevex.hudongba.activity.chat.netease.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.api.service.result.entity.HistoryListModel;

public abstract class ChatRoomViewHolder extends RecyclerView.ViewHolder {

    public ChatRoomViewHolder(View view) {
        super(view);
    }

    public abstract void convert(ChatRoomViewHolder holder, HistoryListModel data,
                                 final int position);
}

/*
 * Fills audio picker rows: the base adapter takes the row layout from getLayoutId and a holder
 * from newViewHolder, and bindItem copies each entry's artist, title and time into the holder's
 * three text views.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.widget.TextView;

import app.api.service.result.entity.MusicInfoEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;

/**
 * 音频选择
 */
public class MusicInfoAdapter extends BaseRecylerAdapter<MusicInfoEntity, MusicInfoAdapter.ViewHolder> {

    public MusicInfoAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder newViewHolder(ViewFinder finder) {
        return new ViewHolder(finder);
    }

    @Override
    protected void bindItem(ViewHolder holder, int position, MusicInfoEntity item) {
        // Values go to setText unchanged, so a null field leaves its view empty.
        holder.authorView.setText(item.artist);
        holder.nameView.setText(item.title);
        holder.timeView.setText(item.time);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_selecter_audio;
    }

    class ViewHolder extends BaseRecylerAdapter.ViewHolder {
        TextView authorView, nameView, timeView;

        public ViewHolder(ViewFinder finder) {
            super(finder);
            // Each view is looked up once, when the holder is created.
            nameView = (TextView) finder.findView(R.id.tv_name);
            timeView = (TextView) finder.findView(R.id.tv_time);
            authorView = (TextView) finder.findView(R.id.tv_auther);
        }
    }
}

/*
 * Fills each row of a draft list with a poster image, a title and a last-update time, taken
 * straight from the DraftEntity fields. GlideLoader fetches the poster with a fade, and the holder
 * keeps the three views found in the item_dtaft layout.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.DraftEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.view.glide.GlideLoader;

/**
 *
 * 草稿箱Adapter
 */
public class DraftAdapter extends BaseListAdapter<DraftEntity, DraftAdapter.DraftViewHolder> {

    public DraftAdapter(Context context) {
        super(context);
    }

    @Override
    protected DraftViewHolder createHolder(RecyclerHolder holder) {
        return new DraftViewHolder(holder);
    }

    @Override
    protected void bindItem(DraftViewHolder holder, int position, DraftEntity item) {
        // face_default_ad is handed to GlideLoader as this row's fallback drawable.
        GlideLoader.loadWithFade(context,item.posterImage,R.drawable.face_default_ad, holder.posterView);
        holder.titleView.setText(item.title);
        // updateDate is shown exactly as received, with no date formatting here.
        holder.timeView.setText(item.updateDate);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_dtaft;
    }

    public class DraftViewHolder extends BaseViewHolder{
        ImageView posterView;
        TextView titleView,timeView;

        public DraftViewHolder(RecyclerHolder holder) {
            super(holder);
            posterView = (ImageView) holder.findView(R.id.poster);
            titleView = (TextView) holder.findView(R.id.title);
            timeView = (TextView) holder.findView(R.id.time);
        }
    }


}

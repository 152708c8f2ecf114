/*
 * Shows a list of channel entries, each bound from a SearchEntity into the item_home_new_channel
 * row. The base list adapter inflates the row from getLayoutId, wraps it through createHolder,
 * then calls bindItem for each position.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.SearchEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.view.glide.GlideLoader;

public class ChannelAdapter extends BaseListAdapter<SearchEntity, ChannelAdapter.ChannelViewHolder> {

    public ChannelAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_home_new_channel;
    }

    @Override
    protected ChannelViewHolder createHolder(RecyclerHolder holder) {
        return new ChannelViewHolder(holder);
    }

    @Override
    protected void bindItem(ChannelViewHolder holder, int position, SearchEntity entity) {
        // The image loads from entity.img with face_default_liebiao_new as the fallback drawable,
        // and the name fills the category label.
        GlideLoader.loadWithFade(context, entity.img, R.drawable.face_default_liebiao_new, holder.bgImage);
        holder.categoryText.setText(entity.name);
    }

    /**
     * Looks up the background image and category label once per row, so bindItem only has to set
     * content.
     */
    class ChannelViewHolder extends BaseViewHolder {
        View rootView;
        ImageView bgImage;
        TextView categoryText;

        public ChannelViewHolder(RecyclerHolder holder) {
            super(holder);
            rootView = holder.getRootView();
            bgImage = (ImageView) holder.findView(R.id.image_bg);
            categoryText = (TextView) holder.findView(R.id.tv_samll_category);
        }
    }
}

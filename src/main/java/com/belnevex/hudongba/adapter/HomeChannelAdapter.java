/*
 * Binds home-page channel entries into a recycler list, each row showing a background image loaded
 * with a fade and the channel name. newViewHolder builds a ChannelViewHolder through
 * setOnItemClickListener, which attaches no listener, and bindItem casts back to it to fill the
 * image and name.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.SearchEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.view.glide.GlideLoader;

/**
 * Description：首页渠道
 */
public class HomeChannelAdapter extends BaseRecylerAdapter<SearchEntity, BaseRecylerAdapter.ViewHolder> {

    public HomeChannelAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_home_new_channel;
    }

    @Override
    protected ViewHolder newViewHolder(ViewFinder finder) {
        return setOnItemClickListener(finder);
    }

    class ChannelViewHolder extends ViewHolder {

        ImageView bgImage;
        TextView categoryView;
        View rootView;

        public ChannelViewHolder(ViewFinder finder) {
            super(finder);

            // Keeps the row's root view alongside the two child views it looks up.
            rootView = finder.getRootView();
            bgImage = (ImageView) finder.findView(R.id.image_bg);
            categoryView = (TextView) finder.findView(R.id.tv_samll_category);
        }
    }

    protected ChannelViewHolder setOnItemClickListener(ViewFinder finder) {
        return new ChannelViewHolder(finder);
    }

    @Override
    protected void bindItem(ViewHolder holder, int position, SearchEntity item) {
        // The cast holds because newViewHolder only ever returns a ChannelViewHolder.
        bindHolder((ChannelViewHolder) holder, position, item);
    }

    protected void bindHolder(ChannelViewHolder holder, int position, final SearchEntity item) {

        GlideLoader.loadWithFade(context, item.img, R.drawable.face_default_liebiao_new, holder.bgImage);

        holder.categoryView.setText(item.name);
    }
}

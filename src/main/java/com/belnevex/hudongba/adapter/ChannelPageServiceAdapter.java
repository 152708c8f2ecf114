/*
 * Binds a list of channel service entries to rows, each showing an icon and the service name. The
 * adapter supplies the row layout and wraps each base holder in a typed holder that looks up the
 * two views once. It then fills them from each item in bindItem.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.ChannelPageServiceEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.view.glide.GlideLoader;

/**
 * 频道下的各个服务页面adapter
 */

public class ChannelPageServiceAdapter extends BaseListAdapter<ChannelPageServiceEntity, ChannelPageServiceAdapter.ChannelPageServiceViewHolder> {

    public ChannelPageServiceAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_channel_pageservice;
    }

    @Override
    protected ChannelPageServiceViewHolder createHolder(RecyclerHolder baseHolder) {
        return new ChannelPageServiceViewHolder(baseHolder);
    }

    @Override
    protected void bindItem(ChannelPageServiceViewHolder holder, int position, ChannelPageServiceEntity item) {
        // Passed to the loader as the default image for this row's icon.
        int defaultRec = R.drawable.face_default_liebiao_new;
        GlideLoader.loadWithFade(context, item.serviceIcon, defaultRec,
                holder.iconView);
        holder.nameView.setText(item.serviceName);
    }

    class ChannelPageServiceViewHolder extends BaseListAdapter.BaseViewHolder {

        ImageView iconView;
        TextView nameView;

        public ChannelPageServiceViewHolder(RecyclerHolder recyclerHolder) {
            super(recyclerHolder);
            // Views are looked up once here so bindItem only has to set content on each bind.
            iconView = recyclerHolder.findView(R.id.image_bg);
            nameView=recyclerHolder.findView(R.id.tv_samll_category);
        }
    }
}

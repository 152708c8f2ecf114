/*
 * Shows a list of entries, each as a title and an image loaded with a fade from the entry's apply
 * URL, with a default face drawable passed to the loader. The base adapter inflates the item
 * layout, newViewHolder builds the holder that looks up both views, and bindItem casts that holder
 * back to fill it.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.GaoRenDetailEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.view.glide.GlideLoader;

public class GaoRenDetailAdapter extends BaseRecylerAdapter<GaoRenDetailEntity.ListBean, BaseRecylerAdapter.ViewHolder> {


    public GaoRenDetailAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gaoren_detail_item_layout;
    }

    @Override
    protected ViewHolder newViewHolder(ViewFinder finder) {
        // Delegates to setOnItemClickListener, which only constructs the holder; no click listener
        // is attached anywhere in this class.
        return setOnItemClickListener(finder);
    }

    public class GaoRenDetailViewHolder extends ViewHolder {

        ImageView imageView;
        TextView titleView;

        public GaoRenDetailViewHolder(ViewFinder finder) {
            super(finder);

            imageView = (ImageView) finder.findView(R.id.iv_image);
            titleView = (TextView) finder.findView(R.id.tv_title);

        }
    }

    protected GaoRenDetailViewHolder setOnItemClickListener(ViewFinder finder) {
        return new GaoRenDetailViewHolder(finder);
    }

    @Override
    protected void bindItem(ViewHolder holder, int position, GaoRenDetailEntity.ListBean item) {
        // The cast holds because newViewHolder only ever returns a GaoRenDetailViewHolder.
        bindHolder((GaoRenDetailViewHolder) holder, position, item);
    }

    protected void bindHolder(GaoRenDetailViewHolder holder, int position, final GaoRenDetailEntity.ListBean item) {

        holder.titleView.setText(item.getApplyTitle());
        GlideLoader.loadWithFade(context, item.getApplyUrl(), R.drawable.face_default_liebiao, holder.imageView);

    }
}

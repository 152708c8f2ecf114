/*
 * Shows a list of add-on package entries. Each row has a cover image loaded through GlideLoader, a
 * title and a flag label. bindItem fills the views that ApplyPackageViewHolder looks up once per
 * row, and getLayoutId names the row layout.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.GaoRenDetailDialogEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.view.glide.GlideLoader;

/**
 *
 * 增值包Adapter
 */
public class ApplyPackageAdapter extends BaseListAdapter<GaoRenDetailDialogEntity.ListBean, ApplyPackageAdapter.ApplyPackageViewHolder> {


    public ApplyPackageAdapter(Context context) {
        super(context);
    }

    @Override
    protected ApplyPackageViewHolder createHolder(RecyclerHolder holder) {
        return new ApplyPackageViewHolder(holder);
    }

    @Override
    protected void bindItem(ApplyPackageViewHolder holder, int position, GaoRenDetailDialogEntity.ListBean item) {
        holder.titleView.setText(item.getApplyTitle());
        // The cover is fetched from the item's URL with a fade, and face_default_liebiao is passed
        // as the row's fallback drawable.
        GlideLoader.loadWithFade(context, item.getApplyUrl(), R.drawable.face_default_liebiao, holder.coverView);
        // Only an applyMark of "1" shows the flag. Null or any other value hides it with GONE so
        // the space closes up. Comparing from the literal keeps a null mark from throwing.
        if ("1".equals(item.getApplyMark())) {
            holder.flagView.setVisibility(View.VISIBLE);
        } else {
            holder.flagView.setVisibility(View.GONE);
        }

    }

    @Override
    protected int getLayoutId() {
        // Row layout resource that this adapter returns for every item.
        return R.layout.enhancement_package_item;
    }

    public class ApplyPackageViewHolder extends BaseViewHolder{
        ImageView coverView;// face_default_liebiao
        TextView titleView,contentView,flagView;

        public ApplyPackageViewHolder(RecyclerHolder holder) {
            super(holder);
            coverView = (ImageView) holder.findView(R.id.image);
            titleView = (TextView) holder.findView(R.id.title);
            contentView = (TextView) holder.findView(R.id.content);
            flagView = (TextView) holder.findView(R.id.tv_flag);
        }
    }
}

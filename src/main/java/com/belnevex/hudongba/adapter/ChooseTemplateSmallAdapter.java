/*
 * Shows small template thumbnails in a RecyclerView through BaseRecylerAdapter, using
 * template_image_layout. For each bind it loads the image, shows a VIP badge when isVip is "1",
 * and shows a selection overlay when isSelect is "1". Selection is read from each item, so the
 * caller changes the highlight by updating items and rebinding them.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.api.service.result.entity.ChooseActivityEntity;
import app.api.service.result.entity.TemplatesEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.view.glide.GlideLoader;

public class ChooseTemplateSmallAdapter extends BaseRecylerAdapter {


    public ChooseTemplateSmallAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected void bindItem(ViewHolder holder, int position, Object item) {
        // Every item must be a TemplatesEntity.TemplateListBean, or this cast fails.
        bindItem((TemplateSmallHolder) holder, position, (TemplatesEntity.TemplateListBean) item);
    }

    @Override
    protected ViewHolder newViewHolder(ViewFinder finder) {
        return setOnItemClickListener(finder);
    }

    protected TemplateSmallHolder setOnItemClickListener(ViewFinder finder) {
        TemplateSmallHolder holder = new TemplateSmallHolder(finder);

        return holder;
    }

    protected void bindItem(TemplateSmallHolder holder, final int position, final TemplatesEntity.TemplateListBean item) {

        // Glide fades the thumbnail in over the default drawable.
        GlideLoader.loadWithFade(context, item.getImg(),
                R.drawable.face_default_liebiao, holder.imageView);

        // Only the exact string "1" shows the badge; null or any other value hides it. Both
        // branches run because holders are recycled.
        if ("1".equals(item.getIsVip())) {
            holder.upscaleView.setVisibility(View.VISIBLE);
        } else {
            holder.upscaleView.setVisibility(View.GONE);
        }

        // The overlay follows the item's isSelect flag on every bind. For example, when one item
        // changes from "0" to "1", it highlights the next time that item is rebound.
        if ("1".equals(item.getIsSelect())) {
            holder.choseView.setVisibility(View.VISIBLE);
        } else {
            holder.choseView.setVisibility(View.GONE);
        }
    }

    private TemplateSmallClickListener clickListener;

    public void setClickListener(TemplateSmallClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.template_image_layout;
    }


    /**
     * Holds the thumbnail, the VIP badge and the selection overlay from template_image_layout.
     */
    public class TemplateSmallHolder extends ViewHolder {
        ImageView imageView;
        ImageView upscaleView;
        ImageView choseView;

        public TemplateSmallHolder(ViewFinder finder) {
            super(finder);
            imageView = finder.findView(R.id.iv_template);
            choseView = finder.findView(R.id.iv_chose_bg);
            upscaleView = finder.findView(R.id.iv_upscale);
        }
    }

    public interface TemplateSmallClickListener {
        void onItemClick(View view, int position, ChooseActivityEntity.InfoListBean item);
    }


}

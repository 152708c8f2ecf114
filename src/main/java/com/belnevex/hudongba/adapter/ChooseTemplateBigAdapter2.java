/*
 * Shows invitation poster images in a RecyclerView through BaseRecylerAdapter. It reuses
 * template_image_big_layout, and each bind loads the poster image and hides the badge overlay.
 * Items reach bindItem as Objects and are cast to the poster bean type.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.api.service.result.entity.PosterTemplateListEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.view.glide.GlideLoader;

public class ChooseTemplateBigAdapter2 extends BaseRecylerAdapter {


    public ChooseTemplateBigAdapter2(Context mContext) {
        super(mContext);
    }

    @Override
    protected void bindItem(ViewHolder holder, int position, Object item) {
        // Every item must be a PosterTemplateListEntity.InvitationListBean, or this cast fails.
        bindItem((TemplatePosterHolder) holder, position, (PosterTemplateListEntity.InvitationListBean) item);
    }

    @Override
    protected ViewHolder newViewHolder(ViewFinder finder) {
        return setOnItemClickListener(finder);
    }

    protected TemplatePosterHolder setOnItemClickListener(ViewFinder finder) {
        TemplatePosterHolder holder = new TemplatePosterHolder(finder);

        return holder;
    }

    protected void bindItem(TemplatePosterHolder holder, final int position, final PosterTemplateListEntity.InvitationListBean item) {

        // The image URL comes from getInvitation, and the default drawable shows while it loads.
        GlideLoader.loadWithFade(context, item.getInvitation(),
                R.drawable.face_default_liebiao, holder.imageView);

        // Hidden on every bind, because posters here never show the badge that the shared layout
        // provides.
        holder.upscaleView.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.template_image_big_layout;
    }


    /**
     * Holds the poster image and the badge view of the shared big layout.
     */
    public class TemplatePosterHolder extends ViewHolder {
        ImageView imageView;
        ImageView upscaleView;

        public TemplatePosterHolder(ViewFinder finder) {
            super(finder);
            imageView = finder.findView(R.id.iv_template);
            upscaleView = finder.findView(R.id.iv_upscale);
        }
    }


}

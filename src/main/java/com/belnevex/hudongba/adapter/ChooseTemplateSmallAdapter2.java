/*
 * Binds poster template entries into RecyclerView rows: each row loads the template image, keeps
 * the upscale icon hidden and shows a selection overlay on the chosen entry, with newViewHolder,
 * bindItem and getLayoutId supplying what BaseRecylerAdapter needs.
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

public class ChooseTemplateSmallAdapter2 extends BaseRecylerAdapter<PosterTemplateListEntity.InvitationListBean, ChooseTemplateSmallAdapter2.ChooseTemplateSmallViewHolder> {
    public ChooseTemplateSmallAdapter2(Context context) {
        super(context);
    }

    @Override
    protected ChooseTemplateSmallViewHolder newViewHolder(ViewFinder itemView) {
        return new ChooseTemplateSmallViewHolder(itemView);
    }

    @Override
    protected void bindItem(ChooseTemplateSmallViewHolder holder, int position, PosterTemplateListEntity.InvitationListBean data) {
        // The template URL goes to Glide as given, with the default list drawable as the
        // placeholder.
        GlideLoader.loadWithFade(context, data.getInvitation(), R.drawable.face_default_liebiao, holder.posterImage);
        // The upscale icon is hidden on every bind, so these rows never show it.
        holder.upscaleImage.setVisibility(View.GONE);
        // Only the exact string "1" marks the selected template; any other value, null included,
        // hides the overlay. Both branches set visibility because a holder is reused for other
        // positions.
        if ("1".equals(data.getIsSelect())) {
            holder.chooseBgImage.setVisibility(View.VISIBLE);
        } else {
            holder.chooseBgImage.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.template_image_layout;
    }

    public class ChooseTemplateSmallViewHolder extends ViewHolder {
        ImageView posterImage;
        ImageView chooseBgImage;
        ImageView upscaleImage;

        public ChooseTemplateSmallViewHolder(ViewFinder viewFinder) {
            super(viewFinder);
            posterImage = (ImageView) viewFinder.findView(R.id.iv_template);
            chooseBgImage = (ImageView) viewFinder.findView(R.id.iv_chose_bg);
            upscaleImage = (ImageView) viewFinder.findView(R.id.iv_upscale);
        }
    }
}

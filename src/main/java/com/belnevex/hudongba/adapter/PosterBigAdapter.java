/*
 * Large poster-template list. bindItem casts to PosterViewHolder and InvitationListBean, and
 * bindInvitation loads the poster with a fade and hides the upscale icon. Unlike PosterAdapter it
 * has no selection overlay, and it uses template_image_big_layout.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.api.service.result.entity.PosterTemplateListEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.view.glide.GlideLoader;

/**
 * Describe: 选择模板（海报）----大列表
 */
public class PosterBigAdapter extends BaseListAdapter {

    public PosterBigAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position, Object itemData) {
        PosterViewHolder mHolder = (PosterViewHolder) holder;
        // The list must hold InvitationListBean items; any other type fails this cast.
        PosterTemplateListEntity.InvitationListBean data = (PosterTemplateListEntity.InvitationListBean) itemData;

        bindInvitation(mHolder, position, data);
    }

    @Override
    protected BaseViewHolder createHolder(RecyclerHolder holder) {
        return newViewHolder(holder);
    }

    protected PosterViewHolder newViewHolder(RecyclerHolder holder) {
        return new PosterViewHolder(holder);
    }

    public class PosterViewHolder extends BaseViewHolder {
        ImageView image;
        ImageView upscaleIcon;

        public PosterViewHolder(RecyclerHolder holder) {
            super(holder);
            // Looks up only the image and the upscale icon from the big layout, which
            // TemplateBigAdapter also uses.
            image = holder.findView(R.id.iv_template);
            upscaleIcon = holder.findView(R.id.iv_upscale);
        }
    }

    /**
     * The upscale icon is hidden on every bind here; in the same layout, TemplateBigAdapter shows
     * it for items whose isVip is "1".
     */
    protected void bindInvitation(final PosterViewHolder holder, int position, final PosterTemplateListEntity.InvitationListBean bean) {
        GlideLoader.loadWithFade(context, bean.getInvitation(), R.drawable.face_default_liebiao, holder.image);

        //不需要
        holder.upscaleIcon.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.template_image_big_layout;
    }
}

/*
 * Small poster-template strip. bindItem casts to PosterImageViewHolder and InvitationListBean.
 * bindInvitation then loads the poster image, hides the upscale icon and shows the selection
 * overlay for the selected item. It shares template_image_layout with TemplateAdapter, so the same
 * three view ids are looked up.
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
 * Describe: 选择模板（海报）----小列表
 */
public class PosterAdapter extends BaseListAdapter {

    public PosterAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position, Object itemData) {
        PosterImageViewHolder mHolder = (PosterImageViewHolder) holder;
        // The list must hold InvitationListBean items; any other type fails this cast.
        PosterTemplateListEntity.InvitationListBean data = (PosterTemplateListEntity.InvitationListBean) itemData;

        bindInvitation(mHolder, position, data);
    }

    @Override
    protected BaseViewHolder createHolder(RecyclerHolder holder) {
        return newViewHolder(holder);
    }

    protected PosterImageViewHolder newViewHolder(RecyclerHolder holder) {
        return new PosterImageViewHolder(holder);
    }

    public class PosterImageViewHolder extends BaseViewHolder {
        ImageView image;
        ImageView chooseBg;
        ImageView upscaleIcon;

        public PosterImageViewHolder(RecyclerHolder holder) {
            super(holder);
            image = holder.findView(R.id.iv_template);
            chooseBg = holder.findView(R.id.iv_chose_bg);
            upscaleIcon = holder.findView(R.id.iv_upscale);
        }
    }

    protected void bindInvitation(final PosterImageViewHolder holder, int position, final PosterTemplateListEntity.InvitationListBean bean) {
        // Fades the image in, with a placeholder drawable until it arrives.
        GlideLoader.loadWithFade(context, bean.getInvitation(), R.drawable.face_default_liebiao, holder.image);

        //不需要
        holder.upscaleIcon.setVisibility(View.GONE);

        // The upscale icon is hidden on every bind. For the overlay, only "1" counts as selected;
        // null or any other value hides it. Both branches set visibility, so rebinding never keeps
        // the previous item's state.
        if ("1".equals(bean.getIsSelect())) {
            //已选中
            holder.chooseBg.setVisibility(View.VISIBLE);
        } else {
            //未选中
            holder.chooseBg.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.template_image_layout;
    }
}

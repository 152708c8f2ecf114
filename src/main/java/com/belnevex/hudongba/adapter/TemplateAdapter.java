/*
 * Small template strip typed on TemplateListBean. bindTemplate loads the template image and
 * toggles two overlays: the upscale icon for items whose isVip is "1", and the selection
 * background for items whose isSelect is "1". The generic holder type is BaseViewHolder, so
 * bindItem narrows it to ImageTemplateViewHolder. That cast holds because createHolder builds that
 * type.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.api.service.result.entity.TemplatesEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.view.glide.GlideLoader;

/**
 * Describe:选择模板----小列表
 */
public class TemplateAdapter extends BaseListAdapter<TemplatesEntity.TemplateListBean, BaseListAdapter.BaseViewHolder> {

    public TemplateAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position, TemplatesEntity.TemplateListBean itemData) {
        // The cast relies on newViewHolder; a subclass that overrides newViewHolder must return an
        // ImageTemplateViewHolder, or this line throws.
        ImageTemplateViewHolder mHolder = (ImageTemplateViewHolder) holder;
        TemplatesEntity.TemplateListBean data = itemData;

        bindTemplate(mHolder, position, data);
    }

    @Override
    protected BaseViewHolder createHolder(RecyclerHolder holder) {
        return newViewHolder(holder);
    }

    protected ImageTemplateViewHolder newViewHolder(RecyclerHolder holder) {
        return new ImageTemplateViewHolder(holder);
    }

    public class ImageTemplateViewHolder extends BaseViewHolder {
        ImageView image;
        ImageView chooseBg;
        ImageView upscaleIcon;

        public ImageTemplateViewHolder(RecyclerHolder holder) {
            super(holder);
            image = holder.findView(R.id.iv_template);
            chooseBg = holder.findView(R.id.iv_chose_bg);
            upscaleIcon = holder.findView(R.id.iv_upscale);
        }
    }

    protected void bindTemplate(final ImageTemplateViewHolder holder, int position, final TemplatesEntity.TemplateListBean bean) {
        GlideLoader.loadWithFade(context, bean.getImg(), R.drawable.face_default_liebiao, holder.image);

        // Only the exact value "1" shows the icon; null or any other value hides it. Each branch
        // sets visibility, so a holder bound again keeps no earlier state.
        if ("1".equals(bean.getIsVip())) {
            //需要进阶
            holder.upscaleIcon.setVisibility(View.VISIBLE);
        } else {
            //不需要
            holder.upscaleIcon.setVisibility(View.GONE);
        }

        // The selection overlay follows the same rule; for example, isVip "1" with isSelect "0"
        // shows the icon but not the overlay.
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

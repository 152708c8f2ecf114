/*
 * Large template list. bindItem casts to TemplateViewHolder and TemplateListBean, and bindTemplate
 * loads the image and shows the upscale icon only for VIP items. It has no selection overlay and
 * uses template_image_big_layout, as PosterBigAdapter does.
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
 * Describe:选择模板----大列表
 */
public class TemplateBigAdapter extends BaseListAdapter {

    public TemplateBigAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position, Object itemData) {
        TemplateViewHolder mHolder = (TemplateViewHolder) holder;
        // The list must hold TemplatesEntity.TemplateListBean items; any other type fails this
        // cast.
        TemplatesEntity.TemplateListBean data = (TemplatesEntity.TemplateListBean) itemData;

        bindTemplate(mHolder, position, data);
    }

    @Override
    protected BaseViewHolder createHolder(RecyclerHolder holder) {
        return newViewHolder(holder);
    }

    protected TemplateViewHolder newViewHolder(RecyclerHolder holder) {
        return new TemplateViewHolder(holder);
    }

    public class TemplateViewHolder extends BaseViewHolder {
        ImageView image;
        ImageView upscaleIcon;

        public TemplateViewHolder(RecyclerHolder holder) {
            super(holder);
            image = holder.findView(R.id.iv_template);
            upscaleIcon = holder.findView(R.id.iv_upscale);
        }
    }

    protected void bindTemplate(final TemplateViewHolder holder, int position, final TemplatesEntity.TemplateListBean bean) {
        GlideLoader.loadWithFade(context, bean.getImg(), R.drawable.face_default_liebiao, holder.image);

        // Only the exact value "1" in isVip shows the icon; null or any other value hides it. Both
        // branches set visibility, so rebinding clears the previous item's state.
        if ("1".equals(bean.getIsVip())) {
            //需要进阶
            holder.upscaleIcon.setVisibility(View.VISIBLE);
        } else {
            //不需要
            holder.upscaleIcon.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.template_image_big_layout;
    }

}

/*
 * Shows template thumbnails in a large-image RecyclerView grid through BaseRecylerAdapter. The
 * base class inflates template_image_big_layout, creates holders through newViewHolder, and passes
 * each item to bindItem as an Object. The typed bindItem loads the template image and toggles a
 * VIP badge.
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

public class ChooseTemplateBigAdapter extends BaseRecylerAdapter {


    public ChooseTemplateBigAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected void bindItem(ViewHolder holder, int position, Object item) {
        // Every item must be a TemplatesEntity.TemplateListBean, or this cast fails.
        bindItem((TemplateBigHolder) holder, position, (TemplatesEntity.TemplateListBean) item);
    }

    @Override
    protected ViewHolder newViewHolder(ViewFinder finder) {
        return setOnItemClickListener(finder);
    }

    /**
     * Only constructs the holder; no listener is attached here.
     */
    protected TemplateBigHolder setOnItemClickListener(ViewFinder finder) {
        TemplateBigHolder holder = new TemplateBigHolder(finder);

        return holder;
    }

    protected void bindItem(TemplateBigHolder holder, final int position, final TemplatesEntity.TemplateListBean item) {

        // Glide loads the template image with a fade, showing the default drawable until it
        // arrives.
        GlideLoader.loadWithFade(context, item.getImg(),
                R.drawable.face_default_liebiao, holder.imageView);

        // Calling equals on the constant keeps a null isVip from throwing, and a null value hides
        // the badge. Both branches set visibility because holders are recycled.
        if ("1".equals(item.getIsVip())) {
            holder.vipView.setVisibility(View.VISIBLE);
        } else {
            holder.vipView.setVisibility(View.GONE);
        }
    }

    private CoursesItemClickListener clickListener;

    public void setClickListener(CoursesItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.template_image_big_layout;
    }


    /**
     * Holds the template image and the badge view from the big template layout.
     */
    public class TemplateBigHolder extends ViewHolder {
        ImageView imageView;
        ImageView vipView;

        public TemplateBigHolder(ViewFinder finder) {
            super(finder);
            imageView = finder.findView(R.id.iv_template);
            vipView = finder.findView(R.id.iv_upscale);
        }
    }

    public interface CoursesItemClickListener {
        void onItemClick(View view, int position, ChooseActivityEntity.InfoListBean item);
    }


}

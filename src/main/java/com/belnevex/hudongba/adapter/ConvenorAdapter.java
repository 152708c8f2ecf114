/*
 * Lists promoters. bindItem casts to ConvenorViewHolder and ConvenorListBean, and bindConvenor
 * writes the name, join count and avatar into the holder's three views. The holder looks these
 * views up once from layout_convenor_item.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.widget.TextView;

import app.api.config.ApiConfig;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.view.CircleImageView;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.entity.ConvenorListEntity;

/**
 * Describe:我的推广人
 */
public class ConvenorAdapter extends BaseListAdapter {

    public ConvenorAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position, Object itemData) {
        ConvenorViewHolder mHolder = (ConvenorViewHolder) holder;
        // Throws ClassCastException if the list holds any other bean type.
        ConvenorListEntity.ConvenorListBean data = (ConvenorListEntity.ConvenorListBean) itemData;

        bindConvenor(mHolder, position, data);
    }

    @Override
    protected BaseViewHolder createHolder(RecyclerHolder holder) {
        return newViewHolder(holder);
    }

    protected ConvenorViewHolder newViewHolder(RecyclerHolder holder) {
        return new ConvenorViewHolder(holder);
    }

    public class ConvenorViewHolder extends BaseViewHolder {
        CircleImageView avatar;
        TextView nameText;
        TextView countText;

        public ConvenorViewHolder(RecyclerHolder holder) {
            super(holder);
            avatar = holder.findView(R.id.user_image);
            nameText = holder.findView(R.id.tv_name);
            countText = holder.findView(R.id.tv_count);
        }
    }

    protected void bindConvenor(final ConvenorViewHolder holder, int position, final ConvenorListEntity.ConvenorListBean bean) {
        holder.nameText.setText(bean.getName());
        // Concatenating with "" makes the argument a String, so setText treats it as text whatever
        // type getJoin returns; a join of 5 shows "5".
        holder.countText.setText(bean.getJoin() + "" );
        //头像
        GlideLoader.loadImage(context, ApiConfig.imageHost + bean.getUserHead(), holder.avatar);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_convenor_item;
    }
}

/*
 * Shows convenor entries as rows of layout_convenor_item with name, join count and avatar.
 * bindItem casts each item to ConvenorListEntity.ConvenorListBean and hands it to
 * bindConvenorItem, while newViewHolder forwards to createViewHolder, which builds a
 * ConvenorViewHolder holding the three looked-up views.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.widget.TextView;

import app.api.config.ApiConfig;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.view.CircleImageView;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.entity.ConvenorListEntity;

public class ConvenorListAdapter extends BaseRecylerAdapter {

    public ConvenorListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(ViewHolder holder, int position, Object t) {
        bindConvenorItem((ConvenorViewHolder) holder, position, (ConvenorListEntity.ConvenorListBean) t);
    }

    protected ConvenorViewHolder createViewHolder(ViewFinder viewFinder) {
        return new ConvenorViewHolder(viewFinder);
    }

    protected void bindConvenorItem(ConvenorViewHolder holder, int position, ConvenorListEntity.ConvenorListBean entity) {
        holder.name.setText(entity.getName());
        // Appending "" turns the count into a String, so a numeric join count is shown as text
        // rather than going to the setText overload that takes a resource id.
        holder.count.setText(entity.getJoin() + "");
        // The avatar URL is ApiConfig.imageHost followed directly by the entity's head path.
        GlideLoader.loadImage(context, ApiConfig.imageHost+entity.getUserHead(), holder.avatar);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_convenor_item;
    }

    @Override
    protected ViewHolder newViewHolder(ViewFinder finder) {
        return createViewHolder(finder);
    }


    public class ConvenorViewHolder extends ViewHolder {
        CircleImageView avatar;
        TextView name;
        TextView count;

        /**
         * Views are found once per holder; binding only sets their content.
         */
        public ConvenorViewHolder(ViewFinder viewFinder) {
            super(viewFinder);
            avatar = (CircleImageView) viewFinder.findView(R.id.user_image);
            name = (TextView) viewFinder.findView(R.id.tv_name);
            count = (TextView) viewFinder.findView(R.id.tv_count);
        }
    }
}

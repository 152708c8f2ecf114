/*
 * Lists distribution users from DistributionUsersBean with BaseListAdapter. The base class builds
 * holders through createHolder and fills them through bindItem, using the shared h5_listview_item
 * layout. Each row shows the user's name, invite and join values, and a head image loaded from
 * ApiConfig.imageHost.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.config.ApiConfig;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.entity.DistributionUsersBean;

public class DistributionUsersAdapter extends BaseListAdapter {
    public DistributionUsersAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position, Object item) {
        // The cast requires every item in the list to be a RetailUserListBean.
        bindRetailUser((DistributionUserViewHolder) holder, position, (DistributionUsersBean.RetailUserListBean) item);
    }

    @Override
    protected BaseViewHolder createHolder(RecyclerHolder holder) {
        return createViewHolder(holder);
    }

    protected DistributionUserViewHolder createViewHolder(RecyclerHolder holder) {
        return new DistributionUserViewHolder(holder);
    }

    protected void bindRetailUser(DistributionUserViewHolder holder, final int position, DistributionUsersBean.RetailUserListBean bean) {
        holder.nameText.setText(bean.getName());
        // The invite value goes into the view with id text_phone_num.
        holder.phoneText.setText(bean.getInvite());
        holder.writeOffText.setText(bean.getJoin());
        // Visibility is set on every bind, so a recycled row always shows the join value.
        holder.writeOffText.setVisibility(View.VISIBLE);
        // getUserHead is appended directly to ApiConfig.imageHost to form the image address.
        GlideLoader.loadImage(context, ApiConfig.imageHost + bean.getUserHead(), holder.picView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.h5_listview_item;
    }


    public class DistributionUserViewHolder extends BaseViewHolder {
        TextView nameText;
        TextView phoneText;
        TextView writeOffText;
        ImageView picView;

        public DistributionUserViewHolder(RecyclerHolder holder) {
            super(holder);
            nameText = (TextView) holder.findView(R.id.text_name);
            phoneText = (TextView) holder.findView(R.id.text_phone_num);
            writeOffText = (TextView) holder.findView(R.id.text_write_off);
            picView = (ImageView) holder.findView(R.id.image_pic);
        }

    }
}

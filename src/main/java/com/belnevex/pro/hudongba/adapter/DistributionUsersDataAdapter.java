/*
 * Lists users linked to distribution, one row each from h5_listview_item, showing a name, an
 * invite value, a join value and an avatar. The base adapter builds UserDataHolder rows and passes
 * each RetailUserListBean to bindItem. bindItem casts the item, fills the three text views and
 * loads the avatar through GlideLoader.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.config.ApiConfig;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.entity.DistributionUsersBean;

/**
 * @Description 分销的用户数据列表
 */
public class DistributionUsersDataAdapter extends BaseRecylerAdapter {

    public DistributionUsersDataAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder newViewHolder(ViewFinder viewFinder) {
        return createHolder(viewFinder);
    }

    protected UserDataHolder createHolder(ViewFinder viewFinder) {
        return new UserDataHolder(viewFinder);
    }

    @Override
    protected void bindItem(ViewHolder holder, int position, Object data) {
        bindItem((UserDataHolder) holder, position, (DistributionUsersBean.RetailUserListBean) data);

    }

    protected void bindItem(UserDataHolder holder, int position, DistributionUsersBean.RetailUserListBean item) {
        holder.nameView.setText(item.getName());
        // phoneView shows getInvite() and writeOffView shows getJoin(), as they stand.
        holder.phoneView.setText(item.getInvite());
        holder.writeOffView.setText(item.getJoin());
        // The write-off view is made visible on every bind, so each row shows it whatever
        // visibility the layout gives it.
        holder.writeOffView.setVisibility(View.VISIBLE);
        // getUserHead() must be a path relative to ApiConfig.imageHost, because the prefix
        // is always prepended. For example, "a/b.jpg" loads from the prefix followed by "a/b.jpg".
        GlideLoader.loadImage(context, ApiConfig.imageHost + item.getUserHead(), holder.imageView);

    }

    /**
     * Views are looked up once per holder, by id, from the row layout.
     */
    public class UserDataHolder extends BaseRecylerAdapter.ViewHolder {
        TextView nameView,phoneView,writeOffView;
        ImageView imageView;

        public UserDataHolder(ViewFinder finder) {
            super(finder);
            nameView = (TextView) finder.findView(R.id.text_name);
            phoneView = (TextView) finder.findView(R.id.text_phone_num);
            writeOffView = (TextView) finder.findView(R.id.text_write_off);
            imageView = (ImageView) finder.findView(R.id.image_pic);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.h5_listview_item;
    }

}

/*
 * Shows one row per H5 join record through BaseListAdapter overrides: getLayoutId gives the row
 * layout, createHolder wraps the view in an H5ItemHolder, and bindItem fills it. Filling spreads
 * the record's join value list over up to three text fields in order, name first, then phone, then
 * status. It then loads the avatar from ApiConfig.imageHost followed by the user head path.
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
import com.belnevex.pro.hudongba.entity.H5DataBean;

public class H5ListAdapter extends BaseListAdapter<H5DataBean.JoinListBean, H5ListAdapter.H5ItemHolder> {

    public H5ListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(H5ItemHolder holder, int position, H5DataBean.JoinListBean item) {
        fillItem(holder, position, item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.h5_listview_item;
    }

    @Override
    protected H5ItemHolder createHolder(RecyclerHolder holder) {
        return createItemHolder(holder);
    }

    public class H5ItemHolder extends BaseViewHolder {

        ImageView avatarImage;
        TextView nameText, phoneText, statusText;

        public H5ItemHolder(RecyclerHolder holder) {
            super(holder);
            nameText = (TextView) holder.findView(R.id.text_name);
            phoneText = (TextView) holder.findView(R.id.text_phone_num);
            statusText = (TextView) holder.findView(R.id.text_write_off);
            avatarImage = (ImageView) holder.findView(R.id.image_pic);
        }
    }

    protected H5ItemHolder createItemHolder(RecyclerHolder holder) {
        return new H5ItemHolder(holder);
    }

    protected void fillItem(final H5ItemHolder holder, final int position, final H5DataBean.JoinListBean bean) {
        // Nothing here catches exceptions. An empty join value list shows no values. Values after
        // the third are never shown.
        if (bean.getJoinValueList().isEmpty()) {
            holder.nameText.setText("");
            holder.phoneText.setText("");
            // Status is hidden whenever fewer than three values exist. The name and phone fields
            // are cleared rather than hidden, so a recycled row shows no stale text.
            holder.statusText.setVisibility(View.GONE);
        } else if (bean.getJoinValueList().size() == 1) {
            // For example, a single value A gives name A and an empty phone field.
            holder.nameText.setText(bean.getJoinValueList().get(0));
            holder.phoneText.setText("");
            holder.statusText.setVisibility(View.GONE);
        } else if (bean.getJoinValueList().size() == 2) {
            holder.nameText.setText(bean.getJoinValueList().get(0));
            holder.phoneText.setText(bean.getJoinValueList().get(1));
            holder.statusText.setVisibility(View.GONE);
        } else {
            holder.nameText.setText(bean.getJoinValueList().get(0));
            holder.phoneText.setText(bean.getJoinValueList().get(1));
            holder.statusText.setText(bean.getJoinValueList().get(2));
            // Visibility is set back here because a recycled holder may have been hidden by an
            // earlier row with fewer values. For example, values A, B, C, D show A, B and C.
            holder.statusText.setVisibility(View.VISIBLE);
        }

        //头像
        GlideLoader.loadImage(context, ApiConfig.imageHost + bean.getUserHead(), holder.avatarImage);
    }
}

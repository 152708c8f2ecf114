/*
 * Shows each H5DataBean.JoinListBean as a row of h5_listview_item. Up to the first three entries
 * of its join value list go into the name, phone and third text, and the avatar loads from
 * ApiConfig.imageHost plus the item's head path. newViewHolder gets its FormDataViewHolder from
 * setOnItemClickListener, and bindItem casts holder and item before bindData runs. bindData
 * catches nothing, so any failure reaches the caller.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.entity.H5DataBean;
import app.api.config.ApiConfig;

public class FormDataAdapter extends BaseRecylerAdapter {


    public FormDataAdapter(Context context) {
        super(context);
    }

    protected FormDataViewHolder setOnItemClickListener(ViewFinder finder) {
        return new FormDataViewHolder(finder);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.h5_listview_item;
    }

    /**
     * getJoinValueList() must not return null, or the first check throws NullPointerException.
     * Each shown entry is cast to CharSequence, so an entry that is not text throws
     * ClassCastException. Example: ["Ann", "Bob"] sets name Ann and phone Bob, and hides the third
     * text.
     */
    protected void bindData(FormDataViewHolder holder, int position, H5DataBean.JoinListBean item) {
        // No value clears the row. One value fills the name and clears the rest. Two values
        // also fill the phone and hide the third text.
        // Three or more show the first three and ignore the rest.
        if (item.getJoinValueList().isEmpty()) {
            // Cleared rather than skipped, because the holder may come from a row that had values.
            holder.nameText.setText("");
            holder.phoneText.setText("");
            holder.writeOffText.setVisibility(View.GONE);
        } else if (item.getJoinValueList().size() == 1) {
            holder.nameText.setText((CharSequence) item.getJoinValueList().get(0));
            holder.phoneText.setText("");
            holder.writeOffText.setVisibility(View.GONE);
        } else if (item.getJoinValueList().size() == 2) {
            holder.nameText.setText((CharSequence) item.getJoinValueList().get(0));
            holder.phoneText.setText((CharSequence) item.getJoinValueList().get(1));
            holder.writeOffText.setVisibility(View.GONE);
        } else {
            holder.nameText.setText((CharSequence) item.getJoinValueList().get(0));
            holder.phoneText.setText((CharSequence) item.getJoinValueList().get(1));
            holder.writeOffText.setText((CharSequence) item.getJoinValueList().get(2));
            // The only branch that makes the third text visible again after a recycled row hid it.
            holder.writeOffText.setVisibility(View.VISIBLE);
        }
        //头像
        GlideLoader.loadImage(context, ApiConfig.imageHost + item.getUserHead(), holder.avatar);
    }


    @Override
    protected void bindItem(ViewHolder holder, int position, Object item) {
        // Unchecked casts; a mismatched holder or item throws ClassCastException.
        bindData(((FormDataViewHolder) holder), position, (H5DataBean.JoinListBean) item);
    }

    @Override
    protected BaseRecylerAdapter.ViewHolder newViewHolder(ViewFinder finder) {
        return setOnItemClickListener(finder);
    }

    public class FormDataViewHolder extends ViewHolder {
        TextView nameText;
        TextView phoneText;
        TextView writeOffText;
        ImageView avatar;

        public FormDataViewHolder(ViewFinder finder) {
            super(finder);
            this.nameText = (TextView) finder.findView(R.id.text_name);
            this.phoneText = (TextView) finder.findView(R.id.text_phone_num);
            this.writeOffText = (TextView) finder.findView(R.id.text_write_off);
            this.avatar = (ImageView) finder.findView(R.id.image_pic);
        }
    }
}

/*
 * Recycler list of share targets. Each ShareUIEntity supplies a drawable resource, set as its
 * button's background, and a display name.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import app.api.service.result.entity.ShareUIEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;

public class ShareAdapter extends BaseListAdapter<ShareUIEntity, ShareAdapter.ShareViewHolder> {
    public ShareAdapter(Context context) {
        super(context);
    }

    /**
     * Layout inflated for every share row.
     */
    protected int getLayoutId() {
        return R.layout.layout_share;
    }

    @Override
    protected ShareViewHolder createHolder(RecyclerHolder holder) {
        return new ShareViewHolder(holder);
    }

    @Override
    protected void bindItem(ShareViewHolder view, int position, ShareUIEntity entity) {
        ShareViewHolder viewHolder = view;
        // resouceId must be a valid drawable resource id for setBackgroundResource.
        viewHolder.shareButton.setBackgroundResource(entity.resouceId);
        viewHolder.nameView.setText(entity.shareName);
    }

    /**
     * Looks up the share button and name label once, when the holder is created.
     */
    public class ShareViewHolder extends BaseListAdapter.BaseViewHolder {
        public ShareViewHolder(RecyclerHolder holder) {
            super(holder);
            shareButton = (Button) holder.findView(R.id.share_image);
            nameView = (TextView) holder.findView(R.id.share_name);
        }

        Button shareButton;
        TextView nameView;
    }
}

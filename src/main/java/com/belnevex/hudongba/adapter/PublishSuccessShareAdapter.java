package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import app.api.service.result.entity.ShareUIEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;

/**
 * A grid of share targets, each showing a background image and a name.
 */
public class PublishSuccessShareAdapter extends BaseRecylerAdapter<ShareUIEntity, BaseRecylerAdapter.ViewHolder>{

    public PublishSuccessShareAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        // The cast in onBindItem holds because newViewHolder only creates ShareHolder.
        return R.layout.layout_share;
    }

    @Override
    protected ShareHolder newViewHolder(ViewFinder finder) {
        return setOnItemClickListener(finder);
    }

    protected ShareHolder setOnItemClickListener(ViewFinder finder) {
        return new ShareHolder(finder);
    }

    @Override
    protected void bindItem(ViewHolder holder, int position, ShareUIEntity model) {
        bindShare((ShareHolder) holder, position, model);
    }

    protected void bindShare(ShareHolder holder, int position, ShareUIEntity share) {
        // resouceId must be a drawable resource id. It is applied as the button background, not as
        // an image.
        holder.shareButton.setBackgroundResource(share.resouceId);
        holder.nameView.setText(share.shareName);
    }

    public class ShareHolder extends ViewHolder {

        Button shareButton;
        TextView nameView;

        public ShareHolder(ViewFinder finder) {
            super(finder);
            shareButton = (Button) finder.findView(R.id.share_image);
            nameView = (TextView) finder.findView(R.id.share_name);
        }
    }
}

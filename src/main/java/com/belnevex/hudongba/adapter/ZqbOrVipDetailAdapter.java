/*
 * Fills list rows from enhancement_package_item with equity entries, each showing a name, an
 * optional description and an image. BaseRecylerAdapter passes a ViewFinder to newViewHolder,
 * which looks up the row's views once, then calls bindItem with each position and its
 * EquityListBean. Every view a row shows is written on every bind, so a reused holder never keeps
 * another item's text, visibility or image.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.ZqbOrVipDetailEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;

public class ZqbOrVipDetailAdapter extends BaseRecylerAdapter<ZqbOrVipDetailEntity.EquityListBean, ZqbOrVipDetailAdapter.ZqbOrVipDetailHolder> {


    public ZqbOrVipDetailAdapter(Context context) {
        super(context);
    }

    @Override
    protected ZqbOrVipDetailHolder newViewHolder(ViewFinder viewFinder) {
        return new ZqbOrVipDetailHolder(viewFinder);
    }

    @Override
    protected void bindItem(ZqbOrVipDetailHolder holder, final int position, ZqbOrVipDetailEntity.EquityListBean item) {

        holder.titleText.setText(item.getEquityName());
        // Both branches set visibility because holders are reused: without the VISIBLE call, a row
        // hidden for an empty description would stay hidden when later bound to an item that has
        // one. GONE also frees the space, so the row shrinks.
        if (CommonUtils.isNotEmpty(item.getEquityDis())) {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(item.getEquityDis());
        }else {
            holder.contentText.setVisibility(View.GONE);
        }
        // The image URL goes to GlideLoader together with face_default_liebiao, a local drawable
        // id, and the holder's imageView.
        GlideLoader.loadWithFade(context,item.getEquityImg(),R.drawable.face_default_liebiao,holder.imageView);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.enhancement_package_item;
    }

    public class ZqbOrVipDetailHolder extends BaseRecylerAdapter.ViewHolder {
        ImageView imageView;
        TextView titleText;
        TextView contentText;
        /**
         * The ids image, title and content must exist in enhancement_package_item for these
         * lookups and casts to find the intended views.
         */
        public ZqbOrVipDetailHolder(ViewFinder viewFinder) {
            super(viewFinder);
            imageView = (ImageView) viewFinder.findView(R.id.image);
            titleText = (TextView) viewFinder.findView(R.id.title);
            contentText = (TextView) viewFinder.findView(R.id.content);
        }
    }
}

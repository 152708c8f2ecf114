/*
 * Shows the user's orders in RecyclerView rows. bindItem loads the poster through GlideLoader with
 * a fade, then writes the order date, party title, payment state and party time, blanking each one
 * whose field is null. openOrderDetail is a separate entry point that does not depend on binding.
 * It opens WebDetailsActivity for an entry and passes the order's detail address as the "url"
 * extra.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.ResultUserEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.details.WebDetailsActivity;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.view.glide.GlideLoader;

public class MePartnerAdapter extends BaseRecylerAdapter<ResultUserEntity.NewOrderEntity, MePartnerAdapter.ViewHolder> {


    public MePartnerAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder newViewHolder(ViewFinder finder) {
        return new ViewHolder(finder);
    }

    @Override
    protected void bindItem(ViewHolder holder, int position, ResultUserEntity.NewOrderEntity item) {
        // me_actor_defaul is the default drawable handed to the loader together with the poster
        // address and the target view.
        GlideLoader.loadWithFade(context, item.posterImage, R.drawable.me_actor_defaul, holder.posterView);
        if (item.orderDate != null) {
            // Visibility is set only in this branch. A null date clears the text but leaves the
            // view's current visibility unchanged.
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(item.orderDate);
        } else {
            holder.timeView.setText("");
        }
        // Each text is written from its field when non-null. A null field clears the view's text.
        if (item.partyTitle != null)
            holder.titleView.setText(item.partyTitle);
        else
            holder.titleView.setText("");
        if (item.payStateDesc != null) {
            // 是否已缴清
            holder.unpayView.setText(item.payStateDesc);
        } else {
            holder.unpayView.setText("");
        }
        if (item.partyTime != null) {
            holder.startTimeView.setText(item.partyTime);
        } else {
            holder.startTimeView.setText("");
        }
    }

    /**
     * 查看订单详情
     */
    public void openOrderDetail(ResultUserEntity.NewOrderEntity item) {
        // A null item is ignored, so no activity is started.
        if (item == null)
            return;
        Intent i = new Intent();
        i.setClass(context, WebDetailsActivity.class);
        // The detail address travels under the "url" extra key. A null orderDetailUrl is passed
        // along as it is.
        i.putExtra("url", item.orderDetailUrl);
        context.startActivity(i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_me_partner_list_item;
    }

    public class ViewHolder extends BaseRecylerAdapter.ViewHolder {

        private ImageView posterView;
        private TextView unpayView, titleView, timeView, startTimeView;

        public ViewHolder(ViewFinder finder) {
            super(finder);
            // Five views are resolved once per holder, and bindItem only writes into them.
            posterView = (ImageView) finder.findView(R.id.iv_pic);
            timeView = (TextView) finder.findView(R.id.tv_time);
            unpayView = (TextView) finder.findView(R.id.tv_unpay);
            titleView = (TextView) finder.findView(R.id.tv_title);
            startTimeView = (TextView) finder.findView(R.id.tv_starttime);
        }
    }
}

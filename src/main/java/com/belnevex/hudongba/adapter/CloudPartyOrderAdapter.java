/*
 * Binds online party order rows: shop logo and poster, shop name, category, order state and time,
 * ticket count, unit price and total, plus a button that opens a WeChat mini program at the
 * order's live URL. The order's state code decides whether that button area shows and which color
 * the state text uses. BaseRecylerAdapter calls newViewHolder, bindItem and getLayoutId.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.config.ApiConfig;
import app.api.service.result.entity.CloudPartyDataEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.utils.WeChatHelper;
import com.belnevex.hudongba.view.CircleImageView;
import com.belnevex.hudongba.view.glide.GlideLoader;

public class CloudPartyOrderAdapter extends BaseRecylerAdapter<CloudPartyDataEntity.JoinListBean, CloudPartyOrderAdapter.CloudPartyOrderViewHolder> {

    public CloudPartyOrderAdapter(Context context) {
        super(context);
    }

    @Override
    protected CloudPartyOrderViewHolder newViewHolder(ViewFinder viewFinder) {
        return new CloudPartyOrderViewHolder(viewFinder);
    }

    @Override
    protected void bindItem(final CloudPartyOrderViewHolder holder, int position, final CloudPartyDataEntity.JoinListBean investInfo) {
        //头像
        GlideLoader.loadWithFade(context, ApiConfig.imageHost + investInfo.getShopLogo(), R.drawable.face_default_liebiao, holder.headerImage);
        // Both image paths are joined to ApiConfig.imageHost, so the entity holds paths relative
        // to that host.
        GlideLoader.loadWithFade(context, ApiConfig.imageHost + investInfo.getPosterImage(), R.drawable.face_default_liebiao, holder.joinImage);

        holder.headTitleText.setText(investInfo.getShopName());
        holder.partyTypeText.setText(investInfo.getSceneCategory());

        holder.orderStateText.setText(investInfo.getStateText());
        holder.timeText.setText(investInfo.getTimeText());

        // The count shows as "x" plus the number, so 2 tickets give "x2"; the unit price gets a ￥
        // prefix, so 9.9 shows as "￥9.9".
        holder.countText.setText("x" + investInfo.getTicketNum());
        holder.priceText.setText("￥" + investInfo.getPrice());
        holder.totalPriceText.setText(investInfo.getPayMoney());


        // The title is prefixed with a run of spaces, which indents its first line.
        holder.partyTitleText.setText("               " + investInfo.getTitle());
        // This text replaces the bare amount set a few lines up, so a payMoney of 59.00 shows as
        // 合计：￥59.00.
        holder.totalPriceText.setText("合计：￥" + investInfo.getPayMoney());

        // State "3" hides the enter button area; any other value shows it with 进入 plus the
        // category, so a category of 直播 reads 进入直播.
        if ("3".equals(investInfo.getState())) {
            holder.goLayout.setVisibility(View.GONE);
        } else {
            holder.goLayout.setVisibility(View.VISIBLE);
            holder.goButton.setText("进入" + investInfo.getSceneCategory());
        }

        // State "2" greys the state text and every other state uses the ticket-money color; both
        // branches are set because holders are reused.
        if ("2".equals(investInfo.getState())) {
            holder.orderStateText.setTextColor(context.getResources().getColor(R.color.color_98a4b4));
        } else {
            holder.orderStateText.setTextColor(context.getResources().getColor(R.color.ticket_money));
        }

        // A new listener is set on every bind so the button acts on this row's order rather than
        // one from a recycled position; the mini program id is fixed and only the live URL comes
        // from the order.
        holder.goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeChatHelper.launchMiniProgram(context, "gh_xxxxxxxxxxxx", investInfo.getLiveUrl());
            }
        });
    }

    public void setPartyType(String type) {
        this.partyType = type;
    }

    private String partyType;

    @Override
    protected int getLayoutId() {
        return R.layout.item_cloudparty_order;
    }

    class CloudPartyOrderViewHolder extends ViewHolder {
        TextView headTitleText;
        CircleImageView headerImage;
        TextView orderStateText;
        ImageView joinImage;
        TextView partyTitleText;
        TextView timeText;
        TextView priceText;
        TextView countText;
        TextView totalPriceText;
        LinearLayout goLayout;
        TextView cancelButton;
        TextView goButton;
        TextView partyTypeText;

        public CloudPartyOrderViewHolder(ViewFinder viewFinder) {
            super(viewFinder);
            headTitleText = viewFinder.findView(R.id.headtitle);
            headerImage = viewFinder.findView(R.id.header);
            orderStateText = viewFinder.findView(R.id.tv_order_state);
            joinImage = viewFinder.findView(R.id.iv_join_image);
            partyTitleText = viewFinder.findView(R.id.tv_title);
            timeText = viewFinder.findView(R.id.tv_time);
            priceText = viewFinder.findView(R.id.tv_price);
            countText = viewFinder.findView(R.id.tv_count);
            totalPriceText = viewFinder.findView(R.id.tv_all_price);
            goLayout = viewFinder.findView(R.id.ll_go);
            cancelButton = viewFinder.findView(R.id.btn_cancel_order);
            goButton = viewFinder.findView(R.id.btn_go);
            partyTypeText = viewFinder.findView(R.id.tv_party_type);

        }
    }
}

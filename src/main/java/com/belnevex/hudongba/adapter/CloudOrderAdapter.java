/*
 * Binds party order rows. bindItem casts the holder and item to CloudOrderViewHolder and
 * JoinListBean, then bindJoin fills the shop header, poster, prices and state, and wires the go
 * button to open a mini program. Because BaseListAdapter is used as a raw type, these casts are
 * the only type check. The list must therefore hold JoinListBean items, and createHolder must keep
 * returning CloudOrderViewHolder.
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
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.WeChatHelper;
import com.belnevex.hudongba.view.CircleImageView;
import com.belnevex.hudongba.view.glide.GlideLoader;

/**
 * Describe:云派对--订单列表
 */
public class CloudOrderAdapter extends BaseListAdapter {

    public CloudOrderAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position, Object itemData) {
        CloudOrderViewHolder mHolder = (CloudOrderViewHolder) holder;
        CloudPartyDataEntity.JoinListBean data = (CloudPartyDataEntity.JoinListBean) itemData;

        bindJoin(mHolder, position, data);
    }

    @Override
    protected BaseViewHolder createHolder(RecyclerHolder holder) {
        return newViewHolder(holder);
    }

    protected CloudOrderViewHolder newViewHolder(RecyclerHolder holder) {
        return new CloudOrderViewHolder(holder);
    }

    class CloudOrderViewHolder extends BaseViewHolder {
        TextView headTitle;
        CircleImageView avatar;
        TextView orderState;
        ImageView joinImage;
        TextView title;
        TextView timeText;
        TextView priceText;
        TextView countText;
        TextView totalPrice;
        LinearLayout goLayout;
        TextView cancelBtn;
        TextView goBtn;
        TextView partyType;

        public CloudOrderViewHolder(RecyclerHolder holder) {
            super(holder);
            headTitle = holder.findView(R.id.headtitle);
            avatar = holder.findView(R.id.header);
            orderState = holder.findView(R.id.tv_order_state);
            joinImage = holder.findView(R.id.iv_join_image);
            title = holder.findView(R.id.tv_title);
            timeText = holder.findView(R.id.tv_time);
            priceText = holder.findView(R.id.tv_price);
            countText = holder.findView(R.id.tv_count);
            totalPrice = holder.findView(R.id.tv_all_price);
            goLayout = holder.findView(R.id.ll_go);
            cancelBtn = holder.findView(R.id.btn_cancel_order);
            goBtn = holder.findView(R.id.btn_go);
            partyType = holder.findView(R.id.tv_party_type);
        }
    }

    protected void bindJoin(final CloudOrderViewHolder holder, int position, final CloudPartyDataEntity.JoinListBean bean) {
        // Logo and poster paths are relative, so ApiConfig.imageHost is prefixed to each; the
        // placeholder drawable shows until the image loads.
        GlideLoader.loadCenterCrop(context, ApiConfig.imageHost + bean.getShopLogo(), R.drawable.face_default_liebiao, holder.avatar);
        GlideLoader.loadCenterCrop(context, ApiConfig.imageHost + bean.getPosterImage(), R.drawable.face_default_liebiao, holder.joinImage);
        holder.headTitle.setText(bean.getShopName());
        holder.partyType.setText(bean.getSceneCategory());
        holder.orderState.setText(bean.getStateText());
        holder.timeText.setText(bean.getTimeText());
        // Quantity is shown as "x" plus the ticket count (2 tickets gives "x2"), and the unit
        // price is prefixed with ￥.
        holder.countText.setText("x" + bean.getTicketNum());
        holder.priceText.setText("￥" + bean.getPrice());
        holder.totalPrice.setText(bean.getPayMoney());
        // The leading spaces shift the title's text to the right within its view.
        holder.title.setText("               " + bean.getTitle());
        // This line sets the total's final text, e.g. payMoney "30" shows as "合计：￥30".
        holder.totalPrice.setText("合计：￥" + bean.getPayMoney());

        //状态“3”隐藏进入按钮，其他状态显示进入
        if ("3".equals(bean.getState())) {
            holder.goLayout.setVisibility(View.GONE);
        } else {
            holder.goLayout.setVisibility(View.VISIBLE);
            holder.goBtn.setText("进入" + bean.getSceneCategory());
        }

        // State "2" gets the grey color_98a4b4; every other state, including null, gets
        // ticket_money.
        if ("2".equals(bean.getState())) {
            holder.orderState.setTextColor(context.getResources().getColor(R.color.color_98a4b4));
        } else {
            holder.orderState.setTextColor(context.getResources().getColor(R.color.ticket_money));
        }

        //小程序跳转
        holder.goBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the mini program id together with the bean's live URL to WeChatHelper.
                WeChatHelper.launchMiniProgram(context, "YOUR_MINI_PROGRAM_ID" ,bean.getLiveUrl());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_cloudparty_order;
    }
}

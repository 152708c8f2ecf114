/*
 * Lists the orders in which a coupon was used, one text-only row per order. Each row shows what
 * was bought, the amount taken off and when. No images or click handling are involved, and
 * bindItem only formats strings into three TextViews.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.widget.TextView;

import app.api.service.result.entity.CouponDetailsEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;

/**
 * @description: 优惠券已使用记录列表适配器
 */
public class CouponUsedRecordAdapter extends BaseListAdapter<CouponDetailsEntity.OrderListBean, CouponUsedRecordAdapter.CouponUsedViewHolder> {
    public CouponUsedRecordAdapter(Context context) {
        super(context);
    }

    @Override
    protected CouponUsedViewHolder createHolder(RecyclerHolder holder) {
        return new CouponUsedViewHolder(holder);
    }

    @Override
    protected void bindItem(CouponUsedViewHolder holder, int position, CouponDetailsEntity.OrderListBean item) {
        // Example: goods name "Ticket", couponMoney 5 and date d give "购买Ticket使用", "-¥5元" and
        // "使用时间：d". A null getter value is joined in as the text "null".
        holder.titleView.setText("购买" + item.getGoodsName() + "使用");
        holder.moneyView.setText("-¥" + item.getCouponMoney() + "元");
        holder.timeView.setText("使用时间：" + item.getDate());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_coupon_used_record_layout;
    }

    public class CouponUsedViewHolder extends BaseViewHolder {
        TextView titleView, timeView, moneyView;
        public CouponUsedViewHolder(RecyclerHolder holder) {
            super(holder);
            titleView = (TextView) holder.findView(R.id.tv_title);
            timeView = (TextView) holder.findView(R.id.tv_time);
            moneyView = (TextView) holder.findView(R.id.tv_money);
        }
    }
}

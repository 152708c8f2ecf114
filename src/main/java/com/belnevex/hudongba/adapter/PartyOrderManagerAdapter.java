/*
 * Shows one party order per row of a recycler list by supplying BaseRecylerAdapter with a layout
 * id, a holder factory and a bindItem override. For each order, bindItem loads the buyer's avatar
 * and switches its border and small VIP badge on the isPlus flag. It then fills the user name,
 * order number and state, rebuilds the three aligned ticket columns from joinList, and writes the
 * combined total. The ticket columns are cleared and refilled on every bind, so a reused row never
 * keeps tickets from the order it showed before.
 */
package com.belnevex.hudongba.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.result.entity.PartyOrderEntity;
import app.api.service.result.entity.Voucher;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.view.CircleImageView;
import com.belnevex.hudongba.view.glide.GlideLoader;

import java.util.List;

/**
 * 活动：订单管理 列表项
 */
public class PartyOrderManagerAdapter extends BaseRecylerAdapter<PartyOrderEntity, PartyOrderManagerAdapter.OrderViewHolder> {

    public PartyOrderManagerAdapter(Context context) {
        super(context);
    }

    @Override
    protected OrderViewHolder newViewHolder(ViewFinder finder) {
        // The protected setOnItemClickListener sets no listener here; it only builds the
        // OrderViewHolder, and a subclass can override it to return a different holder.
        return setOnItemClickListener(finder);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_party_order_manager;
    }

    protected OrderViewHolder setOnItemClickListener(ViewFinder finder) {
        return new OrderViewHolder(finder);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindItem(OrderViewHolder holder, int position, PartyOrderEntity orderEntity) {
        // Avatar URL is loaded through GlideLoader with face_default_liebiao as the fallback
        // image.
        GlideLoader.loadWithTransform(context, orderEntity.userHead, R.drawable.face_default_liebiao,
                holder.headerImage);

        //根据是否是会员，设置头像标识
        if (TextUtils.equals("1",orderEntity.isPlus)){ //会员
            holder.headerImage.setBorderColor(context.getResources().getColor(R.color.color_00f7ff));
            holder.vipIcon.setVisibility(View.VISIBLE);
        }else {
            holder.headerImage.setBorderColor(context.getResources().getColor(R.color.white));
            holder.vipIcon.setVisibility(View.GONE);
        }

        holder.userNameView.setText(orderEntity.userName);
        holder.orderNumView.setText("订单编号：" + orderEntity.orderId);
        holder.orderStateView.setText(orderEntity.partyState);

        // joinList must not be null, because fillVoucherColumns reads its size directly.
        fillVoucherColumns(holder.priceLayout, orderEntity.joinList);

        // Total reads as the ticket summary, one space, then the price; for example "2 tickets"
        // and "30.00" give "2 tickets 30.00".
        setPriceText(holder.totalPriceView, orderEntity.combinedTicket, orderEntity.combinedPrice);
    }

    /**
     * 填充 票名称、单价、数量 等文字
     * 需要控制的是文字的对齐方式，所有名称在一列，单价在一列（左对齐），数量在一列（右对齐）
     */
    private void fillVoucherColumns(LinearLayout parentLayout, List<Voucher> list) {
        // Precondition: priceLayout holds at least three LinearLayout children in this order
        // (names, prices, counts); the casts fail otherwise.
        LinearLayout col1 = (LinearLayout) parentLayout.getChildAt(0);
        LinearLayout col2 = (LinearLayout) parentLayout.getChildAt(1);
        LinearLayout col3 = (LinearLayout) parentLayout.getChildAt(2);

        // Views are cleared first because the holder is reused, and appending alone would stack
        // this order's tickets under the last one's.
        col1.removeAllViews();
        col2.removeAllViews();
        col3.removeAllViews();

        TextView voucherName;
        TextView voucherPrice;
        TextView voucherNum;
        // Each voucher adds exactly one TextView to each column, so row k of every column belongs
        // to voucher k. For example, two vouchers leave each column with two views.
        for (int i = 0; i < list.size(); i++) {
            voucherName = (TextView) View.inflate(context, R.layout.layout_textview, null);
            voucherName.setText(list.get(i).ticketName);
            col1.addView(voucherName);

            voucherPrice = (TextView) View.inflate(context, R.layout.layout_textview, null);
            voucherPrice.setGravity(Gravity.LEFT);
            // A member-priced ticket, flagged by the exact string "1", gets the VIP price icon
            // after its price text; any other value shows the price alone.
            if (TextUtils.equals(list.get(i).isPlusPrice,"1")) { //会员券
                CommonUtils.setTextWithEndIcon(context, voucherPrice, list.get(i).ticketPrice, R.drawable.icon_image_vip_price);
            } else {
                voucherPrice.setText(list.get(i).ticketPrice);
            }
            col2.addView(voucherPrice);

            voucherNum = (TextView) View.inflate(context, R.layout.layout_textview, null);
            // END gravity right-aligns the counts, while the prices above are set to LEFT.
            voucherNum.setGravity(Gravity.END);
            voucherNum.setText(list.get(i).ticketNum);
            col3.addView(voucherNum);
        }
    }

    private void setPriceText(TextView textView, String content, String money) {
        textView.setText(content + " " + money);
    }

    /**
     * Looks up the row's views once through ViewFinder, so bindItem can reach them without
     * searching the view tree on every bind.
     */
    class OrderViewHolder extends BaseRecylerAdapter.ViewHolder {

        TextView orderStateView;
        TextView titleView;
        RelativeLayout rootLayout;
        CircleImageView headerImage;
        TextView userNameView;
        TextView orderNumView;
        TextView totalPriceView;
        LinearLayout priceLayout;
        ImageView vipIcon;
        TextView serviceRateView;

        public OrderViewHolder(ViewFinder finder) {
            super(finder);
            orderStateView = (TextView) finder.findView(R.id.tv_order_state);
            priceLayout = (LinearLayout) finder.findView(R.id.layout_price);

            rootLayout = (RelativeLayout) finder.findView(R.id.rl_item);
            headerImage = (CircleImageView) finder.findView(R.id.header);
            userNameView = (TextView) finder.findView(R.id.headtitle);
            totalPriceView = (TextView) finder.findView(R.id.tv_all_price);
            titleView = (TextView) finder.findView(R.id.tv_title);
            orderNumView = (TextView) finder.findView(R.id.tv_order_num);
            vipIcon = (ImageView) finder.findView(R.id.iv_vip_small);

            serviceRateView = (TextView) finder.findView(R.id.tv_service_rate);
        }

    }
}

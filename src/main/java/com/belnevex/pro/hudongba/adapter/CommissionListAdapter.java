/*
 * Lists distributors with their total commission and their per-level amounts and counts, one card
 * row each, using layout_commission_manage_item. The base adapter creates ListHolder instances and
 * passes each RetailUserListBean to bindItem. bindItem styles the row by its position, then fills
 * its text and avatar. Tapping a row's detail view goes through onDetailClicked to the
 * OnDetailClickListener registered with setOnItemClickListener, which receives the view, the
 * position and the bean.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.view.CircleImageView;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.entity.CommissionListEntity;

/**
 * @Description 分佣记录
 */
public class CommissionListAdapter extends BaseRecylerAdapter {

    public CommissionListAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder newViewHolder(ViewFinder viewFinder) {
        return createHolder(viewFinder);
    }

    protected ListHolder createHolder(ViewFinder viewFinder) {
        return new ListHolder(viewFinder);
    }

    @Override
    protected void bindItem(ViewHolder holder, int position, Object data) {
        bindItem((ListHolder) holder, position, (CommissionListEntity.RetailUserListBean) data);

    }

    protected void bindItem(ListHolder holder, int position, CommissionListEntity.RetailUserListBean item) {
        // The top and bottom are styled separately. The top is rounded only at position 0. The
        // bottom is rounded, with the side and divider lines hidden, only at the last position. In
        // a list of two, row 0 gets the rounded top and a white bottom with lines, and row 1 gets
        // a square top and a rounded bottom without lines.
        if (1 == getData().size()) {//只有一个
            holder.topLayout.setBackgroundResource(R.drawable.bg_item_ebedf0_top_8r);
            holder.leftLine.setVisibility(View.GONE);
            holder.rightLine.setVisibility(View.GONE);
            holder.lineView.setVisibility(View.GONE);
            holder.bottomLayout.setBackgroundResource(R.drawable.bg_item_ebedf0_bottom_8r);
        } else {//超过1个
            if (position == 0) {//第1个
                holder.topLayout.setBackgroundResource(R.drawable.bg_item_ebedf0_top_8r);
            } else {//其余位置
                holder.topLayout.setBackgroundResource(R.drawable.bg_item_ebedf0_0r);
            }
            if (position == getData().size() - 1) {//最后一个
                holder.leftLine.setVisibility(View.GONE);
                holder.rightLine.setVisibility(View.GONE);
                holder.lineView.setVisibility(View.GONE);
                holder.bottomLayout.setBackgroundResource(R.drawable.bg_item_ebedf0_bottom_8r);
            } else {
                holder.leftLine.setVisibility(View.VISIBLE);
                holder.rightLine.setVisibility(View.VISIBLE);
                holder.lineView.setVisibility(View.VISIBLE);
                holder.bottomLayout.setBackgroundResource(R.color.white_color);
            }
        }
        holder.nameView.setText(CommonUtils.isEmpty(item.getNick()) ? "微信网友" : item.getNick());
        // A missing mobile shows as empty text, which also clears an earlier row's number.
        holder.mobileView.setText(CommonUtils.isEmpty(item.getMobile()) ? "" : item.getMobile());
        // Each value is shown as the getter returns it, with a unit appended. For example, a
        // level-one amount of 12.5 shows as 12.5元 and a count of 3 as 3笔.
        holder.commission1View.setText(item.getRetailMoneyLev1() + "元");
        holder.commission2View.setText(item.getRetailMoneyLev2() + "元");
        holder.totalView.setText(item.getRetailMoney() + "元");
        holder.count1View.setText(item.getRetailCountLev1() + "笔");
        holder.count2View.setText(item.getRetailCountLev2() + "笔");

        // A new listener is attached on every bind, so the captured position and item always match
        // the row's current data.
        holder.detailView.setOnClickListener(view -> onDetailClicked(position, item, view));

        // Uses the network avatar when a URL is present and the bundled default face otherwise, so
        // recycled rows never show another user's picture.
        if (CommonUtils.isNotEmpty(item.getUserHead())) {//用户头像，用网络图片，否则用本地
            GlideLoader.loadImage(context, item.getUserHead(), holder.headPicView);
        } else {
            GlideLoader.loadResource(context, R.drawable.face_default_1, holder.headPicView);
        }
    }

    /**
     * A listener must be registered with setOnItemClickListener before any detail tap, because it
     * is called here without a null check.
     */
    private void onDetailClicked(int position, CommissionListEntity.RetailUserListBean item, View view) {
        clickListener.onItemClick(view, position, item);
    }

    public class ListHolder extends BaseRecylerAdapter.ViewHolder {
        TextView nameView, mobileView, commission1View, commission2View, totalView;
        TextView count1View, count2View, detailView;
        //头像
        CircleImageView headPicView;
        LinearLayout topLayout, bottomLayout;
        View leftLine, rightLine, lineView;

        public ListHolder(ViewFinder finder) {
            super(finder);
            nameView = (TextView) finder.findView(R.id.tv_name);
            mobileView = (TextView) finder.findView(R.id.tv_mobile);
            commission1View = (TextView) finder.findView(R.id.tv_commission_1);
            commission2View = (TextView) finder.findView(R.id.tv_commission_2);
            totalView = (TextView) finder.findView(R.id.tv_commission_total);
            count1View = (TextView) finder.findView(R.id.tv_count_1);
            count2View = (TextView) finder.findView(R.id.tv_count_2);
            detailView = (TextView) finder.findView(R.id.tv_detail);
            headPicView = (CircleImageView) finder.findView(R.id.iv_head_pic);//头像
            topLayout = (LinearLayout) finder.findView(R.id.ll_top);
            bottomLayout = (LinearLayout) finder.findView(R.id.ll_bottom);
            leftLine = finder.findView(R.id.v_left_line);
            rightLine = finder.findView(R.id.v_right_line);
            lineView = finder.findView(R.id.v_line);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_commission_manage_item;
    }


    /**
     * Receives detail taps. Only one listener is held, and each call to setOnItemClickListener
     * replaces the previous one.
     */
    private OnDetailClickListener clickListener;

    public interface OnDetailClickListener {
        void onItemClick(View view, int position, CommissionListEntity.RetailUserListBean item);
    }

    public void setOnItemClickListener(OnDetailClickListener clickListener) {
        this.clickListener = clickListener;
    }
}

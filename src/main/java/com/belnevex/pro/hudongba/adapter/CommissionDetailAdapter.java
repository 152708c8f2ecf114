/*
 * Renders commission records as a single card split into rows, using
 * layout_commission_manage_detail_item. bindItem first picks the backgrounds and side lines from
 * the item's position in getData(), so that the first, middle and last rows join into one rounded
 * card. It then fills the buyer's name and avatar, the commission amount and level, the order and
 * goods details, the rule text and the buyer's group role. Every view is set on each bind, so a
 * recycled holder carries nothing over from an earlier item.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.view.CircleImageView;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.entity.CommissionDetailEntity;

/**
 * @Description 分佣记录详情
 */
public class CommissionDetailAdapter extends BaseRecylerAdapter {

    public CommissionDetailAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder newViewHolder(ViewFinder viewFinder) {
        return createHolder(viewFinder);
    }

    protected DetailHolder createHolder(ViewFinder viewFinder) {
        return new DetailHolder(viewFinder);
    }

    @Override
    protected void bindItem(ViewHolder holder, int position, Object data) {
        bindItem((DetailHolder) holder, position, (CommissionDetailEntity.JoinListBean) data);

    }

    protected void bindItem(DetailHolder holder, int position, CommissionDetailEntity.JoinListBean item) {
        // A single record gets rounded corners at both top and bottom and no side lines. With
        // three records, position 0 gets the rounded top with a white body and side lines.
        // Position 1 gets a square top, a white body and side lines. Position 2 gets a square top,
        // a rounded-bottom body and no lines.
        if (1 == getData().size()) {//只有一个
            holder.topLayout.setBackgroundResource(R.drawable.bg_item_ebedf0_top_8r);
            holder.bgLayout.setBackgroundResource(R.drawable.bg_item_ebedf0_8r);
            holder.leftLine.setVisibility(View.GONE);
            holder.rightLine.setVisibility(View.GONE);
        } else {//超过1个
            if (position == 0) {//第1个
                holder.topLayout.setBackgroundResource(R.drawable.bg_item_ebedf0_top_8r);
                holder.bgLayout.setBackgroundResource(R.drawable.bg_item_white_top_8r);
                holder.leftLine.setVisibility(View.VISIBLE);
                holder.rightLine.setVisibility(View.VISIBLE);
            } else {//其余位置
                holder.topLayout.setBackgroundResource(R.drawable.bg_item_ebedf0_0r);
                if (position == getData().size() - 1) {//最后一个
                    holder.bgLayout.setBackgroundResource(R.drawable.bg_item_ebedf0_bottom_8r);
                    holder.leftLine.setVisibility(View.GONE);
                    holder.rightLine.setVisibility(View.GONE);
                } else {
                    holder.bgLayout.setBackgroundResource(R.color.white_color);
                    holder.leftLine.setVisibility(View.VISIBLE);
                    holder.rightLine.setVisibility(View.VISIBLE);
                }
            }
        }
        // An empty name falls back to a fixed placeholder nickname.
        holder.nameView.setText(CommonUtils.isEmpty(item.getName()) ? "微信网友" : item.getName());
        // A non-empty head URL is loaded from the network. Otherwise the bundled default face is
        // loaded, so a recycled row never keeps another buyer's avatar.
        if (CommonUtils.isNotEmpty(item.getUserHead())) {//用户头像，用网络图片，否则用本地
            GlideLoader.loadImage(context, item.getUserHead(), holder.headPicView);
        } else {
            GlideLoader.loadResource(context, R.drawable.face_default_1, holder.headPicView);
        }

        // "1" means first-level commission, and any other value, null included, is labelled second
        // level. For example, a retail money of 5 at level "1" shows as 5元(一级佣金).
        if ("1".equals(item.getRetailLevel())) {
            holder.commissionView.setText(item.getRetailMoney() + "元" + "(一级佣金)");
        } else {
            holder.commissionView.setText(item.getRetailMoney() + "元" + "(二级佣金)");
        }
        holder.stateView.setText(item.getStatusText());
        holder.retailStateView.setText(item.getRetailStateText());

        // Retail states "1" and "2" each get their own color, and every other state gets a third,
        // fallback color.
        if ("1".equals(item.getRetailState())) {
            holder.retailStateView.setTextColor(Color.parseColor("#FAAB0C"));
        } else if ("2".equals(item.getRetailState())) {
            holder.retailStateView.setTextColor(Color.parseColor("#07C160"));
        } else {
            holder.retailStateView.setTextColor(Color.parseColor("#969799"));
        }

        holder.groupTypeView.setText(item.getGroupType());
        holder.goodsNameView.setText(item.getPtGoodsName() + "x" + item.getQuantity());
        holder.moneyView.setText("付款" + item.getPayMoney() + "元");

        // The rule text starts empty, so a record with no rules clears any old text. A level-two
        // rule replaces the level-one text with a line listing both levels. With rules "3" and
        // "1", the line gives 3元 for the first level and 1元 for the second. With only a level-one
        // rule of "3", it stops after the first level.
        String desc = "";
        if (CommonUtils.isNotEmpty(item.getRetailRuleLev1())) {
            desc = "当时分佣规则：一级分销" + item.getRetailRuleLev1() + "元；";
        }
        if (CommonUtils.isNotEmpty(item.getRetailRuleLev2())) {
            desc = "当时分佣规则：一级分销" + item.getRetailRuleLev1() + "元；二级分销" + item.getRetailRuleLev2() + "元";
        }
        holder.commissionDescView.setText(desc);

        // "1" and "2" map to their own roles, and any other value, null included, gets the member
        // label.
        if ("1".equals(item.getCommanderType())) {
            holder.commanderTypeView.setText("独立购买");
        } else if ("2".equals(item.getCommanderType())) {
            holder.commanderTypeView.setText("团长");
        } else {
            holder.commanderTypeView.setText("团员");
        }
    }

    /**
     * Views are found once per holder, and the row layout must contain every id looked up here.
     */
    public class DetailHolder extends BaseRecylerAdapter.ViewHolder {
        TextView nameView, commissionView, retailStateView, groupTypeView, goodsNameView;
        TextView moneyView,commanderTypeView,commissionDescView;
        TextView stateView;
        //头像
        CircleImageView headPicView;
        LinearLayout topLayout,bgLayout;
        View leftLine,rightLine;

        public DetailHolder(ViewFinder finder) {
            super(finder);
            nameView = (TextView) finder.findView(R.id.tv_name);
            commissionView = (TextView) finder.findView(R.id.tv_commission);
            retailStateView = (TextView) finder.findView(R.id.tv_retail_state);
            groupTypeView = (TextView) finder.findView(R.id.tv_group_type);
            goodsNameView = (TextView) finder.findView(R.id.tv_goods_name);
            stateView = (TextView) finder.findView(R.id.tv_state);
            moneyView = (TextView) finder.findView(R.id.tv_money);
            commanderTypeView = (TextView) finder.findView(R.id.tv_commander_type);
            commissionDescView = (TextView) finder.findView(R.id.tv_commission_desc);
            headPicView = (CircleImageView) finder.findView(R.id.iv_head_pic);//头像
            topLayout = (LinearLayout) finder.findView(R.id.ll_top);
            bgLayout = (LinearLayout) finder.findView(R.id.ll_bg);
            leftLine = finder.findView(R.id.v_left_line);
            rightLine = finder.findView(R.id.v_right_line);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_commission_manage_detail_item;
    }

}

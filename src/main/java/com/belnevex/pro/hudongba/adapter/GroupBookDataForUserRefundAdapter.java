/*
 * Shows each SignUpDataBean.JoinListBean as a selectable row of group_listview_item: name, phone,
 * status, role tag, avatar, price, goods line, refund amounts, and a checkbox that mirrors
 * item.isSelect. The base adapter is typed with JoinListBean, so bindItem only casts the holder,
 * and newViewHolder builds that holder through setOnItemClickListener. ptState chooses the status
 * color and whether the status text and refund icon respond; both open a dialog with the item's
 * refund reason. The statistics header of the layout is hidden on every row.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.entity.SignUpDataBean;
import app.api.config.ApiConfig;

/**
 * The generic arguments give bindItem an item that is already typed, so only the holder still
 * needs a cast.
 */
public class GroupBookDataForUserRefundAdapter extends BaseRecylerAdapter<SignUpDataBean.JoinListBean, BaseRecylerAdapter.ViewHolder> {

    private String statusFilter = "-1"; //"-1"全部，"1"待付款，"2"待成团，"3"待核销，"4"已核销，"5"已退款

    public GroupBookDataForUserRefundAdapter(Context context) {
        super(context);
    }

    /**
     * 设置当前筛选的状态
     */
    public void setStatusFilter(String status) {
        statusFilter = status;
    }

    /**
     * Only constructs the holder; no listener is attached.
     */
    protected GroupBookDataForUserRefundViewHolder setOnItemClickListener(ViewFinder finder) {
        return new GroupBookDataForUserRefundViewHolder(finder);
    }

    @Override
    protected int getLayoutId() {
        // Shares its row layout with the group list, including the header views that this adapter
        // hides.
        return R.layout.group_listview_item;
    }

    /**
     * A null commanderType or ptState falls to the default branches below. An exception inside the
     * try is printed, and the rest of the row, including the checkbox, keeps the recycled holder's content.
     */
    protected void bindData(GroupBookDataForUserRefundViewHolder holder, int position, SignUpDataBean.JoinListBean item) {
        try {
            // Hidden on every row, position 0 included, so no summary header appears in this list.
            holder.dividerText.setVisibility(View.GONE);
            holder.statisticsText.setVisibility(View.GONE);
            holder.nameText.setText(item.getName());
            holder.phoneText.setText(item.getMobile());
            holder.writeOffText.setText(item.getStatusText());
            //用户身份，称号
            if ("1".equals(item.commanderType)) {
                holder.tagText.setVisibility(View.GONE);
                holder.tagText.setText("单独购买");
            } else if ("2".equals(item.commanderType)) {
                holder.tagText.setVisibility(View.VISIBLE);
                holder.tagText.setText("团长");
            } else if ("3".equals(item.commanderType)) {
                holder.tagText.setVisibility(View.VISIBLE);
                holder.tagText.setText("参团");
            } else {
                holder.tagText.setVisibility(View.GONE);
                holder.tagText.setText("");
            }
            //头像一用户上传默认图
            if (CommonUtils.isNotEmpty(item.getUserHead())) {
                GlideLoader.loadImage(context, ApiConfig.imageHost + item.getUserHead(), holder.avatar);
            } else {
                GlideLoader.loadResource(context, R.drawable.face_default_1, holder.avatar);
            }
            /* 核销状态
             * 1=待付款
             * 2=待成团
             * 3=待核销
             * 4=已核销
             * 5=已退款
             * 6=待退款
             */
            if ("1".equals(item.ptState)) {
                // States 1 to 5 only change the text color, and they keep the status text disabled
                // and the icon hidden. State 6 alone shows the icon and enables the status text.
                holder.writeOffText.setTextColor(context.getResources().getColor(R.color.theme_color_19));
                holder.refundNoticeIcon.setVisibility(View.GONE);
                holder.writeOffText.setClickable(false);
                holder.writeOffText.setEnabled(false);
            } else if ("2".equals(item.ptState)) {
                holder.writeOffText.setTextColor(context.getResources().getColor(R.color.blue_btn_normal_color)); //蓝色
                holder.refundNoticeIcon.setVisibility(View.GONE);
                holder.writeOffText.setClickable(false);
                holder.writeOffText.setEnabled(false);
            } else if ("3".equals(item.ptState)) {
                holder.writeOffText.setTextColor(context.getResources().getColor(R.color.blue_btn_normal_color));
                holder.refundNoticeIcon.setVisibility(View.GONE);
                holder.writeOffText.setClickable(false);
                holder.writeOffText.setEnabled(false);
            } else if ("4".equals(item.ptState)) {
                holder.writeOffText.setTextColor(context.getResources().getColor(R.color.hdb_color_17));
                holder.refundNoticeIcon.setVisibility(View.GONE);
                holder.writeOffText.setClickable(false);
                holder.writeOffText.setEnabled(false);
            } else if ("5".equals(item.ptState)) {
                holder.writeOffText.setTextColor(context.getResources().getColor(R.color.hdb_color_17));
                holder.refundNoticeIcon.setVisibility(View.GONE);
                holder.writeOffText.setClickable(false);
                holder.writeOffText.setEnabled(false);
            } else if ("6".equals(item.ptState)) {
                holder.writeOffText.setTextColor(context.getResources().getColor(R.color.hdb_color_17));
                holder.refundNoticeIcon.setVisibility(View.VISIBLE);
                holder.writeOffText.setClickable(true);
                holder.writeOffText.setEnabled(true);
            } else {
                // No color is set for an unrecognised ptState, so the previous row's color stays
                // on a reused holder.
                holder.refundNoticeIcon.setVisibility(View.GONE);
                //默认点击事件
                holder.writeOffText.setEnabled(false);
                holder.writeOffText.setClickable(false);//默认禁用
            }
            // setOnClickListener makes the view clickable again, so only setEnabled(false) keeps
            // taps off the status text outside state 6. Each bind replaces the listener with one
            // that captures this item.
            holder.writeOffText.setOnClickListener(view -> {
                onWriteOffClick(item, view);
            });
            //待退款时图标能点
            holder.refundNoticeIcon.setOnClickListener(view -> {
                onRefundIconClick(item, view);
            });
            holder.priceText.setText(item.money);
            holder.groupDetailText.setVisibility(View.VISIBLE);
            // A null groupType or ptGoodsName is concatenated as the text null.
            holder.groupDetailText.setText("【" + item.groupType + "】拼团商品：" + item.ptGoodsName);
            //判断退款金额
            if (CommonUtils.isNotEmpty(item.refundMoney)) {
                // Reached only when refundMoney is non-empty. For example, payMoney 99 and
                // refundMoney 50 give (预付99，已退回50). Otherwise the line is hidden, so a reused row
                // drops it.
                holder.refundPriceText.setVisibility(View.VISIBLE);
                holder.refundPriceText.setText("(预付" + item.payMoney + "，已退回" + item.refundMoney + ")");
            } else {
                holder.refundPriceText.setVisibility(View.GONE);
            }
            // Set from item.isSelect on every bind because holders are reused. This adapter adds
            // no checkbox listener, so a tap is not written back to isSelect here.
            holder.selectCheckBox.setVisibility(View.VISIBLE);
            holder.selectCheckBox.setChecked(item.isSelect);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the same centered one-button dialog as onRefundIconClick, with refundReason passed
     * through as it is.
     */
    private void onWriteOffClick(SignUpDataBean.JoinListBean item, View view) {
        //弹窗提示退款理由
        DialogUtils.showOneButtonDialog(context, "退款理由", item.refundReason, "我知道了", Gravity.CENTER, null);
    }

    private void onRefundIconClick(SignUpDataBean.JoinListBean item, View view) {
        //弹窗提示退款理由
        DialogUtils.showOneButtonDialog(context, "退款理由", item.refundReason, "我知道了", Gravity.CENTER, null);
    }

    @Override
    protected void bindItem(ViewHolder holder, int position, SignUpDataBean.JoinListBean item) {
        // The holder cast runs outside bindData's catch, so a holder from another adapter throws
        // ClassCastException.
        bindData(((GroupBookDataForUserRefundViewHolder) holder), position, item);
    }

    @Override
    protected BaseRecylerAdapter.ViewHolder newViewHolder(ViewFinder finder) {
        return setOnItemClickListener(finder);
    }

    public class GroupBookDataForUserRefundViewHolder extends ViewHolder {
        TextView nameText;
        TextView phoneText;
        TextView writeOffText;
        ImageView avatar;
        TextView priceText;
        TextView tagText; //称号
        TextView statisticsText;//筛选状态显示的提示语
        TextView dividerText;
        TextView refundPriceText; //退款金额显示
        TextView groupDetailText; //拼团参团信息
        CheckBox selectCheckBox;
        ImageView refundNoticeIcon;

        public GroupBookDataForUserRefundViewHolder(ViewFinder finder) {
            super(finder);
            this.nameText = (TextView) finder.findView(R.id.text_name);
            this.phoneText = (TextView) finder.findView(R.id.text_phone_num);
            this.writeOffText = (TextView) finder.findView(R.id.text_write_off);
            this.avatar = (ImageView) finder.findView(R.id.image_pic);
            this.priceText = (TextView) finder.findView(R.id.price_tv);
            this.tagText = (TextView) finder.findView(R.id.tag_tv);
            this.statisticsText = (TextView) finder.findView(R.id.statistics);
            this.dividerText = (TextView) finder.findView(R.id.fenge);
            this.refundPriceText = (TextView) finder.findView(R.id.refund_price_tv);
            this.groupDetailText = (TextView) finder.findView(R.id.tv_group_detail);
            // cb_select must be a CheckBox in group_listview_item, or this cast fails when the
            // holder is built.
            this.selectCheckBox = (CheckBox) finder.findView(R.id.cb_select);
            this.refundNoticeIcon = (ImageView) finder.findView(R.id.iv_to_refund_notice);
        }
    }
}

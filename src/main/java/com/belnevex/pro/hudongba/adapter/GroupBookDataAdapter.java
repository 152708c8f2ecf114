/*
 * Shows each SignUpDataBean.JoinListBean as a row of group_listview_item, with a summary header on
 * the first row whose wording follows statusFilter. newViewHolder gets its holder from
 * setOnItemClickListener, bindItem casts holder and item, and bindData fills every view. Each
 * branch resets visibility, text and clickability because holders are reused. ptState decides the
 * status color and whether the status text and refund icon respond; either one opens a dialog with
 * the item's refund reason. setStatusFilter only stores the filter, so the header changes once row
 * 0 is bound again.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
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

public class GroupBookDataAdapter extends BaseRecylerAdapter {

    private String statusFilter = "-1"; //"-1"全部，"1"待付款，"2"待成团，"3"待核销，"4"已核销，"5"已退款

    public GroupBookDataAdapter(Context context) {
        super(context);
    }

    /**
     * 设置当前筛选的状态
     */
    public void setStatusFilter(String status) {
        // There is no null check here. A null filter makes the equals calls at row 0 throw, and
        // bindData's catch then leaves that row half-bound. Any value outside the six listed gives
        // an empty header.
        statusFilter = status;
    }

    protected GroupBookDataViewHolder setOnItemClickListener(ViewFinder finder) {
        return new GroupBookDataViewHolder(finder);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.group_listview_item;
    }

    protected void bindData(GroupBookDataViewHolder holder, int position, SignUpDataBean.JoinListBean item) {
        // A null commanderType or ptState falls through to the default branches. Any exception is
        // caught at the end and the rest of the row is left as the recycled holder had it.
        try {
            //筛选状态的提示语
            if (position == 0) {
                // The header counts come from the item at position 0 only; the other items' counts
                // are never shown. For example, filter "1" with totalCounts 5 renders 共有5条待支付数据
                // with the 5 in #1777FF.
                String tagText = "";
                if (statusFilter.equals("-1")) {
                    tagText = "共有<font color='#1777FF'>" + item.totalCounts + "</font>条数据，其中<font color='#1777FF'>" + item.noFinishCounts + "</font>条待成团，<font color='#1777FF'>" + item.noPayCounts + "</font>条待支付";
                } else if (statusFilter.equals("1")) {
                    tagText = "共有<font color='#1777FF'>" + item.totalCounts + "</font>条待支付数据";
                } else if (statusFilter.equals("2")) {
                    tagText = "共有<font color='#1777FF'>" + item.totalCounts + "</font>条待成团数据";
                } else if (statusFilter.equals("3")) {
                    tagText = "共有<font color='#1777FF'>" + item.totalCounts + "</font>条待核销数据";
                } else if (statusFilter.equals("4")) {
                    tagText = "共有<font color='#1777FF'>" + item.totalCounts + "</font>条已核销数据";
                } else if (statusFilter.equals("5")) {
                    tagText = "共有<font color='#1777FF'>" + item.totalCounts + "</font>条已退款数据";
                }
                holder.dividerText.setVisibility(View.VISIBLE);
                holder.statisticsText.setVisibility(View.VISIBLE);
                // Html.fromHtml turns the font tags into colored spans. An unknown filter leaves
                // tagText empty, so the header is shown blank.
                holder.statisticsText.setText(Html.fromHtml(tagText));
            } else {
                // Other rows hide both header views, since a holder that was row 0 may be reused
                // further down.
                holder.dividerText.setVisibility(View.GONE);
                holder.statisticsText.setVisibility(View.GONE);
            }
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
                // States 1 to 5 differ only in text color, and all of them leave the status text
                // disabled with the refund icon hidden. Only state 6 shows the icon and enables
                // the status text.
                holder.writeOffText.setTextColor(context.getResources().getColor(R.color.theme_color_19));
                holder.refundNoticeIcon.setVisibility(View.GONE);
                holder.writeOffText.setClickable(false);
                holder.writeOffText.setEnabled(false);
            } else if ("2".equals(item.ptState)) {
                holder.writeOffText.setTextColor(context.getResources().getColor(R.color.blue_btn_normal_color));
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
                // No color is set here, so an unrecognised ptState keeps the text color from the
                // holder's previous row.
                holder.refundNoticeIcon.setVisibility(View.GONE);
                //默认点击事件
                holder.writeOffText.setClickable(false);//默认禁用
                holder.writeOffText.setEnabled(false);
            }
            // setOnClickListener marks the view clickable again, so it is the earlier
            // setEnabled(false) that stops taps on the status text outside state 6. The lambda
            // captures this item, and each bind replaces the previous row's listener.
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
                holder.refundPriceText.setVisibility(View.VISIBLE);
                holder.refundPriceText.setText("(预付" + item.payMoney + "，已退回" + item.refundMoney + ")");
            } else {
                holder.refundPriceText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows refundReason in a centered dialog with one button and null as its last argument.
     * onRefundIconClick shows the same dialog, so both taps give one message.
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
    protected void bindItem(ViewHolder holder, int position, Object item) {
        // Unchecked casts outside bindData's catch; a wrong type throws ClassCastException to the
        // caller.
        bindData(((GroupBookDataViewHolder) holder), position, (SignUpDataBean.JoinListBean) item);
    }

    @Override
    protected BaseRecylerAdapter.ViewHolder newViewHolder(ViewFinder finder) {
        return setOnItemClickListener(finder);
    }

    public class GroupBookDataViewHolder extends ViewHolder {
        TextView nameText;
        TextView phoneText;
        TextView writeOffText;
        ImageView avatar;
        TextView priceText;
        TextView tagText; //称号
        TextView statisticsText;//筛选状态显示的提示语
        /**
         * Shown together with statisticsText, and only on row 0.
         */
        TextView dividerText;
        TextView refundPriceText; //退款金额显示
        TextView groupDetailText; //拼团参团信息
        ImageView refundNoticeIcon; //提示icon

        /**
         * Each lookup is cast to the view type its field expects, so a layout whose ids point at
         * other view types fails here.
         */
        public GroupBookDataViewHolder(ViewFinder finder) {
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
            this.refundNoticeIcon = (ImageView) finder.findView(R.id.iv_to_refund_notice);
        }
    }
}

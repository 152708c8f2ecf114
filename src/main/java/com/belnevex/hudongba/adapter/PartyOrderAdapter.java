/*
 * Binds each party order into a list row. Cover, title, time, location, fee adjustments, a ticket
 * breakdown and a colored total are filled from a PartyOrderEntity, and then the order's
 * partyStateId and partyType decide which of the six action buttons appear. The row and every
 * button share one PartyClickListener class, which branches on the clicked view id. It first
 * reports the row position to the hosting MyPartyOrderActivity, then pays, cancels, opens the
 * voucher screen, asks for a refund or enters the live room. After a refund or cancel completes,
 * the listener either drops the row or rewrites the entity's state and redraws it, depending on
 * the value given to setSource.
 */
package com.belnevex.hudongba.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.result.entity.PartyOrderEntity;
import app.api.service.result.entity.Voucher;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.mine.MyPartyOrderActivity;
import com.belnevex.hudongba.activity.mine.PartyJoinDetailsActivity;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.ClipboardActionUtil;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.CircleImageView;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.hudongba.view.uiview.ImageTextButton;
import com.belnevex.hudongba.view.uiview.NoFontpaddingTextView;

import java.util.List;

public class PartyOrderAdapter extends BaseListAdapter {

    /**
     * Only compared with "1". When equal, a refunded or cancelled order is removed from the list;
     * null or any other value keeps the row and rewrites its state in place. It stays null until
     * setSource is called.
     */
    private String source;


    public PartyOrderAdapter(Context context) {
        super(context);

    }

    /**
     * The returned holder looks up all of its child views once in its constructor, so each later
     * bind only sets values on them.
     */
    @Override
    protected PartyOrderViewHolder createHolder(RecyclerHolder holder) {
        return new PartyOrderViewHolder(holder);
    }

    /**
     * Narrows the generic holder and item to this adapter's types and forwards to the typed
     * overload, so the list must hold only PartyOrderEntity items or the cast fails.
     */
    @Override
    protected void bindItem(BaseViewHolder holder, int position, Object item) {
        PartyOrderViewHolder h = (PartyOrderViewHolder) holder;
        PartyOrderEntity bean = (PartyOrderEntity) item;
        bindItem(h, position, bean);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_myparty_order;
    }

    /**
     * Every optional part of the row sets its visibility in both branches, so a holder bound again
     * for another order keeps nothing visible from the earlier one.
     */
    protected void bindItem(PartyOrderViewHolder holder, int position, PartyOrderEntity entity) {
        GlideLoader.loadCenterCrop(context, entity.userHead, R.drawable.face_default_liebiao, holder.headerImage);
        holder.headTitle.setText(entity.userName);
        //派对封面图
        if (StringHelper.isBlankOrNull(entity.partyImage)) {
            holder.joinImage.setVisibility(View.GONE);
        } else {
            holder.joinImage.setVisibility(View.VISIBLE);
            GlideLoader.loadWithFade(context, entity.partyImage, R.drawable.list_item_default, holder.joinImage);
        }
        //派对标题
        holder.titleText.setText(entity.partyName);
        //开始时间
        holder.startDateText.setText(entity.partyDate.trim());
        // Any coupon price other than the exact string "0" shows the discount row; for "5" the row
        // reads -￥5.
        if (!entity.couponPrice.equals("0")) {
            holder.discountLayout.setVisibility(View.VISIBLE);
            holder.couponPriceText.setText("-￥" + entity.couponPrice);
        } else {
            holder.discountLayout.setVisibility(View.GONE);
        }
        //付费plus
        if (HudongbaUtils.isNotBlank(entity.plusType)) {
            holder.plusTypeLayout.setVisibility(View.VISIBLE);
            holder.plusTypeText.setText(entity.plusType + "费用");
            holder.plusCardPriceText.setText("+" + entity.plusCardPrice);
        } else {
            holder.plusTypeLayout.setVisibility(View.GONE);
        }
        if (HudongbaUtils.isNotBlank(entity.plusDiscount)) {
            holder.plusDiscountLayout.setVisibility(View.VISIBLE);
            holder.plusDiscountText.setText("-" + entity.plusDiscount);
        } else {
            holder.plusDiscountLayout.setVisibility(View.GONE);
        }
        //地理位置
        if (!HudongbaUtils.isNullOrEmpty(entity.partyLocation)
                && !("voiceLive".equals(entity.partyType))) {
            holder.areaNameText.setVisibility(View.VISIBLE);
            holder.areaNameText.setText(entity.partyLocation.trim());
        } else {
            holder.areaNameText.setVisibility(View.GONE);
            holder.areaNameText.setText("");
        }
        // Seven listeners are made per bind, each holding this entity and position. They differ
        // only in the view they sit on, because onClick picks its action by view id.
        holder.itemLayout.setOnClickListener(new PartyClickListener(entity, position));
        holder.payButton.setOnClickListener(new PartyClickListener(entity, position));
        holder.cancelOrderButton.setOnClickListener(new PartyClickListener(entity, position));
        holder.cancelJoinButton.setOnClickListener(new PartyClickListener(entity, position));
        holder.refundButton.setOnClickListener(new PartyClickListener(entity, position));
        holder.voucherButton.setOnClickListener(new PartyClickListener(entity, position));
        holder.liveRoomButton.setOnClickListener(new PartyClickListener(entity, position));
        // The publisher id goes through encodeBase36 before the check, and onClick makes the same
        // test to choose between the classroom URL and the live room, so label and action match.
        // Each branch sets text, icon, icon width and padding, so a reused button keeps nothing
        // from the other style.
        if (CopywriterConfig.isThirdPartyClassroomUser(HudongbaUtils.encodeBase36(entity.publishUserId))) {
            holder.liveRoomButton.setText("进入课堂");
            holder.liveRoomButton.setLeftWidth(0);
            holder.liveRoomButton.setLeftDrawable(null);
            holder.liveRoomButton.setCompoundDrawablePadding(0);
        } else {
            holder.liveRoomButton.setLeftDrawable(context.getResources().getDrawable(R.drawable.icon_goto_live));
            holder.liveRoomButton.setCompoundDrawablePadding(HudongbaUtils.dp2px(context, 2.0));
            holder.liveRoomButton.setLeftWidth(HudongbaUtils.dp2px(context, 15.0));
            holder.liveRoomButton.setText("进入直播间");
        }

        // State "0" is awaiting payment, so only pay and cancel-order are offered.
        if ("0".equals(entity.partyStateId)) {
            //待支付
            holder.payButton.setVisibility(View.VISIBLE);
            holder.cancelOrderButton.setVisibility(View.VISIBLE);
            holder.voucherButton.setVisibility(View.GONE);
            holder.liveRoomButton.setVisibility(View.GONE);
            holder.refundButton.setVisibility(View.GONE);
            holder.cancelJoinButton.setVisibility(View.GONE);

        } else if ("1".equals(entity.partyStateId) || "11".equals(entity.partyStateId)) {
            holder.payButton.setVisibility(View.GONE);
            holder.cancelOrderButton.setVisibility(View.GONE);
            if ("voiceLive".equals(entity.partyType)) {
                holder.refundButton.setVisibility(View.GONE);
                holder.cancelJoinButton.setVisibility(View.GONE);
                if ("4".equals(entity.partyStateId)) {
                    holder.liveRoomButton.setVisibility(View.GONE);
                    holder.voucherButton.setVisibility(View.GONE);
                } else {
                    holder.liveRoomButton.setVisibility(View.VISIBLE);
                    holder.voucherButton.setVisibility(View.GONE);
                }
            } else {
                holder.liveRoomButton.setVisibility(View.GONE);
                holder.voucherButton.setVisibility(View.VISIBLE);
                // A blank couponPriceCount, or one that parses to zero or less, counts as free and
                // gets cancel-join instead of refund.
                if (!HudongbaUtils.isNullOrEmpty(entity.couponPriceCount) && !(Float.valueOf(entity.couponPriceCount) <= 0)) {
                    //金额不为0可以退款
                    holder.cancelJoinButton.setVisibility(View.GONE);
                    //活动结束时间
                    String endTime = entity.endTime;
                    //与现在时间做对比，小于现在时间，则活动结束
                    if (HudongbaUtils.compareDateTime(endTime, HudongbaUtils.nowDateTime()) == -1) {
                        holder.refundButton.setVisibility(View.GONE);
                    } else {
                        //间隔的天数
                        int day = HudongbaUtils.daysBetween(HudongbaUtils.parseDateTimeSeconds(HudongbaUtils.nowDateTime()), HudongbaUtils.parseDateTimeSeconds(endTime));
                        int leavedays = day - entity.isRefund;
                        int refundDays = entity.isRefund;
                        if (leavedays >= 0 && refundDays >= 0) {
                            holder.refundButton.setVisibility(View.VISIBLE);
                        } else {
                            holder.refundButton.setVisibility(View.GONE);
                        }
                    }
                    // State "11" shows refund even when the date check hid it, and onClick passes
                    // "1" instead of "0" to the refund menu for this state.
                    if ("11".equals(entity.partyStateId)) {
                        holder.refundButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    //金额为0，取消报名
                    holder.refundButton.setVisibility(View.GONE);
                    holder.cancelJoinButton.setVisibility(View.VISIBLE);
                }

            }

        } else if ("4".equals(entity.partyStateId) || "5".equals(entity.partyStateId) || "6".equals(entity.partyStateId)) {
            holder.payButton.setVisibility(View.GONE);
            holder.cancelOrderButton.setVisibility(View.GONE);
            holder.refundButton.setVisibility(View.GONE);
            holder.cancelJoinButton.setVisibility(View.GONE);
            if ("voiceLive".equals(entity.partyType)) {
                //4-退款
                if ("4".equals(entity.partyStateId)) {
                    holder.liveRoomButton.setVisibility(View.GONE);
                    holder.voucherButton.setVisibility(View.GONE);
                } else {
                    holder.liveRoomButton.setVisibility(View.VISIBLE);
                    holder.voucherButton.setVisibility(View.GONE);
                }
            } else {
                holder.liveRoomButton.setVisibility(View.GONE);
                holder.voucherButton.setVisibility(View.VISIBLE);
            }
        } else {
            // Any other state code shows no action button at all.
            holder.payButton.setVisibility(View.GONE);
            holder.cancelOrderButton.setVisibility(View.GONE);
            holder.voucherButton.setVisibility(View.GONE);
            holder.liveRoomButton.setVisibility(View.GONE);
            holder.refundButton.setVisibility(View.GONE);
            holder.cancelJoinButton.setVisibility(View.GONE);
        }
        holder.stateText.setText(entity.partyState);
        // The ticket rows and total are built for every type, but the total is hidden just below
        // for voice-live orders.
        fillTicketRows(holder.priceLayout, entity.partyType, entity.joinList);
        setPriceText(holder.totalPriceText, entity.combinedTicket, entity.combinedPrice);
        if ("voiceLive".equals(entity.partyType)) {
            holder.totalPriceText.setVisibility(View.GONE);
        } else {
            holder.totalPriceText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * A single class handles every row action. It keeps the order and position from bind time, and
     * refundState and cancelState change that same entity object.
     */
    private class PartyClickListener implements View.OnClickListener {

        private PartyOrderEntity order;
        private int position;

        public PartyClickListener(PartyOrderEntity order, int position) {
            this.order = order;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The adapter's context must be a MyPartyOrderActivity, or this cast throws on the
            // first click. The position is reported before any action, whichever view was tapped.
            MyPartyOrderActivity activity = (MyPartyOrderActivity) context;
            activity.dispatchTabIndex(position);
            switch (v.getId()) {

                case R.id.rl_item:
                    StatisticsUtils.onEvent("myorder_order_details");
                    HudongbaUtils.openWebDetails(context, order.userUrl, "");
                    break;
                case R.id.btn_gopay:
                    //支付
                    StatisticsUtils.onEvent("myorder_gopay");
                    // Payment is handed to the activity with the order's trade number.
                    activity.dispatchStatus(order.tradeNum);
                    break;
                case R.id.btn_cancel_order:
                    //取消订单
                    StatisticsUtils.onEvent("myorder_cancel_pay");
                    activity.dispatchDate(order.infoId, order.orderId);
                    break;
                case R.id.btn_voucher:
                    StatisticsUtils.onEvent("myorder_voucher");
                    // Opens the ticket detail screen with the ids it needs, always typed as
                    // "party", along with the order's party type.
                    Intent intent = new Intent(context, PartyJoinDetailsActivity.class);
                    intent.putExtra("infoId", order.infoId);
                    intent.putExtra("infoId36", order.infoId36);
                    intent.putExtra("payOrderNum", order.orderId);
                    intent.putExtra("infoType", "party");
                    intent.putExtra("party_type", order.partyType);
                    intent.putExtra("joinPartyId", order.joinPartyId);
                    context.startActivity(intent);
                    break;
                case R.id.btn_apply_refund:
                    //申请退款
                    if (!HudongbaUtils.isNullOrEmpty(order.payOrderNum)) {
                        ClipboardActionUtil.showApplyRefundMenu((Activity) context, v, order.infoId, order.refundJoinPartyId,
                                order.payOrderNum,
                                TextUtils.equals("11", order.partyStateId) ? "1" : "0", () -> refundState());
                    } else {
                        HudongbaUtils.openWebDetails(context, order.ticketUrl, "");
                    }
                    break;
                case R.id.btn_cancel_join:
                    // Same split as refund: the cancel-reason menu calls cancelState when done,
                    // and an order without a payment number opens the ticket page instead.
                    if (!HudongbaUtils.isNullOrEmpty(order.payOrderNum)) {
                        ClipboardActionUtil.showCancelReasonMenu((Activity) context, v, order.infoId36, order.payOrderNum, () -> cancelState());
                    } else {
                        HudongbaUtils.openWebDetails(context, order.ticketUrl, "");
                    }
                    break;
                case R.id.btn_goto_liveroom:
                    StatisticsUtils.onEvent("enter_order_manager");
                    // Classroom publishers open the classroom URL for this party; all others go
                    // through the activity's loginNetEase with the party id.
                    if (CopywriterConfig.isThirdPartyClassroomUser(HudongbaUtils.encodeBase36(order.publishUserId))) {
                        CopywriterConfig.openClassroomUrl(context, order.infoId36);
                    } else {
                        activity.loginNetEase(order.infoId36);
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * When source is "1" the row is removed. Otherwise the entity moves to state "4" with
         * label 退款 and the row is redrawn, which hides every button except the voucher on
         * non-voice-live orders.
         */
        private void refundState() {
            if (TextUtils.equals("1", source)) {
                removeItem(position);
            } else {
                order.partyStateId = "4";
                order.partyState = "退款";
                refreshItem(position);
            }
        }

        /**
         * Mirrors refundState with state "5" and label 已取消. After the redraw, voice-live orders
         * keep the live room and others keep the voucher.
         */
        private void cancelState() {
            if (TextUtils.equals("1", source)) {
                removeItem(position);
            } else {
                order.partyStateId = "5";
                order.partyState = "已取消";
                refreshItem(position);
            }
        }
    }

    /**
     * bindItem and fillTicketRows rely on every one of these ids being present in
     * item_myparty_order.
     */
    class PartyOrderViewHolder extends BaseViewHolder {

        TextView stateText;
        ImageView joinImage;
        LinearLayout priceLayout;
        RelativeLayout itemLayout;
        CircleImageView headerImage;
        TextView headTitle, startDateText, totalPriceText, titleText;
        TextView payButton, cancelOrderButton, refundButton,cancelJoinButton,
                voucherButton;
        NoFontpaddingTextView areaNameText, infoStateText;

        ImageTextButton liveRoomButton;
        RelativeLayout discountLayout;
        TextView couponPriceText;
        RelativeLayout plusTypeLayout;
        TextView plusTypeText;
        TextView plusCardPriceText;
        RelativeLayout plusDiscountLayout;
        TextView plusDiscountText;

        public PartyOrderViewHolder(RecyclerHolder holder) {
            super(holder);
            stateText = (TextView) holder.findView(R.id.tv_order_state);
            joinImage = (ImageView) holder.findView(R.id.iv_join_image);
            priceLayout = (LinearLayout) holder.findView(R.id.layout_price);
            itemLayout = (RelativeLayout) holder.findView(R.id.rl_item);
            headerImage = (CircleImageView) holder.findView(R.id.header);
            headTitle = (TextView) holder.findView(R.id.headtitle);
            startDateText = (TextView) holder.findView(R.id.tv_party_start_date);
            totalPriceText = (TextView) holder.findView(R.id.tv_all_price);
            titleText = (TextView) holder.findView(R.id.tv_title);
            payButton = (TextView) holder.findView(R.id.btn_gopay);
            cancelOrderButton = (TextView) holder.findView(R.id.btn_cancel_order);
            refundButton = (TextView) holder.findView(R.id.btn_apply_refund);
            cancelJoinButton = (TextView) holder.findView(R.id.btn_cancel_join);
            voucherButton = (TextView) holder.findView(R.id.btn_voucher);
            areaNameText = (NoFontpaddingTextView) holder.findView(R.id.info_area_name);
            infoStateText = (NoFontpaddingTextView) holder.findView(R.id.info_state);
            liveRoomButton = (ImageTextButton) holder.findView(R.id.btn_goto_liveroom);
            discountLayout = (RelativeLayout) holder.findView(R.id.discount_layout);
            couponPriceText = (TextView) holder.findView(R.id.coupon_price_tv);
            plusTypeLayout = (RelativeLayout) holder.findView(R.id.plus_type_layout);
            plusTypeText = (TextView) holder.findView(R.id.plustype_tv);
            plusCardPriceText = (TextView) holder.findView(R.id.plus_card_price_tv);
            plusDiscountLayout = (RelativeLayout) holder.findView(R.id.plus_discount_layout);
            plusDiscountText = (TextView) holder.findView(R.id.plus_discount_tv);
        }
    }

    /**
     * Read only when a refund or cancel finishes, so it must be set before the user can act on a
     * row.
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * 填充票种行：名称、单价、数量
     */
    private void fillTicketRows(LinearLayout priceLayout, String party_type, List<Voucher> ticketLists) {
        // priceLayout must hold three LinearLayout columns in this order: names, prices, counts.
        LinearLayout nameLayout = (LinearLayout) priceLayout.getChildAt(0);
        LinearLayout priceLayout1 = (LinearLayout) priceLayout.getChildAt(1);
        LinearLayout numLayout = (LinearLayout) priceLayout.getChildAt(2);
        // Cleared first so that rebinding a reused row does not append to the previous order's
        // tickets.
        nameLayout.removeAllViews();
        priceLayout1.removeAllViews();
        numLayout.removeAllViews();
        // Each ticket adds one TextView to each column, which keeps the three columns row-aligned.
        // An empty list leaves them empty.
        for (int i = 0; i < ticketLists.size(); i++) {
            TextView nameText = (TextView) View.inflate(context, R.layout.layout_textview, null);
            nameText.setText(ticketLists.get(i).ticketName);
            nameLayout.addView(nameText);
            TextView priceText = (TextView) View.inflate(context, R.layout.layout_textview, null);
            priceText.setGravity(Gravity.LEFT);
            priceLayout1.addView(priceText);
            TextView numText = (TextView) View.inflate(context, R.layout.layout_textview, null);
            numText.setGravity(Gravity.END);
            numLayout.addView(numText);
            // For voice-live orders the middle column is blank, and payItemPrice goes in the right
            // column where the count would be.
            if ("voiceLive".equals(party_type)) {
                priceText.setText("");
                numText.setText(ticketLists.get(i).payItemPrice);
            } else {
                priceText.setText(ticketLists.get(i).payItemPrice);
                numText.setText(ticketLists.get(i).ticketNum);
            }

        }
    }

    /**
     * 设置合计文案，票种与价格分别着色
     *
     * @param type  票种
     * @param price 费用
     */
    private void setPriceText(TextView view, String type, String price) {
        // With type "VIP" and price "20", the text is "VIP 20". The first color covers 0..3 and
        // the second starts after the space that follows the type, at 4.
        String allTypeData = type + " " + price;
        SpannableString spannableString = new SpannableString(allTypeData);
        ForegroundColorSpan allTypeSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.theme_color_three));
        spannableString.setSpan(allTypeSpan, 0, type.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan allCostSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.theme_color_one));
        // The separating space at index type.length() gets neither color. SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps text inserted later at a span's edge from taking its color.
        spannableString.setSpan(allCostSpan, type.length() + 1, allTypeData.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannableString);
    }

}

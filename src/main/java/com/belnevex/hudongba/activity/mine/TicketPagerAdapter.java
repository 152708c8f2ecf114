/*
 * Builds one inflated voucher view per ticket in the list. It fills in the QR code, payer, fee,
 * state, time, location, shop and optional remark, and shows or hides sections based on the
 * ticket's fields. The view for the page the pager treats as current is stored on the activity as
 * captureView, with its invitation link. captureView is what BitmapSaveSubscriber draws when
 * saving.
 */
package com.belnevex.hudongba.activity.mine;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.result.entity.JoinVoucher;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.glide.GlideLoader;

import java.util.List;

/**
 * 参与凭证分页适配器
 */
class TicketPagerAdapter extends PagerAdapter {

    final PartyJoinDetailsActivity activity;
    final List tickets;

    TicketPagerAdapter(PartyJoinDetailsActivity activity, List tickets) {
        this.activity = activity;
        this.tickets = tickets;
    }

    @Override
    public int getCount() {
        return tickets.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        JoinVoucher data = (JoinVoucher) tickets.get(position);
        // A fresh view is inflated for every page, so sections hidden below start from the
        // layout's defaults and need no explicit reset.
        View ticketView = View.inflate(activity.context, R.layout.layout_ticket, null);

        // 虚线需关闭硬件加速才能显示
        ticketView.findViewById(R.id.iv_dotted_line).setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // 视图初始化
        TextView joinNumberText = (TextView) ticketView.findViewById(R.id.join_number_ticket);
        ImageView qrCodeImage = (ImageView) ticketView.findViewById(R.id.iv_qrcode);
        View shadowView = ticketView.findViewById(R.id.view_shadow);
        TextView feeText = (TextView) ticketView.findViewById(R.id.tv_manage_join_fee);
        TextView payerText = (TextView) ticketView.findViewById(R.id.tv_name_joinperson);
        TextView stateText = (TextView) ticketView.findViewById(R.id.tv_state);
        TextView titleText = (TextView) ticketView.findViewById(R.id.tv_title);
        View detailsLayout = ticketView.findViewById(R.id.layout_party_detail);
        // Each page sets up its own ActionClickListener instances for the details, location and
        // phone rows.
        detailsLayout.setOnClickListener(activity.new ActionClickListener());

        View startDateLayout = ticketView.findViewById(R.id.layout_manage_join_date);
        TextView timeLabelText = (TextView) ticketView.findViewById(R.id.tv_party_time);
        TextView startDateText = (TextView) ticketView.findViewById(R.id.tv_manage_join_date);

        RelativeLayout locationLayout = (RelativeLayout) ticketView.findViewById(R.id.layout_manage_join_location);
        locationLayout.setOnClickListener(activity.new ActionClickListener());

        TextView locationLabelText = (TextView) ticketView.findViewById(R.id.tv_manage_join_location_);
        TextView locationText = (TextView) ticketView.findViewById(R.id.tv_manage_join_location);

        FrameLayout noticeLayout = (FrameLayout) ticketView.findViewById(R.id.fl_notice);
        TextView noticeText = (TextView) ticketView.findViewById(R.id.tv_notice);
        LinearLayout tipsLayout = (LinearLayout) ticketView.findViewById(R.id.ll_tips);

        // The amount counts only when payOrderMoney contains "￥": "￥12.50" becomes 12.5. Without
        // the sign it stays "0.00" and the notice stays hidden.
        String payMoney = "0.00";
        if (data.payOrderMoney.contains("￥")) {
            payMoney = data.payOrderMoney.replace("￥", "");
        }
        // The warning notice and tips appear only for join state 2 or 3 with a positive amount.
        // The stripped text must parse as a float.
        if ((data.joinState.equals("2") || data.joinState.equals("3")) && (Float.valueOf(payMoney) > 0)) {
            String mPartyVoucherHint;
            mPartyVoucherHint = CopywriterConfig.getCopywriter("jioner_eticket_hdbwarn");
            noticeLayout.setVisibility(View.VISIBLE);
            // The leading full-width spaces indent the text, leaving room at the start of the
            // notice.
            noticeText.setText("　　　　 " + mPartyVoucherHint);
            tipsLayout.setVisibility(View.VISIBLE);
        } else {
            noticeLayout.setVisibility(View.GONE);
            tipsLayout.setVisibility(View.GONE);
        }

        // isPeriod "1" labels the time row as a session; otherwise it is labelled as a time. The
        // location label is the same either way.
        if (data.isPeriod.equals("1")) {
            timeLabelText.setText("场        次：");
            locationLabelText.setText("地        点：");
        } else {// 单场
            timeLabelText.setText("时        间：");
            locationLabelText.setText("地        点：");
        }

        TextView shopNameText = (TextView) ticketView.findViewById(R.id.tv_name);
        View startDateLine = ticketView.findViewById(R.id.view_line1);
        View locationLine = ticketView.findViewById(R.id.view_line2);

        LinearLayout phoneLayout = (LinearLayout) ticketView.findViewById(R.id.ll_call_phone);
        phoneLayout.setOnClickListener(activity.new ActionClickListener());

        joinNumberText.setText(data.signNum);

        // The QR image is loaded without cache, with the default face drawable used as the
        // fallback.
        GlideLoader.loadWithoutCache(activity.context, data.erWeiMaUrl, R.drawable.face_default_1, qrCodeImage);

        // For join states 6, 7, 8 and 10 the sign number is greyed out and a shadow covers the
        // ticket.
        if ("6".equals(data.joinState) || "7".equals(data.joinState) || "8".equals(data.joinState)
                || "10".equals(data.joinState)) {
            joinNumberText.setTextColor(Color.parseColor("#dddddd"));
            shadowView.setVisibility(View.VISIBLE);
        }
        feeText.setText(data.payItemName + " " + data.payOrderMoney);

        String finalText = data.joinUserName + "(" + data.joinUserMobile + ")";
        payerText.setText(finalText);

        stateText.setText(data.joinStateStr);
        // setStateColor colours the state text according to joinState.
        activity.setStateColor(stateText, data.joinState);

        titleText.setText(data.partyTitle);

        // Without a start time, both the date row and its divider are hidden.
        if (!StringHelper.isBlankOrNull(data.partyStartTime)) {
            String startTime = HudongbaUtils.reformatFromMinute(data.partyStartTime, "yyyy-MM-dd HH:mm");
            startDateText.setText(startTime);
            startDateLayout.setVisibility(View.VISIBLE);
            startDateLine.setVisibility(View.VISIBLE);
        } else {
            startDateLayout.setVisibility(View.GONE);
            startDateLine.setVisibility(View.GONE);
        }
        if (!StringHelper.isBlankOrNull(data.location)) {
            locationLayout.setVisibility(View.VISIBLE);
            locationText.setText(data.location);
            // With a coordinate missing, or with both equal to zero, the third child of the location row
            // is hidden. That child must stay at index 2 in the layout.
            if (((StringHelper.isBlankOrNull(data.lat) || StringHelper.isBlankOrNull(data.lon))
                    || (Double.valueOf(data.lat) == 0) && Double.valueOf(data.lon) == 0)) {//没有经纬度
                // For lat "0" and lon "0" the parse gives 0 and 0, so this child is hidden even
                // though the location text is still shown.
                locationLayout.getChildAt(2).setVisibility(View.GONE);
            }
            locationLine.setVisibility(View.VISIBLE);
        } else {
            locationLayout.setVisibility(View.GONE);
            locationLine.setVisibility(View.GONE);
        }

        View remarkLayout = ticketView.findViewById(R.id.layout_remark);
        // 凭证备注
        if (TextUtils.equals("party", activity.infoType) && TextUtils.equals("party", activity.partyType)
                && !TextUtils.equals("", data.remark)) {
            // The remark appears only for party vouchers of party type with a non-empty remark,
            // when the location is the online marker text and the join state is 2 to 5. Every
            // other case hides it.
            if (TextUtils.equals("线上活动", data.location)
                    && (TextUtils.equals("5", data.joinState) || TextUtils.equals("4", data.joinState)
                    || TextUtils.equals("3", data.joinState) || TextUtils.equals("2", data.joinState))) {
                remarkLayout.setVisibility(View.VISIBLE);
                TextView remarkContent = (TextView) ticketView.findViewById(R.id.tv_remark);
                remarkContent.setText(data.remark);
            } else {
                remarkLayout.setVisibility(View.GONE);
            }
        } else {
            remarkLayout.setVisibility(View.GONE);
        }
        shopNameText.setText(data.shopName);

        // The view is added to the container and returned as the page object, which is why
        // isViewFromObject compares by identity.
        container.addView(ticketView);
        return ticketView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so removing it frees that page.
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager reports its current page here, so captureView and inviteUrl always follow the
        // ticket last marked primary.
        activity.captureView = ((View) object).findViewById(R.id.layout_ticket);
        activity.inviteUrl = ((JoinVoucher) tickets.get(position)).invitationLink;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object and its view are the same instance.
        return view == object;
    }
}

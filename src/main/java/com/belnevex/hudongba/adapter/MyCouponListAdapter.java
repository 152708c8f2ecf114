/*
 * Shows the user's coupons as cards in a BaseRecylerAdapter list, with the generic overrides cast
 * to CouponViewHolder and MyCouponListEntity.CouponShopListBean and passed to typed overloads.
 * Coupon type "1" or "2" picks the title text and the card and button backgrounds. The end date is
 * reformatted into an expiry line, and the use threshold becomes either a no-threshold tip or a
 * minimum-spend tip. The goto button opens a web page under ApiConfig.wwwRealm, chosen by coupon
 * type. The constructor casts its context to Activity, so the adapter must be created with an
 * Activity.
 */
package com.belnevex.hudongba.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.config.ApiConfig;
import app.api.service.result.entity.MyCouponListEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.utils.CommonUtils;

public class MyCouponListAdapter extends BaseRecylerAdapter {

    private Activity activity;

    public MyCouponListAdapter(Context context) {
        super(context);
        // A Context that is not an Activity makes this cast throw ClassCastException at
        // construction.
        activity = (Activity) context;
    }

    @Override
    protected ViewHolder newViewHolder(ViewFinder finder) {
        return createViewHolder(finder);
    }

    protected CouponViewHolder createViewHolder(ViewFinder finder) {
        return new CouponViewHolder(finder);
    }

    @Override
    protected void bindItem(ViewHolder holder, int position, Object item) {
        bindItem((CouponViewHolder) holder, position, (MyCouponListEntity.CouponShopListBean) item);
    }

    protected void bindItem(CouponViewHolder holder, int position, final MyCouponListEntity.CouponShopListBean item) {
        // Any other coupon type sets neither the title nor the two backgrounds.
        if ("1".equals(item.getCouponType())) {
            holder.titleView.setText("会员抵扣券");
            holder.layoutRoot.setBackgroundResource(R.drawable.bg_ecc271_8r);
            holder.gotoView.setBackgroundResource(R.drawable.bg_ecc271_50r);
        } else if ("2".equals(item.getCouponType())) {
            holder.titleView.setText("推荐卡抵扣券");
            holder.layoutRoot.setBackgroundResource(R.drawable.bg_ee0a24_8r);
            holder.gotoView.setBackgroundResource(R.drawable.bg_ee0a24_50r);
        }

        // An empty end date clears timeView. With a space, only the part before it is
        // kept and its dashes become dots, e.g. "Y-M-D h:m" shows as "Y.M.D过期". Without a dash in
        // that part, the full string is shown.
        if (CommonUtils.isNotEmpty(item.getEndDate())) {
            if (item.getEndDate().contains(" ")) {
                // The split uses a single space as its pattern, so split[0] is the text before the
                // first space.
                String[] split = item.getEndDate().split(" ");
                if (split[0].contains("-")) {
                    String time = split[0].replaceAll("-", ".");
                    holder.timeView.setText(time + "过期");
                } else {
                    holder.timeView.setText(item.getEndDate() + "过期");
                }
            } else {
                holder.timeView.setText(item.getEndDate() + "过期");
            }
        } else {
            holder.timeView.setText("");
        }

        holder.moneyView.setText(item.getMoney());

        // A threshold of "0" shows the no-threshold tip; any other value goes into the text, e.g.
        // "100" shows "满100元可用".
        if ("0".equals(item.getUseSill())) {
            holder.usedTipView.setText("无门槛");
        } else {
            holder.usedTipView.setText("满" + item.getUseSill() + "元可用");
        }

        // The listener is set again on every bind and holds this bind's final item, so a recycled
        // card opens the page for the coupon it shows now.
        holder.gotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only type "1" opens the vip page; every other type, "2" included, opens the
                // refConfirm page, and both calls pass "propCardPay".
                if ("1".equals(item.getCouponType()))
                    CommonUtils.openWebPage(context, ApiConfig.wwwRealm + "/pages/vip?sales=android_daoju_sc_tuijian_card", "propCardPay");
                else {
                    CommonUtils.openWebPage(context, ApiConfig.wwwRealm + "/pages/refConfirm?sales=android_daoju_sc_tuijian_card", "propCardPay");
                }
            }
        });

        holder.contentView.setText(item.getUseExplain());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_coupon_layout;
    }

    /**
     * layoutRoot carries the card colour chosen in bindItem, and gotoView is both the coloured
     * button and the click target.
     */
    public class CouponViewHolder extends ViewHolder {

        LinearLayout layoutRoot;
        TextView titleView;
        TextView usedTipView;
        TextView moneyView;
        TextView timeView;
        TextView contentView;
        TextView gotoView;

        public CouponViewHolder(ViewFinder finder) {
            super(finder);

            layoutRoot = (LinearLayout) finder.findView(R.id.ll_1);
            titleView = (TextView) finder.findView(R.id.tv_title);
            usedTipView = (TextView) finder.findView(R.id.tv_used_tip);
            moneyView = (TextView) finder.findView(R.id.tv_money);
            timeView = (TextView) finder.findView(R.id.tv_time);
            contentView = (TextView) finder.findView(R.id.tv_content);
            gotoView = (TextView) finder.findView(R.id.tv_goto);
        }
    }

}

/*
 * Renders coupon entries as cards whose title and colours follow the coupon type, followed by an
 * expiry line, amount, usage threshold and explanation. As in the other adapters, createHolder and
 * bindItem delegate to buildHolder and bindEntry. Each bind attaches a new CouponGotoListener that
 * holds the adapter and that row's bean, so the button acts on the coupon of the row it belongs
 * to.
 */
package com.belnevex.hudongba.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.result.entity.MyCouponListEntity.CouponShopListBean;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.HudongbaUtils;

public class CouponAdapter extends BaseListAdapter<CouponShopListBean, BaseListAdapter.BaseViewHolder> {
    private Activity activity;

    public CouponAdapter(Context context) {
        super(context);
        // The cast throws ClassCastException unless the adapter is built with an Activity context.
        activity = (Activity) context;
    }

    protected CouponHolder buildHolder(RecyclerHolder holder) {
        return new CouponHolder(holder);
    }

    protected void bindEntry(CouponHolder holder, int position, CouponShopListBean object) {
        // Type "1" gets the ecc271 drawables and type "2" the ee0a24 ones, for both the card
        // background and the button.
        if ("1".equals(object.getCouponType())) {
            holder.title.setText("会员抵扣券");
            holder.root.setBackgroundResource(R.drawable.bg_ecc271_8r);
            holder.gotoButton.setBackgroundResource(R.drawable.bg_ecc271_50r);
        } else if ("2".equals(object.getCouponType())) {
            holder.title.setText("推荐卡抵扣券");
            holder.root.setBackgroundResource(R.drawable.bg_ee0a24_8r);
            holder.gotoButton.setBackgroundResource(R.drawable.bg_ee0a24_50r);
        }

        // 有效期一般显示如：2017.01.01过期 的样式
        if (HudongbaUtils.isNotBlank(object.getEndDate())) {
            // When the end date has a space, only the part before the first space is kept and its
            // dashes become dots, e.g. "2017-01-01 12:00" becomes "2017.01.01过期". A value without
            // a space, or whose first part has no dash, is shown whole followed by 过期.
            if (object.getEndDate().contains(" ")) {
                String[] date = object.getEndDate().split(" ");
                if (date[0].contains("-")) {
                    String str = date[0].replaceAll("-", ".");
                    holder.time.setText(str + "过期");
                } else {
                    holder.time.setText(object.getEndDate() + "过期");
                }
            } else {
                holder.time.setText(object.getEndDate() + "过期");
            }
        } else {
            // Clearing the text keeps a reused holder from showing another coupon's expiry.
            holder.time.setText("");
        }
        holder.money.setText(object.getMoney());
        // A threshold of "0" reads as no threshold; any other value is wrapped, e.g. "50" shows as
        // 满50元可用.
        if ("0".equals(object.getUseSill())) {
            holder.usedTip.setText("无门槛");
        } else {
            holder.usedTip.setText("满" + object.getUseSill() + "元可用");
        }
        // A new listener is set on every bind, replacing the one left by the row this holder
        // showed before.
        holder.gotoButton.setOnClickListener(new CouponGotoListener(this, object));
        holder.content.setText(object.getUseExplain());
    }

    public class CouponHolder extends BaseViewHolder {
        LinearLayout root;
        TextView title;
        TextView usedTip;
        TextView money;
        TextView time;
        TextView content;
        TextView gotoButton;

        public CouponHolder(RecyclerHolder holder) {
            super(holder);
            root = holder.findView(R.id.ll_1);
            title = holder.findView(R.id.tv_title);
            usedTip = holder.findView(R.id.tv_used_tip);
            money = holder.findView(R.id.tv_money);
            time = holder.findView(R.id.tv_time);
            content = holder.findView(R.id.tv_content);
            gotoButton = holder.findView(R.id.tv_goto);
        }
    }

    @Override
    protected BaseViewHolder createHolder(RecyclerHolder holder) {
        return buildHolder(holder);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position, CouponShopListBean object) {
        bindEntry((CouponHolder) holder, position, object);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_coupon_layout;
    }
}

/*
 * Binds refund-audit entries into rows showing an avatar, nickname, state, mobile, price and fee
 * item, plus a selection checkbox mirroring each entry's isSelect flag. Tapping the reason icon
 * opens a one-button dialog with the entry's refund reason. Entries whose isHide is not "0" are
 * dimmed to 0.56 alpha, show a lock icon and have their phone number masked.
 */
package com.belnevex.hudongba.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.ReturnMoneyAuditEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;

public class ReturnMoneyAuditAdapter extends BaseListAdapter<ReturnMoneyAuditEntity, ReturnMoneyAuditAdapter.ReturnMoneyViewHolder> {
    private String filterKey;

    public ReturnMoneyAuditAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_return_money_audit_item;
    }

    @Override
    protected ReturnMoneyViewHolder createHolder(RecyclerHolder holder) {
        return new ReturnMoneyViewHolder(holder);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void bindItem(ReturnMoneyViewHolder holder, int position, final ReturnMoneyAuditEntity entity) {

        GlideLoader.loadCenterCrop(context, entity.user_pic,
                R.drawable.face_default_1, holder.avatarView);
        holder.nameView.setText(entity.user_nick);
        holder.stateView.setText(entity.stateStr);
        holder.phoneView.setText(entity.mobile);
        // The price is pay_price converted to a string behind a "¥ " prefix, with no number
        // formatting applied here.
        holder.priceView.setText("¥ " + entity.pay_price);
        holder.feeView.setText(entity.pay_item_name);
        // refund_reason is read when the icon is tapped, from the entity captured at bind time;
        // the dialog button gets a null click listener.
        holder.refundIcon.setOnClickListener(view -> {
            String content = entity.refund_reason;
            DialogUtils.showOneButtonLayoutDialog(context, (CharSequence) content, "退款理由", "我知道了", (View.OnClickListener) null);
        });

        // Only mirrors isSelect into the checkbox; nothing in this class writes a toggle back to
        // the entity.
        holder.selectBox.setChecked(entity.isSelect);


        // TextUtils.equals accepts a null isPlus and treats it as not equal, which hides the VIP
        // icon.
        if (TextUtils.equals("1", entity.isPlus)) {
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.vipIcon.setVisibility(View.GONE);
        }

        // isHide is compared with isHide.equals, so unlike isPlus a null value throws here. Both
        // branches set every alpha because rows are recycled; without that, a visible entry could
        // keep the dimmed look of a hidden one bound earlier.
        if(entity.isHide.equals("0")){//不隐藏

            holder.vipIcon.setAlpha(1F);
            holder.nameView.setAlpha(1F);
            holder.feeView.setAlpha(1F);
            holder.phoneView.setAlpha(1F);
            holder.priceView.setAlpha(1F);
            holder.stateView.setAlpha(1F);
            holder.lockIcon.setVisibility(View.GONE);
            // Rewrites the full number because a recycled row may still show a masked one.
            holder.phoneView.setText(entity.mobile);

        }else {
            // Hidden entries use 0.56 alpha on the icons and text views.
            holder.vipIcon.setAlpha(0.56F);
            holder.nameView.setAlpha(0.56F);
            holder.feeView.setAlpha(0.56F);
            holder.phoneView.setAlpha(0.56F);

            // A mobile shorter than 11 characters is shown fully masked. Otherwise it keeps indexes 0–2 and 8–10, for example
            // "13812345678" becomes "138*****678".
            String phone = entity.mobile != null && entity.mobile.length() >= 11
                    ? entity.mobile.substring(0, 3) + "*****" + entity.mobile.substring(8, 11)//(不需要包括end)
                    : "*****";

            holder.phoneView.setText(phone);

            holder.priceView.setAlpha(0.56F);
            holder.stateView.setAlpha(0.56F);
            holder.lockIcon.setAlpha(0.56F);
            // The lock icon is visible only in this branch; the other branch sets it to GONE.
            holder.lockIcon.setVisibility(View.VISIBLE);
        }

    }


    public void setFilter(String filterKey) {
        this.filterKey = filterKey;
    }


    /**
     * Finds the row's views once per holder, so bindItem can set them without looking them up
     * again.
     */
    class ReturnMoneyViewHolder extends BaseViewHolder {

        TextView nameView;
        ImageView refundIcon;
        CheckBox selectBox;
        TextView phoneView;
        TextView stateView;
        TextView priceView;
        TextView feeView;
        ImageView avatarView;
        ImageView vipIcon;
        ImageView lockIcon;

        public ReturnMoneyViewHolder(RecyclerHolder holder) {
            super(holder);
            nameView = holder.findView(R.id.join_name);
            refundIcon = holder.findView(R.id.iv_return_money_reason);
            selectBox = holder.findView(R.id.cb_party_list_item_select);
            phoneView = holder.findView(R.id.join_phone);
            feeView = holder.findView(R.id.join_fee_name);
            priceView = holder.findView(R.id.join_price);
            stateView = holder.findView(R.id.tv_state);
            avatarView = holder.findView(R.id.user_image);
            vipIcon = holder.findView(R.id.iv_vip);
            lockIcon = (ImageView) holder.findView(R.id.lock_iv);
        }

    }
}

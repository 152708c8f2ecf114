/*
 * Binds ReturnMoneyAuditEntity items into refund-audit rows. The base adapter creates holders
 * through newViewHolder and buildHolder, which look up every child view once in AuditHolder, and
 * binds them through bindItem and bindHolder. bindHolder fills avatar, name, state, phone, price
 * and fee name, and restores the checkbox from isSelect. Rows whose isHide is not "0" get dimmed
 * text, a masked phone and a lock icon. Tapping the reason icon opens a one-button dialog with
 * refund_reason.
 */
package com.belnevex.hudongba.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.ReturnMoneyAuditEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;

public class ReturnMoneyAuditNewAdapter extends BaseRecylerAdapter {

    private String sourceTag;

    public ReturnMoneyAuditNewAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_return_money_audit_item;
    }

    @Override
    protected BaseRecylerAdapter.ViewHolder newViewHolder(ViewFinder baseView) {
        return buildHolder(baseView);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void bindItem(BaseRecylerAdapter.ViewHolder holder, int index, Object data) {
        // Items must be ReturnMoneyAuditEntity and holders AuditHolder, which newViewHolder
        // supplies; other types make these casts throw.
        bindHolder((AuditHolder) holder, index, (ReturnMoneyAuditEntity) data);
    }

    /**
     * Returning AuditHolder here is what keeps the cast in bindItem valid.
     */
    protected AuditHolder buildHolder(ViewFinder finder) {
        return new AuditHolder(finder);
    }

    @SuppressLint("SetTextI18n")
    protected void bindHolder(AuditHolder holder, final int position, ReturnMoneyAuditEntity audit) {
        GlideLoader.loadWithTransform(context, audit.user_pic, R.drawable.face_default_1, holder.avatarView);
        holder.nameView.setText(audit.user_nick);
        holder.stateView.setText(audit.stateStr);
        // Written again in both branches below; the hidden branch replaces it with the masked
        // number.
        holder.phoneView.setText(audit.mobile);
        holder.priceView.setText("¥ " + audit.pay_price);
        holder.feeNameView.setText(audit.pay_item_name);

        // 点击小图标显示退款理由
        holder.reasonIcon.setOnClickListener(v -> onRefundReasonClick(audit, v));
        // 选中状态更改
        holder.selectBox.setChecked(audit.isSelect);

        //是否显示VIP图标
        if (TextUtils.equals("1", audit.isPlus)) {
            // TextUtils.equals accepts a null isPlus, which then hides the icon.
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.vipIcon.setVisibility(View.GONE);
        }

        //隐藏界面的处理
        if (audit.isHide.equals("0")) {
            //未隐藏
            holder.vipIcon.setAlpha(1.0f);
            // Every alpha is reset to opaque because a reused holder may still be dimmed from a
            // hidden row bound earlier.
            holder.nameView.setAlpha(1.0f);
            holder.feeNameView.setAlpha(1.0f);
            holder.phoneView.setAlpha(1.0f);
            holder.priceView.setAlpha(1.0f);
            holder.stateView.setAlpha(1.0f);
            // lockIcon's own alpha is not reset; it is GONE here, and the hidden branch sets its
            // alpha before showing it.
            holder.lockIcon.setVisibility(View.GONE);
            holder.phoneView.setText(audit.mobile);
        } else {
            // The same dimming factor applies to every dimmed view of a hidden row.
            final float ALPHA = 0.56f;
            //隐藏
            holder.vipIcon.setAlpha(ALPHA);
            holder.nameView.setAlpha(ALPHA);
            holder.feeNameView.setAlpha(ALPHA);
            holder.phoneView.setAlpha(ALPHA);
            // Keeps the first 3 and chars 8 to 10 of the number; a shorter one is shown as
            // "*****". "12345678901" becomes "123*****901".
            String phone = audit.mobile.length() >= 11
                    ? audit.mobile.substring(0, 3) + "*****" + audit.mobile.substring(8, 11)
                    : "*****";
            holder.phoneView.setText(phone);

            //隐藏字体的处理
            holder.priceView.setAlpha(ALPHA);
            holder.stateView.setAlpha(ALPHA);
            holder.lockIcon.setAlpha(ALPHA);

            // Shown only for hidden rows; the other branch sets it back to GONE when the holder is
            // reused.
            holder.lockIcon.setVisibility(View.VISIBLE);
        }

    }

    private void onRefundReasonClick(ReturnMoneyAuditEntity audit, View view) {
        // Title and button text are fixed, and no extra click listener is passed for the button.
        DialogUtils.showOneButtonDialog(context, (CharSequence) audit.refund_reason, "退款理由", "我知道了",
                Gravity.CENTER, (View.OnClickListener) null);
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    class AuditHolder extends BaseRecylerAdapter.ViewHolder {
        TextView nameView;
        ImageView reasonIcon;
        CheckBox selectBox;
        TextView phoneView;
        TextView feeNameView;
        TextView priceView;
        TextView stateView;
        ImageView avatarView;//头像
        ImageView vipIcon;//vip图标
        ImageView lockIcon;//锁图标

        /**
         * All child lookups happen once here, so bindHolder only reads fields.
         */
        public AuditHolder(ViewFinder finder) {
            super(finder);
            nameView = (TextView) finder.findView(R.id.join_name);
            reasonIcon = (ImageView) finder.findView(R.id.iv_return_money_reason);
            selectBox = (CheckBox) finder.findView(R.id.cb_party_list_item_select);
            phoneView = (TextView) finder.findView(R.id.join_phone);
            feeNameView = (TextView) finder.findView(R.id.join_fee_name);
            priceView = (TextView) finder.findView(R.id.join_price);
            stateView = (TextView) finder.findView(R.id.tv_state);
            //头像处理
            avatarView = (ImageView) finder.findView(R.id.user_image);
            // vip图标
            vipIcon = (ImageView) finder.findView(R.id.iv_vip);
            // 锁图标
            lockIcon = (ImageView) finder.findView(R.id.lock_iv);
        }
    }
}

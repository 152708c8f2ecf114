/*
 * Binds ReturnMoneyForSponsorEntity.ListBean items into refund rows, reusing the refund-audit item
 * layout. The typed base adapter passes items already as ListBean. newViewHolder builds a
 * SponsorHolder through buildHolder, and bindItem forwards to bindHolder. bindHolder reads each
 * item through its getters, hides the refund-reason icon and restores the checkbox from isSelect.
 * Rows whose getIsHide() is not "0" get dimmed text, a masked phone and a lock icon.
 */
package com.belnevex.hudongba.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.ReturnMoneyForSponsorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.view.glide.GlideLoader;

/**
 * 报名管理，退款列表 适配器
 */
public class ReturnMoneyForSponsorAdapter extends BaseRecylerAdapter<ReturnMoneyForSponsorEntity.ListBean, BaseRecylerAdapter.ViewHolder> {

    public ReturnMoneyForSponsorAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        // This is the same layout as the refund-audit adapter. Rows here differ only in what
        // bindHolder fills and in the reason icon being hidden.
        return R.layout.layout_return_money_audit_item;
    }

    @Override
    protected BaseRecylerAdapter.ViewHolder newViewHolder(ViewFinder finder) {
        return buildHolder(finder);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void bindItem(BaseRecylerAdapter.ViewHolder holder, int index, ReturnMoneyForSponsorEntity.ListBean data) {
        // The holder is expected to be a SponsorHolder from buildHolder.
        bindHolder((SponsorHolder) holder, index, data);
    }

    /**
     * Returning SponsorHolder here is what keeps the cast in bindItem valid.
     */
    protected SponsorHolder buildHolder(ViewFinder finder) {
        return new SponsorHolder(finder);
    }

    @SuppressLint("SetTextI18n")
    protected void bindHolder(SponsorHolder holder, final int position, ReturnMoneyForSponsorEntity.ListBean sponsor) {
        GlideLoader.loadWithTransform(context, sponsor.userHead, R.drawable.face_default_1, holder.avatarView);
        holder.nameView.setText(sponsor.getBigName());
        holder.stateView.setText(sponsor.getStateStr());
        // Set again in both branches below; hidden rows get the masked number instead.
        holder.phoneView.setText(sponsor.getMobile());
        holder.priceView.setText("¥ " + sponsor.getPayPrice());
        holder.feeNameView.setText(sponsor.getPayItemName());

        // 退款理由图标，不显示
        holder.reasonIcon.setVisibility(View.GONE);
        // 选中状态更改
        holder.selectBox.setChecked(sponsor.isSelect);

        //是否显示VIP图标
        if (TextUtils.equals("1", sponsor.getIsPlus())) {
            // TextUtils.equals accepts a null getIsPlus(), which then hides the icon.
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.vipIcon.setVisibility(View.GONE);
        }

        //隐藏界面的处理
        if (sponsor.getIsHide().equals("0")) {
            //未隐藏
            holder.vipIcon.setAlpha(1.0f);
            // Alphas are reset on every bind, since a reused holder may still carry the dimming
            // from a hidden row.
            holder.nameView.setAlpha(1.0f);
            holder.feeNameView.setAlpha(1.0f);
            holder.phoneView.setAlpha(1.0f);
            holder.priceView.setAlpha(1.0f);
            holder.stateView.setAlpha(1.0f);
            // lockIcon's alpha is left as is; the icon is GONE here, and the hidden branch sets
            // its alpha before showing it.
            holder.lockIcon.setVisibility(View.GONE);
            holder.phoneView.setText(sponsor.getMobile());
        } else {
            // One factor dims every view of a hidden row.
            final float ALPHA = 0.56f;
            //隐藏
            holder.vipIcon.setAlpha(ALPHA);
            holder.nameView.setAlpha(ALPHA);
            holder.feeNameView.setAlpha(ALPHA);
            holder.phoneView.setAlpha(ALPHA);
            // Keeps chars 0 to 2 and 8 to 10 of getMobile(), so "12345678901" shows
            // "123*****901"; a shorter number shows "*****".
            String phone = sponsor.getMobile().length() >= 11
                    ? sponsor.getMobile().substring(0, 3) + "*****" + sponsor.getMobile().substring(8, 11)
                    : "*****";
            holder.phoneView.setText(phone);

            //隐藏字体的处理
            holder.priceView.setAlpha(ALPHA);
            holder.stateView.setAlpha(ALPHA);
            holder.lockIcon.setAlpha(ALPHA);

            // Visible only for hidden rows; the other branch sets it back to GONE on reuse.
            holder.lockIcon.setVisibility(View.VISIBLE);
        }

    }

    class SponsorHolder extends BaseRecylerAdapter.ViewHolder {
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
         * Every child is looked up once so binding only reads fields; reasonIcon is still found
         * even though bindHolder always hides it.
         */
        public SponsorHolder(ViewFinder finder) {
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

/*
 * Lists paid sign-ups. bindItem casts to ConvenorJoinViewHolder and JoinListBean, then bindJoin
 * fills the name, mobile, fee item, price, state text and avatar. The holder looks up its six
 * views once from item_convenor_join, so the ids there must match.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.widget.TextView;

import app.api.config.ApiConfig;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.view.CircleImageView;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.entity.ConvenorJoinListEntity;

/**
 * Describe:收费报名列表
 */
public class ConvenorJoinAdapter extends BaseListAdapter {

    public ConvenorJoinAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position, Object itemData) {
        ConvenorJoinViewHolder mHolder = (ConvenorJoinViewHolder) holder;
        // The list must hold ConvenorJoinListEntity.JoinListBean items; any other type fails this
        // cast.
        ConvenorJoinListEntity.JoinListBean data = (ConvenorJoinListEntity.JoinListBean) itemData;

        bindJoin(mHolder, position, data);
    }

    @Override
    protected BaseViewHolder createHolder(RecyclerHolder holder) {
        return newViewHolder(holder);
    }

    protected ConvenorJoinViewHolder newViewHolder(RecyclerHolder holder) {
        return new ConvenorJoinViewHolder(holder);
    }

    public class ConvenorJoinViewHolder extends BaseViewHolder {
        CircleImageView avatar;
        TextView nameText;
        TextView phoneText;
        TextView feeName;
        TextView priceText;
        TextView stateText;

        public ConvenorJoinViewHolder(RecyclerHolder holder) {
            super(holder);
            avatar = holder.findView(R.id.user_image);
            nameText = holder.findView(R.id.join_name);
            phoneText = holder.findView(R.id.join_phone);
            feeName = holder.findView(R.id.join_fee_name);
            priceText = holder.findView(R.id.join_price);
            stateText = holder.findView(R.id.tv_state);
        }
    }

    protected void bindJoin(final ConvenorJoinViewHolder holder, int position, final ConvenorJoinListEntity.JoinListBean bean) {
        holder.nameText.setText(bean.getBigName());
        holder.phoneText.setText(bean.getMobile());
        holder.feeName.setText(bean.getPayItemName());
        // Price gets a ￥ prefix, e.g. payMoney "50" shows "￥50"; by string concatenation a null
        // value shows "￥null".
        holder.priceText.setText("￥" + bean.getPayMoney());
        holder.stateText.setText(bean.getStateText());
        //头像
        GlideLoader.loadImage(context, ApiConfig.imageHost + bean.getUserHead(), holder.avatar);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_convenor_join;
    }
}

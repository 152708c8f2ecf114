/*
 * Binds participant search results into rows showing avatar, member badge, name, mobile, fee item
 * name, amount paid and join state. Each row is filled straight from the SearchPartnerEntity
 * fields with no formatting. There is no selection or tap handling here. PartnerHolder looks up
 * its views once, when the holder is created.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.SearchPartnerEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.view.glide.GlideLoader;

public class SearchPartnerAdapter extends BaseListAdapter<SearchPartnerEntity, BaseListAdapter.BaseViewHolder> {

    /**
     * The cast holds because createHolder always returns a PartnerHolder.
     */
    @Override
    protected void bindItem(BaseViewHolder holder, int position, SearchPartnerEntity item) {
        bindItem((PartnerHolder) holder, position, item);
    }

    @Override
    protected BaseViewHolder createHolder(RecyclerHolder holder) {
        return createViewHolder(holder);
    }


    public SearchPartnerAdapter(Context context) {
        super(context);
    }


    protected PartnerHolder createViewHolder(RecyclerHolder holder) {
        return new PartnerHolder(holder);
    }

    protected void bindItem(PartnerHolder holder, int position, SearchPartnerEntity x) {

        // The avatar is center-cropped, with face_default_1 as the placeholder.
        GlideLoader.loadCenterCrop(context, x.userHead, R.drawable.face_default_1, holder.avatar);
        // The badge shows only when isPlus is exactly "1"; any other value, null included, hides
        // it. Hiding it explicitly matters because holders are recycled.
        if (TextUtils.equals("1", x.isPlus)) {
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.vipIcon.setVisibility(View.GONE);
        }

        holder.name.setText(x.bigName);
        holder.phone.setText(x.mobile);

        // The fee name, amount and state text are shown as given, with no currency sign or
        // formatting added.
        holder.feeName.setText(x.payItemName);
        holder.price.setText(x.payMoney);
        holder.state.setText(x.joinStateStr);

    }

    /**
     * 加载布局id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.item_search_partner;
    }

    /**
     * Public, so code outside the adapter can name the holder type. Each field is bound to an id
     * in item_search_partner.
     */
    public class PartnerHolder extends BaseViewHolder {

        TextView name;
        TextView phone;
        TextView feeName;
        TextView price;
        TextView state;

        ImageView avatar,vipIcon;

        public PartnerHolder(RecyclerHolder holder) {
            super(holder);
            name = (TextView) holder.findView(R.id.join_name);
            phone = (TextView) holder.findView(R.id.join_phone);
            feeName = (TextView) holder.findView(R.id.join_fee_name);
            price = (TextView) holder.findView(R.id.join_price);
            state = (TextView) holder.findView(R.id.tv_state);
            avatar = (ImageView) holder.findView(R.id.user_image);
            vipIcon = (ImageView) holder.findView(R.id.iv_vip);
        }
    }
}

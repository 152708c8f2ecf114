/*
 * Shows each FissionDataBean.JoinListBean as a row of fission_listview_item. newViewHolder passes
 * the row's ViewFinder to setOnItemClickListener, which builds a FissionDataViewHolder that looks
 * its views up once. bindItem then casts holder and item to their concrete types, and bindData
 * fills name, phone, status text, avatar and price, coloring the status by retail state.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.entity.FissionDataBean;
import app.api.config.ApiConfig;

public class FissionDataAdapter extends BaseRecylerAdapter {


    public FissionDataAdapter(Context context) {
        super(context);
    }

    /**
     * Registers no listener despite its name; it only constructs the holder that newViewHolder
     * returns.
     */
    protected FissionDataViewHolder setOnItemClickListener(ViewFinder finder) {
        return new FissionDataViewHolder(finder);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fission_listview_item;
    }

    protected void bindData(FissionDataViewHolder holder, int position, FissionDataBean.JoinListBean item) {
        // A failing getter or resource lookup is caught and printed, so only this row stops
        // binding. Views set before the failure keep their new values, and the rest keep whatever
        // the recycled holder showed.
        try {
            holder.nameText.setText(item.getName());
            holder.phoneText.setText(item.getMobile());
            holder.writeOffText.setText(item.getStatusText());
            //头像
            GlideLoader.loadImage(context, ApiConfig.imageHost + item.getUserHead(), holder.avatar);
            // Retail state "3" or "4" gives theme_color_8, and any other value, null included,
            // gives blue_btn_normal_color. Both branches set a color, so a reused holder never
            // keeps the last row's color.
            if ("3".equals(item.getRetailState()) || "4".equals(item.getRetailState())) {
                holder.writeOffText.setTextColor(context.getResources().getColor(R.color.theme_color_8));
            } else {
                holder.writeOffText.setTextColor(context.getResources().getColor(R.color.blue_btn_normal_color));
            }
            holder.priceText.setText(item.getPayMoney());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void bindItem(ViewHolder holder, int position, Object item) {
        // These casts run outside bindData's catch, so a holder of another class or an item of
        // another type throws ClassCastException to the caller.
        bindData(((FissionDataViewHolder) holder), position, (FissionDataBean.JoinListBean) item);
    }

    @Override
    protected BaseRecylerAdapter.ViewHolder newViewHolder(ViewFinder finder) {
        return setOnItemClickListener(finder);
    }

    public class FissionDataViewHolder extends ViewHolder {
        /**
         * Found in the constructor but never written by bindData.
         */
        TextView dividerText;
        TextView nameText;
        TextView phoneText;
        TextView writeOffText;
        ImageView avatar;
        TextView priceText;

        public FissionDataViewHolder(ViewFinder finder) {
            super(finder);
            this.nameText = (TextView) finder.findView(R.id.text_name);
            this.phoneText = (TextView) finder.findView(R.id.text_phone_num);
            this.writeOffText = (TextView) finder.findView(R.id.text_write_off);
            this.avatar = (ImageView) finder.findView(R.id.image_pic);
            this.priceText = (TextView) finder.findView(R.id.price_tv);
            this.dividerText = (TextView) finder.findView(R.id.fenge);
        }
    }
}

/*
 * Shows one row per fission join record through BaseListAdapter overrides: getLayoutId gives the
 * row layout, createHolder wraps the recycled view in a FissionItemHolder, and bindItem hands the
 * record to fillItem. fillItem writes name, mobile, status text, avatar, status colour and paid
 * amount, in that order.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.config.ApiConfig;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.entity.FissionDataBean;

public class FissionListAdapter extends BaseListAdapter<FissionDataBean.JoinListBean, FissionListAdapter.FissionItemHolder> {

    public FissionListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(FissionItemHolder holder, int position, FissionDataBean.JoinListBean item) {
        fillItem(holder, position, item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fission_listview_item;
    }

    @Override
    protected FissionItemHolder createHolder(RecyclerHolder holder) {
        // Delegates to the protected createItemHolder, so a subclass can return its own
        // FissionItemHolder subclass without touching this override.
        return createItemHolder(holder);
    }

    public class FissionItemHolder extends BaseViewHolder {

        ImageView avatarImage;
        TextView nameText, phoneText, statusText, dividerView;
        TextView priceText;

        public FissionItemHolder(RecyclerHolder holder) {
            // Each row view is looked up once when the holder is made; fillItem only writes into
            // these fields afterwards.
            super(holder);
            nameText = (TextView) holder.findView(R.id.text_name);
            phoneText = (TextView) holder.findView(R.id.text_phone_num);
            statusText = (TextView) holder.findView(R.id.text_write_off);
            avatarImage = (ImageView) holder.findView(R.id.image_pic);
            //价格
            priceText = (TextView) holder.findView(R.id.price_tv);
            dividerView = (TextView) holder.findView(R.id.fenge);
        }
    }

    protected FissionItemHolder createItemHolder(RecyclerHolder holder) {
        return new FissionItemHolder(holder);
    }

    protected void fillItem(final FissionItemHolder holder, final int position, final FissionDataBean.JoinListBean bean) {
        // One try block covers the whole fill. An exception, for example from a null record, is
        // printed and every later step is skipped, so a recycled row can keep the previous
        // record's colour or price. The avatar URL is ApiConfig.imageHost followed by the user
        // head path.
        try {
            //姓名
            holder.nameText.setText(bean.getName());
            //手机号
            holder.phoneText.setText(bean.getMobile());
            //状态
            holder.statusText.setText(bean.getStatusText());
            //头像
            GlideLoader.loadImage(context, ApiConfig.imageHost + bean.getUserHead(), holder.avatarImage);

            // Retail state "3" or "4" gives the status text theme_color_8. Any other value uses
            // blue_btn_normal_color, including null, because equals is called on the literal.
            if ("3".equals(bean.getRetailState()) || "4".equals(bean.getRetailState())) {
                holder.statusText.setTextColor(context.getResources().getColor(R.color.theme_color_8));
            } else {
                holder.statusText.setTextColor(context.getResources().getColor(R.color.blue_btn_normal_color));
            }

            holder.priceText.setText(bean.getPayMoney());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

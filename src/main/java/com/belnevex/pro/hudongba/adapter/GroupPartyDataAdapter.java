/*
 * Binds join records of a group-buy event to rows showing the buyer's name, phone, verification
 * state, buying role, avatar and paid amount. The statistics line and divider are hidden on every
 * row. The avatar value is always appended to the image host, and the amount is shown as the bean
 * returns it.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.entity.TicketLuckDrawEntity;

import app.api.config.ApiConfig;

/**
 * 拼团点客数据的适配器
 */
public class GroupPartyDataAdapter extends BaseRecylerAdapter {
    

    public GroupPartyDataAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.group_listview_item;
    }

    /**
     * Only builds the row holder; newViewHolder delegates here.
     */
    protected DataHolder setOnItemClickListener(ViewFinder findView) {
        return new DataHolder(findView);
    }

    public class DataHolder extends ViewHolder {

        /**
         * 点客姓名
         */
        TextView nameView;
        /**
         * 点客手机号
         */
        TextView phoneView;
        /**
         * 点客状态
         */
        TextView writeOffView;
        /**
         * 点客头像
         */
        ImageView avatarView;
        /**
         * 金额
         */
        TextView priceView;
        /**
         * 团队身份标识
         */
        TextView tagView;

        /**
         * 统计1个点客
         */
        TextView statisticsView;
        /**
         * 分割线
         */
        TextView dividerView;

        public DataHolder(ViewFinder findView) {
            super(findView);
            nameView = findView.findView(R.id.text_name);
            phoneView = findView.findView(R.id.text_phone_num);
            writeOffView = findView.findView(R.id.text_write_off);
            avatarView = findView.findView(R.id.image_pic);
            priceView = findView.findView(R.id.price_tv);
            tagView = findView.findView(R.id.tag_tv);
            statisticsView = findView.findView(R.id.statistics);
            dividerView = findView.findView(R.id.fenge);

        }
    }

    @Override
    protected ViewHolder newViewHolder(ViewFinder findView) {
        return setOnItemClickListener(findView);
    }

    @Override
    protected void bindItem(ViewHolder holder, int position, Object item) {
        // Items must be TicketLuckDrawEntity.JoinListBean; this cast sits outside the try.
        bindItem((DataHolder) holder, position, (TicketLuckDrawEntity.JoinListBean) item);
    }

    protected void bindItem(final DataHolder holder, final int position, final TicketLuckDrawEntity.JoinListBean itemData) {
        // Any exception is printed and ends the binding at that point, so the row's later views
        // keep what the recycled view showed before.
        try {
            // 统计一个点客的数量部分先隐藏
            holder.dividerView.setVisibility(View.GONE);
            holder.statisticsView.setVisibility(View.GONE);
            // 点客姓名
            holder.nameView.setText(itemData.getName());
            holder.phoneView.setText(itemData.getMobile());
            //1：已核销 0：未核销
            if (itemData.getIsVerify().equals("0")) {
                // Reached only for "0"; "1" or any other value takes the verified branch. The
                // constant is on the right, so a null state throws here and the try ends the
                // binding.
                holder.writeOffView.setText("待核销");
                holder.writeOffView.setTextColor(context.getResources().getColor(R.color.blue_btn_normal_color));
            } else {
                holder.writeOffView.setText("已核销");
                holder.writeOffView.setTextColor(context.getResources().getColor(R.color.theme_color_8));
            }
            // 团队身份
            // 购买身份，1：单独购买，3：参团，2：团长
            if (itemData.getCommanderType().equals("1")) {
                // Role "1" hides the tag. A role other than "1", "2" or "3" changes neither the
                // tag's visibility nor its text, so the recycled view keeps its previous tag.
                holder.tagView.setVisibility(View.GONE);
                holder.tagView.setText("单独购买");
            } else if (itemData.getCommanderType().equals("2")) {
                holder.tagView.setVisibility(View.VISIBLE);
                holder.tagView.setText("团长");
            } else if (itemData.getCommanderType().equals("3")) {
                holder.tagView.setVisibility(View.VISIBLE);
                holder.tagView.setText("参团");
            }
            // 头像
            GlideLoader.loadImage(context, ApiConfig.imageHost + itemData.getUserHead(), holder.avatarView);
            // 金额
            holder.priceView.setText(itemData.getPayMoney());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

/*
 * Lists TicketLuckDrawEntity join records, using the same group_listview_item layout and view ids
 * as GroupSignUpAdapter but without the summary line. Each row shows the name, the phone, the
 * verification status with its colour, a role tag from commanderType, an avatar and the paid
 * amount. Any exception during binding is printed, and the rest of that row is skipped.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.config.ApiConfig;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.BaseListAdapter.BaseViewHolder;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.entity.TicketLuckDrawEntity;

public class TicketLuckDrawAdapter extends BaseListAdapter<TicketLuckDrawEntity.JoinListBean, TicketLuckDrawAdapter.TicketViewHolder> {

    public TicketLuckDrawAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.group_listview_item;
    }

    @Override
    protected TicketViewHolder createHolder(RecyclerHolder holder) {
        return new TicketViewHolder(holder);
    }

    @Override
    protected void bindItem(TicketViewHolder viewHolder, int position, TicketLuckDrawEntity.JoinListBean data) {
        try {
            // The shared layout has a summary and a separator. They are hidden on every row
            // because this list shows no summary.
            viewHolder.separator.setVisibility(View.GONE);
            viewHolder.statisticsText.setVisibility(View.GONE);

            viewHolder.nameText.setText(data.getName());
            viewHolder.phoneText.setText(data.getMobile());
            // getIsVerify "0" shows "待核销" in blue_btn_normal_color. Any other non-null value shows
            // "已核销" in theme_color_8.
            if (data.getIsVerify().equals("0")) {
                viewHolder.writeOffText.setText("待核销");
                viewHolder.writeOffText.setTextColor(
                        context.getResources().getColor(R.color.blue_btn_normal_color));
            } else {
                viewHolder.writeOffText.setText("已核销");
                viewHolder.writeOffText.setTextColor(
                        context.getResources().getColor(R.color.theme_color_8));
            }
            // Same role tag mapping as GroupSignUpAdapter: "1" hides the tag, while "2" and "3"
            // show their labels.
            if (data.getCommanderType().equals("1")) {
                viewHolder.tagText.setVisibility(View.GONE);
                viewHolder.tagText.setText("单独购买");
            } else if (data.getCommanderType().equals("2")) {
                viewHolder.tagText.setVisibility(View.VISIBLE);
                viewHolder.tagText.setText("团长");
            } else if (data.getCommanderType().equals("3")) {
                viewHolder.tagText.setVisibility(View.VISIBLE);
                viewHolder.tagText.setText("参团");
            }
            // The avatar URL is ApiConfig.imageHost with the record's userHead path appended.
            GlideLoader.loadImage(context, ApiConfig.imageHost
                    + data.getUserHead(), viewHolder.avatar);
            // Shows getPayMoney, where GroupSignUpAdapter shows its money field.
            viewHolder.priceText.setText(data.getPayMoney());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same view lookups as GroupSignUpAdapter.GroupViewHolder, repeated because the adapter's
     * generic type needs its own holder class.
     */
    public class TicketViewHolder extends BaseViewHolder {

        TextView nameText;

        TextView phoneText;

        TextView writeOffText;

        ImageView avatar;

        TextView priceText;

        TextView tagText;

        TextView statisticsText;

        TextView separator;

        public TicketViewHolder(RecyclerHolder itemView) {
            super(itemView);
            nameText = (TextView) itemView.findView(R.id.text_name);
            phoneText = (TextView) itemView.findView(R.id.text_phone_num);
            writeOffText = (TextView) itemView.findView(R.id.text_write_off);
            avatar = (ImageView) itemView.findView(R.id.image_pic);
            priceText = (TextView) itemView.findView(R.id.price_tv);
            tagText = (TextView) itemView.findView(R.id.tag_tv);
            statisticsText = (TextView) itemView.findView(R.id.statistics);
            separator = (TextView) itemView.findView(R.id.fenge);
        }
    }
}

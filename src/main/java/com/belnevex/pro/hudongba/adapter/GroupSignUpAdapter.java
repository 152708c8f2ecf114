/*
 * Lists group sign-ups, one row per JoinListBean. The first row also carries a summary line, built
 * as HTML from the counts on that first bean and worded by filterType, which the screen sets with
 * setFilterType. Every row then shows the name, the phone, status text coloured by ptState, a role
 * tag chosen by commanderType, an avatar and a price. Binding is wrapped in a catch-all, so a
 * failing record only prints a stack trace.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.config.ApiConfig;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.BaseListAdapter.BaseViewHolder;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.entity.SignUpDataBean;

public class GroupSignUpAdapter extends BaseListAdapter<SignUpDataBean.JoinListBean, GroupSignUpAdapter.GroupViewHolder> {

    /**
     * 全部-> -1
     * 待支付-> 1
     * 待成团-> 2
     * 待核销-> 3
     * 已核销-> 4
     */
    private String filterType = "-1";

    public GroupSignUpAdapter(Context context) {
        super(context);
    }

    /**
     * Only changes which summary wording the first row gets. It does not refresh the list, so the
     * new wording appears only when the rows are bound again.
     */
    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.group_listview_item;
    }

    @Override
    protected GroupViewHolder createHolder(RecyclerHolder holder) {
        return new GroupViewHolder(holder);
    }

    @Override
    protected void bindItem(GroupViewHolder viewHolder, int position, SignUpDataBean.JoinListBean dataBean) {
        // Any exception, such as equals called on a null field, is printed, and the rest of that
        // row's binding is skipped.
        try {
            // Only position 0 shows the summary. Other rows hide the separator and the summary
            // explicitly because a recycled holder may still have them visible.
            if (position == 0) {
                String statistics = "";
                // Counts come from the first bean. For example, under "-1" with totalCounts 12,
                // noFinishCounts 3 and noPayCounts 2 the line reads "共有12条数据，其中3条待成团，2条待支付", with
                // each number in #0099E9. An unrecognised filterType leaves the string empty,
                // giving a blank summary.
                if (filterType.equals("-1")) {
                    statistics = "共有" + "<font color='#0099E9'>" + dataBean.totalCounts + "</font>" + "条数据，其中"
                            + "<font color='#0099E9'>" + dataBean.noFinishCounts + "</font>" + "条待成团，"
                            + "<font color='#0099E9'>" + dataBean.noPayCounts + "</font>" + "条待支付";
                } else if (filterType.equals("1")) {
                    statistics = "共有" + "<font color='#0099E9'>" + dataBean.totalCounts + "</font>" + "条待支付数据";
                } else if (filterType.equals("2")) {
                    statistics = "共有" + "<font color='#0099E9'>" + dataBean.totalCounts + "</font>" + "条待成团数据";
                } else if (filterType.equals("3")) {
                    statistics = "共有" + "<font color='#0099E9'>" + dataBean.totalCounts + "</font>" + "条待核销数据";
                } else if (filterType.equals("4")) {
                    statistics = "共有" + "<font color='#0099E9'>" + dataBean.totalCounts + "</font>" + "条已核销数据";
                }
                viewHolder.separator.setVisibility(View.VISIBLE);
                viewHolder.statisticsText.setVisibility(View.VISIBLE);
                // Html.fromHtml turns the font tags into coloured text spans.
                viewHolder.statisticsText.setText(Html.fromHtml(statistics));
            } else {
                viewHolder.separator.setVisibility(View.GONE);
                viewHolder.statisticsText.setVisibility(View.GONE);
            }
            viewHolder.nameText.setText(dataBean.getName());
            viewHolder.phoneText.setText(dataBean.getMobile());
            viewHolder.writeOffText.setText(dataBean.getStatusText());

            // commanderType picks the role tag: "1" hides it, while "2" and "3" show it with their
            // labels.
            if (dataBean.commanderType.equals("1")) {
                viewHolder.tagText.setVisibility(View.GONE);
                viewHolder.tagText.setText("单独购买");
            } else if (dataBean.commanderType.equals("2")) {
                viewHolder.tagText.setVisibility(View.VISIBLE);
                viewHolder.tagText.setText("团长");
            } else if (dataBean.commanderType.equals("3")) {
                viewHolder.tagText.setVisibility(View.VISIBLE);
                viewHolder.tagText.setText("参团");
            }
            GlideLoader.loadImage(context, ApiConfig.imageHost
                    + dataBean.getUserHead(), viewHolder.avatar);

            // ptState picks the colour of the status text: "1" uses theme_color_19, "2" and "3"
            // use blue_btn_normal_color, and "4" uses theme_color_8.
            if (dataBean.ptState.equals("1")) {
                viewHolder.writeOffText.setTextColor(
                        context.getResources().getColor(R.color.theme_color_19));
            }
            else if (dataBean.ptState.equals("2") ||
                    dataBean.ptState.equals("3")) {
                viewHolder.writeOffText.setTextColor(
                        context.getResources().getColor(R.color.blue_btn_normal_color));
            }
            else if (dataBean.ptState.equals("4")) {
                viewHolder.writeOffText.setTextColor(
                        context.getResources().getColor(R.color.theme_color_8));
            }
            viewHolder.priceText.setText(dataBean.money);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the views of group_listview_item. TicketLuckDrawAdapter binds the same layout and ids.
     */
    public class GroupViewHolder extends BaseViewHolder {

        TextView nameText;

        TextView phoneText;

        TextView writeOffText;

        ImageView avatar;

        TextView priceText;

        TextView tagText;

        TextView statisticsText;

        TextView separator;

        public GroupViewHolder(RecyclerHolder itemView) {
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

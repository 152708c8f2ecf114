/*
 * Binds order search results into rows showing the buyer's name with mobile, the party title, the
 * join date and an icon for the order type. The name is shortened to fit. The icon is chosen from
 * four order type codes and hidden for any other code. Title and date get fixed Chinese prefixes
 * meaning "party" and "sign-up time". No selection or tap handling lives here.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.SearchTicketsCheckedEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.HudongbaUtils;

public class SearchTicketsAdapter extends BaseListAdapter<SearchTicketsCheckedEntity.JoinListBean, BaseListAdapter.BaseViewHolder> {

    /**
     * The cast holds because createHolder always returns a TicketHolder.
     */
    @Override
    protected void bindItem(BaseViewHolder holder, int position, SearchTicketsCheckedEntity.JoinListBean item) {
        bindItem((TicketHolder) holder, position, item);
    }

    @Override
    protected BaseViewHolder createHolder(RecyclerHolder holder) {
        return createViewHolder(holder);
    }

    public SearchTicketsAdapter(Context context) {
        super(context);
    }


    protected TicketHolder createViewHolder(RecyclerHolder holder) {
        return new TicketHolder(holder);
    }

    protected void bindItem(TicketHolder holder, int position, SearchTicketsCheckedEntity.JoinListBean x) {
        // Names longer than six characters are cut to their first six plus "...". For example,
        // "ABCDEFGH" with mobile 138 gives "ABCDEF...(138)". A blank name leaves only the
        // bracketed mobile, "(138)".
        if (HudongbaUtils.isNotBlank(x.getName())) {
            String name = "";
            if (x.getName().length() > 6) {
                name = x.getName().substring(0, 6) + "...";
            } else {
                name = x.getName();
            }
            holder.name.setText(name + "(" + x.getMobile() + ")");
        } else {
            holder.name.setText("(" + x.getMobile() + ")");
        }

        holder.title.setText("活动 " + x.getTitle());
        holder.date.setText("报名时间 " + x.getJoinDate());

        // --0 表示报名 3 福利彩  4 是拼团  7 裂变
        if ("0".equals(x.getOrderType())) {
            // 报名
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.typeIcon.setImageResource(R.drawable.icon_label_signup);
        } else if ("3".equals(x.getOrderType())) {
            // 福利彩
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.typeIcon.setImageResource(R.drawable.icon_label_lottery);

        } else if ("4".equals(x.getOrderType())) {
            // 拼团
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.typeIcon.setImageResource(R.drawable.icon_label_group);

        } else if ("7".equals(x.getOrderType())) {
            // 裂变
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.typeIcon.setImageResource(R.drawable.icon_label_fission);

        } else {
            // Any order type outside 0, 3, 4 and 7, null included, hides the icon. Every branch
            // sets visibility because a recycled row may have had the icon hidden.
            holder.typeIcon.setVisibility(View.GONE);;
        }


    }

    /**
     * 加载布局id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.layout_search_order_item;
    }

    /**
     * Views are looked up once per holder from layout_search_order_item and reused on every bind.
     */
    public class TicketHolder extends  BaseViewHolder {


        ImageView typeIcon;//订单类型
        TextView name;
        TextView title;
        TextView date;//报名时间


        public TicketHolder(RecyclerHolder holder) {
            super(holder);
            typeIcon = (ImageView) holder.findView(R.id.iv_party_type);
            name = (TextView) holder.findView(R.id.tv_people_name);
            title = (TextView) holder.findView(R.id.tv_party_name);
            date = (TextView) holder.findView(R.id.tv_party_date);
        }
    }
}

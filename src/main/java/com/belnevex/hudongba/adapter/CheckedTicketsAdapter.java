/*
 * Lists checked tickets, one row per attendee with an avatar, name, ticket type and price.
 * setTickets only swaps the list reference, which must be non-null before getCount runs, and
 * getView reuses recycled rows through a holder stored in the view tag.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.api.service.result.entity.CheckedTicketsListEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.CircleImageView;
import com.belnevex.hudongba.view.glide.GlideLoader;

import java.util.List;

/**
 * 已验票列表适配器
 *
 */
public class CheckedTicketsAdapter extends BaseAdapter {

    private List<CheckedTicketsListEntity> tickets;
    private LayoutInflater inflater;
    private Context context;

    public CheckedTicketsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setTickets(List<CheckedTicketsListEntity> tickets) {
        this.tickets = tickets;
    }

    @Override
    public int getCount() {
        return tickets.size();
    }

    @Override
    public Object getItem(int i) {
        return tickets.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        CheckedTicketsViewHolder holder;
        // Rows are inflated once and their views cached in the tag for later reuse.
        if (view == null) {
            holder = new CheckedTicketsViewHolder();
            view = inflater.inflate(R.layout.layout_checked_tickets_state_list_item_, null);
            holder.userNameView = view.findViewById(R.id.user_name);
            holder.costTypeView = view.findViewById(R.id.cost_type);
            holder.moneyView =  view.findViewById(R.id.money);
            holder.avatarView = view.findViewById(R.id.user_image);
            view.setTag(holder);
        } else {
            holder = (CheckedTicketsViewHolder) view.getTag();
        }

        CheckedTicketsListEntity item = tickets.get(i);
        // Passes the default face drawable as the fallback image for the avatar.
        GlideLoader.loadCenterCrop(context, item.user_logo, R.drawable.face_default_ad, holder.avatarView);
        holder.userNameView.setText(item.join_name);
        holder.costTypeView.setText(item.pay_item_name);
        // The literal "免费" is shown as is; any other price must parse as a number, and zero is
        // also shown as "免费". Example: "0.00" parses to 0.0 and displays 免费, while "25" displays
        // "￥ 25".
        if (item.pay_item_price.equals("免费"))
            holder.moneyView.setText(item.pay_item_price);
        else {
            if (Double.valueOf(item.pay_item_price) != 0)
                holder.moneyView.setText("￥ " + item.pay_item_price);
            else
                holder.moneyView.setText("免费");
        }

        return view;
    }

    class CheckedTicketsViewHolder {
        TextView userNameView;
        TextView costTypeView;
        TextView moneyView;
        CircleImageView avatarView;
    }
}

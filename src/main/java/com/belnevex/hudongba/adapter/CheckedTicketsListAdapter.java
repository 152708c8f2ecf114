/*
 * Supplies ListView rows for checked-in attendees, one row per entity, showing the avatar, join
 * name, pay item name and a price label. Each row caches its child views in a holder kept in the
 * view's tag, so recycled rows skip the findViewById lookups. setEntities must supply a list
 * before the ListView asks for a count, because getCount reads the list directly.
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

public class CheckedTicketsListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds the reference given to setEntities without copying it. getView reads it on every bind,
     * so the caller must call notifyDataSetChanged after changing it.
     */
    private List<CheckedTicketsListEntity> entities;

    public CheckedTicketsListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setEntities(List<CheckedTicketsListEntity> entities) {
        this.entities = entities;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTicketsListHolder holder;
        // A null convertView means there is no recycled row, so the row is inflated and its views
        // cached. Otherwise the holder set here on an earlier call is reused.
        if (convertView == null) {
            holder = new CheckedTicketsListHolder();
            convertView = inflater.inflate(R.layout.layout_checked_tickets_state_list_item_, null);
            holder.nameView = convertView.findViewById(R.id.user_name);
            holder.costTypeView = convertView.findViewById(R.id.cost_type);
            holder.moneyView = convertView.findViewById(R.id.money);
            holder.avatarView = convertView.findViewById(R.id.user_image);
            convertView.setTag(holder);
        } else {
            holder = (CheckedTicketsListHolder) convertView.getTag();
        }
        CheckedTicketsListEntity entity = entities.get(position);
        GlideLoader.loadWithTransform(context, entity.user_logo,
                R.drawable.face_default_ad, holder.avatarView);
        holder.nameView.setText(entity.join_name);
        holder.costTypeView.setText(entity.pay_item_name);

        // Three cases. A price of 免费 is shown unchanged. A numeric price equal to zero, such as
        // "0" or "0.00", is also shown as 免费. Any other price, such as "25", becomes "￥ 25". A
        // price that is neither 免费 nor a number fails in Double.valueOf.
        if (entity.pay_item_price.equals("免费")) {
            holder.moneyView.setText(entity.pay_item_price);
        } else {
            if ((Double.valueOf(entity.pay_item_price)) == 0) {
                holder.moneyView.setText("免费");
            } else {
                holder.moneyView.setText("￥ " + entity.pay_item_price);
            }
        }
        return convertView;
    }

    /**
     * Caches one row's child views so a recycled row can be rebound without further lookups.
     */
    class CheckedTicketsListHolder {
        CircleImageView avatarView;
        TextView nameView;
        TextView costTypeView;
        TextView moneyView;
    }
}

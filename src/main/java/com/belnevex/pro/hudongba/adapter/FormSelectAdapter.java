/*
 * Supplies ListView rows that show each option of a form field as a choice, with an icon, the
 * option text, an optional extra input area and, for one kind of option, a vote count. The row
 * layout is inflated only for a new view, and its children are cached in a ViewHolder stored as
 * the view's tag, so a recycled row is only rebound. The icon, the background and whether the vote
 * count shows are all picked by comparing the option's id against fixed string values.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.entity.OptionEntity;

import java.util.List;

public class FormSelectAdapter extends BaseAdapter {

    private List<OptionEntity> items;

    private Context context;

    public FormSelectAdapter(List<OptionEntity> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the list never asks getView for a row.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            // Inflating with no parent drops the XML root's own layout parameters, and the list
            // applies its defaults when it adds the row.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.form_select_list_item, null);

            holder.icon = (ImageView) convertView.findViewById(R.id.select_iv);
            holder.nameText = (TextView) convertView.findViewById(R.id.select_tv);
            holder.otherLayout = (LinearLayout) convertView.findViewById(R.id.other_layout);
            holder.background = convertView.findViewById(R.id.rl_bg);
            holder.voteNum = convertView.findViewById(R.id.tv_vote_num);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // isExtra must be non-null. Only the exact string "1" shows the extra input area, and the
        // else branch hides it so a recycled row does not keep an earlier row's visibility.
        if (items.get(position).isExtra.equals("1")) {
            holder.otherLayout.setVisibility(View.VISIBLE);
        } else {
            holder.otherLayout.setVisibility(View.GONE);
        }

        holder.nameText.setText(items.get(position).content);

        // Three cases by id: "4" gets icon_more_select_no on a white background, "20" gets
        // icon_more_select_no on the bg_e7ecf2_2r background with the vote count shown, and any
        // other id gets icon_single_select_no. Each branch sets all three properties, so a
        // recycled row is fully reset.
        if (items.get(position).id.equals("4")) {
            GlideLoader.loadResource(context, R.drawable.icon_more_select_no, holder.icon);
            holder.background.setBackgroundResource(R.drawable.bg_item_white_4r);
            holder.voteNum.setVisibility(View.GONE);
        } else if (items.get(position).id.equals("20")) {
            GlideLoader.loadResource(context, R.drawable.icon_more_select_no, holder.icon);
            holder.background.setBackgroundResource(R.drawable.bg_e7ecf2_2r);
            holder.voteNum.setVisibility(View.VISIBLE);
        } else {
            GlideLoader.loadResource(context, R.drawable.icon_single_select_no, holder.icon);
            holder.background.setBackgroundResource(R.drawable.bg_item_white_4r);
            holder.voteNum.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the row's child views so that findViewById runs only when a row is first inflated.
     */
    public static class ViewHolder {

        ImageView icon;

        TextView nameText;

        LinearLayout otherLayout;

        RelativeLayout background;

        TextView voteNum;

    }

}

/*
 * Shows SMS package choices in a list. getView reuses convertView when one is given and keeps the
 * found child views in a SmsPackageHolder tag. It then fills name, discount and the selected mark
 * from each SmsPackageItemEntity. Taps on the mark go through SmsSelectClickListener, which reads
 * the package-private listener field and reports the position.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.SmsPackageItemEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.StringHelper;

import java.util.List;

public class SmsPackageAdapter2 extends BaseAdapter {

    private LayoutInflater inflater;
    private List<SmsPackageItemEntity> items;
    /**
     * May be null; SmsSelectClickListener then ignores taps.
     */
    OnSmsSelectListener listener;

    public SmsPackageAdapter2(Context context, List<SmsPackageItemEntity> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // items must be non-null; its size is the row count.
        return items.size();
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
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final View view;
        SmsPackageHolder holder;
        // Inflation and view lookup happen only for a new row. A recycled row gets its holder back
        // from the tag.
        if (convertView == null) {
            holder = new SmsPackageHolder();
            view = inflater.inflate(R.layout.layout_smspackage_item, null);
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            holder.discountView = (TextView) view.findViewById(R.id.tv_discount);
            holder.selectIcon = (ImageView) view.findViewById(R.id.iv_select);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (SmsPackageHolder) view.getTag();
        }
        // 复用的条目也要绑定当前位置
        holder.selectIcon.setOnClickListener(new SmsSelectClickListener(this,position));

        SmsPackageItemEntity entity = items.get(position);
        holder.nameView.setText(entity.number);
        // A blank or null level hides the discount label with INVISIBLE, so the label still keeps
        // its layout space.
        if (!StringHelper.isBlankOrNull(entity.level)) {
            holder.discountView.setText(entity.level);
            holder.discountView.setVisibility(View.VISIBLE);
        } else {
            holder.discountView.setVisibility(View.INVISIBLE);
        }
        // Selected items show the mark with the addparty_checkbox_yes background. Unselected items
        // hide it with INVISIBLE, keeping its space.
        if (entity.isSelect) {
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.selectIcon.setBackgroundResource(R.drawable.addparty_checkbox_yes);
        } else {
            holder.selectIcon.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    class SmsPackageHolder {
        TextView nameView;
        TextView discountView;
        ImageView selectIcon;
    }

    public interface OnSmsSelectListener {
        void onItemSelected(int position);
    }
}

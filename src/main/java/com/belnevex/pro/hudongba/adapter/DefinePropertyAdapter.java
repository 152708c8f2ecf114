/*
 * Feeds a ListView with the names of DefineSignUpBean property entries, reusing row views through
 * a holder kept in the view tag. updateProperties replaces the contents of the list given to the
 * constructor in place and then redraws.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.pro.hudongba.entity.DefineSignUpBean;

import java.util.List;

public class DefinePropertyAdapter extends BaseAdapter {
    private List<DefineSignUpBean.PropertyListBean> properties;
    private Context context;

    public void updateProperties(List<DefineSignUpBean.PropertyListBean> propertyList) {
        // Clears and refills the same list object that was passed to the constructor, so the
        // caller's list changes too. That list must not be null here.
        properties.clear();
        properties.addAll(propertyList);
        notifyDataSetChanged();
    }

    public DefinePropertyAdapter(Context context, List<DefineSignUpBean.PropertyListBean> properties) {
        this.context = context;
        this.properties = properties;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return properties != null ? properties.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return properties.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PropertyViewHolder holder;
        View view;
        // A null convertView means no row is available for reuse. The layout is then inflated and
        // its holder stored in the tag, which the else branch reads back.
        if (convertView == null) {
            view = View.inflate(context, R.layout.define_sign_up_item, null);
            holder = new PropertyViewHolder();
            holder.nameText = (TextView) view.findViewById(R.id.template_type);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (PropertyViewHolder) view.getTag();
        }

        holder.nameText.setText(properties.get(position).getName());
        return view;
    }

    public static class PropertyViewHolder {
        TextView nameText;
    }
}

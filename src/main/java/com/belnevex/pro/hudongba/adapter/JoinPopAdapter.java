/*
 * Shows a fixed string array in a popup list, one text row per string. getView inflates the item
 * layout when no recycled view is given, keeps its text view in a PopItemHolder on the view's tag,
 * and sets the string at that position.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnevex.hudongba.R;

public class JoinPopAdapter extends BaseAdapter {
    private Context context;
    private String[] items;
    public JoinPopAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }
    @Override
    public int getCount() {
        // Unlike a null-checked count, this reads the array length directly, so the array must be
        // non-null before the list asks for rows.
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PopItemHolder holder = null;
        if(convertView == null){
            convertView = View.inflate(context, R.layout.layout_join_pop_item, null);
            holder = new PopItemHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.template_type);
            convertView.setTag(holder);
        } else {
            holder = (PopItemHolder) convertView.getTag();
        }
        holder.nameText.setText(items[position]);
        return convertView;
    }
    public static class PopItemHolder{
        TextView nameText;
    }
}

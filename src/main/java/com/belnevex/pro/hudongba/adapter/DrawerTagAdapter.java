/*
 * Supplies text tags to a list or grid, one row per string. getView reuses recycled rows through
 * the TagHolder kept in the view's tag and writes the tag into both of the row's text views, a
 * plain one and a selected-style one. It then shows exactly one of them: the selected view at
 * position 0 and the plain view at every other position.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnevex.hudongba.R;

import java.util.List;

public class DrawerTagAdapter extends BaseAdapter {
    private Context context;
    private List<String> tags;

    public DrawerTagAdapter(Context context, List<String> tags) {
        this.context = context;
        this.tags = tags;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the adapter can exist before tags arrive; getItem and
        // getView still index the list directly.
        return tags != null ? tags.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TagHolder holder = null;
        if(convertView == null){
            holder = new TagHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.drawerlayout_gridview_item, parent, false);
            holder.tagText = (TextView) convertView.findViewById(R.id.text_tag);
            holder.selectedTagText = (TextView) convertView.findViewById(R.id.text_tag_chose);
            convertView.setTag(holder);
        } else {
            holder = (TagHolder) convertView.getTag();
        }
        holder.tagText.setText(tags.get(position));
        holder.selectedTagText.setText(tags.get(position));
        // Both branches set both visibilities because a row recycled from position 0 still has its
        // selected view showing; if it is reused for position 3, that view must be hidden again.
        if(position == 0){
//            默认选中第一个tag
            holder.selectedTagText.setVisibility(View.VISIBLE);
            holder.tagText.setVisibility(View.GONE);
        } else {
            holder.selectedTagText.setVisibility(View.GONE);
            holder.tagText.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
    public static class TagHolder{
        TextView tagText,selectedTagText;
    }
}

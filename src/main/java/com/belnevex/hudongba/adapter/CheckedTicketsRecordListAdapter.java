/*
 * Supplies ListView rows for ticket-check records. Each row shows an optional event image, a
 * title, and counts of tickets checked and tickets still waiting. Rows are recycled through a
 * holder kept in the view tag. The list handed to setEntities is read directly on every getCount
 * and getView call.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.CheckedTicketsRecordEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.glide.GlideLoader;

import java.util.List;

public class CheckedTicketsRecordListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<CheckedTicketsRecordEntity> entities;

    public CheckedTicketsRecordListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setEntities(List<CheckedTicketsRecordEntity> entities) {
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
        // The position is used as the id, so ids change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTicketsRecordHolder holder;
        // On the first use of a row, the item layout is inflated and its four views are looked up
        // and stored in the tag. Later binds fetch them back through getTag.
        if (convertView == null) {
            holder = new CheckedTicketsRecordHolder();
            convertView = inflater.inflate(R.layout.layout_checked_tickets_record_list_item, null);
            holder.imageView = convertView.findViewById(R.id.iv_first_image);
            holder.titleView = convertView.findViewById(R.id.tv_title);
            holder.completeView = convertView.findViewById(R.id.tv_complete_num);
            holder.waitView = convertView.findViewById(R.id.tv_wait_check_num);
            convertView.setTag(holder);
        } else {
            holder = (CheckedTicketsRecordHolder) convertView.getTag();
        }
        CheckedTicketsRecordEntity entity = entities.get(position);
        // TextUtils.isEmpty treats both null and "" as having no image, and the view is then
        // hidden. The else branch must restore VISIBLE, because a recycled row may have been
        // hidden by an earlier item.
        if (TextUtils.isEmpty(entity.info_party_image)) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            GlideLoader.loadWithFade(context, entity.info_party_image,
                    R.drawable.list_item_default, holder.imageView);
        }
        holder.titleView.setText(entity.info_title);
        // Each count is placed inside fixed text. For example, complete_count 3 gives "已验票3人" and
        // unfinished_count 5 gives "待验票5人".
        holder.completeView.setText("已验票" + entity.complete_count + "人");
        holder.waitView.setText("待验票" + entity.unfinished_count + "人");
        return convertView;
    }

    /**
     * Holds the row's image, title and two count views for reuse.
     */
    class CheckedTicketsRecordHolder {
        ImageView imageView;
        TextView titleView;
        TextView completeView;
        TextView waitView;
    }
}

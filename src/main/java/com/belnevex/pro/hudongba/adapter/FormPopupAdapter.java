/*
 * Lists form element names for a popup ListView, one text row per entry. A tap on a row's text is
 * reported to the PopupItemCallback with that row's position and the shared entries list. The
 * callback must be set through setPopupCallback before any tap, because FormPopupClickListener
 * calls it directly.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.pro.hudongba.entity.CommonElementListEntity;

import java.util.List;

public class FormPopupAdapter extends BaseAdapter {

    List<CommonElementListEntity> entries;
    private Context context;

    PopupItemCallback callback;

    public FormPopupAdapter(Context context, List<CommonElementListEntity> entries) {
        this.context = context;
        this.entries = entries;
    }

    @Override
    public int getCount() {
        // entries must not be null here, unlike in FormListAdapter.getItemCount.
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PopupItemHolder holder;

        // A new row view is inflated only when no recycled view is offered, and its holder is kept
        // in the view tag. The click listener is replaced on every call, so it always carries the
        // current position.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_form_pop_item, null);
            holder = new PopupItemHolder();
            holder.typeText = (TextView) convertView.findViewById(R.id.form_type);
            convertView.setTag(holder);
        } else {
            holder = (PopupItemHolder) convertView.getTag();
        }

        holder.typeText.setText(entries.get(position).name);

        holder.typeText.setOnClickListener(new FormPopupClickListener(this, position));

        return convertView;
    }

    public static class PopupItemHolder {
        TextView typeText;
    }

    public void setPopupCallback(PopupItemCallback callback) {
        this.callback = callback;
    }

    public interface PopupItemCallback {
        void onPopupItemClick(View view, int position, List<CommonElementListEntity> entries);
    }

}

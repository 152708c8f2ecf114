/*
 * Shows one sign-up's field and value pairs as ListView rows with a title and content. A row
 * titled "手机" shows a call icon whose click goes to the registered OnItemClickListener. Image and
 * file values become clickable links handled by the detail click listeners, which read items and
 * context through package access. replaceItems swaps the contents in place.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.config.ApiConfig;
import com.belnevex.hudongba.R;
import com.belnevex.pro.hudongba.entity.SignUpDetailBean;

import java.util.List;

public class SignUpDetailAdapter extends BaseAdapter {

    /**
     * Package-private so the click listeners can read a row's bean by position. The constructor
     * keeps the caller's list itself, and replaceItems changes it.
     */
    List<SignUpDetailBean.JoinValueListBean> items;

    Context context;

    OnItemClickListener listener;

    /**
     * Clears and refills the same list object, so the list first given to the constructor changes
     * too. Passing that same list here would leave it empty, since it is cleared before addAll
     * reads it.
     */
    public void replaceItems(List<SignUpDetailBean.JoinValueListBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public SignUpDetailAdapter(Context context, List<SignUpDetailBean.JoinValueListBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            // Inflating against the parent without attaching keeps the XML root's layout
            // parameters.
            convertView = LayoutInflater.from(context).inflate(R.layout.group_book_details_listview_item,
                    parent, false);

            holder.titleText = (TextView) convertView.findViewById(R.id.title);
            holder.contentText = (TextView) convertView.findViewById(R.id.content);
            holder.callIcon = (ImageView) convertView.findViewById(R.id.image_call);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleText.setText(items.get(position).getPropertyName());
        holder.contentText.setText(items.get(position).getPropertyValue());

        // The title must be non-null, and only the exact title "手机" gets a visible call icon.
        // Other rows use INVISIBLE, so the icon keeps its space in the layout.
        if (items.get(position).getPropertyName().equals("手机")) {
            holder.callIcon.setVisibility(View.VISIBLE);
            holder.callIcon.setOnClickListener(new DetailImageClickListener(this, position));
        } else {
            holder.callIcon.setVisibility(View.INVISIBLE);
        }

        // "image" values get a link label instead of the value. "file" values show the
        // host-prefixed path. Only these two set a click listener, and other types are
        // recoloured with any click listener cleared. getInputType must not be null.
        if (items.get(position).getInputType().equals("image")) {
            holder.contentText.setTextColor(context.getResources().getColor(R.color.blue_btn_normal_color));
            holder.contentText.setText("查看图片附件");
            // The click previews the stored value, not the label text shown in the row.
            holder.contentText.setOnClickListener(new DetailCopyClickListener(this, position));
        } else if (items.get(position).getInputType().equals("file")) {
            holder.contentText.setTextColor(context.getResources().getColor(R.color.blue_btn_normal_color));
            // Shows the host plus the path, while the click listener checks and previews the raw
            // stored value.
            holder.contentText.setText(ApiConfig.imageHost + items.get(position).getPropertyValue());
            holder.contentText.setOnClickListener(new DetailFilePreviewClickListener(this, position));
        } else {
            holder.contentText.setTextColor(context.getResources().getColor(R.color.theme_color_1));
            holder.contentText.setOnClickListener(null);
        }

        return convertView;
    }

    /**
     * Must be set before a phone row's call icon is clicked, since DetailImageClickListener calls
     * it.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public static class ViewHolder {

        TextView titleText;

        TextView contentText;

        ImageView callIcon;

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, SignUpDetailBean.JoinValueListBean bean);
    }

}

/*
 * Backs a ListView of form fields held as EditFormBean items. Each row shows the field name, a
 * checkbox reflecting isNull == 1, and a delete icon. Clicks on the checkbox and the icon go to
 * NullCheckClickListener and FormItemDeleteListener, each built with this adapter and the row
 * position. addItem and removeItem change the shared items list and redraw, and getItems hands
 * that same list to callers.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.pro.hudongba.entity.EditFormBean;

import java.util.List;

public class EditFormAdapter extends BaseAdapter {
    /**
     * This is the list passed in by the caller, so addItem and removeItem show up in the caller's
     * list as well.
     */
    List<EditFormBean> items;
    Context context;

    public EditFormAdapter(List<EditFormBean> items, Context context) {
        this.items = items;
        this.context = context;
    }


    public List<EditFormBean> getItems() {
        return items;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        EditFormViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new EditFormViewHolder();
            view = View.inflate(context, R.layout.add_edit_form_item, null);
            holder.nameText = (TextView) view.findViewById(R.id.tv_name);
            holder.deleteIcon = (ImageView) view.findViewById(R.id.option_del);
            holder.joinCheckBox = (CheckBox) view.findViewById(R.id.cb_join_option);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (EditFormViewHolder) view.getTag();
        }
        // The checked state is set both ways on each bind because a recycled row keeps its old
        // state. isNull 1 checks the box, and any other value, such as 0, clears it.
        if (items.get(position).getIsNull() == 1) {
            holder.joinCheckBox.setChecked(true);
        } else {
            holder.joinCheckBox.setChecked(false);
        }
        // Both listeners are recreated on every bind so they carry the row's current position.
        holder.joinCheckBox.setOnClickListener(new NullCheckClickListener(this, holder, position));
        holder.nameText.setText(items.get(position).getName());
        holder.deleteIcon.setOnClickListener(new FormItemDeleteListener(this, position));
        return view;
    }

    static class EditFormViewHolder {
        TextView nameText;
        ImageView deleteIcon;
        CheckBox joinCheckBox;
    }

    public void addItem(int isNull, String name, String type, List<EditFormBean.InputDataBean> inputData) {
        EditFormBean bean = new EditFormBean();
        bean.setIsNull(isNull);
        bean.setName(name);
        bean.setType(type);
        bean.setInputData(inputData);
        // Appends to the end, so the new field appears as the last row.
        items.add(bean);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // List.remove(int) shifts later items down by one, and an out-of-range position throws.
        items.remove(position);
        notifyDataSetChanged();
    }
}

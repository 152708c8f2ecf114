/*
 * Holds JoinOptionEntity form fields and renders each one as a row. The first two rows are fixed:
 * they show a default-selected label with no delete area or checkbox, and their isNull is forced
 * to "1" as they are bound. Later rows show a delete button and a checkbox that mirrors isNull.
 * Their clicks go through OptionDeleteListener to removeOption and through OptionCheckListener to
 * the listener set by setOnOptionActionListener. addOption and removeOption change the list in
 * place and call notifyDataSetChanged so the rows rebind.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.pro.hudongba.entity.JoinOptionEntity;
import com.belnevex.pro.hudongba.entity.OptionListEntity;

import java.util.List;

/**
 * 添加报名自定义option Adapter
 */
public class JoinOptionAdapter extends BaseAdapter {
    private Context context;
    private List<JoinOptionEntity> options;
    /**
     * Package-private so OptionCheckListener can reach it; it has to be set before a checkbox on
     * row 2 or later is clicked, since the click calls it directly.
     */
    OptionActionListener listener;
    public JoinOptionAdapter(List<JoinOptionEntity> options, Context context){
        this.options = options;
        this.context = context;
    }
    @Override
    public int getCount() {
        return options!=null?options.size():0;
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final OptionViewHolder holder;
        if (convertView == null) {
            holder = new OptionViewHolder();
            convertView = View.inflate(context, R.layout.layout_join_option_form_items, null);
            holder.leftLayout = (LinearLayout) convertView.findViewById(R.id.layout_left);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.btn_join_option_del);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_join_option_name);
            holder.defaultSelectText = (TextView) convertView.findViewById(R.id.default_select);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_join_option);
            convertView.setTag(holder);
        } else {
            holder = (OptionViewHolder) convertView.getTag();
        }
        holder.nameText.setText(options.get(position).name);
        // Rows 0 and 1 always count as required, and because isNull is written here, the entity
        // only changes once its row has been bound.
        if (position < 2) {
            holder.leftLayout.setVisibility(View.GONE);
            holder.defaultSelectText.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
            options.get(position).isNull = "1";
        } else {
            holder.leftLayout.setVisibility(View.VISIBLE);
            holder.defaultSelectText.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
            // Any value other than exactly "1" leaves the box unchecked; the else branch clears a
            // check left over from a recycled row.
            if(options.get(position).isNull.equals("1")){
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            // New listeners are built on every bind, each capturing the current position, so a
            // recycled row's buttons act on the row it now shows.
            holder.deleteButton.setOnClickListener(new OptionDeleteListener(this,position));
            holder.checkBox.setOnClickListener(new OptionCheckListener(this,position));
        }
        return convertView;
    }

    public void addOption(String isNull,String name,String type){
        JoinOptionEntity e = new JoinOptionEntity();
        e.isNull = isNull;
        e.name = name;
        // Type "1" becomes a single-vote field with two preset choices, "2" an image field, and
        // anything else a text field; for example, addOption("0", name, "2") appends a field with
        // isNull "0" and inputType "image".
        if(type.equals("1")){
            e.optionList.add(new OptionListEntity("","男"));
            e.optionList.add(new OptionListEntity("","女"));
            //性别当作单选来处理
            e.inputType = "single_vote";
        }else if(type.equals("2")){
            e.inputType = "image";
        } else {
            e.inputType = "text";
        }
        // This appends to the list that was passed to the constructor, which the adapter keeps
        // without copying, so the caller's list changes too.
        options.add(e);
        notifyDataSetChanged();
    }

    public void removeOption(int position){
        // Later options shift down by one, and notifyDataSetChanged rebinds the rows so their
        // listeners capture the new positions.
        options.remove(position);
        notifyDataSetChanged();
    }
    public void setOnOptionActionListener(OptionActionListener listener){
        this.listener = listener;
    }
    /**
     * Receives the clicked checkbox and the index of its row.
     */
    public interface OptionActionListener{
        void onOptionClick(View v,int position);
    }
    static class OptionViewHolder{
        LinearLayout leftLayout;
        ImageView deleteButton;
        TextView nameText;
        TextView defaultSelectText;
        CheckBox checkBox;
    }
}

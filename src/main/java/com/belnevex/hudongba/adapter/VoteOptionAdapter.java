/*
 * Backs an adapter-view list of editable vote options, with one numbered input row per string
 * given to setOptions.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.belnevex.hudongba.R;

import java.util.List;

public class VoteOptionAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> options;

    public VoteOptionAdapter(Context ctx) {
        inflater = LayoutInflater.from(ctx);
    }

    /**
     * Call this before the list asks for its count, because getCount reads options directly. The
     * list is kept by reference.
     */
    public void setOptions(List<String> options) {
        this.options = options;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int i) {
        return options.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so each input starts empty, and null or empty
        // options leave it that way. Labels count from one, so position 0 shows "选项1".
        convertView = inflater.inflate(R.layout.layout_vote_add_item, null);
        VoteOptionViewHolder holder = new VoteOptionViewHolder();
        holder.inputView = (EditText) convertView.findViewById(R.id.et_vote_add_item);
        holder.indexView = (TextView) convertView.findViewById(R.id.tv_xuanxiang);

        String option = options.get(i);
        holder.indexView.setText("选项" + (i + 1));
        if (option != null && !"".equals(option)) {
            holder.inputView.setText(option);
        }
        return convertView;
    }

    static class VoteOptionViewHolder {
        EditText inputView;
        TextView indexView;
    }
}

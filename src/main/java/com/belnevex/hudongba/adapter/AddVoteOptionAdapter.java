/*
 * Shows each option string in an EditText labelled 选项N, with the text filled in when it is
 * non-empty. This class adds no listener, so text typed into the fields is not written back to
 * options.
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

public class AddVoteOptionAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> options;

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public AddVoteOptionAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        // Reads options directly, so setOptions must be called before the list asks for a count.
        return options.size();
    }

    public Object getItem(int position) {
        return options.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        VoteOptionViewHolder voteOptionViewHolder;
        // A new row is inflated on every call, and convertView and the holder are not reused.
        convertView = inflater.inflate(R.layout.layout_vote_add_item, null);
        voteOptionViewHolder = new VoteOptionViewHolder();
        voteOptionViewHolder.inputView = (EditText) convertView.findViewById(R.id.et_vote_add_item);
        voteOptionViewHolder.indexView = (TextView) convertView.findViewById(R.id.tv_xuanxiang);

        String option_text = options.get(position);
        // The label is one-based: position 0 shows 选项1.
        voteOptionViewHolder.indexView.setText("选项" + (position + 1));
        if (option_text != null && !"".equals(option_text)) {
            voteOptionViewHolder.inputView.setText(option_text);
        }

        return convertView;
    }

    static class VoteOptionViewHolder {
        EditText inputView;
        TextView indexView;
    }
}

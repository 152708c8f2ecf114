/*
 * Shows one editable row per option string for a form, with hints numbered from "选项1". In "manage"
 * mode the rows are read-only and have no delete button. Otherwise each row gets a delete click
 * that calls removeOption on the hosting JoinOptionFormItemActivity, plus touch and focus
 * listeners built with this adapter and the row position. focusedPosition records which row should
 * regain focus when rows are redrawn. OptionTextWatcher writes edited text back into the options
 * list at that index.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.publish.JoinOptionFormItemActivity;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.ClearEditText;

import java.util.List;

/**
 * 每个选项的adapter
 */
public class JoinOptionAdapter extends BaseAdapter {
    private Context context;
    private List<String> options;
    private LayoutInflater inflater;
    OptionTextWatcher textWatcher;
    /**
     * A value of -1 means no row is focused; OptionTextWatcher writes at this index, so it must be
     * a valid list index whenever the watcher fires.
     */
    int focusedPosition = -1;
    private String mode;

    public JoinOptionAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Must be called before the list is shown, because getCount reads options directly. The list
     * is kept by reference, so edits made through the watcher land in the caller's list.
     */
    public void setOptions(List<String> options) {
        this.options = options;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Holds the position of the most recent getView call, which is not necessarily the row being
     * edited.
     */
    private int position;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        this.position=position;
        convertView = inflater.inflate(R.layout.change_form_item, null);
        OptionViewHolder holder = new OptionViewHolder();
        holder.editText = (ClearEditText) convertView.findViewById(R.id.et_vote_add_item);
        holder.deleteButton = (ImageView) convertView.findViewById(R.id.iv_delete);
        String option = options.get(position);
        // Hints are numbered from 1, so position 0 shows "选项1".
        holder.editText.setHint("选项" + (position + 1));
        if (option != null && !"".equals(option)) {
            holder.editText.setText(option);
        }
        if (!HudongbaUtils.isNullOrEmpty(mode) && "manage".equals(mode)) {
            holder.deleteButton.setVisibility(View.GONE);
            holder.editText.setClickable(false);
            holder.editText.setFocusable(false);
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
            //删除
            holder.deleteButton.setOnClickListener(v -> onDeleteClick(position, v));
            holder.editText.setOnTouchListener(new OptionTouchListener(this, position));
            holder.editText.setOnFocusChangeListener(new EditFocusChangeListener(this, position));
            // Focus is cleared on every row and requested again only on focusedPosition, so after
            // a redraw at most that one row holds focus.
            holder.editText.clearFocus();
            if (focusedPosition != -1 && focusedPosition == position) {
                holder.editText.requestFocus();

            }
            // In edit mode the text is set from the list even when it is empty; the earlier check
            // only skips empty values.
            holder.editText.setText(options.get(position));
            // Puts the cursor at the end of the restored text.
            holder.editText.setSelection(holder.editText.getText().length());
        }
        return convertView;
    }

    /**
     * The context must be a JoinOptionFormItemActivity, or the cast throws ClassCastException.
     */
    private void onDeleteClick(int position, View v) {
        ((JoinOptionFormItemActivity)context).removeOption(position);
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    static class OptionViewHolder {
        ClearEditText editText;
        ImageView deleteButton;
    }

    class OptionTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Writes into whichever row focusedPosition names; with -1 the call to set throws
            // IndexOutOfBoundsException.
            options.set(focusedPosition,s.toString());
        }
    }
}

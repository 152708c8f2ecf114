/*
 * Drives a drag-sortable list of registration form options. Each row shows a name, a select toggle
 * and a delete icon; drop reorders the list, and DeleteClickListener removes rows and reports back
 * through the two listeners. Each notifyDataSetChanged renumbers every entity's sort field to its
 * index, so sort follows the order on screen after a drop or a delete.
 */
package com.belnevex.hudongba.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.JoinOptionEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.view.sortlistview.DragSortListView;
import com.belnevex.hudongba.view.uiview.ImageTextButton;

import java.util.ArrayList;

/**
 * 报名：填写报名表
 */
public class JoinOptionFormAdapter extends BaseAdapter implements DragSortListView.DropListener {

    private LayoutInflater inflater;
    /**
     * Package-visible so DeleteClickListener can remove from it; setItems must run before the list
     * is shown, and the caller's list is held and changed in place.
     */
    ArrayList<JoinOptionEntity> items;
    OnDeleteListener deleteListener;
    OnStateListener stateListener;

    public JoinOptionFormAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
    }

    public void setStateListener(OnStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setItems(ArrayList<JoinOptionEntity> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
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
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void drop(int from, int to) {

        // to is the final index after the removal: moving from 0 to 2 in A,B,C removes A to leave
        // B,C, then inserts it at 2 to give B,C,A.
        if (from != to) {
            JoinOptionEntity item = items.remove(from);
            items.add(to, item);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FormItemHolder holder = null;
        // Rows are recycled through the view tag, so every branch below sets both the visible and
        // the hidden states.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_join_option_form_item, null);
            holder = new FormItemHolder();
            holder.mandatoryView = (TextView) convertView.findViewById(R.id.tv_ismandatory);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_join_option_name);
            holder.toggleButton = (ImageTextButton) convertView.findViewById(R.id.cb_join_option);
            holder.deleteView = (ImageView) convertView.findViewById(R.id.btn_join_option_del);
            holder.divider = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (FormItemHolder) convertView.getTag();
        }

        final JoinOptionEntity entity = items.get(position);
        holder.nameView.setText(entity.name);

        // Options that came from the server cannot be deleted or toggled here.
        if (entity.isFromServer) {
            holder.deleteView.setVisibility(View.GONE);
            holder.toggleButton.setVisibility(View.GONE);
        } else {
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.toggleButton.setVisibility(View.VISIBLE);
        }
        if (entity.isSelect) {
            holder.toggleButton.setRightDrawable(MainApplication.appContext.getResources().getDrawable(R.drawable.pay_checked));
        } else {
            holder.toggleButton.setRightDrawable(MainApplication.appContext.getResources().getDrawable(R.drawable.pay_uncheck));
        }
        final FormItemHolder finalHolder = holder;
        // Flips the entity and only redraws this row's icon; no notify is needed, since order and
        // sort do not change.
        holder.toggleButton.setOnClickListener((View v) -> {
            entity.isSelect = !entity.isSelect;
            if (entity.isSelect) {
                finalHolder.toggleButton.setRightDrawable(MainApplication.appContext.getResources().getDrawable(R.drawable.pay_checked));
            } else {
                finalHolder.toggleButton.setRightDrawable(MainApplication.appContext.getResources().getDrawable(R.drawable.pay_uncheck));
            }
        });
        // A new listener captures this bind's position; each delete calls notifyDataSetChanged, so
        // rows rebind with current positions.
        holder.deleteView.setOnClickListener(new DeleteClickListener(JoinOptionFormAdapter.this, entity, position));
        // The last row drops its divider.
        if (position == items.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // The list is already changed when this runs, so renumbering after super reflects the new
        // order; after a drop giving B,C,A, the sorts are 0,1,2 for B,C,A.
        super.notifyDataSetChanged();
        for (int i = 0; i < items.size(); i++) {
            JoinOptionEntity entity = items.get(i);
            entity.sort = i;
        }
    }

    static class FormItemHolder {
        ImageTextButton toggleButton;
        TextView nameView;
        TextView mandatoryView;
        ImageView deleteView;
        View divider;
    }

    public interface OnDeleteListener {
        void onDelete(View view, int position);
    }

    public interface OnStateListener {
        /**
         * DeleteClickListener sends "1" or "2" depending on how many rows remain.
         */
        void onStateChanged(String flag);
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

}

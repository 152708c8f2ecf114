/*
 * Backs an alphabetically grouped city list through SectionIndexer. getSectionForPosition maps a
 * row to the char code of its upper-cased firstWord, and getPositionForSection finds the first row
 * with that code. getView shows the letter divider only on that first row, so each letter heading
 * appears once. items must be set through setData or refreshData before the list calls getCount or
 * getView.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import app.api.service.result.entity.SelectBankLocationEntity;

import com.belnevex.hudongba.R;

import java.util.List;

public class BankLocationAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * Labels returned by getSections: a star entry followed by A to Z, 27 in all.
     */
    public static String[] sectionLabels = {"☆", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private Context context;

    private LayoutInflater inflater;

    private List<SelectBankLocationEntity> items;

    public BankLocationAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list without notifying observers; refreshData is the variant to use when the
     * list is already on screen.
     */
    public void setData(List<SelectBankLocationEntity> items) {
        this.items = items;
    }

    public void refreshData(List<SelectBankLocationEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 通过索引取数据
     */
    @Override
    public Object getItem(int section) {
        return items.get(section);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        BankLocationViewHolder holder = null;
        // A row is inflated only when no recycled view is passed in; otherwise the holder stored
        // in the tag is reused, so both branches leave holder set.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.layout_select_banklocation_item, null);
            holder = new BankLocationViewHolder();
            holder.divider = (TextView) contentView.findViewById(R.id.v_divider);
            holder.cityName = (TextView) contentView.findViewById(R.id.tv_guide_title);
            contentView.setTag(holder);
        } else {
            holder = (BankLocationViewHolder) contentView.getTag();
        }
        SelectBankLocationEntity item = items.get(position);
        if (item != null) {
            // Example: rows 0 and 1 both have firstWord "B", so both give 66.
            // getPositionForSection(66) returns 0, so row 0 shows the "B" divider and row 1 hides
            // it.
            int section = getPositionForSection(getSectionForPosition(position));
            if (position == section) {
                holder.divider.setText(item.firstWord);
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.GONE);
            }
            holder.cityName.setText(item.city);
        }
        return contentView;
    }

    class BankLocationViewHolder {
        TextView cityName;

        TextView divider;
    }

    @Override
    public Object[] getSections() {
        return sectionLabels;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {// 根据section的位置来获取adapter数据中列表对应的位置
        // Linear scan from the top. It returns -1 when no row matches, which never equals a real
        // position, so getView then hides the divider.
        for (int i = 0; i < getCount(); i++) {
            if (items.get(i).firstWord.toUpperCase().charAt(0) == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {// 根据列表中位置来获取要显示sectionIndex的位置
        // Returns the char code of the upper-cased first character: "b" and "B" both give 66.
        // firstWord must be non-empty.
        return items.get(position).firstWord.toUpperCase().charAt(0);
    }

}

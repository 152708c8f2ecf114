/*
 * Backs an alphabetical city list that implements SectionIndexer: each row shows a city name, and
 * the first row for each initial also shows that entry's firstWord as a header. Section ids are
 * character codes of each entry's upper-cased first letter, and getPositionForSection scans the
 * list for the first entry with that code, which getView uses to decide whether a row starts a
 * group. The items list must be set through setItems or updateItems before the list asks for
 * counts.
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

public class CityLocationListAdapter extends BaseAdapter implements SectionIndexer {

    private Context context;
    private LayoutInflater inflater;
    private List<SelectBankLocationEntity> items;
    /**
     * The array handed out by getSections; the star sits ahead of A to Z.
     */
    public static String[] sectionLetters = {"☆", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public CityLocationListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list without notifying the view; updateItems does the same and also makes the
     * list redraw.
     */
    public void setItems(List<SelectBankLocationEntity> items) {
        this.items = items;
    }

    public void updateItems(List<SelectBankLocationEntity> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reads items directly, so it must have been set first.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        CityLocationViewHolder viewHolder = null;
        // First use inflates the row and stores the holder as the view's tag; recycled views fetch
        // it back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_select_banklocation_item, null);
            viewHolder = new CityLocationViewHolder();
            viewHolder.letterView = (TextView) convertView.findViewById(R.id.v_divider);
            viewHolder.cityView = (TextView) convertView.findViewById(R.id.tv_guide_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CityLocationViewHolder) convertView.getTag();
        }
        SelectBankLocationEntity item = items.get(position);
        if (item != null) {
            // A row gets a header when it is the first entry with its section code. With
            // firstWords "A", "A", "B" at positions 0 to 2, position 1 maps to 65 whose first
            // position is 0, so its header is hidden; position 2 maps to 66, first seen at 2, so
            // "B" is shown above it.
            if (position == getPositionForSection(getSectionForPosition(position))) {
                viewHolder.letterView.setText(item.firstWord);
                viewHolder.letterView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.letterView.setVisibility(View.GONE);
            }
            viewHolder.cityView.setText(item.city);
        }
        return convertView;
    }

    class CityLocationViewHolder {
        TextView letterView;
        TextView cityView;
    }

    /**
     * The section id is the character code of firstWord's upper-cased first character, so "Beijing" gives 66.
     * firstWord must be non-empty.
     */
    @Override
    public int getSectionForPosition(int position) {
        return items.get(position).firstWord.toUpperCase().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan from the top; the first match wins, so each header check can cost a pass
        // over the list.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = items.get(i).firstWord.toUpperCase();
            int firstChar = sortStr.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        // -1 means no entry starts with that code.
        return -1;
    }

    @Override
    public Object[] getSections() {
        return sectionLetters;
    }
}

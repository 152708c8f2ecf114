/*
 * Feeds a ListView of cities for choosing where a bank account is held, grouped by firstWord.
 * Items whose type is "1" always show a "定位城市" header. Other items show firstWord as a header only
 * at the first index whose firstWord starts with the same upper-cased character, found by scanning
 * from the start in getPositionForSection. A list must be supplied through setLocationList or
 * updateLocationList before the view asks for the count.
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

/**
 * 银行开户所在城市列表适配器
 */
public class BankLocationListAdapter extends BaseAdapter implements SectionIndexer {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Null until a list is supplied, and getCount dereferences it directly.
     */
    private List<SelectBankLocationEntity> locationList;

    public BankLocationListAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list without notifying the view; once the adapter is attached,
     * updateLocationList is the call that refreshes it.
     */
    public void setLocationList(List<SelectBankLocationEntity> locationList) {
        this.locationList = locationList;
    }

    public void updateLocationList(List<SelectBankLocationEntity> list) {
        this.locationList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return locationList.size();
    }

    @Override
    public Object getItem(int position) {
        return locationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    // 填充数据
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LocationViewHolder viewholder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_select_banklocation_item, null);
            viewholder = new LocationViewHolder();

            viewholder.dividerView = (TextView) convertView.findViewById(R.id.v_divider);
            viewholder.titleView = (TextView) convertView.findViewById(R.id.tv_guide_title);

            convertView.setTag(viewholder);
        } else {
            viewholder = (LocationViewHolder) convertView.getTag();
        }
        SelectBankLocationEntity location = locationList.get(position);

        if (location != null) {
            // This is computed before the type check, so firstWord must be non-empty even for type
            // "1" items.
            int section = getSectionForPosition(position);
            // A type "1" item gets the header whatever its position, and its dividerView is reset
            // to VISIBLE in case a recycled row had hidden it.
            if ("1".equals(location.type)) {
                viewholder.dividerView.setText("定位城市");
                viewholder.titleView.setText(location.city);
                viewholder.dividerView.setVisibility(View.VISIBLE);
            } else {
                // With firstWord values "A", "A", "B", position 1 has section 65 and the first
                // index for 65 is 0, so the header is hidden.
                if (position == getPositionForSection(section)) {
                    viewholder.dividerView.setText(location.firstWord);
                    viewholder.dividerView.setVisibility(View.VISIBLE);
                } else {
                    viewholder.dividerView.setVisibility(View.GONE);
                }
                viewholder.titleView.setText(location.city);
            }
        }
        return convertView;
    }


    // 根据ListView的当前位置获取分类的首字母的Char ascii值
    @Override
    public int getSectionForPosition(int position) {
        // The section number is the char code of firstWord's upper-cased first character, for example 'A'
        // gives 65. firstWord must be non-empty.
        return locationList.get(position).firstWord.toUpperCase().charAt(0);
    }

    // 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
    @Override
    public int getPositionForSection(int section) {
        // Every item, including type "1" items, takes part in the scan; returns -1 when no
        // firstWord starts with that character.
        for (int i = 0; i < getCount(); i++) {
            if (locationList.get(i).firstWord.toUpperCase().charAt(0) == section) {      // 先转换成大写字母，然后比较ascii大小值
                return i;
            }
        }
        return -1;
    }

    /**
     * Returned by getSections as the fast-scroll labels, with "☆" before A.
     */
    public static String[] SECTION_LABELS = new String[] {"☆", "A",  "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    @Override
    public Object[] getSections() {
        return SECTION_LABELS;
    }


    // 城市列表项的ViewHolder
    class LocationViewHolder {
        TextView dividerView;      // 首字母
        TextView titleView;         // 城市名称
    }
}

/*
 * Feeds an Android ListView of cities grouped by initial, showing a letter header above the first
 * city of each group and a check icon on flagged cities. For each row, getView asks
 * getSectionForPosition for the row's section, which is the char code of its upper-cased first
 * letter. It then asks getPositionForSection for the first index with that code, and shows the
 * header only when the two indexes match. A list must be supplied through setCityList or
 * updateCityList before the view asks for the count.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import app.api.service.result.entity.AreaEntity;

import com.belnevex.hudongba.R;

import java.util.List;

/**
 * 全部城市适配器
 */
public class AllCityListAdapter extends BaseAdapter implements SectionIndexer {

    private Context context;
    private LayoutInflater inflater;
    
    /**
     * Null until a list is supplied, and getCount dereferences it directly.
     */
    private List<AreaEntity> cityList;
    
    
    public AllCityListAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    
    /**
     * Replaces the list without notifying the view, so it suits setup before the adapter is
     * attached; afterwards use updateCityList.
     */
    public void setCityList(List<AreaEntity> cityList) {
        this.cityList = cityList;
    }
    
    public void updateCityList(List<AreaEntity> list) {
        this.cityList = list;
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return cityList.size();
    }

    @Override
    public Object getItem(int position) {
        return cityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the slot, not the city, when the list changes.
        return position;
    }
    

    // 填充数据
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityViewHolder viewholder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_allcity_list_item, null);
            viewholder = new CityViewHolder();
            
            viewholder.dividerView = (TextView) convertView.findViewById(R.id.v_divider);
            viewholder.titleView = (TextView) convertView.findViewById(R.id.tv_guide_title);
            viewholder.checkedIcon = (ImageView) convertView.findViewById(R.id.iv_choosed);
            
            convertView.setTag(viewholder);
        } else {
            viewholder = (CityViewHolder) convertView.getTag();
        }
        AreaEntity city = cityList.get(position);

        if (city != null) {
            int section = getSectionForPosition(position);
            // The header appears only at a group's first index. With area_fname values "B", "B",
            // "C", position 1 has section 66, and getPositionForSection(66) returns 0, so the
            // header is hidden.
            if (position == getPositionForSection(section)) {
                if ("~".equals(city.area_fname)) {
                    viewholder.dividerView.setText("其他");      // 把~更改为"其他"
                } else {
                    viewholder.dividerView.setText(city.area_fname);
                }
                viewholder.dividerView.setVisibility(View.VISIBLE);
            } else {
                viewholder.dividerView.setVisibility(View.GONE);
            }
            
            viewholder.titleView.setText(city.area_name);
            // equals is called on isImgShow itself, so it must be non-null; any value other than
            // "1" hides the icon.
            if (city.isImgShow.equals("1")) {
                viewholder.checkedIcon.setVisibility(View.VISIBLE);
            } else {
                viewholder.checkedIcon.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    
    // 根据ListView的当前位置获取分类的首字母的Char ascii值
    @Override
    public int getSectionForPosition(int position) {
        // The section number is the char code of the upper-cased first character, not an index into
        // SECTION_LABELS; for example, 'B' gives 66. area_fname must be non-empty.
        return cityList.get(position).area_fname.toUpperCase().charAt(0);
    }

    // 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
    @Override
    public int getPositionForSection(int section) {
        // Scans from the start on every call, and getView calls it for each bound row; returns -1
        // when no item has that initial.
        for (int i = 0; i < getCount(); i++) {
            if (cityList.get(i).area_fname.toUpperCase().charAt(0) == section) {      // 先转换成大写字母，然后比较ascii大小值
                return i;
            }
        }
        return -1;
    }
    
    /**
     * Returned by getSections as the fast-scroll labels, with "~" after Z.
     */
    public static String[] SECTION_LABELS = new String[] {"A",  "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
        "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "~"};

    @Override
    public Object[] getSections() {
        return SECTION_LABELS;
    }

    
    // 城市列表项的ViewHolder
    class CityViewHolder {
        TextView dividerView;      // 首字母
        TextView titleView;         // 城市名称
        ImageView checkedIcon;      // 勾选图标
    }
}

/*
 * Lists areas with a letter header over each group and implements SectionIndexer over the
 * upper-cased first character of area_fname. A row shows a header when it is the first row in the
 * list whose character matches its own. The row marked is_current "1" always shows a 定位城市 header
 * instead. Rows are recycled through a view holder stored as the view's tag. setAreas only swaps
 * the list, while updateAreas also calls notifyDataSetChanged.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import app.api.service.result.entity.AreaEntity;

import com.belnevex.hudongba.R;

import java.util.List;

public class AllAreaListAdapter extends BaseAdapter implements
        SectionIndexer {
    private List<AreaEntity> areas;
    private Context context;
    private LayoutInflater inflater;
    /**
     * getSections returns this array, but getSectionForPosition and getPositionForSection work in
     * character codes, e.g. 'A' is 65, not in indices into this array.
     */
    public static String[] sectionLetters={"☆","#","A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};

    public AllAreaListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setAreas(List<AreaEntity> areas) {
        this.areas = areas;
    }

    public void updateAreas(List<AreaEntity> areas) {
        this.areas = areas;
        notifyDataSetChanged();
    }

    public int getCount() {
        return areas.size();
    }

    public Object getItem(int position) {
        return areas.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        AreaViewHolder areaViewHolder = null;
        // A recycled row reuses the holder stored in its tag, so every visibility and text must be
        // set again below.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.layout_select_banklocation_item, null);
            areaViewHolder = new AreaViewHolder();
            areaViewHolder.letterView = (TextView) convertView
                    .findViewById(R.id.v_divider);
            areaViewHolder.nameView = (TextView) convertView
                    .findViewById(R.id.tv_guide_title);
            convertView.setTag(areaViewHolder);
        } else {
            areaViewHolder = (AreaViewHolder) convertView.getTag();
        }
        AreaEntity area = areas.get(position);
        if (area != null) {
            int catalog = getSectionForPosition(position);
            // The current-location row shows its header whatever its letter, and the letter check
            // is skipped for it.
            if ("1".equals(area.is_current)) {
                areaViewHolder.letterView.setText("定位城市");
                areaViewHolder.nameView.setText(area.area_name);
                areaViewHolder.letterView.setVisibility(View.VISIBLE);
            } else {
                // The header shows only on the first row of its letter. Example: fnames A, A, B;
                // position 1 has section 65, getPositionForSection(65) returns 0, 0 ≠ 1, so the
                // header is hidden.
                if (position == getPositionForSection(catalog)) {
                    // The "#" group is labelled 其他 instead of showing the symbol.
                    if ("#".equals(area.area_fname)) {
                        areaViewHolder.letterView.setText("其他");
                    } else {
                        areaViewHolder.letterView.setText(area.area_fname);
                    }
                    areaViewHolder.letterView.setVisibility(View.VISIBLE);
                } else {
                    areaViewHolder.letterView.setVisibility(View.GONE);
                }
                areaViewHolder.nameView.setText(area.area_name);
            }
        }

        return convertView;
    }

    class AreaViewHolder {
        /** 分组标题 **/
        private TextView letterView;
        /** 地区名字 **/
        private TextView nameView;

    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the upper-cased first-character code of area_fname, e.g. "H" gives 72. An empty
        // area_fname throws StringIndexOutOfBoundsException.
        return areas.get(position).area_fname.toUpperCase().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Scans from the start every time, so each call is linear in the list size, and -1 means
        // no area starts with that character.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = areas.get(i).area_fname.toUpperCase();
            char firstChar = sortStr.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public Object[] getSections() {
        return sectionLetters;
    }
}

/*
 * Backs a ListView of AreaEntity rows grouped under header labels, with the SectionIndexer lookups
 * deciding where headers appear. setAreas must run before the list asks for its count, because
 * areas stays null until then. A row's section number is the character code of the first character
 * of its uppercased area_fname. getView shows the header only on the first row with that code, so
 * rows must arrive grouped by area_fname. A row whose is_current is "1" shows the "定位城市" header
 * instead.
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

public class AreaIndexAdapter extends BaseAdapter implements SectionIndexer {

	public static String[] SECTIONS = {"☆","#", "A", "B", "C", "D", "E",
		"F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
		"Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private Context context;
	private LayoutInflater inflater;
	/**
	 * setAreas keeps the caller's reference, so later changes to that list appear on the next
	 * getView.
	 */
	private List<AreaEntity> areas;

	public AreaIndexAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setAreas(List<AreaEntity> list){
		areas = list;
	}

	@Override
	public int getCount() {
		return areas.size();
	}

	@Override
	public Object getItem(int position) {
		return areas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AreaViewHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_select_banklocation_item, null);

			holder = new AreaViewHolder();
			holder.divider = (TextView) convertView.findViewById(R.id.v_divider);
			holder.title = (TextView) convertView.findViewById(R.id.tv_guide_title);

			convertView.setTag(holder);

		} else {
			holder = (AreaViewHolder) convertView.getTag();
		}
		AreaEntity item = areas.get(position);
		if(item != null){
			int section = getSectionForPosition(position);
			if("1".equals(item.is_current)){
				holder.divider.setText("定位城市");
				holder.title.setText(item.area_name);
				holder.divider.setVisibility(View.VISIBLE);
			}else {
				// Example: rows 3 and 4 both have area_fname "B", so both are section 66.
				// getPositionForSection(66) returns 3, so row 3 shows "B" and row 4 hides its
				// header.
				if(position == getPositionForSection(section)){
					// A "#" group gets the label "其他" instead of its own name.
					if("#".equals(item.area_fname)){
						holder.divider.setText("其他");
					}else {
						holder.divider.setText(item.area_fname);
					}
					holder.divider.setVisibility(View.VISIBLE);
				}else {
					// Set explicitly because a recycled view may still show a header.
					holder.divider.setVisibility(View.GONE);
				}
				holder.title.setText(item.area_name);
			}
		}
		return convertView;

	}

	@Override
	public int getSectionForPosition(int position) {
		// The section is the character code of the uppercased first character of area_fname. For example, 'A'
		// gives 65. area_fname must be non-empty.
		return areas.get(position).area_fname.toUpperCase().charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		// Scans from the top on every call, so each getView costs O(n). It returns -1 when nothing
		// matches, which never equals a valid position.
		for(int i = 0;i < getCount(); i++){
			String first = areas.get(i).area_fname.toUpperCase();
			char city = first.charAt(0);
			if(city == section){
				return i;
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		return SECTIONS;
	}

	class AreaViewHolder {
		TextView divider;
		TextView title;
	}
}

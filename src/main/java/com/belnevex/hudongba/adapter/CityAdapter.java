/*
 * Backs a ListView of city AreaEntity rows with letter headers and a checkmark on chosen rows.
 * setCities must run before the list asks for its count, because cities stays null until then. A
 * row's section number is the character code of the first character of its uppercased area_fname.
 * getView shows the header only on the first row with that code, so rows must arrive grouped by
 * area_fname.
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

public class CityAdapter extends BaseAdapter implements SectionIndexer {

	public static String[] SECTIONS = { "A", "B", "C", "D", "E",
		"F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
		"Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" ,"~"};

	private Context context;
	private LayoutInflater inflater;
	private List<AreaEntity> cities;

	public CityAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setCities(List<AreaEntity> list) {
		cities = list;
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityViewHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_allcity_list_item, null);

			holder = new CityViewHolder();
			holder.divider = (TextView) convertView.findViewById(R.id.v_divider);
			holder.title = (TextView) convertView.findViewById(R.id.tv_guide_title);
			holder.checkmark = (ImageView) convertView.findViewById(R.id.iv_choosed);
			convertView.setTag(holder);

		} else {
			holder = (CityViewHolder) convertView.getTag();
		}
		AreaEntity item = cities.get(position);

		if (item != null) {
			int section = getSectionForPosition(position);
			// Only the first row of a group shows its header. Example: rows 0 to 2 with area_fname
			// "A" all give 65, and getPositionForSection(65) returns 0, so rows 1 and 2 hide the
			// header.
			if (position == getPositionForSection(section)) {
				// Uppercasing leaves "~" unchanged, so that group keeps its own code and gets the
				// label "其他".
				if("~".equals(item.area_fname)){
					holder.divider.setText("其他");
				} else {
					holder.divider.setText(item.area_fname);
				}
				holder.divider.setVisibility(View.VISIBLE);
			} else {
				// Hidden explicitly because a recycled view may still show a header.
				holder.divider.setVisibility(View.GONE);
			}
			holder.title.setText(item.area_name);

			// isImgShow must be non-null because equals is called on it. "1" shows the checkmark,
			// and any other value hides it so recycled rows don't keep it.
			if (item.isImgShow.equals("1")) {
				holder.checkmark.setVisibility(View.VISIBLE);
			} else {
				holder.checkmark.setVisibility(View.GONE);
			}
		}
		return convertView;

	}

	@Override
	public int getSectionForPosition(int position) {
		// The section is the character code of the first character of the uppercased area_fname. For example, 'B'
		// gives 66. area_fname must be non-empty.
		return cities.get(position).area_fname.toUpperCase().charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		// Returns the first matching index, scanning from the top on each call, or -1 when no row
		// matches.
		for (int i = 0; i < getCount(); i++) {
			String first = cities.get(i).area_fname.toUpperCase();
			char city = first.charAt(0);
			if (city == section){
				return i;
			}

		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		return SECTIONS;
	}

	class CityViewHolder {
		TextView divider;
		TextView title;
		ImageView checkmark;
	}
}

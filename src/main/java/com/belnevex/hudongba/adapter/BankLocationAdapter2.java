/*
 * ListView adapter for choosing a bank's city, grouping entries by initial and implementing
 * SectionIndexer. A section number is the character code of an entry's uppercased firstWord.
 * getView shows a header on the first row of each section, found by scanning the whole list with
 * getPositionForSection. Entries of type "1" instead get a fixed "定位城市" header. SECTIONS is used
 * only as the index labels returned by getSections.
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
 * 银行地址列表
 */

public class BankLocationAdapter2 extends BaseAdapter implements SectionIndexer {
	/**
	 * These are the labels for a fast-scroll index, "☆" first and then A to Z. The section numbers
	 * used by getView are character codes, not positions in this array.
	 */
	public static String[] SECTIONS = {"☆", "A", "B", "C", "D", "E", "F", "G", "H"
			, "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R"
			, "S", "T", "U", "V", "W", "X", "Y", "Z"};

	private LayoutInflater inflater;
	private Context context;
	public BankLocationAdapter2(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	private List<SelectBankLocationEntity> entities;
	/**
	 * Must be set before the list is shown; getCount and both section lookups dereference the
	 * list, and every entry needs a non-empty firstWord.
	 */
	public void setEntities(List<SelectBankLocationEntity> entities) {
		this.entities = entities;
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_select_banklocation_item, null);
			holder = new ViewHolder();
			holder.dividerText = convertView.findViewById(R.id.v_divider);
			holder.cityText = convertView.findViewById(R.id.tv_guide_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		SelectBankLocationEntity entity = entities.get(position);

		// A null entry leaves the row's views as they were; no text or visibility is set for it.
		if (entity != null) {
			//计算section
			int section = getSectionForPosition(position);

			// Type "1" rows always show the header with the fixed label, whatever their section.
			if ("1".equals(entity.type)) {
				holder.dividerText.setText("定位城市");
				holder.cityText.setText(entity.city);
				holder.dividerText.setVisibility(View.VISIBLE);
			} else {
				// The header shows only on the first entry in the list with this initial. With
				// firstWord values "b", "b", "c", row 0 finds section 66 at position 0 and shows
				// "b", row 1 finds 0 and hides it, and row 2 finds 67 at 2 and shows "c". An
				// initial that reappears after other initials gets no second header.
				if (position == getPositionForSection(section)) {
					holder.dividerText.setText(entity.firstWord);
					holder.dividerText.setVisibility(View.VISIBLE);
				} else {
					holder.dividerText.setVisibility(View.GONE);
				}
				holder.cityText.setText(entity.city);
			}
		}

		return convertView;
	}

	@Override
	public int getSectionForPosition(int position) {
		// firstWord must be non-empty. The value returned is the character code of its uppercased
		// first character. Example: "b" gives 66.
		SelectBankLocationEntity entity = entities.get(position);
		return entity.firstWord.toUpperCase().charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		SelectBankLocationEntity entity;

		// This is a linear scan on every call, so each getView costs time proportional to the list
		// size. It returns -1 when no entry has that initial, such as 90 ('Z') with no Z cities.
		for (int i = 0; i < getCount(); i++) {
			entity = entities.get(i);
			if (entity.firstWord.toUpperCase().charAt(0) == section) {
				return i;
			}
		}

		return -1;
	}

	@Override
	public Object[] getSections() {
		return SECTIONS;
	}

	class ViewHolder {
		TextView dividerText;
		TextView cityText;
	}
}

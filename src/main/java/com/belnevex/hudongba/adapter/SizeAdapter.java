/*
 * Offers three fixed size choices to a list-style widget, each drawn with a font size that shrinks
 * down the list. getView inflates a new row on every call and fills it from the sizes list by
 * position.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnevex.hudongba.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 尺码设置
 */
public class SizeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Filled once in the constructor in display order, so position 0 is the first entry added.
	 */
	private List<String> sizes = new ArrayList<String>();

	public SizeAdapter(Context context) {
		super();
		this.inflater = LayoutInflater.from(context);

		sizes.add("大");
		sizes.add("中");
		sizes.add("小");
	}


	@Override
	public int getCount() {
		return sizes.size();
	}

	@Override
	public Object getItem(int position) {
		return sizes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = inflater.inflate(R.layout.layout_size_item, null);
		TextView sizeView = (TextView) convertView.findViewById(R.id.btn_size_item);
		// Positions 0, 1 and 2 get sizes 18, 16 and 14 in setTextSize's default scaled-pixel unit.
		// Any other position falls back to 16.
		if (position == 0) {
			sizeView.setTextSize(18);
		} else if (position == 1) {
			sizeView.setTextSize(16);
		} else if (position == 2) {
			sizeView.setTextSize(14);
		} else {
			sizeView.setTextSize(16);
		}
		sizeView.setText(sizes.get(position));

		return convertView;
	}


}

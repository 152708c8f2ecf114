/*
 * Supplies a fixed palette of ten colors to an AdapterView; each row is a layout_color_item whose
 * color button takes the color at that position as its background.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belnevex.hudongba.R;

import java.util.ArrayList;
import java.util.List;

public class ColorAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Filled once in the constructor in a fixed order, so position 0 holds R.color.color_red and
	 * position 9 R.color.color_black; getItem returns the resolved color int boxed as an Integer.
	 */
	private List<Integer> colors = new ArrayList<Integer>();
	
	public ColorAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		colors.add(context.getResources().getColor(R.color.color_red));
		colors.add(context.getResources().getColor(R.color.color_orange));
		colors.add(context.getResources().getColor(R.color.color_purple));
		colors.add(context.getResources().getColor(R.color.color_yellow));
		colors.add(context.getResources().getColor(R.color.color_green));
		colors.add(context.getResources().getColor(R.color.color_cyan));
		colors.add(context.getResources().getColor(R.color.color_blue));
		colors.add(context.getResources().getColor(R.color.color_darkblue));
		colors.add(context.getResources().getColor(R.color.color_gray));
		colors.add(context.getResources().getColor(R.color.color_black));
	}
	
	@Override
	public int getCount() {
		return colors.size();
	}

	@Override
	public Object getItem(int position) {
		return colors.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on each call rather than reusing convertView, and its background
		// is set from the color list.
		convertView = inflater.inflate(R.layout.layout_color_item, null);
		convertView.findViewById(R.id.btn_color_item_color).setBackgroundColor(colors.get(position));
		return convertView;
	}

}

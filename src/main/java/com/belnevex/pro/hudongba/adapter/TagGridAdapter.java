/*
 * Fills a grid with tag strings, giving each cell two text views that carry the same tag in
 * different styles. Only position 0 shows the chosen-style view; every other cell shows the plain
 * one.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnevex.hudongba.R;

import java.util.List;

public class TagGridAdapter extends BaseAdapter {
	private Context context;
	private List<String> tags;


	public TagGridAdapter(Context context, List<String> tag) {
		this.context = context;
		this.tags = tag;
	}

	@Override
	public int getCount() {
		// A null tag list yields an empty grid.
		return tags != null ? tags.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return tags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TagViewHolder holder;
		if (null == convertView) {
			holder = new TagViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.drawerlayout_gridview_item, parent, false);
			holder.tagText = (TextView) convertView.findViewById(R.id.text_tag);
			holder.selectedTagText = (TextView) convertView.findViewById(R.id.text_tag_chose);
			convertView.setTag(holder);
		} else {
			holder = (TagViewHolder) convertView.getTag();
		}
		holder.tagText.setText(tags.get(position));
		// Both views get the text so that either one can be shown without rebinding.
		holder.selectedTagText.setText(tags.get(position));

		// Visibility is reset on every bind because a recycled cell may come from position 0 or
		// from any other position.
		if (0 == position) {
			holder.selectedTagText.setVisibility(View.VISIBLE);
			holder.tagText.setVisibility(View.GONE);
		} else {
			holder.selectedTagText.setVisibility(View.GONE);
			holder.tagText.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	public static class TagViewHolder {
		TextView tagText;
		TextView selectedTagText;
	}

}

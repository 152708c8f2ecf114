/*
 * Lists voters by name and time in a ListView, reusing row views through a VoterViewHolder kept as
 * the view's tag. The constructor keeps the list by reference, so the list must be non-null, and
 * later changes to it appear on the next redraw.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.api.service.result.entity.VoterEntity;

import com.belnevex.hudongba.R;

import java.util.List;

public class VoterAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<VoterEntity> voters;

	public VoterAdapter(Context context, List<VoterEntity> list) {
		inflater = LayoutInflater.from(context);
		this.voters = list;
	}

	@Override
	public int getCount() {
		return voters.size();
	}

	@Override
	public Object getItem(int position) {
		return voters.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VoterViewHolder holder = null;

		// Inflates a row and caches its two TextViews only for new rows. Recycled rows reuse the
		// holder from their tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_voter_list_item, null);

			holder = new VoterViewHolder();

			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);

			convertView.setTag(holder);

		} else {
			holder = (VoterViewHolder) convertView.getTag();
		}

		VoterEntity eventItemInfo = voters.get(position);
		holder.name.setText(eventItemInfo.name);
		holder.time.setText(eventItemInfo.time);

		return convertView;

	}

	static class VoterViewHolder {
		TextView name;
		TextView time;

	}
}

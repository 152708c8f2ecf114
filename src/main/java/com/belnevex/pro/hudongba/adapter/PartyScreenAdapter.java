/*
 * Binds a list of PartyScreenEntity objects to rows that show only each entity's title in one
 * TextView. Each row is inflated once. After that it is reused through a view holder kept in the
 * view's tag, so scrolling skips inflation and view lookups.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.pro.hudongba.entity.PartyScreenEntity;

import java.util.List;

public class PartyScreenAdapter extends BaseAdapter {
	private List<PartyScreenEntity> items;
	private Context context;

	public PartyScreenAdapter(Context context, List<PartyScreenEntity> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows instead of throwing.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids change whenever the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PartyScreenViewHolder holder;
		if (convertView == null) {
			holder = new PartyScreenViewHolder();
			convertView = View.inflate(context, R.layout.party_screen_item_layout, null);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
			// The else branch relies on this tag to be set, so every view this adapter hands out
			// carries a PartyScreenViewHolder.
			convertView.setTag(holder);

		} else {
			holder = (PartyScreenViewHolder) convertView.getTag();
		}
		PartyScreenEntity entity = ((PartyScreenEntity) getItem(position));
		holder.titleText.setText(entity.getTitle());
		return convertView;
	}

	static class PartyScreenViewHolder {
		TextView titleText;
	}
}

/*
 * Renders tag chips from a PlayTwoIndustryEntity list. Each chip is one TextView whose background
 * and text colour switch between a grey style and a purple style according to isSelect. Rows are
 * reused through a holder stored in the view's tag.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.pro.hudongba.entity.PlayTwoIndustryEntity;

import java.util.List;

public class PlayTagAdapter extends BaseAdapter {
	private List<PlayTwoIndustryEntity> items;
	private Context context;

	public PlayTagAdapter(List<PlayTwoIndustryEntity> items, Context context) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows instead of throwing.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PlayTagViewHolder holder;
		if (convertView == null) {
			holder = new PlayTagViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.play_tag_item, null);

			holder.tagNameText = (TextView) convertView.findViewById(R.id.tag_name);

			convertView.setTag(holder);
		} else {
			holder = (PlayTagViewHolder) convertView.getTag();
		}

		// Both branches set the background and the colour, so a recycled chip never keeps the
		// previous item's selection look. "0" means unselected and any other non-null value means
		// selected.
		if (items.get(position).isSelect.equals("0")){
			holder.tagNameText.setBackgroundResource(R.drawable.gray_shpae_f0f0f0_4r);
			holder.tagNameText.setTextColor(Color.parseColor("#454545"));
		}else{
			holder.tagNameText.setBackgroundResource(R.drawable.purple_shpae_4r);
			holder.tagNameText.setTextColor(Color.parseColor("#FF0099e9"));
		}

		// The name is set after the styling on every bind, so a reused view always shows the
		// current item's text.
		holder.tagNameText.setText(items.get(position).name);

		return convertView;
	}

	public static class PlayTagViewHolder {
		TextView tagNameText;
	}

}

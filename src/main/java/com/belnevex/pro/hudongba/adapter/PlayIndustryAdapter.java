/*
 * Shows industry entries, each with a name and an icon, styled by the entity's isSelect flag.
 * getView picks the text colour, the bundled fallback drawable and the remote icon path for the
 * selected or unselected state. It then passes them to loadIndustryIcon, which decides by position
 * whether the drawable or the remote image is shown. Rows are reused through a holder stored in
 * the view's tag.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.entity.PlayTwoIndustryEntity;

import java.util.List;

import app.api.config.ApiConfig;

public class PlayIndustryAdapter extends BaseAdapter {
	private List<PlayTwoIndustryEntity> items;
	private Context context;

	public PlayIndustryAdapter(List<PlayTwoIndustryEntity> items, Context context) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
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
		PlayIndustryViewHolder holder;
		if (convertView == null) {
			holder = new PlayIndustryViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.play_two_industry_item, null);

			holder.iconView = (ImageView) convertView.findViewById(R.id.industry_iv);
			holder.nameText = (TextView) convertView.findViewById(R.id.industry_name);
			holder.backgroundLayout = (RelativeLayout) convertView.findViewById(R.id.background_layout);

			convertView.setTag(holder);
		} else {
			holder = (PlayIndustryViewHolder) convertView.getTag();
		}

		holder.nameText.setText(items.get(position).name);
		// Only the exact string "0" counts as unselected, and any other value takes the selected
		// styling. isSelect must be non-null because equals is called on it.
		if (items.get(position).isSelect.equals("0")) {
			holder.nameText.setTextColor(context.getResources().getColor(R.color.theme_color_8));
			// The remote icon URL is ApiConfig.imageHost followed by the entity's relative path,
			// for example host plus "a.png".
			loadIndustryIcon(position, holder.iconView,R.drawable.icon_all_no, ApiConfig.imageHost + items.get(position).unselectedIcon);
		}else{
			holder.nameText.setTextColor(context.getResources().getColor(R.color.man_click));
			loadIndustryIcon(position, holder.iconView,R.drawable.icon_all_yes, ApiConfig.imageHost + items.get(position).selectedIconHdb);
		}

		return convertView;
	}

	public void loadIndustryIcon(int position, ImageView view, int resourId, String path) {
		// Position 0 always shows the local resourId drawable (icon_all_no or icon_all_yes) and
		// ignores path. Every later position loads path instead. Both cases use face_default_ad as
		// the placeholder and fade in.
		if (position == 0) {
			GlideLoader.loadResourceWithFade(context, resourId, R.drawable.face_default_ad, view);
		} else {
			GlideLoader.loadWithFade(context, path, R.drawable.face_default_ad, view);
		}
	}

	public static class PlayIndustryViewHolder {
		ImageView iconView;
		TextView nameText;
		RelativeLayout backgroundLayout;
	}

}

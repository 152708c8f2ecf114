/*
 * Binds weekend party entries into recycler rows. Each row can show a top line on the first row
 * only, a price label, a date, an optional poster, a location or live tag, and an icon-decorated
 * title. Each bind also records a statistic with the page name from setPageName and the 1-based
 * position. Clicks are debounced and forwarded to the listener from setOnItemClickListener, if one
 * is set. getInfoIds joins every item's infoId36.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;

import app.api.service.result.entity.WeekendPartyEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.DebouncedClickListener;
import com.belnevex.hudongba.base.InfoViewHolder;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.glide.GlideLoader;

public class WeekendPartyAdapter extends BaseListAdapter<WeekendPartyEntity, WeekendPartyAdapter.WeekendPartyViewHolder> {

	private OnWeekendItemClickListener clickListener;
	private String pageName;

	public WeekendPartyAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.layout_party_weekend_list_item;
	}

	@Override
	protected WeekendPartyViewHolder createHolder(RecyclerHolder itemView) {
		return new WeekendPartyViewHolder(itemView);
	}

	@Override
	protected void bindItem(WeekendPartyViewHolder holder, final int position, final WeekendPartyEntity model) {
		// Only position 0 shows the top line; other rows hide it explicitly, which recycled rows
		// need.
		if (position == 0) {
			holder.topLine.setVisibility(View.VISIBLE);
		} else {
			holder.topLine.setVisibility(View.GONE);
		}
		DialogUtils.bindPriceLabelBase(context, holder, model);
		if (!StringHelper.isBlankOrNull(model.infoDate)) {
			holder.dateView.setVisibility(View.VISIBLE);
			holder.dateView.setText(model.infoDate);
		} else {
			// INVISIBLE rather than GONE keeps the date's space in the layout when infoDate is
			// blank.
			holder.dateView.setVisibility(View.INVISIBLE);
		}
		if (HudongbaUtils.isNullOrEmpty(model.posterImage)) {
			holder.imageView.setVisibility(View.GONE);
		} else {
			holder.imageView.setVisibility(View.VISIBLE);
			GlideLoader.loadWithFade(context, model.posterImage, R.drawable.list_item_default, holder.imageView);
		}
		// voiceLive rows get the live tag styling. The else branch resets the background and
		// colour so a recycled live row does not keep that style.
		if ("voiceLive".equals(model.partyType)) {
			HudongbaUtils.setLiveTag(holder.areaView);
		} else {
			holder.areaView.setBackgroundResource(R.color.transparent);
			holder.areaView.setTextColor(context.getResources().getColor(R.color.theme_color_three));
			if (!StringHelper.isBlankOrNull(model.location)) {
				holder.areaView.setText(model.location);
				holder.areaView.setVisibility(View.VISIBLE);
			} else {
				holder.areaView.setVisibility(View.INVISIBLE);
			}
		}
		HudongbaUtils.setIconText(context, holder.titleView, model.iconList, model.title);
		holder.itemView.setOnClickListener(new DebouncedClickListener(v -> onItemClicked(position, model, v)));
		// The position is reported 1-based, so the first row sends "1". pageName stays null until
		// setPageName is called.
		HudongbaUtils.recordStatistic(pageName, "homepage_weekend", "首页", "homepage", model.infoId36, "" + (position + 1));
	}

	/**
	 * Does nothing when no listener is set.
	 */
	private void onItemClicked(int position, WeekendPartyEntity model, View v) {
		if (clickListener != null) {
			clickListener.onItemClick(position, model);
		}
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public void setOnItemClickListener(OnWeekendItemClickListener onItemClickListener) {
		this.clickListener = onItemClickListener;
	}

	/**
	 * Every id is followed by a comma, so ids "a" and "b" give "a,b,", and an empty list gives an
	 * empty string.
	 */
	public String getInfoIds() {
		StringBuilder ids = new StringBuilder();
		for (int i = 0; i < items.size(); i++) {
			ids.append(items.get(i).infoId36);
			ids.append(",");
		}
		return ids.toString();
	}


	/**
	 * Adds only the top line to the views inherited from InfoViewHolder.
	 */
	class WeekendPartyViewHolder extends InfoViewHolder {

		public WeekendPartyViewHolder(RecyclerHolder itemView) {
			super(itemView);
			topLine = itemView.findView(R.id.top_line);
		}

		View topLine;
	}

	public interface OnWeekendItemClickListener {
		void onItemClick(int position, WeekendPartyEntity model);
	}
}

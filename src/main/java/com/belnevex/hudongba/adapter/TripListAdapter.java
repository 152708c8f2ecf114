/*
 * Binds trip entries into list rows through a shared base adapter. The base calls createHolder and
 * bindItem with general types, and this class narrows them to InfoViewHolder and TripEntity. Each
 * row shows an optional image, a title with icons, an optional date, either a live tag or the
 * location, and a price label. A tap opens the entry's URL and, unless joinStatus is "okJoin",
 * logs the row's one-based position.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;

import app.api.service.result.entity.TripEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.DebouncedClickListener;
import com.belnevex.hudongba.base.InfoViewHolder;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.glide.GlideLoader;

public class TripListAdapter extends BaseListAdapter {

	private String joinStatus = "";

	@Override
	protected void bindItem(BaseViewHolder holder, int position, Object info) {
		// Every item in the list must be a TripEntity, or this cast throws.
		bindItem((InfoViewHolder) holder, position, (TripEntity) info);
	}

	@Override
	protected BaseViewHolder createHolder(RecyclerHolder holder) {
		return newViewHolder(holder);
	}

	public TripListAdapter(Context context) {
		super(context);
	}

	/**
	 * 设置参与状态
	 * @param joinStatus 为"okJoin"时点击item不做统计
	 */
	public void setJoinStatus(String joinStatus) {
		this.joinStatus = joinStatus;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.layout_list_item_default1;
	}

	/**
	 * Subclasses can override this to supply another InfoViewHolder.
	 */
	protected InfoViewHolder newViewHolder(RecyclerHolder holder) {
		return new InfoViewHolder(holder);
	}



	protected void bindItem(InfoViewHolder holder, int position, final TripEntity entity) {
		// Visibility is set in both branches, so a holder bound again always matches the current
		// entity.
		if(!StringHelper.isBlankOrNull(entity.info_image_url)){
			holder.imageView.setVisibility(View.VISIBLE);
			GlideLoader.loadWithFade(context, entity.info_image_url, R.drawable.list_item_default, holder.imageView);
		}else {
			holder.imageView.setVisibility(View.GONE);
		}
		HudongbaUtils.setIconText(context,holder.titleView,entity.iconList,entity.info_title);
		// 活动时间
		holder.dateView.setText(entity.info_start_date);
		if(StringHelper.isBlankOrNull(entity.info_start_date))
			holder.dateView.setVisibility(View.GONE);
		else holder.dateView.setVisibility(View.VISIBLE);
		// Voice-live entries show a live tag in the area view instead of the location.
		if("voiceLive".equals(entity.partyType)){
			HudongbaUtils.setLiveTag(holder.areaView);
		}else{
			// The background, color, text and visibility of the area view are all reset here for
			// entries that are not live.
			holder.areaView.setBackgroundResource(R.color.transparent);
			holder.areaView.setTextColor(context.getResources().getColor(R.color.theme_color_three));
			holder.areaView.setText(entity.info_location);
			if(StringHelper.isBlankOrNull(entity.info_location))
				holder.areaView.setVisibility(View.GONE);
			else holder.areaView.setVisibility(View.VISIBLE);
		}
		//费用标签
		DialogUtils.bindPriceLabelBase(context, holder, entity);

		// The position is captured at bind time and used only for the logged index.
		holder.itemView.setOnClickListener(new DebouncedClickListener(v -> onItemClick4(entity, position, v)));
	}

	private void onItemClick4(TripEntity entity, int position, View v) {
		HudongbaUtils.openWebDetails(context, entity.info_url,"");
		// joinStatus starts as "", so events are logged by default; a null passed to setJoinStatus
		// would make this throw. Position 0 is logged as "1".
		if(!joinStatus.equals("okJoin"))
			StatisticsUtils.onEvent("p_trip_date_recommend","trip_index", "" + (position + 1));
	}
}

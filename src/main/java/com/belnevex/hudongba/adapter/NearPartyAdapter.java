/*
 * Binds nearby party entries into list cards with title icons, a date, an image, a location line
 * and a price label, and opens the party's web detail page on tap. The base adapter creates a
 * NearPartyHolder through createHolder and newHolder, then passes each item to bindItem, which
 * casts it to NearPartyEntity and calls bindEntity. Each bind also records a statistic carrying
 * sourceTag and the one-based position, so sourceTag stays null in those records unless
 * setSourceTag runs before rows are bound.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;

import app.api.service.result.entity.NearPartyEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.DebouncedClickListener;
import com.belnevex.hudongba.base.InfoViewHolder;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.glide.GlideLoader;

public class NearPartyAdapter extends BaseListAdapter{
	private String sourceTag;
	public NearPartyAdapter(Context context) {
		super(context);
	}
	public void setSourceTag(String sourceTag) {
		this.sourceTag = sourceTag;
	};

	@Override
	protected void bindItem(BaseViewHolder holder, int pos, Object item) {
		// The adapter uses the raw BaseListAdapter type, so these casts are unchecked; an item
		// that is not a NearPartyEntity fails here with a ClassCastException.
		bindEntity((NearPartyHolder) holder, pos, (NearPartyEntity) item);
	}	
	@Override
	protected BaseViewHolder createHolder(RecyclerHolder recyclerHolder) {
		return newHolder(recyclerHolder);
	}
	protected NearPartyHolder newHolder(RecyclerHolder recyclerHolder) {
		return new NearPartyHolder(recyclerHolder);
	}
	protected void bindEntity(NearPartyHolder holder, final int position,
			final NearPartyEntity entity) {
		
		HudongbaUtils.setIconText(context, holder.titleView, entity.iconList, entity.info_title);
		
		// Only the first row shows the header, so the section heading appears once, at the top.
		if(position==0){
			holder.headerView.setVisibility(View.VISIBLE);
		}else{
			holder.headerView.setVisibility(View.GONE);
		}
		if(!StringHelper.isBlankOrNull(entity.info_start_date)){
			holder.dateView.setVisibility(View.VISIBLE);
			holder.dateView.setText(entity.info_start_date);
		}else{
			holder.dateView.setVisibility(View.GONE);
		}
		if(!HudongbaUtils.isNullOrEmpty(entity.info_image_url)){
			holder.imageView.setVisibility(View.VISIBLE);
			GlideLoader.loadWithFade(context,entity.info_image_url, R.drawable.face_default_ad,holder.imageView);
		}else{
			holder.imageView.setVisibility(View.GONE);
		}
		// Voice live parties get a live tag in place of the location text; the other branch resets
		// background and text color because the view may still carry the live styling from an
		// earlier bind.
		if("voiceLive".equals(entity.partyType)){
			HudongbaUtils.setLiveTag(holder.areaView);
		}else{
			 holder.areaView.setBackgroundResource(R.color.transparent);
		   		holder.areaView.setTextColor(context.getResources().getColor(
		   				R.color.theme_color_three));
		   		// Builds area · distance; e.g. area A and distance 2km give A · 2km, a blank area
		   		// leaves only 2km, and a blank or null distance appends 距我未知 instead.
		   		String text ="";
		   		if (entity.info_area_name != null && !StringHelper.isBlankOrNull(entity.info_area_name.trim())) {
		   			 text = entity.info_area_name+" · ";
		   		}
		   		if (entity.info_distance != null && !StringHelper.isBlankOrNull(entity.info_distance.trim())) {
		   			text+=entity.info_distance;
		   		}else{
		   			text+="距我未知";
		   		}
		   		 holder.areaView.setText(text);
		}
		DialogUtils.bindPriceLabelBase(context, holder, entity);
		// The lambda captures this bind's position and entity, so the click reports the values
		// from the latest bind of the row.
		holder.itemView.setOnClickListener(new DebouncedClickListener(v -> onCardClick(position, entity, v)));
		
		// Runs on every bind, so a row scrolled back into view is recorded again; the position
		// sent is one-based.
		HudongbaUtils.recordStatistic(sourceTag,"homepage_nearby", "首页", "homepage", entity.info_id, "" + (position + 1));
		
	}

	private void onCardClick(int position, NearPartyEntity entity, View v) {
		StatisticsUtils.trackEvent("home_nearby_web");
		AppConfig.emojiTextMap.put(3, "详情页");
   		// Positions 0 to 4 are sent as 1 to 5 and any later one as 其他; e.g. position 6 sends 其他.
   		// The map is a shared static, so keys 3 and 4 are overwritten before each event.
   		AppConfig.emojiTextMap.put(4, position<5?""+(position+1):"其他");
		StatisticsUtils.onEvent(4, AppConfig.emojiTextMap);
		HudongbaUtils.openWebDetails(context,entity.info_detail_url,"allparty");
	}

	@Override
	protected int getLayoutId() {
		return R.layout.layout_list_item_default2;
	}

	class NearPartyHolder extends InfoViewHolder {
		View headerView;
		public NearPartyHolder(RecyclerHolder recyclerHolder) {
			super(recyclerHolder);
			headerView = recyclerHolder.findView(R.id.header_view);
		}

	}
}

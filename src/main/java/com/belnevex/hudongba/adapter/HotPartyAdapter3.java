/*
 * Binds HotPartyEntity search results into InfoViewHolder rows, giving BaseListAdapter a layout
 * id, a holder factory and per-item binding. Each bind also records an impression statistic with
 * the keyword and the 1-based position, so setKeyword should be called before items are bound.
 * Tapping a row opens the item's detail page and sends a click report.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.api.service.ButtonClickRequest;
import app.api.service.result.entity.HotPartyEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.DebouncedClickListener;
import com.belnevex.hudongba.base.InfoViewHolder;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.glide.GlideLoader;

/**
 * 搜索页搜索结果列表
 */
public class HotPartyAdapter3 extends BaseListAdapter<HotPartyEntity, InfoViewHolder> {
	/**
	 * Null until setKeyword runs. Every impression record passes it as-is.
	 */
	private String keyword;

	@Override
	protected InfoViewHolder createHolder(RecyclerHolder holder) {
		return createViewHolder(holder);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.layout_list_item_default1;
	}

	public HotPartyAdapter3(Context context) {
		super(context);
	}

	protected InfoViewHolder createViewHolder(RecyclerHolder holder) {
		return new InfoViewHolder(holder);
	}

	@Override
	protected void bindItem(InfoViewHolder holder, final int position,
								final HotPartyEntity item) {
		// INVISIBLE rather than GONE keeps the date's space in the row.
		if (!StringHelper.isBlankOrNull(item.info_start_date)) {
			holder.dateView.setVisibility(View.VISIBLE);
			holder.dateView.setText(item.info_start_date);
		} else
			holder.dateView.setVisibility(View.INVISIBLE);

		if (HudongbaUtils.isNullOrEmpty(item.info_image_url)) {
			holder.imageView.setVisibility(View.GONE);
		} else {
			holder.imageView.setVisibility(View.VISIBLE);
			GlideLoader.loadWithFade(context, item.info_image_url,
					R.drawable.list_item_default, holder.imageView);
		}

		// Live items get the live tag on areaView. Other rows reset the background and text color
		// first, because a recycled holder may still carry the tag styling.
		if ("voiceLive".equals(item.partyType)) {
			HudongbaUtils.setLiveTag(holder.areaView);
		} else {
			holder.areaView.setBackgroundResource(R.color.transparent);
			holder.areaView.setTextColor(context.getResources().getColor(R.color.theme_color_three));
			if (!StringHelper.isBlankOrNull(item.info_area_name)) {
				holder.areaView.setText(item.info_area_name);
			} else {
				// With no area name, the date moves into areaView and dateView is cleared, so the
				// date is not shown twice.
				holder.dateView.setText("");
				holder.areaView.setText(item.info_start_date);
			}
		}
		holder.feeButton.setText(item.priceWithSign);
		if ("1".equals(item.isHasCoupon)) {
			holder.feeButton.setRightDrawable(context.getResources()
					.getDrawable(R.drawable.icon_coupon));
		} else {
			holder.feeButton.setRightDrawable(null);
		}
		// Only a userPlusType of "1" shows the plus price range. Otherwise the view is cleared and
		// hidden, so a recycled row does not keep it.
		if (TextUtils.equals("1", item.userPlusType)) {
			holder.vipPriceView.setText(item.plusDiscountPriceRange);
			holder.vipPriceView.setVisibility(View.VISIBLE);
		} else {
			holder.vipPriceView.setText("");
			holder.vipPriceView.setVisibility(View.GONE);
		}
		holder.joinNumView.setText(item.highlight);
		HudongbaUtils.setIconText(context, holder.titleView, item.iconList,
				item.info_title);
		// Set on every bind so the listener captures this row's current item and position.
		holder.itemView.setOnClickListener(new DebouncedClickListener(view -> {
			onItemClick(item, position, view);
		}));
		// Runs on every bind, so a row scrolled back into view is recorded again. Position 0 is
		// reported as "1".
		HudongbaUtils.recordStatistic(keyword, "app_search_list", "", "eventlist", item.info_id, (position + 1) + "");
	}

	private void onItemClick(HotPartyEntity item, int position, View view) {
		StatisticsUtils.onEvent("search_result_web");
		HudongbaUtils.openWebDetails(context, item.info_detail_url, "4");
		// The click report uses "list_search", while the impression record uses "app_search_list".
		new ButtonClickRequest().sendClick("list_search", "", "eventlist",
				(position + 1) + "", item.info_id);
	}


	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

}

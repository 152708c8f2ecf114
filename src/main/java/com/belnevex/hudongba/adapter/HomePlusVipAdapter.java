/*
 * Shows one block per tag group, each with its own nested event list, a "more" button and a
 * "switch" control. The nested HomePageAdapter is cached in adaptersByGroup by tagGroupName, so a
 * rebound row reuses the adapter and its paging state instead of rebuilding them. The switch
 * control loads the next page into that cached adapter, and the more button opens
 * HomeTabPartyActivity for the group. clearAdapters empties the cache, so the next bind builds
 * fresh adapters from the entity data.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.result.entity.PlusVipEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.HomeTabPartyActivity;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.uiview.ImageTextButton;
import com.belnevex.hudongba.view.xrecylerview.FullyLinearLayoutManager;

import java.util.HashMap;
import java.util.Map;

public class HomePlusVipAdapter extends BaseRecylerAdapter<PlusVipEntity, HomePlusVipAdapter.PlusVipHolder> {

	/**
	 * Keyed by tagGroupName, so two groups with the same name would share one nested adapter.
	 */
	private Map<String, HomePageAdapter> adaptersByGroup = new HashMap<>();

	private String source;//渠道

	public HomePlusVipAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_home_plus;
	}

	@Override
	protected PlusVipHolder newViewHolder(ViewFinder finder) {
		return new PlusVipHolder(finder);
	}

	class PlusVipHolder extends ViewHolder{

		LinearLayout itemLayout;//列表总布局，如果没有数据隐藏
		LinearLayout changeLayout;//换一换布局

		TextView categoryText;//类别名

		ImageTextButton moreButton;//更多按钮

		RecyclerView commonList;//列表

		public PlusVipHolder(ViewFinder finder) {
			super(finder);
			itemLayout = finder.findView(R.id.layout_item);
			changeLayout = finder.findView(R.id.layout_change);
			categoryText = finder.findView(R.id.tv_category);
			moreButton = finder.findView(R.id.itb_more);
			commonList = finder.findView(R.id.rv_common);
		}
	}

	@Override
	protected void bindItem(PlusVipHolder holder, final int position, final PlusVipEntity entity) {
		//加载类别名
		holder.categoryText.setText(entity.tagGroupName);
		// A group with an empty infoList hides its whole block.
		if (entity.infoList.size() > 0){
			holder.itemLayout.setVisibility(View.VISIBLE);

			FullyLinearLayoutManager commonLayoutManage = new FullyLinearLayoutManager(context);
			holder.commonList.setLayoutManager(commonLayoutManage);
			holder.commonList.setNestedScrollingEnabled(false);
			//是否已经有此类别的adapter
			HomePageAdapter adapter = adaptersByGroup.get(entity.tagGroupName);
			// Only the first bind for a group sets up the search parameters, data and first page.
			// Later binds attach the cached adapter as it stands, keeping whatever page the last
			// switch left.
			if (adapter == null) {
				//加载活动列表
				adapter = new HomePageAdapter(context);
				adapter.setChannelType(source);
				holder.commonList.setAdapter(adapter);
				adapter.setSearchParams(entity);
				adapter.setChannelFilter(entity.hasNextPage);
				adapter.setHomeData(entity.infoList);
				// getPageItems is called with the current page index, so this first call shows the
				// opening page.
				adapter.setItems(adapter.getPageItems(adapter.getPageIndex()));
				adaptersByGroup.put(entity.tagGroupName, adapter);
			} else {
				holder.commonList.setAdapter(adapter);
			}
			// Only the exact value "0" hides the controls; any other value, null included, shows
			// them.
			if (TextUtils.equals(entity.hasNextPage, "0")) {
				holder.moreButton.setVisibility(View.GONE);
				holder.changeLayout.setVisibility(View.GONE);
			} else {
				holder.moreButton.setVisibility(View.VISIBLE);
				holder.changeLayout.setVisibility(View.VISIBLE);
			}

			// Both listeners are set again on each bind, so they always capture this row's entity
			// and cached adapter.
			holder.moreButton.setOnClickListener(v -> onMoreClick(entity, v));
			HomePageAdapter finalAdapter = adapter;
			holder.changeLayout.setOnClickListener(v -> onSwitchClick(entity, finalAdapter, v));

			CommonUtils.beginExposure();
			// Reports every item on the current page, after one beginExposure call for the group.
			for (int i = 0; i < adapter.getItems().size(); i++) {
				// Position sent is the item's 1-based place in the group's whole list (getPageIndex()
				// is already the next page's index here).
				CommonUtils.reportExposure("会员精品专区", "app_custom_list", "", "homepage", adapter.getItems().get(i).infoId36, (adapter.homeData.indexOf(adapter.getItems().get(i)) + 1) + "");
			}
		} else {
			holder.itemLayout.setVisibility(View.GONE);
		}
	}

	//更多
	private void onMoreClick(PlusVipEntity entity, View view) {
		StatisticsUtils.onEvent("homepage_" + source + "_more", "tagGroupName", entity.tagGroupName);
		Intent intent = new Intent();
		intent.setClass(context, HomeTabPartyActivity.class);
		// The type extra is 3 for "viparea" and 4 for "choice"; any other source sends no type.
		intent.putExtra("tabId", "5");
		intent.putExtra("tabName", entity.tagGroupName);
		intent.putExtra("tagGroupId", entity.tagGroupId);
		if (TextUtils.equals("viparea", source)) {
			intent.putExtra("type", 3);
		} else if (TextUtils.equals("choice", source)) {
			intent.putExtra("type", 4);
		}

		context.startActivity(intent);
	}

	//切换
	private void onSwitchClick(PlusVipEntity entity, HomePageAdapter adapter, View view) {
		StatisticsUtils.onEvent("homepage_" + source + "_switch", "tagGroupName", entity.tagGroupName);
		// Replaces the items with the page at the current index, so each tap advances the same
		// cached adapter.
		adapter.setItems(adapter.getPageItems(adapter.getPageIndex()));
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void clearAdapters() {
		// Empties the existing map; a new map is created only if the field is null.
		if (adaptersByGroup != null) {
			adaptersByGroup.clear();
		} else {
			adaptersByGroup = new HashMap<>();
		}
	}
}

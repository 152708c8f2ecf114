/*
 * Result handler for NewTypeFragment.loadData; it writes straight into the fragment's
 * package-private fields. The cache it writes is what updateData and initAdapter read back later,
 * and the hasMoreFlag it stores decides whether loadMore sends a request.
 */
package com.belnevex.hudongba.home;

import android.view.View;

import app.api.service.callback.HomeNewTypeListener;
import app.api.service.result.entity.HomeNewTypeEntity;
import app.api.service.result.entity.NewTypePartyListEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.CacheUtil;

import java.util.List;

/**
 * Handles the first-load request: caches the response, replaces the list, and shows the error view
 * on failure and the empty view for an empty result.
 */
class NewTypeLoadCallback implements HomeNewTypeListener {

	final NewTypeFragment owner;

	NewTypeLoadCallback(NewTypeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onBeginConnect() {
		// Clears stale overlays as the request starts and leaves loading visible.
		owner.errorLayout.setVisibility(View.GONE);
		owner.emptyLayout.setVisibility(View.GONE);
	}

	@Override
	public void onHomeNewTypeLoaded(HomeNewTypeEntity homeNewType,
			String hasMoreFlag) {
		// Cached before the size check, so an empty result is cached too.
		CacheUtil.putObject(owner.context, "hot_new_type_list_cache" + owner.areaId + owner.modelName, homeNewType);
		owner.hasMoreFlag = hasMoreFlag;
		List<NewTypePartyListEntity> list = homeNewType.newTypeList;

		if (list.size() > 0) {
			owner.emptyLayout.setVisibility(View.GONE);
			// A flag other than "1" means there are no further pages: page goes back to 1 and the
			// no-more footer is shown.
			if (!"1".equals(hasMoreFlag)) {//全量刷新，page回置
				owner.page = 1;
				owner.recyclerView.setNoMore(true);
			}
			owner.partyList.clear();
			owner.partyList.addAll(list);
			owner.adapter.setItems(list);
			owner.emptyLayout.setVisibility(View.GONE);
		} else {
			owner.emptyLayout.setVisibility(View.VISIBLE);
			owner.errorLayout.setVisibility(View.GONE);
			owner.loadingLayout.setVisibility(View.GONE);
		}
		owner.loadingLayout.setVisibility(View.GONE);
		owner.recyclerView.refreshComplete();
	}

	@Override
	public void onDataError(ResultErrorEntity result) {
		// Both failure paths show the error overlay, whose tap retries through onClick.
		owner.loadingLayout.setVisibility(View.GONE);
		owner.emptyLayout.setVisibility(View.GONE);
		owner.errorLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onNetError(String msg) {
		owner.loadingLayout.setVisibility(View.GONE);
		owner.emptyLayout.setVisibility(View.GONE);
		owner.errorLayout.setVisibility(View.VISIBLE);
	}
}

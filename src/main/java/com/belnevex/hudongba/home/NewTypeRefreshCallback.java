/*
 * Handles NewTypeFragment.refresh, which has already reset page to 1. A success replaces partyList
 * and the adapter items, or shows the empty overlay, and stores hasMoreFlag; it touches neither
 * the cache nor page. On failure only refreshComplete is called, so the list already shown stays.
 */
package com.belnevex.hudongba.home;

import android.view.View;

import app.api.service.callback.HomeNewTypeListener;
import app.api.service.result.entity.HomeNewTypeEntity;
import app.api.service.result.entity.NewTypePartyListEntity;
import app.api.service.result.entity.ResultErrorEntity;

import java.util.List;

class NewTypeRefreshCallback implements HomeNewTypeListener {

	final NewTypeFragment owner;

	NewTypeRefreshCallback(NewTypeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onBeginConnect() {
		
	}

	@Override
	public void onHomeNewTypeLoaded(HomeNewTypeEntity homeNewType,
			String hasMoreFlag) {

		owner.hasMoreFlag = hasMoreFlag;
		List<NewTypePartyListEntity> list = homeNewType.newTypeList;
		if (list.size() > 0) {
			owner.partyList.clear();
			owner.partyList.addAll(list);
			owner.adapter.setItems(list);
			owner.recyclerView.refreshComplete();
			owner.emptyLayout.setVisibility(View.GONE);
		} else {
			owner.emptyLayout.setVisibility(View.VISIBLE);
			owner.errorLayout.setVisibility(View.GONE);
			owner.loadingLayout.setVisibility(View.GONE);
			owner.recyclerView.refreshComplete();
		}
		// Checked after either branch, so an empty result with a flag other than "1" also turns on
		// the no-more footer.
		if (!"1".equals(hasMoreFlag)) {
			owner.recyclerView.setNoMore(true);
		}
	}

	@Override
	public void onDataError(ResultErrorEntity result) {
		owner.recyclerView.refreshComplete();
	}

	@Override
	public void onNetError(String msg) {
		owner.recyclerView.refreshComplete();
	}
}

/*
 * Handles the result of NewTypeFragment.loadMore, which has already advanced page. A success
 * appends the items to partyList and the adapter and ends the load-more state, and a flag of "0"
 * turns on the no-more footer. A failure ends the load-more state and steps page back, so the next
 * loadMore asks for the same page.
 */
package com.belnevex.hudongba.home;

import app.api.service.callback.HomeNewTypeListener;
import app.api.service.result.entity.HomeNewTypeEntity;
import app.api.service.result.entity.NewTypePartyListEntity;
import app.api.service.result.entity.ResultErrorEntity;

import java.util.List;

class NewTypeLoadMoreCallback implements HomeNewTypeListener {

	final NewTypeFragment owner;

	NewTypeLoadMoreCallback(NewTypeFragment owner) {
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
		// An empty page appends nothing, but hasMoreFlag has already been stored.
		if (list.size() > 0) {
			owner.partyList.addAll(list);
			owner.adapter.addItems(list);
		}
		owner.recyclerView.loadMoreComplete();
		if ("0".equals(owner.hasMoreFlag)) {
			NewTypePartyListEntity party = new NewTypePartyListEntity();
			owner.recyclerView.setNoMore(true);
		}
		owner.adapter.notifyDataSetChanged();
	}

	@Override
	public void onDataError(ResultErrorEntity result) {
		owner.recyclerView.loadMoreComplete();
		// The page > 1 guard keeps page from dropping below 1; e.g. a failed request for page 3
		// leaves page at 2.
		if (owner.page > 1) {
			owner.page--;
		}
	}

	@Override
	public void onNetError(String msg) {
		owner.recyclerView.loadMoreComplete();
		if (owner.page > 1) {
			owner.page--;
		}
	}
}

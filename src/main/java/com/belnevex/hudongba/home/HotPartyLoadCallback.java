/*
 * Receives the first-page result that HotPartyFragment.loadData requests and writes it straight
 * into the fragment's fields. A success caches the whole response, appends its infoIdList to
 * infoIds for later page requests, replaces partyList and the adapter items, and sets lastFlag and
 * page from hasMoreFlag. Both error callbacks hide the loading and empty overlays and show the
 * error overlay, whose tap retries through loadData.
 */
package com.belnevex.hudongba.home;

import android.view.View;

import app.api.service.callback.HomeInfoListener;
import app.api.service.result.entity.HomeInfoEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.CacheUtil;

class HotPartyLoadCallback implements HomeInfoListener {

	final HotPartyFragment owner;

	HotPartyLoadCallback(HotPartyFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onBeginConnect() {
		owner.errorLayout.setVisibility(View.GONE);
		owner.emptyLayout.setVisibility(View.GONE);
	}

	@Override
	public void onHomeInfoLoaded(HomeInfoEntity homeHot, String hasMoreFlag) {
		// The response is cached even when it is empty, under the key that updateData and
		// initAdapter read back.
		CacheUtil.putObject(owner.context, "hot_party_list_cache" + owner.areaId + owner.modelName, homeHot);
		// Ids are appended to the list that loadData has just cleared.
		owner.lastFlag = hasMoreFlag;
		//分页加载的时候使用
		owner.infoIds.addAll(homeHot.infoIdList);
		// An ad-only response hides the empty overlay even though the adapter receives an empty
		// hotPartyList.
		if (homeHot.hotPartyList.size() > 0 || homeHot.adList.size() > 0) {
			if (owner.partyList.size() > 0) {
				owner.partyList.clear();
			}
			owner.partyList.addAll(homeHot.hotPartyList);
            
			owner.homeInfo = homeHot;
			if ("1".equals(homeHot.isShowQQ)) {
				//是否要求绑定qq弹框
				CacheUtil.putBoolean(owner.getActivity(), "showQQBound", true);
			}
			owner.adapter.setItems(homeHot.hotPartyList);
			owner.emptyLayout.setVisibility(View.GONE);
		} else {
			owner.emptyLayout.setVisibility(View.VISIBLE);
			owner.errorLayout.setVisibility(View.GONE);
			owner.loadingLayout.setVisibility(View.GONE);
		}
		owner.loadingLayout.setVisibility(View.GONE);
		owner.recyclerView.refreshComplete();
		
		// Same page rule as showData: "1" makes the next loadMore request page 2.
		if ("1".equals(hasMoreFlag)) {
			owner.page = 2;
        } else {
        	owner.page = 1;
            owner.recyclerView.setNoMore(true);
        }
	}

	@Override
	public void onDataError(ResultErrorEntity result) {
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

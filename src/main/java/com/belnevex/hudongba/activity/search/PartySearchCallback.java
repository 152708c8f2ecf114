/*
 * Result callback for the party search request in SearchPartyResultActivity. It writes results
 * straight into the activity's loadingLayout, header, adapter and recyclerView. Both error paths
 * set loading state 3, and onDataError also shows an error dialog.
 */
package com.belnevex.hudongba.activity.search;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.HotPartyEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

class PartySearchCallback extends ResultCallbackAdapter<HotPartyEntity> {
    final SearchPartyResultActivity activity;

    PartySearchCallback(SearchPartyResultActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onBeginConnect() {
	}

	@Override
	public void onDataError(ResultErrorEntity errorEntity) {
        activity.loadingLayout.setState(3);
		DialogUtils.showErrorHintNew(activity, errorEntity, "我知道了");
	}

	@Override
	public void onNetError(String errorMsg) {
		activity.loadingLayout.setState(3);
	}

	/**
	 * A non-empty list replaces the adapter items, shows the header, sets state 0, ends the
	 * refresh and enables load-more. An empty list hides the header and sets state 1.
	 */
	@Override
	public void onComplete(List<HotPartyEntity> listEntity) {

		if(listEntity.size()>0){
			activity.headerLayout.setVisibility(View.VISIBLE);
			activity.adapter.setItems(listEntity);
			activity.loadingLayout.setState(0);
            activity.recyclerView.refreshComplete();
            activity.recyclerView.setLoadingMoreEnabled(true);
		} else {
			activity.headerLayout.setVisibility(View.GONE);
            activity.loadingLayout.setState(1);
        }

	}
}

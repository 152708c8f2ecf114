/*
 * Handles the reply to a load-more partner search. A successful reply goes to showList with false
 * as its last argument, unlike the true used by refresh. Data and network errors only call
 * initGlobalMonitor and show no message.
 */
package com.belnevex.hudongba.activity.scan.verify;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.SearchPartnerEntity;

import java.util.List;

class PartnerLoadMoreCallback extends ResultCallbackAdapter<SearchPartnerEntity>{

	final PartnerSearchPresenter owner;

	PartnerLoadMoreCallback(PartnerSearchPresenter owner) {
		this.owner = owner;
	}

	@Override
	public void onDataError(ResultErrorEntity errorEntity) {
		owner.callback.initGlobalMonitor();
	}

	@Override
	public void onNetError(String errorMsg) {
		owner.callback.initGlobalMonitor();
	}

	@Override
	public void onComplete(String jump, List<SearchPartnerEntity> list) {
		owner.callback.showList(jump, "" + list.size(), list, false);
	}

	@Override
	public void onBeginConnect() {

	}
}

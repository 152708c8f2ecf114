/*
 * Handles the reply to a refreshing partner search. The view shows page 4 while connecting, and
 * page 3 with an error or hint dialog on failure. On success the list goes to showList with true
 * as the last argument.
 */
package com.belnevex.hudongba.activity.scan.verify;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.SearchPartnerEntity;

import com.belnevex.hudongba.R;

import java.util.List;

class PartnerRefreshCallback extends ResultCallbackAdapter<SearchPartnerEntity> {

	final PartnerSearchPresenter owner;

	PartnerRefreshCallback(PartnerSearchPresenter owner) {
		this.owner = owner;
	}

	@Override
	public void onBeginConnect() {
		owner.callback.showPage(4);
	}

	@Override
	public void onDataError(ResultErrorEntity errorEntity) {
		owner.callback.showPage(3);
		owner.callback.showErrorDialog(errorEntity);
	}

	@Override
	public void onNetError(String errorMsg) {
		owner.callback.showPage(3);
		owner.callback.showHintDialog(R.string.send_error_later);
	}

	@Override
	public void onComplete(String jump, List<SearchPartnerEntity> list) {
		// The count sent is this reply's list size as text, so 12 entries give "12".
		owner.callback.showList(jump, "" + list.size(), list, true);
	}
}

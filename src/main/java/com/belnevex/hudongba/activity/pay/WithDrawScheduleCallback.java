/*
 * Loads withdraw progress details into WithDrawScheduleActivity and moves its loading layout
 * through loading, content, empty and error. Only a non-empty result is copied into details and
 * rendered.
 */
package com.belnevex.hudongba.activity.pay;

import app.api.service.callback.DrawRecordListener;
import app.api.service.result.entity.DrawRecordDetailsEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

// Loading layout states used here: 0 content, 1 empty, 3 error, 4 loading.
class WithDrawScheduleCallback implements DrawRecordListener {
	final WithDrawScheduleActivity activity;

	WithDrawScheduleCallback(WithDrawScheduleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBeginConnect() {
		activity.loadingLayout.setState(4);
	}

	@Override
	public void onDrawRecordsLoaded(List<DrawRecordDetailsEntity> response) {
		// An empty result leaves the previous details untouched, and renderDetails is not called.
		if (response.size() > 0) {
			activity.details.clear();
			activity.details.addAll(response);
			activity.renderDetails();
			activity.loadingLayout.setState(0);
		} else {
			activity.loadingLayout.setState(1);
		}
	}

	@Override
	public void onDataError(ResultErrorEntity error) {
		activity.loadingLayout.setState(3);
		DialogUtils.showErrorHintNew(activity, error, "我知道了");
	}

	@Override
	public void onNetError(String error) {
		activity.loadingLayout.setState(3);
	}
}

/*
 * Binds one potential customer's details, parsed with Gson from the response string, onto the
 * header views of PotentialCustomersDetailsActivity, and keeps the entity in detailsEntity.
 * Optional values toggle their views: a blank join name hides its label, a blank mobile hides both
 * the number and the call button, and a blank note shows a dash placeholder. The connect and error
 * callbacks do nothing.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.entity.PotentialCustomersDetailsEntity;

/**
 * 潜在客户详情回调
 */
class PotentialCustomersDetailsCallback extends ResultCallbackAdapter {

	final PotentialCustomersDetailsActivity activity;

	PotentialCustomersDetailsCallback(PotentialCustomersDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Object object) {
		handleDetails((String) object);
	}

	@Override
	public void onBeginConnect() {

	}

	@Override
	public void onNetError(String errorMessage) {

	}

	@Override
	public void onDataError(ResultErrorEntity entity) {

	}

	/**
	 * 处理潜在客户详情结果
	 */
	public void handleDetails(String msg) {
		super.onComplete(msg);
		// Any exception is swallowed, including a null entity from an empty response. Views
		// already set keep their new values and the later ones are skipped.
		try {
			PotentialCustomersDetailsEntity entity = new Gson()
					.fromJson(msg, PotentialCustomersDetailsEntity.class);
			// detailsEntity is stored before any view is touched, so it is kept even if binding
			// fails partway through.
			activity.detailsEntity = entity;
			GlideLoader.loadWithFade(activity, entity.getUserHead(), R.drawable.face_default_1, activity.picView);
			activity.nameView.setText(entity.getUserName());
			if (HudongbaUtils.isNotBlank(entity.getJoinName())) {
				activity.joinNameView.setVisibility(View.VISIBLE);
				activity.joinNameView.setText(entity.getJoinName());
			} else {
				activity.joinNameView.setVisibility(View.GONE);
			}
			// The call button is tied to the phone number, so it is shown only when there is a
			// number to dial.
			if (HudongbaUtils.isNotBlank(entity.getJoinMobile())) {
				activity.callView.setVisibility(View.VISIBLE);
				activity.joinPhoneView.setVisibility(View.VISIBLE);
				activity.joinPhoneView.setText(entity.getJoinMobile());
			} else {
				activity.callView.setVisibility(View.GONE);
				activity.joinPhoneView.setVisibility(View.GONE);
			}
			if (HudongbaUtils.isNotBlank(entity.getNoteName())) {
				activity.noteNameView.setText(" 备注：" + entity.getNoteName());
			} else {
				activity.noteNameView.setText(" 备注：- -");
			}
			// The count and duration are joined as returned: 3 visits and 120 give "浏览了3次,共浏览120".
			activity.msgView.setText("浏览了" + entity.getVisitTimes() + "次,共浏览" + entity.getVisitSecond());
		} catch (Exception e) {

		}
	}

}

/*
 * Opens the withdraw-progress screen for the tapped record, passing its wid. For records whose
 * state is "3" or "4", it also flips showDescribe on that entity.
 */
package com.belnevex.hudongba.activity.pay;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.api.service.result.entity.WithdrawRecordEntity;

class WithDrawItemClickListener implements AdapterView.OnItemClickListener {
	final WithDrawRecordActivity activity;

	WithDrawItemClickListener(WithDrawRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The adapter must hold WithdrawRecordEntity items, or this cast fails.
		WithdrawRecordEntity withdrawRecordEntity =
				(WithdrawRecordEntity) adapterView.getItemAtPosition(position);
		Intent intent = new Intent(activity, WithDrawScheduleActivity.class);
		intent.putExtra("wid", withdrawRecordEntity.wid);
		activity.startActivity(intent);
		if ("4".equals(withdrawRecordEntity.state) || "3".equals(withdrawRecordEntity.state)) {
			withdrawRecordEntity.showDescribe = !withdrawRecordEntity.showDescribe;
		}
	}
}

/*
 * Click handler for one option in FilterFragment's time list. It stores the option's position and
 * object_id as the selected time, calls updateDate with that position and false, then redraws the
 * adapter. Unlike the type and state listeners, it logs no analytics event.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.view.View;

import app.api.service.result.entity.ManagePartyScreenEntity;

class StateFilterClickListener implements View.OnClickListener {

	final FilterFragment.TimeAdapter holder;
	final int position;
	final ManagePartyScreenEntity entity;

	StateFilterClickListener(FilterFragment.TimeAdapter adapter, int position, ManagePartyScreenEntity entity) {
		this.holder = adapter;
		this.position = position;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		holder.fragment.selectedTimeIndex = position;
		holder.fragment.selectedTimeId = entity.object_id;
		holder.fragment.updateDate(position, false);
		holder.notifyDataSetChanged();

	}
}

/*
 * Click handler for one option in FilterFragment's state list. It logs an analytics event with the
 * option's object_value and stores the option's position and object_id as the fragment's selected
 * state. It then redraws the adapter so that the highlight moves; holder is that adapter, and its
 * fragment field reaches the owning FilterFragment.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.view.View;

import app.api.service.result.entity.ManagePartyScreenEntity;

import com.belnevex.hudongba.utils.StatisticsUtils;

class SponsorFilterClickListener implements View.OnClickListener {

	final FilterFragment.StateAdapter holder;
	final ManagePartyScreenEntity entity;
	final int position;

	SponsorFilterClickListener(FilterFragment.StateAdapter adapter, ManagePartyScreenEntity entity, int position) {
		holder = adapter;
		this.entity = entity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		StatisticsUtils.onEventWithAttribute("P_sponsor_released_filter","actity_fliter_name",entity.object_value);
		holder.fragment.selectedStateIndex = position;
		holder.fragment.selectedStateId = entity.object_id;
		holder.notifyDataSetChanged();
	}
}

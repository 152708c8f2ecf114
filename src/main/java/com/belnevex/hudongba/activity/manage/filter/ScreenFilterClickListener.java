/*
 * Selects one fee option row of FilterFragment's ChargeAdapter. A tap logs a statistics event with
 * the option's value and saves its position and object_id on the fragment. The adapter is then
 * refreshed so each row rebinds against the new selection.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.view.View;

import app.api.service.result.entity.ManagePartyScreenEntity;

import com.belnevex.hudongba.utils.StatisticsUtils;

/**
 * 费用筛选点击监听器
 */
class ScreenFilterClickListener implements View.OnClickListener {
    final FilterFragment.ChargeAdapter owner;
    final ManagePartyScreenEntity entity;
    final int position;

    ScreenFilterClickListener(FilterFragment.ChargeAdapter owner, ManagePartyScreenEntity entity, int position) {
        this.owner = owner;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtils.onEvent("P_sponsor_released_filter", "fee_fliter_name", entity.object_value);
        owner.fragment.selectedChargeIndex = position;
        owner.fragment.selectedChargeId = entity.object_id;
        owner.notifyDataSetChanged();
    }
}

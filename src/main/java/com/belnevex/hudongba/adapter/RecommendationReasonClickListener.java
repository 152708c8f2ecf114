/*
 * Opens the dialog that shows a recommendation record's reason text, using the adapter's context.
 * The adapter attaches this only to the status label of rows whose audit status is "2".
 */
package com.belnevex.hudongba.adapter;

import android.view.View;

import app.api.service.result.entity.RecommendationRecordEntity;

import com.belnevex.hudongba.utils.DialogUtils;

class RecommendationReasonClickListener implements View.OnClickListener {
    final RecommendationRecordAdapter owner;
    final RecommendationRecordEntity.UserPropLogListBean bean;

    RecommendationReasonClickListener(RecommendationRecordAdapter owner, RecommendationRecordEntity.UserPropLogListBean ch) {
        this.owner = owner;
        this.bean = ch;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showDrillCardCause(owner.context, (CharSequence) bean.getReason());
    }
}

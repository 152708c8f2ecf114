/*
 * Handles a record row's cancel tap by passing the view, the bound position and the bean to the
 * listener that RecommendationRecordAdapter holds at click time. The adapter attaches it only for
 * audit status "0" or "1".
 */
package com.belnevex.hudongba.adapter;

import android.view.View;

import app.api.service.result.entity.RecommendationRecordEntity;

class RecommendationCancelClickListener implements View.OnClickListener {
    final RecommendationRecordAdapter owner;
    final int position;
    final RecommendationRecordEntity.UserPropLogListBean bean;

    RecommendationCancelClickListener(RecommendationRecordAdapter owner, int position, RecommendationRecordEntity.UserPropLogListBean ch) {
        this.owner = owner;
        this.position = position;
        this.bean = ch;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onCancelClick(v, position, bean);
    }
}

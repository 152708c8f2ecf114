/*
 * Forwards a tap on a record's cancel control to the listener held by
 * RecommendationRecordAdapter2, passing the row position and entity captured when the row was
 * bound.
 */
package com.belnevex.hudongba.adapter;

import android.view.View;

import app.api.service.result.entity.RecommendationRecordEntity;

class CancelClickListener implements View.OnClickListener {

    final RecommendationRecordAdapter2 owner;
    final int position;
    final RecommendationRecordEntity.UserPropLogListBean bean;

    CancelClickListener(RecommendationRecordAdapter2 mOwner, int mPosition, RecommendationRecordEntity.UserPropLogListBean mBean) {
        owner = mOwner;
        position = mPosition;
        bean = mBean;
    }

    @Override
    public void onClick(View v) {
        // owner.listener is read at tap time, so a listener set after binding is still used; if
        // none was ever set, this call throws a NullPointerException.
        owner.listener.onCancelClick(v, position, bean);
    }
}

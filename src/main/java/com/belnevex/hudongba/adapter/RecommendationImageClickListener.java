/*
 * Opens an image preview dialog for a recommendation record's picture when its thumbnail is
 * tapped. It uses the adapter's context and the image URL of the bean captured at bind time.
 */
package com.belnevex.hudongba.adapter;

import android.view.View;

import app.api.service.result.entity.RecommendationRecordEntity;

import com.belnevex.hudongba.utils.DialogUtils;

class RecommendationImageClickListener implements View.OnClickListener {
    final RecommendationRecordAdapter owner;
    final RecommendationRecordEntity.UserPropLogListBean bean;

    RecommendationImageClickListener(RecommendationRecordAdapter owner, RecommendationRecordEntity.UserPropLogListBean ch) {
        this.owner = owner;
        this.bean = ch;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showImagePreview(owner.context, bean.getImgUrl());
    }
}

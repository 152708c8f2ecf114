/*
 * Action listener for the recommendation record list. A cancel click on a row opens a confirmation
 * dialog, and confirming it passes that row's item to CancelRecommendConfirmListener.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import app.api.service.result.entity.RecommendationRecordEntity;

import com.belnevex.hudongba.adapter.RecommendationRecordAdapter;
import com.belnevex.hudongba.utils.DialogUtils;

class CancelRecommendItemListener implements RecommendationRecordAdapter.RecommendationActionListener {

    final DrillCardRecordActivity activity;

    CancelRecommendItemListener(DrillCardRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelClick(View button, final int position, final RecommendationRecordEntity.UserPropLogListBean item) {
        DialogUtils.showCancelCardTips(activity,
                "确定取消吗？",
                "取消推荐后活动将不能在指定时间内\n得到推荐，推荐卡将返还。",
                "确定",
                new CancelRecommendConfirmListener(this, item));
    }
}

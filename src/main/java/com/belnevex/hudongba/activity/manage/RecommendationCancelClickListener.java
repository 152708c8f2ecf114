/*
 * Reacts to the cancel button on a recommendation record row by showing a confirm dialog on
 * RecommendationRecordActivity. The dialog's confirm button gets a
 * CancelRecommendationClickListener built from this listener and the row's bean, which is how the
 * request later reaches the activity and the record's userPropId.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import app.api.service.result.entity.RecommendationRecordEntity;

import com.belnevex.hudongba.adapter.RecommendationRecordAdapter2;
import com.belnevex.hudongba.utils.DialogUtils;

class RecommendationCancelClickListener implements RecommendationRecordAdapter2.OnCancelClickListener {

    final RecommendationRecordActivity activity;

    RecommendationCancelClickListener(RecommendationRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelClick(View view, int position,
                              RecommendationRecordEntity.UserPropLogListBean listBean) {
        DialogUtils.showCancelCardTips(activity,
                "确定取消吗？", "取消推荐后活动将不能在指定时间内\n得到推荐，推荐卡将返还。",
                "确定", new CancelRecommendationClickListener(this, listBean));
    }
}

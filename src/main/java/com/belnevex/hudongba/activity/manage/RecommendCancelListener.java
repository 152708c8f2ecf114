/*
 * Responds to a tap on a card-used record by opening a confirm dialog. The dialog warns that the
 * party loses its recommendation for the set time and that the card is returned. Confirming goes
 * to RecommendCancelConfirmListener with the tapped record.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import app.api.service.result.entity.RecommendationRecordEntity;

import com.belnevex.hudongba.adapter.CardUsedRecordAdapter;
import com.belnevex.hudongba.utils.DialogUtils;

/**
 * 取消推荐
 */
class RecommendCancelListener implements CardUsedRecordAdapter.ItemClickListener {
    final CardUsedDetailsActivity activity;

    RecommendCancelListener(CardUsedDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final View view, final int position,
                            final RecommendationRecordEntity.UserPropLogListBean bean) {
        // The confirm listener keeps this listener as its parent, which is how the reply later
        // reaches the activity.
        DialogUtils.showCancelCardTips(activity, "确定取消吗？", "取消推荐后活动将不能在指定时间内\n得到推荐，推荐卡将返还。", "确定",
                new RecommendCancelConfirmListener(this, bean));
    }
}

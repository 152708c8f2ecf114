/*
 * Updates notice red dots from grouped notice counts. The first entry's allCount becomes the
 * total, and each recognised group name sets its own count field and a pair of badges. A null or
 * empty list, or a failed request, leaves every count and badge unchanged.
 */
package com.belnevex.hudongba.activity;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.MessageNoticeListEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.RedDotUtils;

import java.util.List;

/**
 * 获取小红点数量
 */
class TourNoticeCountCallback extends ResultCallbackAdapter<MessageNoticeListEntity> {
    final TabTourActivity activity;

    TourNoticeCountCallback(TabTourActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onComplete(List<MessageNoticeListEntity> entityList) {
        if (entityList != null && !entityList.isEmpty()) {
            activity.unreadTotal = entityList.get(0).allCount;
            // The shared count is written and listeners told only on a change; e.g. a stored 3 and
            // a new total of 3 sends nothing.
            if (RedDotUtils.getMyNoticeCount() != activity.unreadTotal) {
                // Stored as text by concatenating with an empty string.
                RedDotUtils.setMyNoticeCount("" + activity.unreadTotal);
                RedDotUtils.notifyRedDotUpdate(activity.context);
            }
            // Group names are matched exactly; names outside the four listed are skipped, and a
            // repeated name ends with its last entry applied.
            for (int i = 0; i < entityList.size(); i++) {
                MessageNoticeListEntity entity = entityList.get(i);
                if ("活动通知".equals(entity.groupName)) {
                    activity.partyRedNum = entity.groupRedDot;
                    activity.updateBadge(activity.partyBadge, activity.signupBadge, entity.groupRedDot);
                } else if ("报名通知".equals(entity.groupName)) {
                    activity.signupRedNum = entity.groupRedDot;
                    activity.updateBadge(activity.accountBadge, activity.officialBadge, entity.groupRedDot);
                } else if ("账户通知".equals(entity.groupName)) {
                    activity.accountRedNum = entity.groupRedDot;
                    activity.updateBadge(activity.tourBadge1, activity.tourBadge2, entity.groupRedDot);
                } else if ("官方通知".equals(entity.groupName)) {
                    activity.officialRedNum = entity.groupRedDot;
                    activity.updateBadge(activity.tourBadge3, activity.tourBadge4, entity.groupRedDot);
                }
            }
        }
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
    }

    @Override
    public void onNetError(String error) {
    }
}

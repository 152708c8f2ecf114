/*
 * Runs when the user confirms unfollowing an organizer. It lowers the followed count held in
 * MyFoucusOrganizerActivity.tabIndex and updates the header before the request is sent. It then
 * logs a statistics event and asks the activity to set the entity's focus state to "2".
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.result.entity.MyFoucusOrganizerEntity;

import com.belnevex.hudongba.utils.StatisticsUtils;

/**
 * 确认取消关注点击事件
 */
class FollowCancelConfirmListener implements View.OnClickListener {

    final MyFoucusOrganizerActivity activity;
    final MyFoucusOrganizerEntity entity;

    FollowCancelConfirmListener(MyFoucusOrganizerActivity activity, MyFoucusOrganizerEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // The count is lowered before the server answers; FollowRequestCallback adds one back if
        // the request fails while the entity is still marked "1". Reaching 0 switches to the
        // no-follow text and hides the count and second tab.
        activity.tabIndex--;
        if (activity.tabIndex == 0) {
            activity.tab1Text.setText("我没有关注主办方");
            activity.countText.setVisibility(View.GONE);
            activity.tab2Text.setVisibility(View.GONE);
        } else {
            activity.countText.setText("" + activity.tabIndex);
        }
        //取消关注
        StatisticsUtils.onEvent("me_follow_web_cancel_sure");
        activity.changeFocusState(entity, "2");
    }
}

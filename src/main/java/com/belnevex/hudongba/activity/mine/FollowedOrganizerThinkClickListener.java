/*
 * Click handler for keeping the follow in the unfollow dialog: it only logs a statistics event,
 * leaving the follow state, count and list untouched.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import com.belnevex.hudongba.utils.StatisticsUtils;

/**
 * 取消关注时“再想想”的点击事件
 */
class FollowedOrganizerThinkClickListener implements View.OnClickListener {

    final MyFoucusOrganizerActivity activity;

    FollowedOrganizerThinkClickListener(MyFoucusOrganizerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtils.onEvent("me_follow_web_cancel_think");
    }
}

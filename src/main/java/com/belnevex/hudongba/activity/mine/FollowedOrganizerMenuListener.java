/*
 * Handles the two buttons in an organizer's popup menu, dispatching by view id. The share button
 * fills in the share helper's source tag and opens the share dialog with the entity's share_info.
 * The unfollow button logs a statistics event and opens the unfollow confirmation dialog for that
 * entity. Any other id is ignored.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.result.entity.MyFoucusOrganizerEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.ViewClickCallback;

/**
 * 关注列表菜单点击事件
 */
class FollowedOrganizerMenuListener implements ViewClickCallback {

    final MyFoucusOrganizerActivity activity;
    final MyFoucusOrganizerEntity entity;

    FollowedOrganizerMenuListener(MyFoucusOrganizerActivity activity, MyFoucusOrganizerEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_export_phone:
                // 分享
                AppConfig.emojiTextMap.put(3, "我关注的主办方");
                activity.shareHelper.setShareInfo("", "", "app_focus_sponsor");
                activity.showShareDialog(activity.rootView, entity.share_info, "活动主办方", "app_focus_sponsor");
                break;
            case R.id.btn_export_email:
                // 取消关注
                StatisticsUtils.onEvent("me_follow_web_cancel");
                activity.showUnfollowDialog(entity);
                break;
            default:
                break;
        }
    }
}

/*
 * Turns an item action at a list position into a follow change. An organizer marked "1" opens the
 * popup via showFocusPopup; any other state sends a follow request with state "1" straight away.
 * position must be a valid index into organizers.
 */
package com.belnevex.hudongba.activity.mine;

import app.api.service.result.entity.MyFoucusOrganizerEntity;

/**
 * 关注列表菜单点击事件
 */
class FollowedOrganizerItemClickListener implements MyFoucusOrganizerActivity.OnItemActionListener {

    final MyFoucusOrganizerActivity activity;

    FollowedOrganizerItemClickListener(MyFoucusOrganizerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemAction(int position) {
        MyFoucusOrganizerEntity entity = activity.organizers.get(position);
        if (("1").equals(entity.isfoucused)) {
            activity.showFocusPopup(entity);
        } else {
            activity.changeFocusState(entity, "1");
        }
    }
}

/*
 * Stores login_mobile and user_bind_mobile on TabMeActivity from the loaded user, then binds the
 * user on actorPage when it exists. The mobiles are stored even when actorPage is null, and errors
 * are ignored.
 */
package com.belnevex.hudongba.activity;

import app.api.service.callback.UserListener;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultUserEntity;

class TabMeUserInfoCallback implements UserListener {
    final TabMeActivity activity;

    TabMeUserInfoCallback(final TabMeActivity tabMeActivity) {
        this.activity = tabMeActivity;
    }

    @Override
    public void onUserLoaded(ResultUserEntity entity) {
        activity.loginMobile = entity.login_mobile;
        activity.bindMobile = entity.user_bind_mobile;
        if (activity.actorPage != null) {
            activity.actorPage.bindUser(entity);
        }
    }

    @Override
    public void onDataError(ResultErrorEntity error) {

    }

    @Override
    public void onNetError(String error) {

    }

    @Override
    public void onBeginConnect() {

    }
}
